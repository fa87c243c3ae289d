/*
 * Carries five string fields for the sign-in poster, each null until its setter runs.
 */
package com.obdalia.model;

import java.io.Serializable;

/** What the sign-in poster shows (index/selectSignIn.do). */
public class ShareSign implements Serializable {
    /**
     * Held as a string rather than a number, so a caller doing arithmetic must parse it first.
     */
    private String joinnum;
    /**
     * Also text, not an int; it reads null, not 0, when never set.
     */
    private String daynum;
    private String content;
    private String slogancontent;
    /**
     * An image address kept as plain text; nothing here checks its form.
     */
    private String imgurl;

    public String getJoinnum() { return joinnum; }
    public void setJoinnum(String joinnum) { this.joinnum = joinnum; }

    public String getDaynum() { return daynum; }
    public void setDaynum(String daynum) { this.daynum = daynum; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getSlogancontent() { return slogancontent; }
    public void setSlogancontent(String slogancontent) { this.slogancontent = slogancontent; }

    public String getImgurl() { return imgurl; }
    public void setImgurl(String imgurl) { this.imgurl = imgurl; }
}
