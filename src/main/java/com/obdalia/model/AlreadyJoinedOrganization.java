/*
 * Plain data holder for one organisation the user belongs to: six fields, each with a getter and a
 * setter, and nothing is checked or derived. Because the class is Serializable, an instance can
 * travel through Java serialization, for example inside an Intent extra.
 */
package com.obdalia.model;

import java.io.Serializable;

/** An organisation the user has joined (organiza/selectOrgNameByUserId.do). */
public class AlreadyJoinedOrganization implements Serializable {
    private int orgId;
    private String orgName;
    private String orgType;
    private String orgSuggest;
    /**
     * The creation time and the head image are kept as the strings received, with no parsing or
     * formatting here.
     */
    private String orgCreateTime;
    private String orgHeadImg;

    public int getOrgId() { return orgId; }
    public void setOrgId(int orgId) { this.orgId = orgId; }

    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }

    public String getOrgType() { return orgType; }
    public void setOrgType(String orgType) { this.orgType = orgType; }

    public String getOrgSuggest() { return orgSuggest; }
    public void setOrgSuggest(String orgSuggest) { this.orgSuggest = orgSuggest; }

    public String getOrgCreateTime() { return orgCreateTime; }
    public void setOrgCreateTime(String orgCreateTime) { this.orgCreateTime = orgCreateTime; }

    public String getOrgHeadImg() { return orgHeadImg; }
    public void setOrgHeadImg(String orgHeadImg) { this.orgHeadImg = orgHeadImg; }
}
