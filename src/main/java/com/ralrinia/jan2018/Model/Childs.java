/*
 * Holds one child's listing entry as strings: the child, driver, bus, a position, a distance and a
 * flag. Coordinates and distance stay text, so any code that maps or sorts by them must parse them
 * first.
 */
package com.ralrinia.jan2018.Model;

public class Childs {

    private String child_name;

    private String driver_name;

    /**
     * Free text with no enforced values; its accessors use the lowercase names getflag and
     * setflag.
     */
    private String flag;

    private String bus_registration;

    private String child_id;

    private String bus_name;

    /**
     * Longitude as text under this spelling; getLognitude and setLognitude match it.
     */
    private String lognitude;

    /**
     * Distance is stored as a string with no unit or numeric check here.
     */
    private String distance;

    private String latitude;

    public String getflag() {
        return flag;
    }

    public void setflag(String flag) {
        this.flag = flag;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getBus_registration() {
        return bus_registration;
    }

    public void setBus_registration(String bus_registration) {
        this.bus_registration = bus_registration;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getBus_name() {
        return bus_name;
    }

    public void setBus_name(String bus_name) {
        this.bus_name = bus_name;
    }

    public String getLognitude() {
        return lognitude;
    }

    public void setLognitude(String lognitude) {
        this.lognitude = lognitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Override
    public String toString() {
        // Prints every field except flag, with distance placed between lognitude and latitude;
        // unset fields print as null.
        return "ClassPojo [child_name = " + child_name + ", driver_name = " + driver_name + ", bus_registration = " + bus_registration + ", child_id = " + child_id + ", bus_name = " + bus_name + ", lognitude = " + lognitude + ", distance = " + distance + ", latitude = " + latitude + "]";
    }

    /**
     * Placed after toString, but these accessors work the same as the others because member order
     * does not matter in Java.
     */
    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }
}
