/*
 * Shows a login form and checks the typed email and password against a fixed in-memory list before
 * opening the collections main screen. onCreate binds the two input fields, the form and progress
 * views and the sign-in button. attemptLogin clears old errors, requires both fields to be
 * non-empty, switches to the progress view and calls authenticate. A match starts MainActivity and
 * closes this screen; no match brings the form back and marks both fields with the same error.
 */
package com.nd.module_collections.sonar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.module_collections.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A login screen that offers login via email/password.
 */
public class LoginActivity extends Activity {

    /**
     * Each entry is an account and a password joined by a colon, and authenticate splits on that
     * colon; "demo:demo" gives account "demo" and password "demo".
     */
    private static final String[] credentials = {
            "user@example.com:123",
            "demo:demo"
    };

    // UI references.
    private EditText emailField;
    private EditText passwordField;
    private View progressView;
    private View formView;

    public LoginActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both fields are always validated, because the email call is the left operand of && and so
     * always runs; each empty field gets its own error. Password is checked before email so that,
     * when both are empty, the email field is the last to request focus.
     */
    final void attemptLogin() {
        clearErrors();
        boolean passed = validateField(passwordField);
        passed = validateField(emailField) && passed;
        if (passed) {
            showProgress(true);
            authenticate(emailField.getText().toString(), passwordField.getText().toString());
        }

    }

    private void showError(TextView field, String textFormat) {
        // The message is wrapped in a red font tag and parsed as HTML, so any markup inside
        // textFormat is interpreted rather than shown literally.
        field.setError(Html.fromHtml("<font color='red'>" + textFormat + "</font>"));
        field.requestFocus();
    }

    private void authenticate(String email, String password) {
        // Matching uses case-sensitive equals. An entry whose account matches but whose password
        // differs is skipped, and the loop keeps scanning the remaining entries.
        for (String credential : credentials) {
            String[] contents = credential.split(":");
            //email equals account
            if (contents[0].equals(email)) {
                if (contents[1].equals(password)) {
                    startActivity(new Intent(this, com.nd.module_collections.MainActivity.class));
                    // Finishing removes the login screen, so Back from the main screen does not
                    // return here.
                    finish();
                    return;
                }
            }
        }
        //auth error
        showProgress(false);
        // Reached only when no entry matched. Both fields get the error, with email last so that
        // it ends up with focus.
        String errorMessage = getString(R.string.error_incorrect_login);
        showError(passwordField, errorMessage);
        showError(emailField, errorMessage);
    }

    private void showProgress(boolean show) {
        // The two views are always shown opposite to each other.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        formView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private boolean validateField(TextView field) {
        if (isEmpty(field)) {
            // There was an error; don't attempt login and focus the first form field with an error.
            String errorMessage = getString(R.string.error_field_required);
            showError(field, errorMessage);
            return false;
        }
        return true;
    }

    private void clearErrors() {
        emailField.setError(null);
        passwordField.setError(null);
    }

    private boolean isEmpty(TextView field) {
        String input = field.getText().toString();
        return TextUtils.isEmpty(input);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sonar_activity_login);
        // Set up the login form.
        emailField = (EditText) findViewById(R.id.email);
        passwordField = (EditText) findViewById(R.id.password);

        Button loginButton = (Button) findViewById(R.id.email_sign_in_button);
        loginButton.setOnClickListener(new LoginClickListener(this));

        // Both views must be assigned here before any showProgress call, since that method
        // dereferences both.
        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
    }

}
