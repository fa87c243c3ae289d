package com.obdalia.model;

import java.io.Serializable;

/** The user's do-not-disturb switch after toggling it (user/updateUserStatusByUserId.do). */
public class StatusUpdate implements Serializable {
    private int isDisturb;

    public int getIsDisturb() { return isDisturb; }
    public void setIsDisturb(int isDisturb) { this.isDisturb = isDisturb; }
}
