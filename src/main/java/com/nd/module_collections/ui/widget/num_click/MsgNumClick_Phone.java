/*
 * Opens the dialer prefilled with the stored number without placing the call. NumClickableSpan
 * hands its clicks to this class.
 */
package com.nd.module_collections.ui.widget.num_click;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Click on a number in a text: opens the dialer with it.
 */
public class MsgNumClick_Phone {
    private final Context context;
    private final String number;

    public MsgNumClick_Phone(Context context, String number) {
        this.context = context;
        this.number = number;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void onClick() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        // Needed because the context may not be an Activity, and starting an activity from a
        // non-Activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
