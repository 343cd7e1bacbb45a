/*
 * Listens to the proximity sensor and passes each reading to a callback: code 0x01 when the
 * reading is exactly 0, and code 0x02 otherwise. If EnablePowerManager has been called, the same
 * readings also acquire a proximity screen-off wake lock on a 0 reading and release it on any
 * other. register stores the callback, starts listening at the normal rate and creates the wake
 * lock when enabled. unregister stops listening, releases the lock and drops the callback.
 */
package com.nd.conference.presenter.impl;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.PowerManager;

import com.nd.conference.presenter.IInfraredSensors;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

public class InfraredSensors implements SensorEventListener, IInfraredSensors {
    public static final String TAG = "InfraredSensors";
    
    // 用于注册事件
    private SensorManager mSensorManager;
    // 接近时的回调
    private IInfraredSensors.IInfraredSensors_callback mCallBack;
    
    /**
     * Stays false unless EnablePowerManager is called. While it is false, no wake lock is created
     * and doPowerEvent does nothing.
     */
    private Boolean isManagerScreen = false;
    
    private PowerManager mLocalPowerManager = null;
    private PowerManager.WakeLock mLocalWakeLock = null;

    public InfraredSensors() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    private void doCallBack(int i) {
        if (mCallBack != null) {
            mCallBack.callBack(i);
        }
    }

    private void initPowerManager(Context context) {
        if (isManagerScreen) {
            mLocalPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // Each call builds a new lock, so calling EnablePowerManager before register leaves
            // only the lock made by register in the field.
            mLocalWakeLock = mLocalPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK,
                    "InfraredSensors");
            // The lock is not reference counted, so a single release undoes any number of
            // acquires. The isHeld checks in doPowerEvent also keep acquire and release from
            // repeating.
            mLocalWakeLock.setReferenceCounted(false);
        }
    }

    /**
     * Works before or after register, because both this method and register run initPowerManager
     * once the flag is set.
     */
    public void EnablePowerManager(Context context) {
        isManagerScreen = true;
        initPowerManager(context);
    }

    /**
     * Passing true, sent when the sensor reads zero, acquires the lock; false releases it.
     */
    private void doPowerEvent(boolean isOutofScreen) {
        if (isManagerScreen) {
            if (!isOutofScreen) {
                if (mLocalWakeLock.isHeld()) {
                    DebugUtils.logd(TAG, "screen cloear");
                    mLocalWakeLock.release();
                }
            } else {
                if (!mLocalWakeLock.isHeld()) {
                    DebugUtils.logd(TAG, "screen open");
                    mLocalWakeLock.acquire();
                }
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {

        float[] distance = event.values;
        if (distance != null) {
            if (event.sensor.getType() == Sensor.TYPE_PROXIMITY) {
                // Only an exact 0 in the first value counts as near; any other value counts as
                // far.
                if (distance[0] == 0) {
                    DebugUtils.logd(TAG, "close");
                    doCallBack(0X01);
                    
                    doPowerEvent(true);
                } else {
                    DebugUtils.logd(TAG, "open");
                    doCallBack(0X02);
                    doPowerEvent(false);
                }
            }
        }
    }

    @Override
    public void register(Context context, IInfraredSensors_callback callback) {
        this.mCallBack = callback;
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY),
                SensorManager.SENSOR_DELAY_NORMAL);

        initPowerManager(context);
    }

    @Override
    public void unregister() {
        // These null checks let unregister be called again without repeating the unregister or
        // release.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
        if (mLocalWakeLock != null) {
            mLocalWakeLock.release();
            mLocalWakeLock = null;
            mLocalPowerManager = null;
        }
        mCallBack = null;
        DebugUtils.logd(TAG, "unregister");
    }
}
