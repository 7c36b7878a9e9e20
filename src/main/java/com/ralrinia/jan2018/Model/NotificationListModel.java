package com.ralrinia.jan2018.Model;

/**
 * The parent's notifications.
 */
public class NotificationListModel {
    private String status;
    private String message;
    private NotificatonDetails[] details;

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

    public NotificatonDetails[] getDetails() {
        return details;
    }

    public void setDetails(NotificatonDetails[] details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + ", details = " + details + "]";
    }
}
