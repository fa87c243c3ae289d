/*
 * Holds a city name and a list of FutureBean forecast entries, each with date, temperature and
 * night as strings.
 */
package com.obdalia.model;

import java.io.Serializable;
import java.util.List;

/** A city forecast, from the outside weather service. */
public class Weather implements Serializable {
    private String city;
    /**
     * Null until setFuture is called; callers iterating it must handle that.
     */
    private List<FutureBean> future;

    public void setCity(String city) { this.city = city; }

    public List<FutureBean> getFuture() { return future; }
    public void setFuture(List<FutureBean> future) { this.future = future; }

    public static class FutureBean implements Serializable {
        private String date;
        /**
         * Temperature is text as given; any numbers in it must be parsed by the caller.
         */
        private String temperature;
        private String night;

        public void setDate(String date) { this.date = date; }

        public String getTemperature() { return temperature; }
        public void setTemperature(String temperature) { this.temperature = temperature; }

        public String getNight() { return night; }
        public void setNight(String night) { this.night = night; }
    }
}
