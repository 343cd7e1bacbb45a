/*
 * Hosts the task rank fragment and applies the app's accept-language setting to its resources when
 * the activity is created and on every configuration change. In landscape, a back press or the
 * ele_f_land_back event locks the screen to sensor portrait instead of leaving, then turns on an
 * orientation listener. When that listener sees the device held near upright, it switches itself
 * off and hands rotation back to the sensor, so the user can turn the device freely again. The
 * listener is created once, reused after that, and switched off in onStop.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.OrientationEventListener;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSingleFragmentActivity;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.util.AppContextUtils;

public class TaskRankActivity extends BaseSingleFragmentActivity<TaskRankFragment> {

    /**
     * Stays null until the first landscape exit creates it, and is then kept for reuse.
     */
    MyOrientationDetector mMyOrientationDetector;
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // A failed language update is only logged, so creation still goes on.
        try {
            ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
        } catch (Exception e) {
            Ln.d(e.getMessage());
        }
        super.onBaseCreate(savedInstanceState);
    }

    @Override
    protected TaskRankFragment onCreateFragment() {
        return TaskRankFragment.newInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            ConfigUtils.updateResConfig(AppContextUtils.getContext(), ClientResourceUtils.getAppMafAcceptLanguage());
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @ReceiveEvents(name = "ele_f_land_back")
     private void landBack(){
        // In portrait this event does nothing.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            if(mMyOrientationDetector!=null){
                mMyOrientationDetector.enable();
            }else {
                mMyOrientationDetector = new MyOrientationDetector(this);
                mMyOrientationDetector.enable();
            }

        }
    }
    @Override
    public void onBackPressed() {
        // In landscape, back only rotates to portrait; the next back press, made in portrait,
        // leaves the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            if(mMyOrientationDetector!=null){
                mMyOrientationDetector.enable();
            }else {
                mMyOrientationDetector = new MyOrientationDetector(this);
                mMyOrientationDetector.enable();
            }

        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops sensor updates while the screen is hidden; only the next landscape exit turns the
        // listener on again.
        if(mMyOrientationDetector!=null){
            mMyOrientationDetector.disable();
        }
    }

    public class MyOrientationDetector extends OrientationEventListener {
        public MyOrientationDetector(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int rotation) {
            try {
                // Skips -1, which the listener reports when the device lies flat.
                if ((rotation >= 0) || (rotation != -1)) {
                    // Accepts angles within 20 degrees of upright, so 350 or 10 passes and 90 does
                    // not; the listener then disables itself, so it acts once per enable.
                    if ((rotation > 340) || (rotation < 20)) {
                        if (mMyOrientationDetector != null) {
                            mMyOrientationDetector.disable();
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }
                    }
                }
            } catch (Exception e) {
                Ln.e(e);
            }

        }
    }
}
