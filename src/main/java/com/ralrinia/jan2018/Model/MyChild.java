package com.ralrinia.jan2018.Model;

/**
 * The parent's children.
 */
public class MyChild {
    private String status;
    private String message;
    private Details[] details;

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

    public Details[] getDetails() {
        return details;
    }

    public void setDetails(Details[] details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + ", details = " + details + "]";
    }
}
