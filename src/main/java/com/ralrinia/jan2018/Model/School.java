/*
 * Holds a school's name, route and coordinates as strings; the coordinates are not parsed or
 * range-checked here.
 */
package com.ralrinia.jan2018.Model;

public class School {

    private String route;

    private String school_name;

    private String school_lognitude;

    private String school_latitude;

    /**
     * The route accessors use the lowercase names getroute and setroute, so callers must use those
     * exact names.
     */
    public String getroute() {
        return route;
    }

    public void setroute(String route) {
        this.route = route;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getSchool_lognitude() {
        return school_lognitude;
    }

    public void setSchool_lognitude(String school_lognitude) {
        this.school_lognitude = school_lognitude;
    }

    public String getSchool_latitude() {
        return school_latitude;
    }

    public void setSchool_latitude(String school_latitude) {
        this.school_latitude = school_latitude;
    }

    @Override
    public String toString() {
        // Prints the name and both coordinates but leaves out route.
        return "ClassPojo [school_name = " + school_name + ", school_lognitude = " + school_lognitude + ", school_latitude = " + school_latitude + "]";
    }
}
