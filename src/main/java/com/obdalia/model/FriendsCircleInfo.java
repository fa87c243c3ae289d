/*
 * Holds one page of friends circle posts: the page count and, for each post, its author, text,
 * time, like state, likers and replies. Every class here is a plain Serializable holder whose
 * getters return the stored objects and lists themselves, so changing a returned list changes the
 * bean. Nothing here checks or fills in values; a list that was never set stays null.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** A page of friends circle posts (user/selectFriendsCircle.do). */
public class FriendsCircleInfo implements Serializable {
    /**
     * Total number of pages, as received; a caller can compare its current page number against it
     * to decide whether to load more.
     */
    private int pages;
    private List<ListBean> list;

    public int getPages() { return pages; }
    public void setPages(int pages) { this.pages = pages; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean implements Serializable {
        private int id;
        private String userNikename;
        private String userHeadimg;
        private String content;
        private String createtime;
        /**
         * Kept as a plain int flag; this class gives its values no meaning.
         */
        private int isLike;
        /**
         * Users who liked the post and, below it, the replies; both stay null if never set, so
         * callers must check before iterating.
         */
        private List<LikesBean> likes;
        private List<ReplyBean> reply;
        /** The post's photos, stored names joined by "," (the circle's rows don't show them). */
        private String image;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }

        public String getUserNikename() { return userNikename; }
        public void setUserNikename(String userNikename) { this.userNikename = userNikename; }

        public String getUserHeadimg() { return userHeadimg; }
        public void setUserHeadimg(String userHeadimg) { this.userHeadimg = userHeadimg; }

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }

        public String getCreatetime() { return createtime; }
        public void setCreatetime(String createtime) { this.createtime = createtime; }

        public int getIsLike() { return isLike; }
        public void setIsLike(int isLike) { this.isLike = isLike; }

        public List<LikesBean> getLikes() { return likes; }
        public void setLikes(List<LikesBean> likes) { this.likes = likes; }

        public List<ReplyBean> getReply() { return reply; }
        public void setReply(List<ReplyBean> reply) { this.reply = reply; }
        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }

        /**
         * Id and nickname of one user who liked the post.
         */
        public static class LikesBean implements Serializable {
            private int likeUserId;
            private String likeUserNikename;

            public int getLikeUserId() { return likeUserId; }
            public void setLikeUserId(int likeUserId) { this.likeUserId = likeUserId; }

            public String getLikeUserNikename() { return likeUserNikename; }
            public void setLikeUserNikename(String likeUserNikename) { this.likeUserNikename = likeUserNikename; }
        }

        /**
         * One reply. replyUserIdOne is an int but replyUserIdTwo is a String, so comparing them,
         * or comparing either one against an int user id, needs a conversion.
         */
        public static class ReplyBean implements Serializable {
            private int replyId;
            private int replyUserIdOne;
            private String replyUserIdTwo;
            private String replyUserNameOne;
            private String replyUserNameTwo;
            private String resContent;

            public int getReplyId() { return replyId; }
            public void setReplyId(int replyId) { this.replyId = replyId; }

            public int getReplyUserIdOne() { return replyUserIdOne; }
            public void setReplyUserIdOne(int replyUserIdOne) { this.replyUserIdOne = replyUserIdOne; }

            public String getReplyUserIdTwo() { return replyUserIdTwo; }
            public void setReplyUserIdTwo(String replyUserIdTwo) { this.replyUserIdTwo = replyUserIdTwo; }

            public String getReplyUserNameOne() { return replyUserNameOne; }
            public void setReplyUserNameOne(String replyUserNameOne) { this.replyUserNameOne = replyUserNameOne; }

            public String getReplyUserNameTwo() { return replyUserNameTwo; }
            public void setReplyUserNameTwo(String replyUserNameTwo) { this.replyUserNameTwo = replyUserNameTwo; }

            public String getResContent() { return resContent; }
            public void setResContent(String resContent) { this.resContent = resContent; }
        }
    }
}
