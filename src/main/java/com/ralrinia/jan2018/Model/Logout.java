package com.ralrinia.jan2018.Model;

/**
 * Reply to a message sent to a driver.
 */
public class Logout {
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
