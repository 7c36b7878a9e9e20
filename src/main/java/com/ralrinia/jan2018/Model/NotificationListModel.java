/*
 * Reply type shared by the notification_list call and the notification call, which asks by a
 * single id; it adds the details array to the inherited status and message.
 */
package com.ralrinia.jan2018.Model;

/**
 * The parent's notifications.
 */
public class NotificationListModel extends StatusReply {
    private NotificatonDetails[] details;

    public NotificatonDetails[] getDetails() {
        return details;
    }

    public void setDetails(NotificatonDetails[] details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + getStatus() + ", message = " + getMessage() + ", details = " + details + "]";
    }
}
