package com.nd.module_im.search_v2.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.nd.sdp.imapp.fix.Hack;

/**
 * When the app bar has slid in, the search box takes the focus so the user can type.
 */
class UrlNavigator extends AnimatorListenerAdapter {
    final SearchTypesActivity activity;

    UrlNavigator(SearchTypesActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.searchView.requestFocus();
    }
}
