/*
 * Holds one volunteer's profile plus a nested page of comments. UserDetails carries the profile
 * text, counters and flags, CommentBean holds a page count and a comment list, each ListBean is
 * one comment with its own list of ReplyBean replies. Every class in the tree is Serializable, so
 * a whole profile with its comments can be written as one object graph. Int fields read 0 and
 * object fields null until their setters run.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** A volunteer profile with the comments on it (rescue/selectUserDetailsByUserId.do). */
public class UserDetails implements Serializable {
    /**
     * An int that reads 0 until setId runs.
     */
    private int id;
    private String nikename;
    private String headimg;
    /**
     * sex is an int here, while UserInfo keeps sex as a String; code copying values between the
     * two must convert.
     */
    private int sex;
    private String userSignature;
    /**
     * Place names are three separate strings; nothing here joins or checks them.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    /**
     * The creation time is text with no date parsing or format applied.
     */
    private String createtime;
    /**
     * Counters are plain ints stored as given; this class never increments or recomputes them.
     */
    private int rescueNum;
    private int likesNum;
    private int fansNum;
    /**
     * Kept as an int rather than a boolean; the values it may take are not checked here.
     */
    private int isFollew;
    private int isLike;
    /**
     * Null until setComment is called, so readers must check it before walking
     * getComment().getList().
     */
    private CommentBean comment;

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

    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }

    public String getCreatetime() { return createtime; }
    public void setCreatetime(String createtime) { this.createtime = createtime; }

    public int getRescueNum() { return rescueNum; }
    public void setRescueNum(int rescueNum) { this.rescueNum = rescueNum; }

    public int getLikesNum() { return likesNum; }
    public void setLikesNum(int likesNum) { this.likesNum = likesNum; }

    public int getFansNum() { return fansNum; }
    public void setFansNum(int fansNum) { this.fansNum = fansNum; }

    public int getIsFollew() { return isFollew; }
    public void setIsFollew(int isFollew) { this.isFollew = isFollew; }

    public int getIsLike() { return isLike; }
    public void setIsLike(int isLike) { this.isLike = isLike; }

    public CommentBean getComment() { return comment; }
    public void setComment(CommentBean comment) { this.comment = comment; }

    /**
     * One page of comments; pages and list are stored as given, and nothing here ties the list
     * length to pages.
     */
    public static class CommentBean implements Serializable {
        private int pages;
        /**
         * Null until setList runs, which is a different state from an empty list.
         */
        private List<ListBean> list;

        public int getPages() { return pages; }
        public void setPages(int pages) { this.pages = pages; }

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        /**
         * One comment: its author's id, name, image and sex, its text and time, and its replies.
         */
        public static class ListBean implements Serializable {
            /**
             * comId identifies the comment and comUserId its author; both read 0 until set.
             */
            private int comId;
            private int comUserId;
            private String comNikename;
            private String comHeadimg;
            /**
             * An int like UserDetails.sex, not a String as in UserInfo.
             */
            private int comSex;
            private String comContent;
            private String comCreateTime;
            /**
             * Null until setReply runs; a comment with no replies may hold null or an empty list.
             */
            private List<ReplyBean> reply;

            public int getComId() { return comId; }
            public void setComId(int comId) { this.comId = comId; }

            public int getComUserId() { return comUserId; }
            public void setComUserId(int comUserId) { this.comUserId = comUserId; }

            public String getComNikename() { return comNikename; }
            public void setComNikename(String comNikename) { this.comNikename = comNikename; }

            public String getComHeadimg() { return comHeadimg; }
            public void setComHeadimg(String comHeadimg) { this.comHeadimg = comHeadimg; }

            public int getComSex() { return comSex; }
            public void setComSex(int comSex) { this.comSex = comSex; }

            public String getComContent() { return comContent; }
            public void setComContent(String comContent) { this.comContent = comContent; }

            public String getComCreateTime() { return comCreateTime; }
            public void setComCreateTime(String comCreateTime) { this.comCreateTime = comCreateTime; }

            public List<ReplyBean> getReply() { return reply; }
            public void setReply(List<ReplyBean> reply) { this.reply = reply; }

            /**
             * A reply that names two users by id and by name, One and Two, with its text.
             */
            public static class ReplyBean implements Serializable {
                /**
                 * Both ids read 0 and both names null until set, so an unset pair reads as 0 and
                 * null.
                 */
                private int replyUserIdOne;
                private int replyUserIdTwo;
                private String replyUserNameOne;
                private String replyUserNameTwo;
                private String resContent;

                public int getReplyUserIdOne() { return replyUserIdOne; }
                public void setReplyUserIdOne(int replyUserIdOne) { this.replyUserIdOne = replyUserIdOne; }

                public int getReplyUserIdTwo() { return replyUserIdTwo; }
                public void setReplyUserIdTwo(int replyUserIdTwo) { this.replyUserIdTwo = replyUserIdTwo; }

                public String getReplyUserNameOne() { return replyUserNameOne; }
                public void setReplyUserNameOne(String replyUserNameOne) { this.replyUserNameOne = replyUserNameOne; }

                public String getReplyUserNameTwo() { return replyUserNameTwo; }
                public void setReplyUserNameTwo(String replyUserNameTwo) { this.replyUserNameTwo = replyUserNameTwo; }

                public String getResContent() { return resContent; }
                public void setResContent(String resContent) { this.resContent = resContent; }
            }
        }
    }
}
