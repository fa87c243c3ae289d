/*
 * Carries one page of rescue records: a page count and a list of ListBean rows. Each row holds
 * rescuerName, sex, address, content, image, remarks, receiptTime, completeTime and a status code.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** A page of rescue records (rescue/selectRescueData.do with a record type). */
public class RescueRecordList implements Serializable {
    /**
     * Named pages here but pageNumber in RescueList, so code handling both must call the matching
     * getter.
     */
    private int pages;
    /**
     * Reads null until set. The getter returns the stored list itself.
     */
    private List<ListBean> list;

    public int getPages() { return pages; }
    public void setPages(int pages) { this.pages = pages; }

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    /**
     * Lighter than RescueList.ListBean: it has no phone, vehicleinfo, detailedAddress, describes
     * or createtime, but adds remarks, receiptTime and completeTime.
     */
    public static class ListBean implements Serializable {
        private int id;
        private String rescuerName;
        private int sex;
        private String address;
        private String content;
        private String image;
        private String remarks;
        /**
         * receiptTime and completeTime are text. Nothing checks that completeTime comes after
         * receiptTime, and either reads null until set.
         */
        private String receiptTime;
        private String completeTime;
        /**
         * An int code with no meaning defined here. It reads 0 when unset.
         */
        private int status;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }

        public String getRescuerName() { return rescuerName; }
        public void setRescuerName(String rescuerName) { this.rescuerName = rescuerName; }

        public int getSex() { return sex; }
        public void setSex(int sex) { this.sex = sex; }

        public String getAddress() { return address; }
        public void setAddress(String address) { this.address = address; }

        public String getContent() { return content; }
        public void setContent(String content) { this.content = content; }

        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }

        public String getRemarks() { return remarks; }
        public void setRemarks(String remarks) { this.remarks = remarks; }

        public String getReceiptTime() { return receiptTime; }
        public void setReceiptTime(String receiptTime) { this.receiptTime = receiptTime; }

        public String getCompleteTime() { return completeTime; }
        public void setCompleteTime(String completeTime) { this.completeTime = completeTime; }

        public int getStatus() { return status; }
        public void setStatus(int status) { this.status = status; }
    }
}
