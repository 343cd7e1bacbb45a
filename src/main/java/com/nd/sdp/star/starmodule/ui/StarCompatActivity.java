/*
 * Fixes the creation order for subclasses and keeps the page delegate in step with the activity
 * lifecycle. onCreate is final and runs super, then the delegate's onStart, then onBaseCreate,
 * then afterCreate; stop and restart forward to the delegate's onStop and onStart.
 */
package com.nd.sdp.star.starmodule.ui;

import android.os.Bundle;
import android.view.View;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.smartcan.frame.view.PageDelegate;

public abstract class StarCompatActivity extends CommonBaseCompatActivity {

    private PageDelegate mPageDelegate = new PageDelegate(this);

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPageDelegate.onStart();
        onBaseCreate(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    protected abstract void onBaseCreate(Bundle savedInstanceState);

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onStop() {
        super.onStop();
        mPageDelegate.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mPageDelegate.onStart();
    }


    protected <T extends View> T findView(int id) {
        // The cast is unchecked, so a mismatched type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }
}
