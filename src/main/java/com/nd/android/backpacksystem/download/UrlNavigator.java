package com.nd.android.backpacksystem.download;

import android.os.Handler;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Owner of a UserNameCallback: the handler that receives the loaded display name as message 1101.
 */
class UrlNavigator {
    final Handler handler;

    UrlNavigator(Handler handler) {
        this.handler = handler;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
