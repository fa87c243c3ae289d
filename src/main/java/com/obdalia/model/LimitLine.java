package com.obdalia.model;

import java.io.Serializable;

/** Today's driving limit of a city (index/selectTodayLimitPlateNumberByCityName.do). */
public class LimitLine implements Serializable {
    private String todayLimit;

    public String getTodayLimit() { return todayLimit; }
    public void setTodayLimit(String todayLimit) { this.todayLimit = todayLimit; }
}
