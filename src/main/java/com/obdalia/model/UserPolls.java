package com.obdalia.model;

import java.io.Serializable;

/** A poll vote just cast for a user (voteApp/insertUserPolls.do). */
public class UserPolls implements Serializable {
    private int userId;
    private int pollUserId;
    private int polls;

    public void setUserId(int userId) { this.userId = userId; }

    public void setPollUserId(int pollUserId) { this.pollUserId = pollUserId; }

    public void setPolls(int polls) { this.polls = polls; }
}
