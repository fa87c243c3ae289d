/*
 * Reports one rescue call's progress: its String id, a status code, two time texts, contact and
 * vehicle fields, and a nested RescuerUserBean. That bean holds a user's contact, head image,
 * latitudeFresh and longitudeFresh, rescue count and creation time. Nothing is derived; each
 * getter returns the last value set.
 */
package com.obdalia.model;

import java.io.Serializable;

/** The state of the user's own open rescue call (rescue/selectRescueDataByTypeAndUserId.do). */
public class RescueState implements Serializable {
    /**
     * A String, while RescueInformation and RescueList rows use int ids, so matching across them
     * needs Integer.parseInt or String.valueOf.
     */
    private String id;
    /**
     * An int code with no meaning defined here. It reads 0 when unset.
     */
    private int status;
    private String createtime;
    /**
     * curTime and createtime are both text. Measuring the span between them means parsing both
     * with one shared format and subtracting.
     */
    private String curTime;
    private String phone;
    private String vehicleinfo;
    private String rescuerName;
    /**
     * Reads null until set, so calls through getRescuerUser() need a null check first.
     */
    private RescuerUserBean rescuerUser;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public String getCreatetime() { return createtime; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }

    public String getCurTime() { return curTime; }
    public void setCurTime(String curTime) { this.curTime = curTime; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getVehicleinfo() { return vehicleinfo; }
    public void setVehicleinfo(String vehicleinfo) { this.vehicleinfo = vehicleinfo; }

    public String getRescuerName() { return rescuerName; }
    public void setRescuerName(String rescuerName) { this.rescuerName = rescuerName; }

    public RescuerUserBean getRescuerUser() { return rescuerUser; }
    public void setRescuerUser(RescuerUserBean rescuerUser) { this.rescuerUser = rescuerUser; }

    /**
     * A different class from RescueInformation.RescuerUserBean despite the shared name. It adds
     * phone and the two coordinate fields and drops sex, userSignature, provinceName, cityName and
     * the likesNum, followNum, fansNum and browseNum counters, so objects of one cannot be
     * assigned to the other.
     */
    public static class RescuerUserBean implements Serializable {
        private int id;
        private String nikename;
        private String phone;
        private String headimg;
        /**
         * Coordinates as Strings. Double.parseDouble is needed before any distance math, and it
         * throws on null or on text that is not a number.
         */
        private String latitudeFresh;
        private String longitudeFresh;
        private int rescueNum;
        private String createtime;

        public void setId(int id) { this.id = id; }

        public String getNikename() { return nikename; }
        public void setNikename(String nikename) { this.nikename = nikename; }

        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }

        public String getHeadimg() { return headimg; }
        public void setHeadimg(String headimg) { this.headimg = headimg; }

        public String getLatitudeFresh() { return latitudeFresh; }
        public void setLatitudeFresh(String latitudeFresh) { this.latitudeFresh = latitudeFresh; }

        public String getLongitudeFresh() { return longitudeFresh; }
        public void setLongitudeFresh(String longitudeFresh) { this.longitudeFresh = longitudeFresh; }

        public int getRescueNum() { return rescueNum; }
        public void setRescueNum(int rescueNum) { this.rescueNum = rescueNum; }

        public String getCreatetime() { return createtime; }
        public void setCreatetime(String createtime) { this.createtime = createtime; }
    }
}
