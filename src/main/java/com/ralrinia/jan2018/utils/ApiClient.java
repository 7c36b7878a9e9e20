/*
 * Holds one static callback and one static progress dialog that all requests share. A screen
 * registers itself through one of the set methods before a request. The apiClient instance, acting
 * as the Retrofit callback, then closes the dialog and forwards the result to whichever screen
 * registered last.
 */
package com.ralrinia.jan2018.utils;

import android.app.ProgressDialog;
import android.content.Context;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Builds the backend's RestAdapter and is the one callback that hands every reply to the screen
 * that made the last call.
 */
public class ApiClient implements Callback {

    public static final ApiClient apiClient = new ApiClient();

    /**
     * Static, so a single slot serves all requests: if a new screen registers before an earlier
     * reply arrives, that reply goes to the new screen.
     */
    private static ApiInterface.OnComplete onComplete;
    private static ProgressDialog progressDialog;

    /**
     * The endpoint is Constants.API_BASE_URL unless the system property api.base.url names another.
     */
    public static RestAdapter getRestAdapter() {
        return new RestAdapter.Builder()
                .setEndpoint(System.getProperty("api.base.url", Constants.API_BASE_URL))
                .setErrorHandler(new ErrorHandler())
                .build();
    }

    public static void setDialogAndCallback(Context context, ApiInterface.OnComplete callback) {
        // Closes any dialog still showing from an earlier call, so only one is ever on screen.
        dismissDialog();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();
        onComplete = callback;
    }

    /**
     * Only swaps the callback. A dialog left by an earlier call stays up until a reply dismisses
     * it.
     */
    public static void setDialogAndCallbackWithoutDilaog(Context context, ApiInterface.OnComplete callback) {
        onComplete = callback;
    }

    private static void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared even when not showing, so no reference to a dialog of a finished screen is kept.
        progressDialog = null;
    }

    @Override
    public void success(Object object, Response response) {
        dismissDialog();
        if (onComplete != null) {
            onComplete.onSuccess(object);
        }
    }

    @Override
    public void failure(RetrofitError error) {
        dismissDialog();
        if (onComplete != null) {
            onComplete.onError(error);
        }
    }
}
