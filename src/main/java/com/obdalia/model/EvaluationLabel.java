package com.obdalia.model;

import java.io.Serializable;

/** A label offered when rating a rescue (rescue/selectEvaluateLabel.do). */
public class EvaluationLabel implements Serializable {
    private int id;
    private String label;

    public void setId(int id) { this.id = id; }

    public String getLabel() { return label; }
    public void setLabel(String label) { this.label = label; }
}
