package com.obdalia.model;

import java.io.Serializable;

/** A home page banner image (index/selectHomePageFocusmap.do). */
public class SowingMap implements Serializable {
    private String img;

    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
}
