/*
 * Holds one trip summary as strings: the trip id and name, the school, the absent and present
 * counts, the stops and a contact value.
 */
package com.ralrinia.jan2018.Model;

/**
 * There is no toString override, so printing an instance gives Object's default class name and
 * hash.
 */
public class MyTripModel {

    private String trip_id;

    private String name_of_trip;

    private String school_name;

    /**
     * The counts are stored as text, so arithmetic on them needs parsing first; "3" plus "2"
     * concatenates to "32".
     */
    private String absent;

    private String persent;

    private String stops;

    private String contact_to;

    public String getTrip_id() {
        return trip_id;
    }

    public void setTrip_id(String trip_id) {
        this.trip_id = trip_id;
    }

    public String getName_of_trip() {
        return name_of_trip;
    }

    public void setName_of_trip(String name_of_trip) {
        this.name_of_trip = name_of_trip;
    }

    public String getSchool_name() {
        return school_name;
    }

    public void setSchool_name(String school_name) {
        this.school_name = school_name;
    }

    public String getAbsent() {
        return absent;
    }

    public void setAbsent(String absent) {
        this.absent = absent;
    }

    public String getPersent() {
        return persent;
    }

    public void setPersent(String persent) {
        this.persent = persent;
    }

    public String getStops() {
        return stops;
    }

    /**
     * The parameter name ClassPojo does not change what happens: the method still only assigns
     * stops.
     */
    public void setStops(String ClassPojo) {
        this.stops = ClassPojo;
    }

    public String getContact_to() {
        return contact_to;
    }

    public void setContact_to(String contact_to) {
        this.contact_to = contact_to;
    }
}
