package com.ralrinia.jan2018.Model;

/**
 * Reply to login, registration, forgot password and the calls that only report a status.
 */
public class LoginModel {
    private String status;
    private String message;
    private String access_token;
    private String name;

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

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "ClassPojo [status = " + status + ", message = " + message + ", access_token = " + access_token + ", name = " + name + "]";
    }
}
