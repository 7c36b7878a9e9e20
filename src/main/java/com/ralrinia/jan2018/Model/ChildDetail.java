/*
 * Carries one child's details as plain strings: the child, school, driver, bus, trip status,
 * message, mute setting and contact. Each value sits in a private field that starts as null and
 * changes only through its paired setter, and no value is checked or converted. toString joins
 * most of the fields into one bracketed line.
 */
package com.ralrinia.jan2018.Model;

public class ChildDetail {

    private String child_image;

    private String school_name;

    private String status;

    private String driver_name;

    private String school_telephone;

    private String drvier_mobile;

    private String message;

    private String child_name;

    private String school_mobile;

    private String bus_number;

    private String child_id;

    /**
     * Kept as free text; no allowed values are enforced here, so callers compare the string
     * themselves.
     */
    private String trip_status;

    /**
     * Stored as a string rather than a boolean, so whoever reads it decides which text means
     * muted.
     */
    private String mute_notification;

    /**
     * Both school times are plain strings with no format check, and toString leaves them out.
     */
    private String school_arrival_time;

    private String school_leaving_time;


    public String getChild_image() {
        return child_image;
    }

    public void setChild_image(String child_image) {
        this.child_image = child_image;
    }

    /**
     * The accessors for the two school times start with a lowercase letter after get and set, so
     * callers must use exactly these names.
     */
    public String getschool_arrival_time() {
        return school_arrival_time;
    }

    public void setschool_arrival_time(String school_arrival_time) {
        this.school_arrival_time = school_arrival_time;
    }


    public String getschool_leaving_time() {
        return school_leaving_time;
    }

    public void setschool_leaving_time(String school_leaving_time) {
        this.school_leaving_time = school_leaving_time;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDriver_name() {
        return driver_name;
    }

    public void setDriver_name(String driver_name) {
        this.driver_name = driver_name;
    }

    public String getSchool_telephone() {
        return school_telephone;
    }

    public void setSchool_telephone(String school_telephone) {
        this.school_telephone = school_telephone;
    }

    /**
     * The accessor names follow the field's own spelling, drvier_mobile.
     */
    public String getDrvier_mobile() {
        return drvier_mobile;
    }

    public void setDrvier_mobile(String drvier_mobile) {
        this.drvier_mobile = drvier_mobile;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getChild_name() {
        return child_name;
    }

    public void setChild_name(String child_name) {
        this.child_name = child_name;
    }

    public String getSchool_mobile() {
        return school_mobile;
    }

    public void setSchool_mobile(String school_mobile) {
        this.school_mobile = school_mobile;
    }

    public String getBus_number() {
        return bus_number;
    }

    public void setBus_number(String bus_number) {
        this.bus_number = bus_number;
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

    public String getMute_notification() {
        return mute_notification;
    }

    public void setMute_notification(String mute_notification) {
        this.mute_notification = mute_notification;
    }

    @Override
    public String toString() {
        // Prints fourteen of the sixteen fields, with contact_to added after mute_notification and
        // the two school times left out. An unset field prints as null, so a new object starts
        // "ClassPojo [child_image = null, school_name = null".
        return "ClassPojo [child_image = " + child_image + ", school_name = " + school_name + ", status = " + status + ", driver_name = " + driver_name + ", school_telephone = " + school_telephone + ", drvier_mobile = " + drvier_mobile + ", message = " + message + ", child_name = " + child_name + ", school_mobile = " + school_mobile + ", bus_number = " + bus_number + ", child_id = " + child_id + ", trip_status = " + trip_status + ", mute_notification = " + mute_notification + ",contact_to  = " + contact_to + "]";
    }

    public String getContact_to() {
        return contact_to;
    }

    public void setContact_to(String contact_to) {
        this.contact_to = contact_to;
    }

    /**
     * Declared after the methods that use it; Java resolves fields across the whole class body, so
     * toString and these accessors still see it.
     */
    private String contact_to;

}
