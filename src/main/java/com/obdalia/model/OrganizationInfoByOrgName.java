/*
 * Carries one page of organisations found by a search: a page count and a list of ListBean rows.
 * The rows have exactly the fields of OrganizationInfo rows: id, names, head image, organizanum,
 * organizatype, isshow and region names. Nothing here filters or checks the values.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** A page of organisations found by name or type (organiza/selectOrganizedByOrgName.do). */
public class OrganizationInfoByOrgName implements Serializable {
    /**
     * Reads 0 when never set; a caller stepping through pages sees no pages rather than one.
     */
    private int pages;
    /**
     * Reads null until set, so iterating it unchecked throws NullPointerException. The getter
     * returns the stored reference itself.
     */
    private List<ListBean> list;

    public int getPages() { return pages; }
    public void setPages(int pages) { this.pages = pages; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Separate from OrganizationInfo.ListBean despite identical fields. Code written for that type
     * does not accept these rows without copying.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String organizaname;
        private String organizasuggest;
        private String organizaheadimg;
        /**
         * organizanum and organizatype are ints that read 0 when unset. Neither is range-checked
         * here.
         */
        private int organizanum;
        private int organizatype;
        private int isshow;
        private String provinceName;
        private String cityName;
        /**
         * Each region name is independent text. Nothing here checks that the area lies in the
         * named city or the city in the named province.
         */
        private String areaName;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }

        public String getOrganizaname() { return organizaname; }
        public void setOrganizaname(String organizaname) { this.organizaname = organizaname; }

        public String getOrganizasuggest() { return organizasuggest; }
        public void setOrganizasuggest(String organizasuggest) { this.organizasuggest = organizasuggest; }

        public String getOrganizaheadimg() { return organizaheadimg; }
        public void setOrganizaheadimg(String organizaheadimg) { this.organizaheadimg = organizaheadimg; }

        public int getOrganizanum() { return organizanum; }
        public void setOrganizanum(int organizanum) { this.organizanum = organizanum; }

        public int getOrganizatype() { return organizatype; }
        public void setOrganizatype(int organizatype) { this.organizatype = organizatype; }

        public int getIsshow() { return isshow; }
        public void setIsshow(int isshow) { this.isshow = isshow; }

        public String getProvinceName() { return provinceName; }
        public void setProvinceName(String provinceName) { this.provinceName = provinceName; }

        public String getCityName() { return cityName; }
        public void setCityName(String cityName) { this.cityName = cityName; }

        public String getAreaName() { return areaName; }
        public void setAreaName(String areaName) { this.areaName = areaName; }
    }
}
