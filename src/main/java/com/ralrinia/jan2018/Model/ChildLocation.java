/*
 * Reply type of the childs_locations call in ApiInterface; StatusReply supplies the status and
 * message, and this class adds the children array and their school.
 */
package com.ralrinia.jan2018.Model;

/**
 * The children on the bus of the parent's child, and their school.
 */
public class ChildLocation extends StatusReply {
    private Childs[] childs;
    private School school;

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
        // The status and message are read through the getters because StatusReply keeps those
        // fields private.
        return "ClassPojo [status = " + getStatus() + ", message = " + getMessage() + ", childs = " + childs + ", school = " + school + "]";
    }
}
