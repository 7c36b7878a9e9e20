package com.ralrinia.jan2018.Model;

/**
 * Reply to logout.
 */
public class Logoutmodel extends StatusReply {
}
