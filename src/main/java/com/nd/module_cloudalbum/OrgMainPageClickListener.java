/*
 * Click handler that opens the organization main page of the cloud album through the app factory
 * router with a fixed page address.
 */
package com.nd.module_cloudalbum;

import android.content.Context;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

class OrgMainPageClickListener implements View.OnClickListener {

    final MainActivity activity;
    final Context context;

    OrgMainPageClickListener(MainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Navigation uses the context captured at construction, whatever view was clicked.
        AppFactory.instance().goPage(context, "cmp://com.nd.social.cloudalbum/cloudalbum_main_page_org?uid=o:");
    }
}
