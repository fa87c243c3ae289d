/*
 * Holds one organisation's id, name, type, member count, suggestion text, creation time and head
 * image, all as plain accessor pairs.
 */
package com.obdalia.model;

import java.io.Serializable;

/** An organisation the user runs (organiza/selectOrgByUserId.do). */
public class Myorgan implements Serializable {
    /**
     * Unlike the int ids in the other organisation beans, this id is a String. Matching it against
     * those ids needs a conversion such as Integer.parseInt, which throws NumberFormatException on
     * text that is not digits.
     */
    private String orgId;
    private String orgName;
    /**
     * orgType is an int code with no meaning defined here, and it reads 0 when unset.
     */
    private int orgType;
    private int orgUserNum;
    private String orgSuggest;
    private String orgCreateTime;
    /**
     * A String that reads null until set, so display code must handle a missing image.
     */
    private String orgHeadImg;

    public String getOrgId() { return orgId; }
    public void setOrgId(String orgId) { this.orgId = orgId; }

    public String getOrgName() { return orgName; }
    public void setOrgName(String orgName) { this.orgName = orgName; }

    public int getOrgType() { return orgType; }
    public void setOrgType(int orgType) { this.orgType = orgType; }

    public int getOrgUserNum() { return orgUserNum; }
    public void setOrgUserNum(int orgUserNum) { this.orgUserNum = orgUserNum; }

    public String getOrgSuggest() { return orgSuggest; }
    public void setOrgSuggest(String orgSuggest) { this.orgSuggest = orgSuggest; }

    public String getOrgCreateTime() { return orgCreateTime; }
    public void setOrgCreateTime(String orgCreateTime) { this.orgCreateTime = orgCreateTime; }

    public String getOrgHeadImg() { return orgHeadImg; }
    public void setOrgHeadImg(String orgHeadImg) { this.orgHeadImg = orgHeadImg; }
}
