package com.ralrinia.jan2018.utils;

/**
 * An error reply of the backend, as ErrorHandler reads it from the body, with its HTTP status.
 */
public class RestError extends Throwable {
    private String status;
    private String message;
    private int errorCode;

    public String getStatus() {
        return status;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
