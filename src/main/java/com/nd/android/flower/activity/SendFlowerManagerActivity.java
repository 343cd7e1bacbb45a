/*
 * Hosts the flower-sending management screen: it sets up the layout and toolbar, logs an open
 * event, and reports an analytics session and page between onResume and onPause. It also hides the
 * soft keyboard on every touch while a view has focus.
 */
package com.nd.android.flower.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import com.nd.android.flower.R;
import com.nd.commonResource.activity.SocialBaseCompatActivity;

import utils.EventAspect;

public class SendFlowerManagerActivity extends SocialBaseCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventAspect.statisticsEvent(this, "social_flower_openFlowerManager", null);
        // Clears the window background drawable, leaving only the layout's own content drawn.
        getWindow().setBackgroundDrawable(null);
        initView();
    }

    protected void initView() {
        setContentView(R.layout.flower_sendflower);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.flower_sendflower);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventAspect.endSession(this);
        EventAspect.endPage(this, "social_flower_manage");
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventAspect.beginSession(this);
        EventAspect.startPage(this, "social_flower_manage");
    }

    @Override
    public boolean dispatchTouchEvent(@NonNull MotionEvent ev) {
        boolean ret = false;
        // Runs for every touch event, not just taps, whenever some view has focus, so touching
        // anywhere closes the keyboard.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // An IllegalArgumentException thrown during dispatch is swallowed, and the event is
        // reported as not handled by returning false.
        try {
            ret = super.dispatchTouchEvent(ev);
        } catch (IllegalArgumentException e) {
        }
        return ret;
    }
}
