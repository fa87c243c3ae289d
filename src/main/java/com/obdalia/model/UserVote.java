/*
 * Holds the two ids of a joined vote as ints, each 0 until its setter runs.
 */
package com.obdalia.model;

import java.io.Serializable;

/** A vote just joined (voteApp/insertUserVote.do). */
public class UserVote implements Serializable {
    private int userId;
    private int voteId;

    public void setUserId(int userId) { this.userId = userId; }

    public void setVoteId(int voteId) { this.voteId = voteId; }
}
