/*
 * Carries one page of nearby entries: a page count and a list of ListBean rows. Each row has an
 * id, nikeName, phone, headImg, sex, userSignature, rescueNum and a distance.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** A page of people or companies near a point (user/selectNearbyPeople.do). */
public class NearbyPeople implements Serializable {
    private int pages;
    private List<ListBean> list;

    public int getPages() { return pages; }
    public void setPages(int pages) { this.pages = pages; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Serializable so that a page holding rows can itself be serialized without
     * NotSerializableException.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String nikeName;
        private String phone;
        private String headImg;
        /**
         * An int code. This class gives its values no meaning, and it reads 0 when unset.
         */
        private int sex;
        private String userSignature;
        private int rescueNum;
        /**
         * Distance is text, so sorting it as strings puts "10" before "9". Numeric ordering needs
         * Double.parseDouble first, which throws on null or on text that is not a number.
         */
        private String distance;

        public void setId(int id) { this.id = id; }

        public String getNikeName() { return nikeName; }
        public void setNikeName(String nikeName) { this.nikeName = nikeName; }

        public String getPhone() { return phone; }
        public void setPhone(String phone) { this.phone = phone; }

        public String getHeadImg() { return headImg; }
        public void setHeadImg(String headImg) { this.headImg = headImg; }

        public int getSex() { return sex; }
        public void setSex(int sex) { this.sex = sex; }

        public String getUserSignature() { return userSignature; }
        public void setUserSignature(String userSignature) { this.userSignature = userSignature; }

        public int getRescueNum() { return rescueNum; }
        public void setRescueNum(int rescueNum) { this.rescueNum = rescueNum; }

        public String getDistance() { return distance; }
        public void setDistance(String distance) { this.distance = distance; }
    }
}
