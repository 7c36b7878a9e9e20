package com.ralrinia.jan2018.Model;

/**
 * Reply to a message sent to a driver.
 */
public class Logout extends StatusReply {
}
