/*
 * Holds four plain fields (id, nikename, phone and headimg), each set without checks. SelectNearby
 * has the same four fields, but the classes are distinct, so neither can be assigned to the other.
 */
package com.obdalia.model;

import java.io.Serializable;

/** A volunteer offered to a driver whose call has no taker (user/selectVolByIsOrNoHm.do). */
public class Inpersonate implements Serializable {
    private int id;
    private String nikename;
    private String phone;
    private String headimg;

    public void setId(int id) { this.id = id; }

    public String getNikename() { return nikename; }
    public void setNikename(String nikename) { this.nikename = nikename; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }
}
