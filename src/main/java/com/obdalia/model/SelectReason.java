/*
 * Pairs an int id with a display name for one reason; id reads 0 and name null until set.
 */
package com.obdalia.model;

import java.io.Serializable;

/** A reason for a rescue call (rescue/selectReason.do). */
public class SelectReason implements Serializable {
    private int id;
    private String name;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
}
