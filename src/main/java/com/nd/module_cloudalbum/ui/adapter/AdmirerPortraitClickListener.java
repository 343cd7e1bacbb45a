/*
 * Handles a tap on an admirer's portrait. It puts the bound user's uid into a MapScriptable and
 * fires the "im_click_portrait" event through AppFactory, using the adapter's context.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

class AdmirerPortraitClickListener implements View.OnClickListener {
    final AllAdimirersListAdapter adapter;
    final User user;

    AdmirerPortraitClickListener(AllAdimirersListAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        MapScriptable params = new MapScriptable();
        // The uid is read at click time from the User given at construction, so the row must be
        // bound with a non-null user.
        params.put("uid", user.getUid());
        AppFactory.instance().triggerEvent(adapter.context, "im_click_portrait", params);
    }
}
