/*
 * Base activity that locks the screen to portrait by default, owns one lazily created handler, and
 * brings the soft keyboard back after a restart. Stop records whether the keyboard was showing.
 * Restart then posts a delayed show on the handler, and destroy removes every pending callback and
 * message from that handler. The hide and show helpers act on whichever view has focus at the time
 * of the call.
 */
package com.nd.sdp.star.starmodule.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class StarActivity extends StarCompatActivity implements StarHandler.HandleListener {

    private boolean mSoftInputOnStop = false;
    private Handler mHandler;

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped while finishing, so an activity that is leaving keeps whatever flag value it
        // already had.
        if (!isFinishing()) {
            mSoftInputOnStop = isSoftInputVisible();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mSoftInputOnStop) {
            // Posted on this activity's handler, so onDestroy cancels the pending show if the
            // activity goes away within the 500 ms.
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                }
            }, 500);
        }
    }

    @Override
    protected void onDestroy() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Created on first use with this activity as its weakly held listener, so its messages reach
     * handleMessage(int, Message) below with index 0.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new StarHandler(this);
        }
        return mHandler;
    }

    protected boolean lockScreenOrientation(Bundle savedInstanceState) {
        // 默认锁定屏幕方向
        return true;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // An override that returns false leaves the requested orientation untouched.
        if (lockScreenOrientation(savedInstanceState)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        onBasicCreate(savedInstanceState);
    }

    protected abstract void onBasicCreate(Bundle savedInstanceState);

    @Override
    public void handleMessage(int what, Message msg) {

    }

    /**
     * Needs a content view to be set already, because it attaches to the first child under
     * android.R.id.content; a click listener already on that child is kept and not replaced.
     */
    protected void bindHideSoftInputOnRootClick() {
        ViewGroup contentRoot = (ViewGroup) this.findViewById(android.R.id.content);
        if (contentRoot != null && contentRoot.getChildCount() > 0) {
            View rootView = contentRoot.getChildAt(0);
            if (!rootView.hasOnClickListeners()) {
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideSoftInput();
                    }
                });
            }
        }
    }

    protected void hideSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides nothing unless some view has focus and that view has a window token.
        if (inputMethodManager != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    protected void showSoftInput() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an EditText that currently holds focus gets the keyboard.
        if (inputMethodManager != null && getCurrentFocus() != null && getCurrentFocus() instanceof EditText) {
            inputMethodManager.showSoftInput(getCurrentFocus(), 0);
        }
    }

    protected boolean isSoftInputVisible() {
        View decorView = this.getWindow().getDecorView();
        Rect r = new Rect();
        decorView.getWindowVisibleDisplayFrame(r);
        // Example: a decor view 1920 px tall with a visible frame of 1100 px gives about 0.57,
        // below 0.8, so the keyboard counts as visible; a 1850 px frame gives about 0.96 and does
        // not.
        double visibleRatio = (double) (r.bottom - r.top) / (double) decorView.getHeight();
        return visibleRatio < 0.8;
    }

}
