/*
 * Carries one page of rescue calls as a page number and a list of ListBean rows. Each row holds
 * the call's contact, vehicle, address, text, image, creation time and status fields.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** A page of rescue calls (rescue/selectRescueData.do). */
public class RescueList implements Serializable {
    /**
     * Named pageNumber where the other paged beans use pages, so code shared with them must call
     * getPageNumber here. It reads 0 when unset.
     */
    private int pageNumber;
    /**
     * Reads null until set. The getter returns the stored list itself, so additions through it
     * change this page.
     */
    private List<ListBean> list;

    public int getPageNumber() { return pageNumber; }
    public void setPageNumber(int pageNumber) { this.pageNumber = pageNumber; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Shares most fields with RescueInformation, but lacks its rescuerid, successImg, coordinates,
     * isFollow and nested user, and adds createtime. As a separate class, one cannot stand in for
     * the other.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String rescuerName;
        private int sex;
        private String phone;
        private String vehicleinfo;
        private String address;
        private String detailedAddress;
        private String content;
        private String describes;
        private String image;
        /**
         * Text, so sorting rows by it compares characters, which gives time order only when every
         * value uses one fixed format.
         */
        private String createtime;
        /**
         * An int code with no meaning defined here. It reads 0 when unset.
         */
        private int status;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }

        public String getRescuerName() { return rescuerName; }
        public void setRescuerName(String rescuerName) { this.rescuerName = rescuerName; }

        public int getSex() { return sex; }
        public void setSex(int sex) { this.sex = sex; }

        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }

        public String getVehicleinfo() { return vehicleinfo; }
        public void setVehicleinfo(String vehicleinfo) { this.vehicleinfo = vehicleinfo; }

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }

        public String getDetailedAddress() { return detailedAddress; }
        public void setDetailedAddress(String detailedAddress) { this.detailedAddress = detailedAddress; }

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }

        public String getDescribes() { return describes; }
        public void setDescribes(String describes) { this.describes = describes; }

        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }

        public String getCreatetime() { return createtime; }
        public void setCreatetime(String createtime) { this.createtime = createtime; }

        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
