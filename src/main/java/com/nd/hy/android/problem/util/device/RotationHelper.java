/*
 * Sets the activity's requested screen orientation from the device's auto-rotate system setting
 * and reapplies it when that setting changes. Construction applies an orientation at once and,
 * except for a tablet with rotation disabled, builds a ContentObserver whose onChange reruns the
 * same rule. startObserver and stopObserver register and unregister that observer for the
 * accelerometer-rotation setting, so callers pair them with the activity lifecycle. Phones follow
 * the full sensor while auto-rotate is on, and tablets are held to landscape.
 */
package com.nd.hy.android.problem.util.device;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;

import com.nd.sdp.imapp.fix.Hack;

public class RotationHelper {
    /**
     * Null when a tablet is locked to portrait, which is why startObserver and stopObserver check
     * it first.
     */
    private RotationObserver mRotationObserver;

    /**
     * Applies the orientation immediately but registers nothing; startObserver must be called
     * before later setting changes take effect.
     */
    public RotationHelper(boolean isTablet, boolean enableRotation, FragmentActivity context, Handler handler) {
        initOrientation(isTablet, enableRotation, context, handler);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据是否是平板和是否允许横竖屏显示来设置相应的方向
     */
    public void initOrientation(boolean isTablet, final boolean enableRotation, final FragmentActivity context,
                                Handler handler) {
        // Three cases: a tablet with rotation allowed watches the setting with the tablet rule, a
        // tablet without rotation is fixed to portrait once, and any other device watches the
        // setting with the custom rule.
        if (isTablet) {
            if (enableRotation) {
                setTabletOrientation(context);
                mRotationObserver = new RotationObserver(context, handler) {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onChange(boolean selfChange) {
                        // Delivered through the handler passed to the constructor each time the
                        // registered setting changes.
                        setTabletOrientation(context);
                    }
                };
            } else {
                // No observer is created on this path, so later changes to auto-rotate leave this
                // screen in portrait.
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            setCustomOrientation(context);
            mRotationObserver = new RotationObserver(context, handler) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onChange(boolean selfChange) {
                    setCustomOrientation(context);
                }
            };
        }
    }

    public void startObserver() {
        if (mRotationObserver != null) {
            mRotationObserver.startObserver();
        }
    }

    public void stopObserver() {
        if (mRotationObserver != null) {
            mRotationObserver.stopObserver();
        }
    }

    /**
     * 设备旋转状态的监听者
     */
    public abstract class RotationObserver extends ContentObserver {
        /**
         * Taken from the construction context so that registration and unregistration use the same
         * resolver.
         */
        ContentResolver mResolver;

        public RotationObserver(Context context, Handler handler) {
            super(handler);
            mResolver = context.getContentResolver();
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public abstract void onChange(boolean selfChange);

        public void startObserver() {
            // notifyForDescendants is false, so only this exact setting URI triggers onChange.
            mResolver.registerContentObserver(Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION),
                    false, this);
        }

        public void stopObserver() {
            mResolver.unregisterContentObserver(this);
        }
    }

    /**
     * 获取设备是否是自动旋转状态
     */
    private int getRotationStatus(Context context) {
        // Stays 0, which the callers treat as auto-rotate off, when the setting cannot be read.
        int rotationStatus = 0;
        try {
            rotationStatus = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return rotationStatus;
    }

    /**
     * 根据系统自动旋转设置来设置方向
     */
    private void setCustomOrientation(FragmentActivity context) {
        int rotationStatus = getRotationStatus(context);
        // A value of 1 means auto-rotate is on; any other value takes the else branch.
        if (rotationStatus == 1) {
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        } else {
            // Configuration.orientation is mapped to a requested-orientation value; the current
            // orientation is kept rather than following the sensor.
            int orientation = context.getResources().getConfiguration().orientation;
            context.setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : orientation);
        }
    }

    /**
     * 设置平板设备的方向
     */
    private void setTabletOrientation(FragmentActivity context) {
        int rotationStatus = getRotationStatus(context);
        if (rotationStatus == 1) {
            // With auto-rotate on, a tablet may turn between the two landscape directions but
            // never to portrait.
            context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // With auto-rotate off, a tablet currently in portrait is forced to landscape;
            // otherwise the current orientation is mapped the same way as in setCustomOrientation.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                int orientation = context.getResources().getConfiguration().orientation;
                context.setRequestedOrientation(orientation == Configuration.ORIENTATION_LANDSCAPE
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : orientation);
            }
        }
    }
}
