package com.ralrinia.jan2018.InterFacePack;

public interface MessageInterface {

    /**
     * Receives the chat value first and its name second. Implementers must keep that order.
     */
    void onMessageClick(String chat, String chat_name);
}
