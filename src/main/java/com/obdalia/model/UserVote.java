package com.obdalia.model;

import java.io.Serializable;

/** A vote just joined (voteApp/insertUserVote.do). */
public class UserVote implements Serializable {
    private int userId;
    private int voteId;

    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }

    public int getVoteId() { return voteId; }
    public void setVoteId(int voteId) { this.voteId = voteId; }
}
