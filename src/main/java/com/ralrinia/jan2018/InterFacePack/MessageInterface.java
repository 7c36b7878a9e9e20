package com.ralrinia.jan2018.InterFacePack;

public interface MessageInterface {

    /**
     * Receives the child's id first and the driver's id second. Implementers must keep that order.
     */
    void onMessageClick(String child_id, String driver_id);
}
