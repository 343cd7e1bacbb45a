package com.nd.cloud.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.cloud.base.R;

import java.util.List;

/**
 * Shows one reusable centred toast at a time; every show is posted to the main looper, so calls
 * may come from any thread.
 */
public final class GlobalToast {

    private final static int DEFAULT_DURATION = 2000;

    private static Toast mToast;

    private static TextView mToastView;

    private static Handler mHandler = new Handler(Looper.getMainLooper());


    private GlobalToast() {

    }


    /**
     * Cancels the shared toast when the caller's duration ends, since the toast itself is always
     * set to LENGTH_SHORT.
     */
    private static Runnable cancelToastTask = new Runnable() {
        @Override
        public void run() {
            if (mToast != null) {
                mToast.cancel();
            }
        }
    };


    /**
     * Returns true when the first process whose name starts with the package name is neither
     * foreground nor visible; returns false when no process matches or the service is unavailable.
     */
    public static boolean isBackgroundRunning(Context applicationContext) {
        ActivityManager am = (ActivityManager) applicationContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am != null ? am.getRunningAppProcesses() : null;
        if (processInfos != null) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.processName.startsWith(applicationContext.getPackageName())) {
                    return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                         && processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE;
                }
            }
        }
        return false;
    }


    /**
     * Despite its name, imgRes is read here as a string resource id; nothing is posted when it is
     * zero or negative.
     */
    public static void showToast(Context ctx, int imgRes, int duration) {
        if (ctx != null) {
            ctx = ctx.getApplicationContext();
            if (imgRes > 0) {
                showToast(ctx, ctx.getResources().getString(imgRes), duration);
            }
        }
    }


    /**
     * Resolves textId to text first; nothing is shown when textId is zero or negative.
     */
    public static void showToast(Context ctx, int imgRes, int textId, int duration) {
        if (ctx != null) {
            ctx = ctx.getApplicationContext();
            if (textId > 0) {
                showToast(ctx, imgRes, ctx.getResources().getString(textId), duration);
            }
        }
    }


    public static void showToast(Context ctx, int imgRes, String text, int duration) {
        mHandler.post(new ToastTask(ctx, imgRes, text, duration));
    }


    public static void showToast(Context ctx, String text, int duration) {
        mHandler.post(new ToastTask(ctx, text, duration));
    }


    final static class ToastTask implements Runnable {

        private Context ctx;

        private String text;

        private int duration;

        private int imgRes;


        ToastTask(Context ctx, int imgRes, String text, int duration) {
            this.ctx = ctx;
            this.imgRes = imgRes;
            this.text = text;
            this.duration = duration;
        }


        ToastTask(Context ctx, String text, int duration) {
            this.ctx = ctx;
            this.text = text;
            this.duration = duration;
        }


        @Override
        public void run() {
            // Does nothing when ctx is null; the application context is used so the cached toast
            // and view never hold an activity.
            if (ctx != null) {
                ctx = ctx.getApplicationContext();
                // Drops any pending cancel from an earlier show, so that a new toast is not cut
                // short by the previous timer.
                mHandler.removeCallbacks(cancelToastTask);
                // Toasts are skipped while the app is in the background, and also when the text is
                // null or empty.
                if (!isBackgroundRunning(ctx) && !TextUtils.isEmpty(text)) {
                    // Reuses the existing toast and view; only the text and the left icon are
                    // replaced, and the icon is cleared when imgRes is 0.
                    if (mToast != null) {
                        mToastView.setText(text);
                        if (imgRes != 0) {
                            mToastView.setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0, 0);
                        } else {
                            mToastView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                    } else {
                        mToast = new Toast(ctx);
                        int padding = (int)ctx.getResources().getDimension(R.dimen.co_size_activity_horizontal_margin_half);
                        int drawblePadding = (int)ctx.getResources().getDimension(R.dimen.co_size_activity_horizontal_margin_half);
                        mToastView = new TextView(ctx);
                        mToastView.setBackgroundResource(R.drawable.co_base_corners_grey_bg);
                        mToastView.setPadding(padding, padding, padding, padding);
                        mToastView.setCompoundDrawablePadding(drawblePadding);
                        mToastView.setText(text);
                        mToastView.setTextColor(Color.WHITE);
                        if (imgRes != 0) {
                            mToastView.setCompoundDrawablesWithIntrinsicBounds(imgRes, 0, 0, 0);
                        } else {
                            mToastView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        }
                        mToast.setView(mToastView);
                        mToast.setGravity(Gravity.CENTER, 0, 0);
                        mToast.setDuration(Toast.LENGTH_SHORT);
                    }

                    // A zero duration means the 2000 ms default; the value is in milliseconds and
                    // is not a Toast LENGTH_ constant.
                    if (duration == 0) {
                        duration = DEFAULT_DURATION;
                    }
                    // Schedules the cancel before showing. Because the toast is LENGTH_SHORT, a
                    // duration longer than the system's short duration does not keep it on screen
                    // longer.
                    mHandler.postDelayed(cancelToastTask, duration);
                    mToast.show();
                }
            }
        }
    }

}
