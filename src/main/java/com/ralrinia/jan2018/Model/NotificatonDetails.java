/*
 * Holds one notification as strings: its id, title, message and the time it was added, with the
 * child, school, bus, driver, trip status, recipient, mobile, parent and contact that belong to
 * it. Every field starts as null and changes only through its setter, and toString prints all
 * fourteen of them.
 */
package com.ralrinia.jan2018.Model;

public class NotificatonDetails {

    private String child_image;

    /**
     * The time is kept as text and nothing here parses it, so ordering by time is left to the
     * caller.
     */
    private String added_on;

    private String id;

    private String message;

    private String child_name;

    /**
     * These accessors come before the field they use; that is valid because Java resolves fields
     * across the whole class body.
     */
    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    private String school_name;

    private String bus_number;

    private String title;

    private String driver_id;

    private String trip_status;

    /**
     * The recipient is free text with no enforced values.
     */
    private String send_to;

    private String mobile;

    /**
     * Stored next to driver_id, so one notification can point back to both the parent and the
     * driver.
     */
    private String parent_id;

    public String getChild_image() {
        return child_image;
    }

    public void setChild_image(String child_image) {
        this.child_image = child_image;
    }

    public String getAdded_on() {
        return added_on;
    }

    public void setAdded_on(String added_on) {
        this.added_on = added_on;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getBus_number() {
        return bus_number;
    }

    public void setBus_number(String bus_number) {
        this.bus_number = bus_number;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDriver_id() {
        return driver_id;
    }

    public void setDriver_id(String driver_id) {
        this.driver_id = driver_id;
    }

    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    public String getSend_to() {
        return send_to;
    }

    public void setSend_to(String send_to) {
        this.send_to = send_to;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }


    @Override
    public String toString() {
        // school_name prints second even though it is declared later, and contact_to prints last;
        // unset fields print as null.
        return "ClassPojo [child_image = " + child_image + ", school_name = " + school_name + ", added_on = " + added_on + ", id = " + id + ", message = " + message + ", child_name = " + child_name + ", bus_number = " + bus_number + ", title = " + title + ", driver_id = " + driver_id + ", trip_status = " + trip_status + ", send_to = " + send_to + ", mobile = " + mobile + ", parent_id = " + parent_id + ", contact_to = " + contact_to + "]";
    }

    public String getContact_to() {
        return contact_to;
    }

    public void setContact_to(String contact_to) {
        this.contact_to = contact_to;
    }

    /**
     * Declared at the end, but the accessors and toString above can still read it.
     */
    private String contact_to;

}
