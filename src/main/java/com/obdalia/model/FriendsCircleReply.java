package com.obdalia.model;

import java.io.Serializable;

/** The comment or reply just saved on a friends circle post (comments/saveFriendsCircleReply.do). */
public class FriendsCircleReply implements Serializable {
    private int id;
    private int friendsCircleId;
    private String content;

    public void setId(int id) { this.id = id; }

    public void setFriendsCircleId(int friendsCircleId) { this.friendsCircleId = friendsCircleId; }

    public void setContent(String content) { this.content = content; }
}
