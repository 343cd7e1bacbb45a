package com.nd.android.backpacksystem.activity;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Header back button of my bag: behaves as the back key, so a caller gets RESULT_CANCELED.
 */
class MybagActivityBackListener implements View.OnClickListener {
    final MybagActivity activity;

    MybagActivityBackListener(MybagActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
