/*
 * Holds one string of about-us text; contents stays null until setContents is called.
 */
package com.obdalia.model;

import java.io.Serializable;

/** The about-us text (index/selectOurs.do). */
public class SelectOurs implements Serializable {
    private String contents;

    public String getContents() { return contents; }
    public void setContents(String contents) { this.contents = contents; }
}
