/*
 * Activity base that builds a ReactPageHost from its intent extras in onCreate, shows its root
 * view, and forwards resume, pause, destroy, back and activity results to it. The activity serves
 * as its own NdReactHost, back-button handler and context.
 */
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.ActivityResultCallback;

/**
 * An Activity showing one React page; see {@link ReactPageHost} for the intent extras it reads.
 * Subclasses supply the packages, JS modules and event dispatcher of the app.
 */
public abstract class NdReactActivity extends Activity implements DefaultHardwareBackBtnHandler, NdReactHost {

    private ReactPageHost mPageHost;
    private ActivityResultCallback mActivityResultCallback;

    public NdReactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageHost = new ReactPageHost(this, this, getIntent().getExtras());
        setContentView(mPageHost.createView());
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPageHost.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPageHost.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPageHost.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The page host consumes back whenever React is running; React then calls
        // invokeDefaultOnBackPressed if the page does not handle it.
        if (mPageHost == null || !mPageHost.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Must call super directly: calling onBackPressed here would hand the key back to React
        // and loop.
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // React gets the result first, then the single callback set through
        // setActivityResultCallback; setting a new callback replaces the old one.
        mPageHost.onActivityResult(requestCode, resultCode, data);
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void openHardwareAccelerate() {
        // Sets the flag on this activity's window, so it applies to the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback callback) {
        mActivityResultCallback = callback;
    }
}
