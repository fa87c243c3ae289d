/*
 * Holds three int values about sign-ins: checkNum, conCheckNum and isCheck. Each reads 0 until it
 * is set.
 */
package com.obdalia.model;

import java.io.Serializable;

/** A user's sign-ins in one month (index/selectMonthSign.do). */
public class MonthSign implements Serializable {
    private int checkNum;
    private int conCheckNum;
    /**
     * An int rather than a boolean, so tests must compare it with a number. This class defines no
     * meaning for its values.
     */
    private int isCheck;

    public int getCheckNum() { return checkNum; }
    public void setCheckNum(int checkNum) { this.checkNum = checkNum; }

    public int getConCheckNum() { return conCheckNum; }
    public void setConCheckNum(int conCheckNum) { this.conCheckNum = conCheckNum; }

    public int getIsCheck() { return isCheck; }
    public void setIsCheck(int isCheck) { this.isCheck = isCheck; }
}
