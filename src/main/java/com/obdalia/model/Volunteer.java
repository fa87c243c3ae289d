/*
 * Holds a volunteer's int id and two latitude and longitude pairs, every coordinate as a string.
 */
package com.obdalia.model;

import java.io.Serializable;

/** A volunteer shown on the rescue map (user/selectVolByLongAndLat.do). */
public class Volunteer implements Serializable {
    private int id;
    /**
     * Coordinates are strings, so they must be parsed to numbers before building a map point.
     */
    private String latitude;
    private String longitude;
    /**
     * A second latitude and longitude pair held alongside the first; this class does not relate or
     * choose between the two.
     */
    private String latitudeFresh;
    private String longitudeFresh;

    public void setId(int id) { this.id = id; }

    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }

    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }

    public String getLatitudeFresh() { return latitudeFresh; }
    public void setLatitudeFresh(String latitudeFresh) { this.latitudeFresh = latitudeFresh; }

    public String getLongitudeFresh() { return longitudeFresh; }
    public void setLongitudeFresh(String longitudeFresh) { this.longitudeFresh = longitudeFresh; }
}
