package com.nd.sdp.star.starmodule.dao;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.CommandCallback;

/**
 * Result of a StarRequest, delivered on the main thread. Failures are only logged unless overridden.
 */
public abstract class StarCallBack<T> implements CommandCallback<T> {

    public StarCallBack() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFail(Exception e) {
        Log.w("StarCallBack", "request failed: " + (e == null ? null : e.getMessage()));
    }
}
