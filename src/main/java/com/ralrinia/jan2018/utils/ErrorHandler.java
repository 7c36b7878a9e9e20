/*
 * Turns a Retrofit failure into the Throwable the failed call reports. It prefers a parsed
 * RestError body tagged with the HTTP status, and falls back to a plain Exception for a null cause
 * or a null body.
 */
package com.ralrinia.jan2018.utils;

import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Class used to handle errors
 */
public class ErrorHandler implements retrofit.ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        if (cause != null) {
            try {
                Response response = cause.getResponse();
                RestError errorResponse = (RestError) cause.getBodyAs(RestError.class);
                if (errorResponse != null) {
                    errorResponse.setErrorCode(response.getStatus());
                    return errorResponse;
                }
            } catch (Exception e) {
                // Any exception while converting the body or reading the status gives
                // UNKNOWN_ERROR instead.
                return new Exception(Constants.UNKNOWN_ERROR);
            }
        }

        return new Exception(Constants.TIME_OUT);
    }
}
