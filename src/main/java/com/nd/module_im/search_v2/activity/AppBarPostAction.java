package com.nd.module_im.search_v2.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Moves the app bar out of sight above the screen; it slides back in when the reveal finishes.
 */
class AppBarPostAction implements Runnable {
    final SearchTypesActivity activity;

    AppBarPostAction(SearchTypesActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        activity.appBar.setTranslationY(-activity.appBar.getHeight());
    }
}
