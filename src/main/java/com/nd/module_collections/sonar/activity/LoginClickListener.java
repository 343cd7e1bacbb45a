/*
 * Click handler that forwards each click, whatever the view, to attemptLogin on the LoginActivity
 * given at construction.
 */
package com.nd.module_collections.sonar.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class LoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    LoginClickListener(LoginActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.attemptLogin();
    }
}
