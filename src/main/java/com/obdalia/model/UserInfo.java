/*
 * Holds the logged-in user's profile as plain fields: the id and two counters as ints, everything
 * else, including sex and birthday, as strings. It is Serializable, so the whole object can be
 * stored or passed as one value; nothing here validates or formats any field.
 */
package com.obdalia.model;

import java.io.Serializable;

/** The logged-in user (user/insertUser.do, user/userLogin.do, user/getUserData.do); LoginManager stores it. */
public class UserInfo implements Serializable {
    /**
     * An int that reads 0 until setId runs.
     */
    private int id;
    private String phone;
    private String nikename;
    private String headimg;
    /**
     * sex is a String here but an int in UserDetails, VolunteerList and VotingList; convert when
     * copying between them.
     */
    private String sex;
    /**
     * Kept as text; no date parsing or format is applied.
     */
    private String birthday;
    private String userSignature;
    /**
     * Place names are three separate strings, with address as a fourth; nothing here joins them.
     */
    private String provinceName;
    private String cityName;
    private String areaName;
    private String address;
    private String industry;
    private String companyName;
    private String job;
    private String hobby;
    private String identity;
    /**
     * An int code whose values this class does not define or check; it reads 0 until set.
     */
    private int status;
    /**
     * Stored as given; nothing here counts or updates it.
     */
    private int rescueNum;
    /**
     * A string held as given; its values are not checked here.
     */
    private String copyPowerType;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }

    public String getNikename() { return nikename; }
    public void setNikename(String nikename) { this.nikename = nikename; }

    public String getHeadimg() { return headimg; }
    public void setHeadimg(String headimg) { this.headimg = headimg; }

    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }

    public String getBirthday() { return birthday; }
    public void setBirthday(String birthday) { this.birthday = birthday; }

    public String getUserSignature() { return userSignature; }
    public void setUserSignature(String userSignature) { this.userSignature = userSignature; }

    public String getProvinceName() { return provinceName; }
    public void setProvinceName(String provinceName) { this.provinceName = provinceName; }

    public String getCityName() { return cityName; }
    public void setCityName(String cityName) { this.cityName = cityName; }

    public String getAreaName() { return areaName; }
    public void setAreaName(String areaName) { this.areaName = areaName; }

    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }

    public String getIndustry() { return industry; }
    public void setIndustry(String industry) { this.industry = industry; }

    public String getCompanyName() { return companyName; }
    public void setCompanyName(String companyName) { this.companyName = companyName; }

    public String getJob() { return job; }
    public void setJob(String job) { this.job = job; }

    public String getHobby() { return hobby; }
    public void setHobby(String hobby) { this.hobby = hobby; }

    public String getIdentity() { return identity; }
    public void setIdentity(String identity) { this.identity = identity; }

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }

    public int getRescueNum() { return rescueNum; }
    public void setRescueNum(int rescueNum) { this.rescueNum = rescueNum; }

    public String getCopyPowerType() { return copyPowerType; }
    public void setCopyPowerType(String copyPowerType) { this.copyPowerType = copyPowerType; }
}
