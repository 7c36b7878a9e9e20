/*
 * Holds a short child summary as strings: the child's id, name and image, bus number, school, trip
 * status, the driver's id and a contact value. Every field is set only through its setter and
 * starts as null.
 */
package com.ralrinia.jan2018.Model;

public class Details {


    /**
     * Kept beside child_id so that one object carries both the child's and the driver's ids.
     */
    private String driver_id;

    private String child_image;

    private String child_name;

    private String bus_number;

    private String school_name;

    private String child_id;

    private String trip_status;

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getChild_image() {
        return child_image;
    }

    public void setChild_image(String child_image) {
        this.child_image = child_image;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getBus_number() {
        return bus_number;
    }

    public void setBus_number(String bus_number) {
        this.bus_number = bus_number;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getChild_id() {
        return child_id;
    }

    public void setChild_id(String child_id) {
        this.child_id = child_id;
    }

    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    @Override
    public String toString() {
        // Lists every field except driver_id; a null field prints as the word null.
        return "ClassPojo [child_image = " + child_image + ", child_name = " + child_name + ", bus_number = " + bus_number + ", school_name = " + school_name + ", child_id = " + child_id + ", trip_status = " + trip_status + ", contact_to = " + contact_to + "]";
    }

    public String getContact_to() {
        return contact_to;
    }

    public void setContact_to(String contact_to) {
        this.contact_to = contact_to;
    }

    /**
     * Declared last, yet toString and the accessors above can use it because fields are visible
     * across the whole class.
     */
    private String contact_to;

}
