/*
 * Holds one province, city or area record: its own id and name, the provinceId and cityId fields,
 * and two int codes, status and isDel.
 */
package com.obdalia.model;

import java.io.Serializable;

/** A province, city or area (address/getProvinceAll.do, getCityAll.do, getAreaAll.do). */
public class Region implements Serializable {
    /**
     * Ids are Strings, so comparing them needs equals. Using == compares references and can be
     * false for equal text.
     */
    private String id;
    private String name;
    /**
     * Both parent ids read null when unset. Nothing here checks that they point at an existing
     * record.
     */
    private String provinceId;
    private String cityId;
    /**
     * status and isDel are int codes this class does not interpret. Both read 0 until set.
     */
    private int status;
    private int isDel;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public String getProvinceId() { return provinceId; }
    public void setProvinceId(String provinceId) { this.provinceId = provinceId; }

    public String getCityId() { return cityId; }
    public void setCityId(String cityId) { this.cityId = cityId; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public int getIsDel() { return isDel; }
    public void setIsDel(int isDel) { this.isDel = isDel; }
}
