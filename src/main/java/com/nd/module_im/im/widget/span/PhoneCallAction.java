/*
 * Builds a "tel:" uri from the stored number and opens the dialer with it filled in through
 * ACTION_DIAL, so the user still confirms the call.
 */
package com.nd.module_im.im.widget.span;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action0;

/**
 * Opens the dialer with a phone number found in a message.
 */
public class PhoneCallAction implements Action0 {
    private final Context mContext;
    private final String mPhone;

    public PhoneCallAction(Context context, String phone) {
        mContext = context;
        mPhone = phone;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mPhone));
        // NEW_TASK lets startActivity succeed when the stored context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
