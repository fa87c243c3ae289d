/*
 * Holds one vote theme: an int id, type and isNo, and two string addresses, imgUrl and url.
 */
package com.obdalia.model;

import java.io.Serializable;

/** The open vote theme (voteApp/selectVote.do). */
public class Vote implements Serializable {
    private int id;
    /**
     * type and isNo are int codes whose values this class does not define or check; both read 0
     * until set.
     */
    private int type;
    private int isNo;
    private String imgUrl;
    private String url;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }

    public int getIsNo() { return isNo; }
    public void setIsNo(int isNo) { this.isNo = isNo; }

    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
