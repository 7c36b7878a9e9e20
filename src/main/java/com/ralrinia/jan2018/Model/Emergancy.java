/*
 * Holds the emergency contact numbers for the school and the driver, along with the child's name
 * and image. All four values are strings that start as null.
 */
package com.ralrinia.jan2018.Model;

public class Emergancy {

    /**
     * Phone numbers are kept as text, so leading zeros or a plus sign survive unchanged.
     */
    private String school_number;

    private String child_image;

    private String driver_number;

    private String children_name;

    public String getSchool_number() {
        return school_number;
    }

    public void setSchool_number(String school_number) {
        this.school_number = school_number;
    }

    public String getChild_image() {
        return child_image;
    }

    public void setChild_image(String child_image) {
        this.child_image = child_image;
    }

    public String getDriver_number() {
        return driver_number;
    }

    public void setDriver_number(String driver_number) {
        this.driver_number = driver_number;
    }

    public String getChildren_name() {
        return children_name;
    }

    public void setChildren_name(String children_name) {
        this.children_name = children_name;
    }

    @Override
    public String toString() {
        // Prints all four fields; any field that has not been set appears as null.
        return "ClassPojo [school_number = " + school_number + ", child_image = " + child_image + ", driver_number = " + driver_number + ", children_name = " + children_name + "]";
    }
}
