/*
 * Relaunches ShareInSelectContactActivity when a share is waiting for login and its extras are
 * still held in that activity's static fields.
 */
package com.nd.module_im.appFactoryComponent;

import com.nd.module_im.search_v2.activity.ShareInSelectContactActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Replays a share from another app that waited for the login.
 */
class LoginForShareRunnable implements Runnable {
    final IMComponent component;

    LoginForShareRunnable(IMComponent component) {
        this.component = component;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        if (ShareInSelectContactActivity.awaitingLogin && ShareInSelectContactActivity.pendingExtras != null) {
            // The flag is cleared before the launch, so a later run, for example from the next
            // resumed screen, does not launch the share again.
            ShareInSelectContactActivity.awaitingLogin = false;
            ShareInSelectContactActivity.launch(component.getContext());
        }
    }
}
