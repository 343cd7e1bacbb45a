/*
 * Broadcast receiver that reports wired headset plug changes to an optional Callback. start
 * registers it for ACTION_HEADSET_PLUG on the given context, and stop unregisters it, ignoring the
 * case where it was never registered.
 */
package com.nd.android.video.agora.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.nd.sdp.imapp.fix.Hack;

/** Reports wired headset plug changes. */
public class MtcHeadsetPlugReceiver extends BroadcastReceiver {

    public interface Callback {
        void mtcHeadsetStateChanged(boolean isPlugged);
    }

    private Callback mCallback;

    public MtcHeadsetPlugReceiver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void start(Context context) {
        // Use the same context for start and stop, since unregisterReceiver works on the context
        // that registered.
        context.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
    }

    public void stop(Context context) {
        // Calling stop twice, or before start, is caught here instead of throwing.
        try {
            context.unregisterReceiver(this);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Without a callback the broadcast is dropped; the action check skips any other intent.
        if (mCallback != null && Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            // A state extra of 1 means plugged. A value of 0 or a missing extra gives false.
            mCallback.mtcHeadsetStateChanged(intent.getIntExtra("state", 0) == 1);
        }
    }
}
