/*
 * Holds the invite-ranking reply that fastjson fills from JSON: an error code, the user's own
 * rows, invitee count, rank and points, and the ranked list. JSONField maps the keys
 * myinvitee_count and mypoints onto camel-case fields; the other fields bind by their own names.
 */
package com.free.base.bean.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.free.base.bean.MeBean;
import com.free.base.bean.RankBean;

import java.util.List;

public class InviteRankResponse {
    /**
     * An int field starts at 0, so a reply without errcode reads as 0.
     */
    private int errcode;
    private List<MeBean> me;
    @JSONField(name = "myinvitee_count")
    private int myinviteeCount;
    /**
     * The rank arrives and is returned as a string, not a number.
     */
    private String myrank;
    /**
     * The credits the server counts for the user's invites (the user's row in the ranking).
     */
    @JSONField(name = "mypoints")
    private int myPoints;
    private List<RankBean> rank;

    public int getErrcode() {
        return this.errcode;
    }

    public List<MeBean> getMe() {
        return this.me;
    }

    public int getMyinviteeCount() {
        return this.myinviteeCount;
    }

    public String getMyrank() {
        return this.myrank;
    }

    public int getMyPoints() {
        return this.myPoints;
    }

    public List<RankBean> getRank() {
        return this.rank;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setMe(List<MeBean> me) {
        this.me = me;
    }

    public void setMyinviteeCount(int myinviteeCount) {
        this.myinviteeCount = myinviteeCount;
    }

    public void setMyrank(String myrank) {
        this.myrank = myrank;
    }

    public void setMyPoints(int myPoints) {
        this.myPoints = myPoints;
    }

    public void setRank(List<RankBean> rank) {
        this.rank = rank;
    }
}
