/*
 * Pairs a brand name with a list of VechileModeSon entries, each holding two strings, car and
 * type. Both classes are Serializable, so the brand and its whole list serialize together.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** A car brand with its models, from the outside car brand service. */
public class VechileMode implements Serializable {
    private String name;
    /**
     * Null until setSon is called; callers iterating it must handle that.
     */
    private List<VechileModeSon> son;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }

    public List<VechileModeSon> getSon() { return son; }
    public void setSon(List<VechileModeSon> son) { this.son = son; }

    public static class VechileModeSon implements Serializable {
        private String car;
        private String type;

        public String getCar() { return car; }
        public void setCar(String car) { this.car = car; }

        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
    }
}
