/*
 * Carries one page of an organisation's members: a page count plus a list of ListBean rows. Each
 * row gives orgUserId, nikeName, rescueNum and joinTime.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** A page of members of one organisation (organiza/selectOrganizationInfoByUserIdAndOrgId.do). */
public class MyOrganization implements Serializable {
    private int pages;
    private List<ListBean> list;

    public int getPages() { return pages; }
    public void setPages(int pages) { this.pages = pages; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Serializable so that serializing the outer page with a filled list does not fail on its
     * rows.
     */
    public static class ListBean implements Serializable {
        private int orgUserId;
        private String nikeName;
        /**
         * Reads 0 both when the member has no rescues and when the value was never set.
         */
        private int rescueNum;
        /**
         * Text rather than a date type. Sorting members by it compares characters, which matches
         * time order only if every value uses one fixed format.
         */
        private String joinTime;

        public int getOrgUserId() { return orgUserId; }
        public void setOrgUserId(int orgUserId) { this.orgUserId = orgUserId; }

        public String getNikeName() { return nikeName; }
        public void setNikeName(String nikeName) { this.nikeName = nikeName; }

        public int getRescueNum() { return rescueNum; }
        public void setRescueNum(int rescueNum) { this.rescueNum = rescueNum; }

        public String getJoinTime() { return joinTime; }
        public void setJoinTime(String joinTime) { this.joinTime = joinTime; }
    }
}
