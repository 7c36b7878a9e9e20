/*
 * Holds one driver's id, name, position and estimated time, all as unparsed strings set through
 * setters.
 */
package com.ralrinia.jan2018.Model;

public class Drivers {


    /**
     * Its capitalised name is used unchanged by getEstimated_time and setEstimated_time; no time
     * format is checked.
     */
    private String Estimated_time;

    private String driver_id;

    private String driver_name;

    private String latitude;

    private String lognitude;

   public String getEstimated_time() {
        return Estimated_time;
    }

    public void setEstimated_time(String Estimated_time) {
        this.Estimated_time = Estimated_time;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getLognitude() {
        return lognitude;
    }

    public void setLognitude(String lognitude) {
        this.lognitude = lognitude;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        // Prints driver_name, lognitude, driver_id and latitude in that order; Estimated_time is
        // left out.
        return "ClassPojo [driver_name = " + driver_name + ", lognitude = " + lognitude + ", driver_id = " + driver_id + ", latitude = " + latitude + "]";
    }
}
