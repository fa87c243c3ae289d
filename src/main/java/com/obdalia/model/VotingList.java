/*
 * Pairs a userId with a nested UserBean holding that user's display fields and poll count; both
 * classes are Serializable.
 */
package com.obdalia.model;

import java.io.Serializable;

/** A user who can be voted for, with the votes they have (voteApp/selectVoteU.do, selectOneVoteU.do). */
public class VotingList implements Serializable {
    /**
     * userId sits on the outer object, not inside UserBean, so the id is available even when user
     * is null.
     */
    private int userId;
    /**
     * Null until setUser is called; check it before reading names or polls.
     */
    private UserBean user;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }

    public UserBean getUser() { return user; }
    public void setUser(UserBean user) { this.user = user; }

    public static class UserBean implements Serializable {
        private String nikename;
        private String headimg;
        /**
         * An int, unlike the String sex in UserInfo.
         */
        private int sex;
        /**
         * Creation time kept as text with no date parsing.
         */
        private String createtime;
        private String cityName;
        private String userSignature;
        /**
         * polls is an int that reads 0 until set; nothing here adds to it.
         */
        private int polls;

        public String getNikename() { return nikename; }
        public void setNikename(String nikename) { this.nikename = nikename; }

        public String getHeadimg() { return headimg; }
        public void setHeadimg(String headimg) { this.headimg = headimg; }

        public int getSex() { return sex; }
        public void setSex(int sex) { this.sex = sex; }

        public String getCreatetime() { return createtime; }
        public void setCreatetime(String createtime) { this.createtime = createtime; }

        public String getCityName() { return cityName; }
        public void setCityName(String cityName) { this.cityName = cityName; }

        public String getUserSignature() { return userSignature; }
        public void setUserSignature(String userSignature) { this.userSignature = userSignature; }

        public int getPolls() { return polls; }
        public void setPolls(int polls) { this.polls = polls; }
    }
}
