package com.obdalia.model;

import java.io.Serializable;

/** How many rescuers there are, as a digit string (index/countRescuerUserNum.do). */
public class UserNum implements Serializable {
    private String rescuerUserNum;

    public String getRescuerUserNum() { return rescuerUserNum; }
    public void setRescuerUserNum(String rescuerUserNum) { this.rescuerUserNum = rescuerUserNum; }
}
