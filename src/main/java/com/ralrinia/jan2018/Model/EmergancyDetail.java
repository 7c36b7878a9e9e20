package com.ralrinia.jan2018.Model;

/**
 * Emergency numbers, one entry per child.
 */
public class EmergancyDetail {
    private String status;
    private String message;
    private Emergancy[] details;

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

    public Emergancy[] getDetails() {
        return details;
    }

    public void setDetails(Emergancy[] details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + ", details = " + details + "]";
    }
}
