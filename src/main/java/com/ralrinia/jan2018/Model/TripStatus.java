package com.ralrinia.jan2018.Model;

/**
 * Trip status of the bus of the parent's child: Active, Started or Completed.
 */
public class TripStatus {
    private String status;
    private String message;
    private String trip_status;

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

    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + ", trip_status = " + trip_status + "]";
    }
}
