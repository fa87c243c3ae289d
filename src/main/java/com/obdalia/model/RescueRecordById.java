/*
 * Wraps a rescue record's comments in three levels. The top object holds one CommentBean, which
 * holds a page count and a list of comment rows, and each row holds its own list of ReplyBean
 * replies. Reaching a reply's text takes
 * getComment().getList().get(i).getReply().get(j).getResContent(), and any object or list step can
 * yield null when its field was never set. Every level is Serializable, so the whole tree can be
 * serialized once its lists are filled.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** The comments on one rescue record (rescue/selectRescueRecordAndCommentById.do). */
public class RescueRecordById implements Serializable {
    /**
     * Reads null until set, so callers must check it before reading pages or list.
     */
    private CommentBean comment;

    public CommentBean getComment() { return comment; }
    public void setComment(CommentBean comment) { this.comment = comment; }

    /**
     * Serializable so that serializing the outer object with a comment set does not fail.
     */
    public static class CommentBean implements Serializable {
        /**
         * Counts pages of comments only. Replies inside each comment are a plain list with no
         * count of their own.
         */
        private int pages;
        private List<ListBean> list;

        public int getPages() { return pages; }
        public void setPages(int pages) { this.pages = pages; }

        public List<ListBean> getList() { return list; }
        public void setList(List<ListBean> list) { this.list = list; }

        public static class ListBean implements Serializable {
            /**
             * comId and comUserId are ints that read 0 when unset, so an unset id looks like id 0.
             */
            private int comId;
            private int comUserId;
            private String comNikename;
            private String comHeadimg;
            private int comSex;
            private String comContent;
            /**
             * Text with no date parsing, so ordering comments by it compares characters.
             */
            private String comCreateTime;
            /**
             * A comment whose replies were never set reads null here rather than an empty list, so
             * loops over it need a null check.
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
             * Names two users, the One and Two fields, each by id and by name. This class does not
             * record which replied to whom.
             */
            public static class ReplyBean implements Serializable {
                private int replyUserIdOne;
                private int replyUserIdTwo;
                private String replyUserNameOne;
                private String replyUserNameTwo;
                private String resContent;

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
