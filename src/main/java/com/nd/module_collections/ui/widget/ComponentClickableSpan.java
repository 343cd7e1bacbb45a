/*
 * A clickable text span that opens its url through AppFactory's goPage when clicked, using the
 * context given at construction.
 */
package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * A cmp:// link in a favourite's text: a click opens that page.
 */
public class ComponentClickableSpan extends ClickableSpan {
    private final Context context;
    private final String url;

    public ComponentClickableSpan(Context context, String url) {
        this.context = context;
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View widget) {
        // The clicked view is not used, and the url is passed on as given, with no check of its
        // scheme.
        AppFactory.instance().goPage(context, url);
    }
}
