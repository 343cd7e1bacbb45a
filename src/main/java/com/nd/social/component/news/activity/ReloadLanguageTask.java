/*
 * A Runnable that reloads a NewsDetailActivity's current page with the language parameter that
 * Utils.addLanguage adds, reading and loading through appView.
 */
package com.nd.social.component.news.activity;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.nnv.library.util.Utils;

class ReloadLanguageTask implements Runnable {
    final NewsDetailActivity activity;

    ReloadLanguageTask(NewsDetailActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void run() {
        // The URL is read when the task runs, not when it is created. appView must be non-null by
        // then.
        this.activity.appView.loadUrl(Utils.addLanguage(this.activity.appView.getUrl()));
    }
}
