/*
 * Takes each display name emitted by a contact-cache lookup, puts it in place of #username# in a
 * prepared URL and opens that URL in the web view; completion or error clears the owner's
 * subscription field.
 */
package com.nd.module_im.psp.ui.widget;

import android.text.TextUtils;

import com.nd.module_im.common.utils.WebViewManager;

import rx.Subscriber;

class MenuUrlSubscriber extends Subscriber {
    final PspMenuItemView owner;
    final String urlTemplate;
    final String currentUri;

    MenuUrlSubscriber(PspMenuItemView item, String currentUri, String template) {
        owner = item;
        this.currentUri = currentUri;
        this.urlTemplate = template;
    }

    @Override
    public void onCompleted() {
        owner.subscription = null;
    }

    @Override
    public void onError(Throwable e) {
        owner.subscription = null;
    }

    @Override
    public void onNext(Object name) {
        openResolvedUrl((CharSequence) name);
    }

    public void openResolvedUrl(CharSequence name) {
        String subscribername = currentUri;
        // An empty or null name falls back to currentUri: template 'h?n=#username#' with an empty
        // name and URI '1001' opens 'h?n=1001'.
        if (!TextUtils.isEmpty(name))
            subscribername = name.toString();
        String url = urlTemplate.replace("#username#", subscribername);
        WebViewManager.openUrl(owner.context, url, null);
    }
}
