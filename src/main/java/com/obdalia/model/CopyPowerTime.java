package com.obdalia.model;

import java.io.Serializable;

/** A system dictionary value: the revival card time (sysDicApp/selectCopyPowerType.do). */
public class CopyPowerTime implements Serializable {
    private String fieldValue;

    public String getFieldValue() { return fieldValue; }
    public void setFieldValue(String fieldValue) { this.fieldValue = fieldValue; }
}
