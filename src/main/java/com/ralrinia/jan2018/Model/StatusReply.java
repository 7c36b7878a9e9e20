package com.ralrinia.jan2018.Model;

/**
 * The status and message that every backend reply carries; the replies with more fields extend it.
 */
public class StatusReply {
    private String status;
    private String message;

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

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + "]";
    }
}
