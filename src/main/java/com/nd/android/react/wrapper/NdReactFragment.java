/*
 * Fragment base that builds a ReactPageHost from its arguments each time its view is created, and
 * forwards resume, pause, destroy and activity results to it. Back is not routed automatically:
 * the containing activity must call onBackPressed. Subclasses supply invokeDefaultOnBackPressed
 * along with the NdReactHost hooks.
 */
package com.nd.android.react.wrapper;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.ActivityResultCallback;

/**
 * A Fragment showing one React page; its arguments are those of {@link ReactPageHost}.
 * Subclasses supply the packages, JS modules and event dispatcher of the app.
 */
public abstract class NdReactFragment extends Fragment implements DefaultHardwareBackBtnHandler, NdReactHost {

    private ReactPageHost mPageHost;
    private ActivityResultCallback mActivityResultCallback;

    public NdReactFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated view, e.g. after returning from the back stack, would otherwise leave the
        // previous React instance running.
        if (mPageHost != null) {
            mPageHost.onDestroy();
        }
        mPageHost = new ReactPageHost(getActivity(), this, getArguments());
        return mPageHost.createView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Assumes onCreateView has run; mPageHost is null before that.
        mPageHost.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        mPageHost.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPageHost != null) {
            mPageHost.onDestroy();
        }
    }

    /** Hands the back key to the page; false when there is no page. */
    public boolean onBackPressed() {
        return mPageHost != null && mPageHost.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Like onResume, this assumes a page host exists; React sees the result before the
        // registered callback.
        mPageHost.onActivityResult(requestCode, resultCode, data);
        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openHardwareAccelerate() {
        // Needs the fragment to be attached; the flag goes on the hosting activity's window and so
        // affects the whole activity.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback callback) {
        mActivityResultCallback = callback;
    }
}
