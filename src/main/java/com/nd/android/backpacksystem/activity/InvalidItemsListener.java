package com.nd.android.backpacksystem.activity;

import android.content.Intent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Header button of the backpack that opens the list of expired items.
 */
class InvalidItemsListener implements View.OnClickListener {
    final BackpackActivity activity;

    InvalidItemsListener(BackpackActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        this.activity.startActivity(new Intent(this.activity, InvalidActivity.class));
    }
}
