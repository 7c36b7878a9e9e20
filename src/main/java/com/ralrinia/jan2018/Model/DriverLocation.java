/*
 * Reply type of both the driver_locations and driver_location calls in ApiInterface; StatusReply
 * supplies the status and message, and this class adds only the drivers array.
 */
package com.ralrinia.jan2018.Model;

/**
 * The drivers of the parent's children with their positions.
 */
public class DriverLocation extends StatusReply {
    private Drivers[] drivers;

    public Drivers[] getDrivers() {
        return drivers;
    }

    public void setDrivers(Drivers[] drivers) {
        this.drivers = drivers;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + getStatus() + ", message = " + getMessage() + ", drivers = " + drivers + "]";
    }
}
