/*
 * Holds one page of volunteers: pages is an int stored as given and listMap holds the ListMapBean
 * entries for this page. Each entry carries profile text, int counters and an isFollow value. Both
 * classes are Serializable, so a page and its entries serialize as one object graph.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** A page of volunteers (rescue/selectVolunteerList.do). */
public class VolunteerList implements Serializable {
    /**
     * pages is stored as set and is not derived from the size of listMap.
     */
    private int pages;
    /**
     * Null until setListMap runs, which differs from an empty list.
     */
    private List<ListMapBean> listMap;

    public int getPages() { return pages; }
    public void setPages(int pages) { this.pages = pages; }

    public List<ListMapBean> getListMap() { return listMap; }
    public void setListMap(List<ListMapBean> listMap) { this.listMap = listMap; }

    /**
     * One volunteer row; its counters are ints that read 0 until set and its text fields read
     * null.
     */
    public static class ListMapBean implements Serializable {
        private int id;
        private String nikename;
        private String headimg;
        /**
         * An int, as in UserDetails and VotingList, but unlike the String sex in UserInfo.
         */
        private int sex;
        private String userSignature;
        private String provinceName;
        private String cityName;
        /**
         * The creation time is text; no date parsing is applied.
         */
        private String createtime;
        /**
         * The five counters are stored as given; nothing here increments or recomputes them.
         */
        private int rescueNum;
        private int likesNum;
        private int followNum;
        private int fansNum;
        private int browseNum;
        /**
         * isFollow is a String here, while UserDetails keeps its similarly named isFollew as an
         * int; code copying between the two must convert.
         */
        private String isFollow;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }

        public String getNikename() { return nikename; }
        public void setNikename(String nikename) { this.nikename = nikename; }

        public String getHeadimg() { return headimg; }
        public void setHeadimg(String headimg) { this.headimg = headimg; }

        public int getSex() { return sex; }
        public void setSex(int sex) { this.sex = sex; }

        public String getUserSignature() { return userSignature; }
        public void setUserSignature(String userSignature) { this.userSignature = userSignature; }

        public String getProvinceName() { return provinceName; }
        public void setProvinceName(String provinceName) { this.provinceName = provinceName; }

        public String getCityName() { return cityName; }
        public void setCityName(String cityName) { this.cityName = cityName; }

        public String getCreatetime() { return createtime; }
        public void setCreatetime(String createtime) { this.createtime = createtime; }

        public int getRescueNum() { return rescueNum; }
        public void setRescueNum(int rescueNum) { this.rescueNum = rescueNum; }

        public int getLikesNum() { return likesNum; }
        public void setLikesNum(int likesNum) { this.likesNum = likesNum; }

        public int getFollowNum() { return followNum; }
        public void setFollowNum(int followNum) { this.followNum = followNum; }

        public int getFansNum() { return fansNum; }
        public void setFansNum(int fansNum) { this.fansNum = fansNum; }

        public int getBrowseNum() { return browseNum; }
        public void setBrowseNum(int browseNum) { this.browseNum = browseNum; }

        public String getIsFollow() { return isFollow; }
        public void setIsFollow(String isFollow) { this.isFollow = isFollow; }
    }
}
