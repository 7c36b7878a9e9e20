/*
 * Asks for an email address and sends a forgot-password request with it and the saved language.
 * The OK button runs validForm, which marks an empty or malformed address on the field and blocks
 * the request. Otherwise the trimmed text goes through getForgotMap to UserManagement, and the
 * result arrives in onSuccess or onError. A status of "1" shows the server message and returns to
 * LoginActivity, while "2" only shows the message.
 */
package com.ralrinia.jan2018.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.ralrinia.jan2018.Model.LoginModel;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.ApiInterface;
import com.ralrinia.jan2018.utils.ApiMap;
import com.ralrinia.jan2018.utils.Helper;
import com.ralrinia.jan2018.utils.UserManagement;

import java.util.Map;

import retrofit.RetrofitError;

public class ForgotPasswordActivity extends BaseActivity implements View.OnClickListener, ApiInterface.OnComplete {
    EditText mEmail;
    /**
     * Untrimmed field text kept by validForm. The request map reads the field again and trims it.
     */
    private String email;
    String selected_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_forgot_password);
        findViewById(R.id.btnClose).setOnClickListener(this);
        findViewById(R.id.btnOk).setOnClickListener(this);
        mEmail = (EditText) findViewById(R.id.email_et);
        // The language code is sent with the request map built in getForgotMap.
        selected_language = Helper.getLanguageSelected(ForgotPasswordActivity.this, "selected_language");

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnClose:
                finish();
                break;
            case R.id.btnOk:
                if (validForm()) {
                    UserManagement.getForgotPassword(this, getForgotMap(), this);
                }
        }
    }

    private Map<String, Object> getForgotMap() {
        return ApiMap.UserManagementMap.getForgotPassword(mEmail.getText().toString().trim(), selected_language);
    }

    /**
     * Returns true only when no error was set; on failure the field gets the error text and focus.
     * Empty is checked before format, so "" gets the required message rather than the format one.
     */
    private boolean validForm() {
        // reset errors
        mEmail.setError(null);
        // store values at the time of the request
        email = mEmail.getText().toString();
        // check for empty email
        boolean cancel = false;
        View focusView = null;
        // TextUtils.isEmpty treats null and "" alike. Whitespace-only text is not empty here and
        // goes on to Helper.isEmailValid.
        if (TextUtils.isEmpty(email)) {
            mEmail.setError(getResources().getString(R.string.email_field_required));
            focusView = mEmail;
            cancel = true;
        } else if (!Helper.isEmailValid(email)) {
            mEmail.setError(getResources().getString(R.string.error_email_length));
            focusView = mEmail;
            cancel = true;
        }
        if (cancel) {
            focusView.requestFocus();
        }
        return !cancel;
    }

    @Override
    public void onSuccess(Object response) {
        // The response is cast to LoginModel without a type check.
        LoginModel model = (LoginModel) response;
        String status = model.getStatus();
        String message = model.getMessage();
        // Status values other than "1" and "2" give no feedback.
        if (status.equals("1")) {
            Toast.makeText(ForgotPasswordActivity.this,message,Toast.LENGTH_LONG).show();
            startActivity(new Intent(ForgotPasswordActivity.this, LoginActivity.class));
            finish();
        } else if(status.equals("2")){
            Toast.makeText(ForgotPasswordActivity.this,message,Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(RetrofitError error) {
        // A failed request leaves the form as it was, so the user can send it again.
        Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
    }
}
