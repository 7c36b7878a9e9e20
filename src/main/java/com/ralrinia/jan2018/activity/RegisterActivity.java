/*
 * Collects sign-up fields, checks them locally in validForm, and sends them through
 * UserManagement.doregistration, which replies to onSuccess. validForm copies every field into the
 * string members that getRegistration later reads, so the map is only current after validForm has
 * run in the same click. The saved language picks one of two layouts, and both must provide the
 * view ids that getIds looks up. onSuccess swaps the server's already-registered message for a
 * local string and routes on status, while the back button asks before returning to LoginActivity.
 */
package com.ralrinia.jan2018.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener, ApiInterface.OnComplete {

    EditText mFirstName, mLastName, mUsername, mEmail, mPassword, mConfirmPassword, mMobileNumber;
    Button mRegister;
    String firstName, lastName, confPassword, password, mobileNo, email, username;
    String selected_language;

    String splChrs = "/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.setStatusBarColor(getResources().getColor(R.color.black));

        }

         selected_language = Helper.getLanguageSelected(this, "selected_language");

        // Any value other than "en" selects the signup layout.
        if (selected_language.equals("en")){
            setContentView(R.layout.activity_ragister);
        }else {
            setContentView(R.layout.signup);
        }

        getIds();
        // getIds must run first, because mRegister is assigned there.
        mRegister.setOnClickListener(this);
    }

    private void getIds() {
        mFirstName = (EditText) findViewById(R.id.first_et);
        mLastName = (EditText) findViewById(R.id.last_et);
        mUsername = (EditText) findViewById(R.id.user_et);
        mEmail = (EditText) findViewById(R.id.email_et);
        mMobileNumber = (EditText) findViewById(R.id.mobile_et);
        mPassword = (EditText) findViewById(R.id.password_et);
        mConfirmPassword = (EditText) findViewById(R.id.confirm_et);
        mRegister = (Button) findViewById(R.id.register_btn);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.register_btn:
                // When validation fails, no request is sent and the field errors stay on screen.
                if (validForm())
                    UserManagement.doregistration(RegisterActivity.this, getRegistration(), RegisterActivity.this);
                break;
        }
    }

    @Override
    public void onSuccess(Object object) {

        // The reply is cast directly to LoginModel, the type this screen expects from
        // doregistration.
        LoginModel loginmodel = (LoginModel) object;
        String status = loginmodel.getStatus();
        String message = loginmodel.getMessage();

        // The English already-registered text, and the Arabic text checked next, are both replaced
        // by the app's printerror string.
        if (message.contains("You are already registered.")){
            message = getString(R.string.printerror);
        }

        if (message.contains("لقد قمت بالتسجيل بالفعل")){

            message = getString(R.string.printerror);
        }


        // Status "1" shows the success toast, opens LoginActivity and finishes this screen; "2"
        // and "0" show the message; any other status does nothing.
        if (status.equals("1")) {
            Toast.makeText(RegisterActivity.this, getString(R.string.sucess), Toast.LENGTH_LONG).show();
            Intent i=new Intent(RegisterActivity.this,LoginActivity.class);
            startActivity(i);
            finish();
        } else if (status.equals("2")) {

            Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_LONG).show();
        } else if (status.equals("0")) {
            Toast.makeText(RegisterActivity.this, message, Toast.LENGTH_LONG).show();
        }

    }

    @Override
    public void onError(RetrofitError error) {
        Log.d("aboali",error.toString());
        Toast.makeText(getApplicationContext(), getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
    }

    private boolean validForm() {
        // Only these two errors are reset here; the other fields' errors are only overwritten when
        // their own check fails.
        mEmail.setError(null);
        mPassword.setError(null);
        email = mEmail.getText().toString();
        firstName = mFirstName.getText().toString();
        lastName = mLastName.getText().toString();
        confPassword = mConfirmPassword.getText().toString();
        password = mPassword.getText().toString();
        mobileNo = mMobileNumber.getText().toString();
        username = mUsername.getText().toString();

        // Every failing check overwrites focusView, so focus goes to the last failing field in
        // this order, which ends with email; for example, an empty first name plus a bad email
        // focuses the email field.
        View focusView = null;
        boolean cancel = false;


        //FirstName
        if (TextUtils.isEmpty(firstName)) {

            mFirstName.setError(getResources().getString(R.string.first_field_required));
            focusView = mFirstName;
            cancel = true;
        }

        else if (firstName.length()<3){

            mFirstName.setError(getResources().getString(R.string.passwordd1));
            focusView = mFirstName;
            cancel = true;
        }
        else if (!Helper.isNameValid(firstName)){

            mFirstName.setError(getResources().getString(R.string.spical));
            focusView = mFirstName;
            cancel = true;
        }

        //username
        if (TextUtils.isEmpty(username)) {
            mUsername.setError(getResources().getString(R.string.first_field_required));
            focusView = mUsername;
            cancel = true;
        }

        //LastName
        if (TextUtils.isEmpty(lastName)) {
            mLastName.setError(getResources().getString(R.string.last_field_required));
            focusView = mLastName;
            cancel = true;
        }
        else if (lastName.length()<3){

            mLastName.setError(getResources().getString(R.string.passwordd1));
            focusView = mLastName;
            cancel = true;
        }
        else if (!Helper.isNameValid(lastName)){

            mLastName.setError(getResources().getString(R.string.spical));
            focusView = mLastName;
            cancel = true;
        }


        if (TextUtils.isEmpty(mobileNo)) {
            mMobileNumber.setError(getResources().getString(R.string.mobile_field_required));
            focusView = mMobileNumber;
            cancel = true;
        }
        else if (!Helper.isPhoneNumberValid(mobileNo)) {

            mMobileNumber.setError(getResources().getString(R.string.mobile));
            focusView = mMobileNumber;
            cancel = true;

        }

        //Password
        if (TextUtils.isEmpty(password)) {
            mPassword.setError(getResources().getString(R.string.password_field_required));
            focusView = mPassword;
            cancel = true;
        }
        else if (!Helper.isPasswordValid(password)){

            mPassword.setError(getResources().getString(R.string.passwordd));
            focusView = mPassword;

            cancel = true;
        }
        //ConfirmPassword
        if (TextUtils.isEmpty(confPassword)) {
            mConfirmPassword.setError(getResources().getString(R.string.conf_password_field_required));
            focusView = mConfirmPassword;
            cancel = true;
        }
        // This runs whether or not the empty check fired; with password "abc123" and an empty
        // confirmation, both checks fire and the mismatch error replaces the required-field error,
        // on both password fields.
        if (!password.equals(confPassword)) {
            mConfirmPassword.setError(getResources().getString(R.string.password_field_not_same));
            mPassword.setError(getResources().getString(R.string.password_field_not_same));
            focusView = mConfirmPassword;
            cancel = true;
        }
        //Email
        if (TextUtils.isEmpty(email)) {
            mEmail.setError(getResources().getString(R.string.email_field_required));
            focusView = mEmail;
            cancel = true;
        } else if (!Helper.isEmailValid(email)) {
            mEmail.setError(getResources().getString(R.string.error_email_length));
            focusView = mEmail;
            cancel = true;
        }



        // focusView is non-null whenever cancel is true, because every branch that sets cancel
        // also sets focusView.
        if (cancel) {

            focusView.requestFocus();
        }


        return !cancel;
    }

    private Map getRegistration() {

        // The argument order puts username last, after the language.
        return ApiMap.UserManagementMap.getRegistartionMap(firstName, lastName, email, password, mobileNo, selected_language , username);

    }

    @Override
    public void onBackPressed() {
        // The "no" button has a null listener and only closes the dialog; "yes" opens
        // LoginActivity and finishes this screen.
        new AlertDialog.Builder(this)
                .setMessage(getResources().getString(R.string.exit_message1))
                .setNegativeButton(getResources().getString(R.string.no), null)
                .setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent=new Intent(RegisterActivity.this,LoginActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }).create().show();
    }
}
