/*
 * Reply type of the childs_list call in ApiInterface; it adds the details array to the status and
 * message inherited from StatusReply.
 */
package com.ralrinia.jan2018.Model;

/**
 * The parent's children.
 */
public class MyChild extends StatusReply {
    private Details[] details;

    public Details[] getDetails() {
        return details;
    }

    public void setDetails(Details[] details) {
        this.details = details;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + getStatus() + ", message = " + getMessage() + ", details = " + details + "]";
    }
}
