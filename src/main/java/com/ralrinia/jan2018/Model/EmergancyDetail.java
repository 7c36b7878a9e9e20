/*
 * Reply type of the emergency_detail call in ApiInterface; the status and message come from
 * StatusReply, and this class adds only the details array.
 */
package com.ralrinia.jan2018.Model;

/**
 * Emergency numbers, one entry per child.
 */
public class EmergancyDetail extends StatusReply {
    private Emergancy[] details;

    public Emergancy[] getDetails() {
        return details;
    }

    public void setDetails(Emergancy[] details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + getStatus() + ", message = " + getMessage() + ", details = " + details + "]";
    }
}
