package com.nd.social.component.news.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Click handler of the menu button: opens or closes the category pop-up.
 */
class MenuClickListener implements View.OnClickListener {
    final NewsActivity activity;

    MenuClickListener(NewsActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        activity.showOrDisPopWindow();
    }
}
