/*
 * Pairs a numeric id with a name. The id reads 0 and the name reads null until their setters run.
 */
package com.obdalia.model;

import java.io.Serializable;

/** A news type (index/selectInformationType.do). */
public class Information implements Serializable {
    private int id;
    private String name;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
