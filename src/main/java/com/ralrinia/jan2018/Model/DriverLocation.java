package com.ralrinia.jan2018.Model;

/**
 * The drivers of the parent's children with their positions.
 */
public class DriverLocation {
    private String status;
    private String message;
    private Drivers[] drivers;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Drivers[] getDrivers() {
        return drivers;
    }

    public void setDrivers(Drivers[] drivers) {
        this.drivers = drivers;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + ", drivers = " + drivers + "]";
    }
}
