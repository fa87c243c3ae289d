/*
 * Wraps one page of news: a page count plus the items on that page. Each item is held in the
 * nested ListBean, which has the same seven fields as HotInformation but is a separate type, so
 * one cannot be passed where the other is expected.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** A page of news of one type (index/selectInformationByType.do). */
public class InformationByType implements Serializable {
    /**
     * Reads 0 when never set, so it cannot be told apart from a reported count of zero.
     */
    private int pages;
    /**
     * Reads null until set, so looping over it unchecked throws NullPointerException. The getter
     * returns this same reference, so changes made through it change the page.
     */
    private List<ListBean> list;

    public int getPages() { return pages; }
    public void setPages(int pages) { this.pages = pages; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Serializable so that serializing a page with a filled list does not fail with
     * NotSerializableException on its elements.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String title;
        private String content;
        private String image;
        private String createTime;
        private String shareUrl;
        private int pageViews;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }

        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }

        public String getCreateTime() { return createTime; }
        public void setCreateTime(String createTime) { this.createTime = createTime; }

        public String getShareUrl() { return shareUrl; }
        public void setShareUrl(String shareUrl) { this.shareUrl = shareUrl; }

        public int getPageViews() { return pageViews; }
        public void setPageViews(int pageViews) { this.pageViews = pageViews; }
    }
}
