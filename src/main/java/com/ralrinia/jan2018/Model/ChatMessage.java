/*
 * Holds one chat message as public fields, and setMsgID appends a random two-digit suffix to the
 * message id.
 */
package com.ralrinia.jan2018.Model;

import java.util.Random;

public class ChatMessage {

    public String body;
    public boolean isMine;
    public String sender;
    public String receiver;
    public String msgid;
    public String senderName;
    public String Date;
    public String Time;

    public ChatMessage(String Sender, String Receiver, String Body, String ID, boolean isFrom) {
        this.body = Body;
        this.isMine = isFrom;
        this.sender = Sender;
        this.msgid = ID;
        this.receiver = Receiver;
        // Copies the sender field, which was assigned two lines above, so senderName starts equal
        // to Sender.
        this.senderName = sender;
    }

    public void setMsgID() {

        // The %02d format pads 0–99 to two digits, so an id of "abc" becomes "abc-07"; each call
        // appends another suffix.
        this.msgid += "-" + String.format("%02d", new Random().nextInt(100));

    }
}
