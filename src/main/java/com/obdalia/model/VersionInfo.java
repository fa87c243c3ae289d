/*
 * Holds one string, androidversion; it is text, so any ordering of versions must be worked out by
 * the caller.
 */
package com.obdalia.model;

import java.io.Serializable;

/** The current app version (ver/selectVersion.do). */
public class VersionInfo implements Serializable {
    private String androidversion;

    public String getAndroidversion() { return androidversion; }
    public void setAndroidversion(String androidversion) { this.androidversion = androidversion; }
}
