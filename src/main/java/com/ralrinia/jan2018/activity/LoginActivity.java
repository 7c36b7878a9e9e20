/*
 * Decides at start whether to skip straight to DashBoard. Otherwise it drives a login round trip:
 * validForm checks the two fields, UserManagement.doLogin sends the map built by ApiMap with this
 * activity as the callback, and onSuccess or onError handles the reply. A successful reply stores
 * the token, name and session flag that the next start reads. The language radio group keeps
 * selected_language and its stored preference in step, and the login map carries that value.
 */
package com.ralrinia.jan2018.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.ralrinia.jan2018.Model.LoginModel;
import com.ralrinia.jan2018.R;
import com.ralrinia.jan2018.utils.ApiInterface;
import com.ralrinia.jan2018.utils.ApiMap;
import com.ralrinia.jan2018.utils.Constants;
import com.ralrinia.jan2018.utils.Helper;
import com.ralrinia.jan2018.utils.UserManagement;
import com.ralrinia.jan2018.utils.Utility;

import retrofit.RetrofitError;

/**
 * The launcher: with a session it opens the dashboard at once, else it logs in with a username or
 * email and a password, in the language chosen here.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ApiInterface.OnComplete {
    EditText mEmail, mPassword;
    String selected_language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is the one onSuccess sets. Returning here skips setContentView, so the view
        // lookups below must not run.
        if (Helper.getLoginSession(this, "IS_LOGIN")) {
            startActivity(new Intent(this, DashBoard.class));
            finish();
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
        setContentView(R.layout.activity_login);
        mEmail = (EditText) findViewById(R.id.email_et);
        mPassword = (EditText) findViewById(R.id.password_et);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.forgot_tv).setOnClickListener(this);
        findViewById(R.id.register_tv).setOnClickListener(this);

        // Any stored value other than "ar", including the default "en", checks English below.
        selected_language = Helper.getLanguageSelected(this, "selected_language");
        RadioGroup language = (RadioGroup) findViewById(R.id.language_group);
        language.check(selected_language.equals("ar") ? R.id.arabic_rb : R.id.english_rb);
        // The listener is attached after check, so the initial selection does not rewrite the
        // stored preference.
        language.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Both the field used by the next login and the stored preference are updated
                // together.
                selected_language = checkedId == R.id.arabic_rb ? "ar" : "en";
                Helper.setPreference(LoginActivity.this, "selected_language", selected_language);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_btn:
                if (validForm()) {
                    // The username is trimmed but the password is sent as typed, so leading or
                    // trailing spaces remain part of it.
                    UserManagement.doLogin(this, ApiMap.UserManagementMap.getLoginMap(mEmail.getText().toString().trim(),
                            mPassword.getText().toString(), selected_language), this);
                }
                break;
            case R.id.forgot_tv:
                Utility.navigateToActivity(this, ForgotPasswordActivity.class, false);
                break;
            case R.id.register_tv:
                Utility.navigateToActivity(this, RegisterActivity.class, false);
                break;
        }
    }

    private boolean validForm() {
        mEmail.setError(null);
        mPassword.setError(null);
        View focusView = null;
        // The username check runs after this one, so when both fields are empty the username field
        // takes the focus. Both errors are still shown.
        if (TextUtils.isEmpty(mPassword.getText().toString())) {
            mPassword.setError(getString(R.string.password_field_required));
            focusView = mPassword;
        }
        if (TextUtils.isEmpty(mEmail.getText().toString().trim())) {
            mEmail.setError(getString(R.string.username_field_required));
            focusView = mEmail;
        }
        if (focusView != null) {
            focusView.requestFocus();
        }
        // True only when neither check set focusView.
        return focusView == null;
    }

    @Override
    public void onSuccess(Object response) {
        LoginModel model = (LoginModel) response;
        // Only status "1" counts as success. Any other status, including null, shows the backend's
        // message instead.
        if ("1".equals(model.getStatus())) {
            Helper.setPreference(this, Constants.ACCESS_TOKEN, model.getAccess_token());
            Helper.setPreference(this, Constants.USER_NAME, model.getName());
            // With this flag set, the next onCreate goes straight to DashBoard without showing the
            // form.
            Helper.createLoginSession(this, "IS_LOGIN", true);
            startActivity(new Intent(this, DashBoard.class));
            finish();
        } else {
            Toast.makeText(this, model.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError(RetrofitError error) {
        // Every failure, whatever its kind, shows the same connection message; the error's own
        // details are not read here.
        Toast.makeText(this, getString(R.string.connection_error), Toast.LENGTH_SHORT).show();
    }
}
