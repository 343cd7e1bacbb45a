/*
 * Simple sign-in screen. The button validates both fields, shows a progress view and compares the
 * input against a fixed in-code list of account and password pairs. A match opens the module's
 * MainActivity and closes this screen. No match brings the form back with an error on both fields.
 */
package com.nd.module_collections.ui.activity.sonar.activity;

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

public class CollectionsLoginActivityForSonar extends Activity {
    /**
     * Each entry must hold exactly one colon, since checkCredentials takes the text before it as
     * the account and split[1] as the whole password.
     */
    private static final String[] accounts = {"tester@mail.example:123", "sampleuser:sampleuser"};
    private EditText emailView;
    private EditText passwordView;
    private View progressView;
    private View formView;

    public CollectionsLoginActivityForSonar() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collections_activity_login_sonar);
        emailView = (EditText) findViewById(R.id.email);
        passwordView = (EditText) findViewById(R.id.password);
        Button loginButton = (Button) findViewById(R.id.email_sign_in_button);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });
        formView = findViewById(R.id.login_form);
        progressView = findViewById(R.id.login_progress);
    }


    final void attemptLogin() {
        clearErrors();
        // The password is checked before the account, so when both are empty the account field is
        // the last to request focus and keeps it. Both are always checked, so both errors show.
        boolean pwd = validateField(passwordView);
        boolean account = validateField(emailView);

        if (account && pwd) {
            showProgress(true);
            String accStr = emailView.getText().toString();
            String pwdStr = passwordView.getText().toString();
            checkCredentials(accStr, pwdStr);
        }
    }


    private void showFieldError(TextView view, String msg) {
        // Wraps the message in a red font tag so the error popup text is coloured; the field then
        // takes focus.
        view.setError(Html.fromHtml("<font color='red'>" + msg + "</font>"));
        view.requestFocus();
    }

    private void checkCredentials(String acc, String pwd) {
        for (String account : accounts) {
            String[] split = account.split(":");
            // Both parts must match exactly, case included. The first matching entry wins and the
            // method returns at once.
            if (split[0].equals(acc) && split[1].equals(pwd)) {
                Intent nextActivity = new Intent(this, com.nd.module_collections.MainActivity.class);
                startActivity(nextActivity);
                finish();
                return;
            }

        }

        // No entry matched, so the form comes back and both fields get the same error, with the
        // account last so it holds focus.
        showProgress(false);
        String message = getString(R.string.app_name);
        showFieldError(passwordView, message);
        showFieldError(emailView, message);
    }

    private void showProgress(boolean show) {
        // Progress and form are shown one at a time, never together.
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        formView.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    private boolean validateField(TextView view) {
        if (isEmpty(view)) {
            String message = getString(R.string.app_name);
            showFieldError(view, message);
            return false;
        }
        return true;
    }


    private void clearErrors() {
        emailView.setError(null);
        passwordView.setError(null);
    }


    private boolean isEmpty(TextView editText) {
        // Empty means zero characters, so spaces alone count as input.
        return TextUtils.isEmpty(editText.getText().toString());
    }
}
