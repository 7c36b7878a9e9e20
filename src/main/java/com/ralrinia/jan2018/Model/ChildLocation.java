package com.ralrinia.jan2018.Model;

/**
 * The children on the bus of the parent's child, and their school.
 */
public class ChildLocation {
    private String status;
    private String message;
    private Childs[] childs;
    private School school;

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

    public Childs[] getChilds() {
        return childs;
    }

    public void setChilds(Childs[] childs) {
        this.childs = childs;
    }

    public School getSchool() {
        return school;
    }

    public void setSchool(School school) {
        this.school = school;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + ", childs = " + childs + ", school = " + school + "]";
    }
}
