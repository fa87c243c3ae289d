/*
 * Holds one garage vehicle: an int id and five strings for its type, colour, plate, image and
 * engine number, each null until set.
 */
package com.obdalia.model;

import java.io.Serializable;

/** A vehicle in the user's garage (car/getVehiclemanagerByUserId.do). */
public class VehicleInformation implements Serializable {
    /**
     * Reads 0 until setId runs.
     */
    private int id;
    private String cartype;
    private String carcolour;
    /**
     * Stored as text with no format check.
     */
    private String licenseplate;
    /**
     * An image address kept as a plain string.
     */
    private String carimg;
    /**
     * Also plain text, with no length or format rule applied here.
     */
    private String enginenumber;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }

    public String getCartype() { return cartype; }
    public void setCartype(String cartype) { this.cartype = cartype; }

    public String getCarcolour() { return carcolour; }
    public void setCarcolour(String carcolour) { this.carcolour = carcolour; }

    public String getLicenseplate() { return licenseplate; }
    public void setLicenseplate(String licenseplate) { this.licenseplate = licenseplate; }

    public String getCarimg() { return carimg; }
    public void setCarimg(String carimg) { this.carimg = carimg; }

    public String getEnginenumber() { return enginenumber; }
    public void setEnginenumber(String enginenumber) { this.enginenumber = enginenumber; }
}
