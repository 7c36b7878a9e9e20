package com.ralrinia.jan2018.Model;

/**
 * Reply to login, registration, forgot password and the calls that only report a status.
 */
public class LoginModel extends StatusReply {
    private String access_token;
    private String name;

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
        return "ClassPojo [status = " + getStatus() + ", message = " + getMessage() + ", access_token = " + access_token + ", name = " + name + "]";
    }
}
