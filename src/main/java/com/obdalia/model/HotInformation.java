/*
 * Holds one news item as plain fields, each with a getter and a setter. Nothing is computed or
 * checked, so every value read back is exactly the value last set.
 */
package com.obdalia.model;

import java.io.Serializable;

/** A hot news item (index/selectHotInformation.do). */
public class HotInformation implements Serializable {
    private int id;
    private String title;
    private String content;
    private String image;
    /**
     * Kept as text rather than a date type, so sorting or comparing times needs parsing first. It
     * reads null until it is set.
     */
    private String createTime;
    private String shareUrl;
    /**
     * Reads 0 when never set, which looks the same as a real count of zero.
     */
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
