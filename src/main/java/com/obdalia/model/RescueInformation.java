/*
 * Gathers everything about one rescue into a single object: contact and vehicle fields, address
 * text with latitude and longitude, descriptive text and images, a status code, an isFollow
 * marker, and a nested RescuerUserBean holding a user profile with counters. All fields are set
 * and read through plain accessors with no checks, so each value is exactly what was last set. The
 * nested bean is reached only through getRescuerUser, which reads null until it is set.
 */
package com.obdalia.model;

import java.io.Serializable;

/** One rescue with its rescuer (rescue/selectRescueByRescueId.do). */
public class RescueInformation implements Serializable {
    private int id;
    /**
     * A separate int from rescuerUser's own id. Nothing here keeps the two equal, so code that
     * needs both must set both.
     */
    private int rescuerid;
    private String rescuerName;
    private int sex;
    private String phone;
    private String vehicleinfo;
    private String address;
    private String detailedAddress;
    private String content;
    private String describes;
    private String image;
    /**
     * image and successImg are independent Strings. Either may be null while the other is set.
     */
    private String successImg;
    /**
     * Coordinates are Strings. Double.parseDouble turns them into numbers but throws
     * NullPointerException when unset and NumberFormatException on other text.
     */
    private String latitude;
    private String longitude;
    /**
     * An int code with no meaning defined here. It reads 0 when unset, which looks the same as a
     * real status of 0.
     */
    private int status;
    /**
     * A String rather than a boolean, so a test must compare text with equals. It reads null until
     * set.
     */
    private String isFollow;
    /**
     * Reads null until set, so calling getRescuerUser().getId() without a check throws
     * NullPointerException.
     */
    private RescuerUserBean rescuerUser;

    public void setId(int id) { this.id = id; }

    public int getRescuerid() { return rescuerid; }
    public void setRescuerid(int rescuerid) { this.rescuerid = rescuerid; }

    public String getRescuerName() { return rescuerName; }
    public void setRescuerName(String rescuerName) { this.rescuerName = rescuerName; }

    public int getSex() { return sex; }
    public void setSex(int sex) { this.sex = sex; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getVehicleinfo() { return vehicleinfo; }
    public void setVehicleinfo(String vehicleinfo) { this.vehicleinfo = vehicleinfo; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    public String getDetailedAddress() { return detailedAddress; }
    public void setDetailedAddress(String detailedAddress) { this.detailedAddress = detailedAddress; }

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    public String getDescribes() { return describes; }
    public void setDescribes(String describes) { this.describes = describes; }

    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }

    public String getSuccessImg() { return successImg; }
    public void setSuccessImg(String successImg) { this.successImg = successImg; }

    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }

    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public String getIsFollow() { return isFollow; }
    public void setIsFollow(String isFollow) { this.isFollow = isFollow; }

    public RescuerUserBean getRescuerUser() { return rescuerUser; }
    public void setRescuerUser(RescuerUserBean rescuerUser) { this.rescuerUser = rescuerUser; }

    /**
     * Must be Serializable for the outer object to serialize while rescuerUser is set; otherwise
     * writing it fails with NotSerializableException.
     */
    public static class RescuerUserBean implements Serializable {
        private int id;
        private String nikename;
        private String headimg;
        private int sex;
        private String userSignature;
        private String provinceName;
        private String cityName;
        /**
         * Text with no parsing or format check.
         */
        private String createtime;
        /**
         * rescueNum, likesNum, followNum, fansNum and browseNum are independent ints that read 0
         * until set. Nothing here increments them or keeps them consistent with each other.
         */
        private int rescueNum;
        private int likesNum;
        private int followNum;
        private int fansNum;
        private int browseNum;

        public int getId() { return id; }
        public void setId(int id) { this.id = id; }

        public String getNikename() { return nikename; }
        public void setNikename(String nikename) { this.nikename = nikename; }

        public String getHeadimg() { return headimg; }
        public void setHeadimg(String headimg) { this.headimg = headimg; }

        public int getSex() { return sex; }
        public void setSex(int sex) { this.sex = sex; }

        public String getUserSignature() { return userSignature; }
        public void setUserSignature(String userSignature) { this.userSignature = userSignature; }

        public String getProvinceName() { return provinceName; }
        public void setProvinceName(String provinceName) { this.provinceName = provinceName; }

        public String getCityName() { return cityName; }
        public void setCityName(String cityName) { this.cityName = cityName; }

        public String getCreatetime() { return createtime; }
        public void setCreatetime(String createtime) { this.createtime = createtime; }

        public int getRescueNum() { return rescueNum; }
        public void setRescueNum(int rescueNum) { this.rescueNum = rescueNum; }

        public int getLikesNum() { return likesNum; }
        public void setLikesNum(int likesNum) { this.likesNum = likesNum; }

        public int getFollowNum() { return followNum; }
        public void setFollowNum(int followNum) { this.followNum = followNum; }

        public int getFansNum() { return fansNum; }
        public void setFansNum(int fansNum) { this.fansNum = fansNum; }

        public int getBrowseNum() { return browseNum; }
        public void setBrowseNum(int browseNum) { this.browseNum = browseNum; }
    }
}
