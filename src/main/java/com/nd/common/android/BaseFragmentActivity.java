/*
 * Base activity for the app's screens. onCreate runs a subclass hook, inflates the layout the
 * subclass names, then lets the subclass set up its views. The class also shows and hides the soft
 * keyboard through a lazily fetched InputMethodManager and adds a fade transition to
 * startActivity(Intent). Its static helpers post in-app broadcasts asking listeners to close or
 * start a page, each stamped with its send time.
 */
package com.nd.common.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * 基础fragment父类
 */
public abstract class BaseFragmentActivity extends CommonBaseCompatActivity {

    public static final String INTENT_BROADCAST_SEND_TIME = "INTENT_BROADCAST_SEND_TIME";
    /**
     * Fetched on first use by either keyboard method, then reused.
     */
    protected InputMethodManager manager;

    public BaseFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs before super.onCreate and before any view exists, so overrides must not touch views;
     * onCreate ignores the returned value.
     */
    public boolean initDataUponLoadXML(Bundle savedInstanceState) {
        return true;
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private String activityNO;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initDataUponLoadXML(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Holds "Activity" plus the creation time in milliseconds, for example "Activity1234" for
        // a time of 1234.
        activityNO = "Activity" + System.currentTimeMillis();
        // A layout ID of 0 or less skips both setContentView and initComponent, so such a subclass
        // has to build its content itself.
        if (getLayoutResID() > 0) {
            setContentView(getLayoutResID());
            initComponent();
        }

    }

    public abstract String getThisActivityName();

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    public String getActivityNO() {
        return activityNO;
    }

    public abstract int getLayoutResID();

    public abstract boolean hasInnerPart();

    public void collapseSoftInputMethod() {
        if (manager == null) {
            manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        View v = getCurrentFocus();
        // Hides the keyboard only when some view has focus and is attached to a window.
        if (v != null && v.getWindowToken() != null) {
            manager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftInputMethod(View view) {
        if (manager == null) {
            manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (view != null && view.getWindowToken() != null) {
            // toggleSoftInput flips the keyboard state rather than forcing it open, so calling
            // this while the keyboard is shown hides it; the view is used only for the
            // window-token check.
            manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 子类对组件的初始化，放在此方法中。
     */
    public abstract void initComponent();

    public static void sendClosedActivityBroadcast(Context context) {
        DebugUtils.logd("BaseFragmentActivity", "sendClosedActivityBroadcast,telecomLink isConnected ? " + _SyncDocManager.instance.getTelecomLink().isConnected() + " , isCalling ? " + _SyncDocManager.instance.getTelecomLink().isCalling());
        Intent intent = new Intent("P2PCommMainActivity:ACTION_FINISH_PAGE");
        // Receivers get the send time in milliseconds under INTENT_BROADCAST_SEND_TIME.
        intent.putExtra(INTENT_BROADCAST_SEND_TIME, System.currentTimeMillis());
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static void sendStartActivityBroadcast(Context context) {
        DebugUtils.logd("BaseFragmentActivity", "sendStartActivityBroadcast");
        Intent intent = new Intent("P2PCommMainActivity:ACTION_START_PAGE");
        intent.putExtra(INTENT_BROADCAST_SEND_TIME, System.currentTimeMillis());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
    }
}
