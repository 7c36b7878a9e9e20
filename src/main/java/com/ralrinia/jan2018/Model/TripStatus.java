package com.ralrinia.jan2018.Model;

/**
 * Trip status of the bus of the parent's child: Active, Started or Completed.
 */
public class TripStatus extends StatusReply {
    private String trip_status;

    public String getTrip_status() {
        return trip_status;
    }

    public void setTrip_status(String trip_status) {
        this.trip_status = trip_status;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + getStatus() + ", message = " + getMessage() + ", trip_status = " + trip_status + "]";
    }
}
