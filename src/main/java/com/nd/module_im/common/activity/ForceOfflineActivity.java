/*
 * Shows a dialog that cannot be cancelled as soon as the activity is created. Its only button
 * opens the login page through AppFactory and closes this activity.
 */
package com.nd.module_im.common.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Tells the user the account was signed in elsewhere and leads back to the login page.
 */
public class ForceOfflineActivity extends BaseIMCompatActivity {
    /**
     * Component page address handed to AppFactory.goPage.
     */
    private static final String PAGE_LOGIN = "cmp://com.nd.sdp.uc_component/login";

    public ForceOfflineActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Neither back nor a tap outside can dismiss the dialog, so its button is the only way
        // out.
        new AlertDialog.Builder(this)
                .setMessage(R.string.im_chat_force_offline)
                .setCancelable(false)
                .setPositiveButton(R.string.im_chat_relogin, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppFactory.instance().goPage(ForceOfflineActivity.this, PAGE_LOGIN);
                        // finish runs after goPage so this screen does not stay under the login
                        // page.
                        finish();
                    }
                }).show();
    }
}
