package com.nd.module_collections.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * Opens a link of a favourite's text: cmp:// pages in the app, other links in a browser.
 */
public final class UrlNavigator {
    private UrlNavigator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void navigate(Context context, String url) {
        if (url.startsWith("cmp://")) {
            AppFactory.instance().goPage(context, url);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
