/*
 * Shows a short-lived "task complete" panel over the bound activity and may open the level-up
 * screen. One shared instance weakly holds the activity set by bindActivity. showTaskComplete
 * stores texts and levels, then setShowing(true) opens LevelUpdateActivity for level 1. If
 * overlays are allowed and no panel is attached, it adds an inflated panel on the UI thread and
 * removes it after four seconds. Removal fires a detach listener that clears the view and texts,
 * which lets the next show attach again. suppress hides the panel and blocks shows until the next
 * bindActivity.
 */
package com.nd.android.flower.send;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.flower.R;
import com.nd.android.flower.activity.LevelUpdateActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import utils.EventAspect;

public class TaskCompleteDialog {
    private static TaskCompleteDialog instance = new TaskCompleteDialog();

    /**
     * Created with the instance, so the delayed removal runs on the looper of the thread that
     * first loads this class.
     */
    private Handler handler = new Handler();
    private WindowManager windowManager;
    private LayoutInflater inflater;
    /**
     * Non-null only while the panel is attached. attachDialog refuses to add a second panel while
     * it is set.
     */
    private View dialogView;
    private String title;
    private String content;
    private String targetPage;
    private Toast toast;

    private WindowManager.LayoutParams layoutParams;
    /**
     * Weak, so the singleton does not keep a finished activity alive. Every use checks for a
     * cleared reference.
     */
    private WeakReference<Activity> activityRef;

    private int rewardColor;

    private int level;
    private int currentLevel;
    private int lastLevel;

    /**
     * Vertical offset of the panel. It is read from resources on each attach so the panel sits
     * below the title bar.
     */
    private int titleHeight = -1;

    /**
     * Set by suppress and cleared by bindActivity. While it is true, canShow blocks showing.
     */
    private boolean suppressed = false;

    private TaskCompleteDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskCompleteDialog getInstance() {
        return instance;
    }

    public void bindActivity(Activity activity) {
        if (activity != null) {
            suppressed = false;
            activityRef = new WeakReference<>(activity);
        }
    }

    public void suppress(Context activity) {
        // Suppresses only when no activity is bound, the bound one was collected, or the caller is
        // that same activity. Another screen therefore cannot hide a panel it does not own.
        if (activityRef == null || activityRef.get() == null || activityRef.get() == activity) {
            suppressed = true;
            setShowing(false);
        }
    }

    public void setToast(Toast toast) {
        // Held so openLevelUpdate can cancel it before the level-up screen opens.
        this.toast = toast;
    }

    public void showTaskComplete(String title, String content, String targetPage, int level, int currentLevel, int lastLevel) {
        // Checked before the fields are overwritten, so a blocked call leaves the last stored
        // values unchanged.
        if (!canShow()) {
            return;
        }
        this.title = title;
        this.content = content;
        this.targetPage = targetPage;
        this.level = level;
        this.currentLevel = currentLevel;
        this.lastLevel = lastLevel;
        setShowing(true);
    }

    // "[br]" becomes a line break; text inside "[...]" is shown in the reward colour
    private void applyColorTags(TextView textView, String content) {
        Map<Integer, Integer> colorTags = new HashMap<>();
        if (content.contains("[br]")) {
            content = content.replace("[br]", "\n");
        }
        // Each pass strips the first "[...]" pair and records its start and its text length in the
        // stripped string. E.g. "Get [5] flowers": begin is 4 and end is 6, the tag is "[5]",
        // content becomes "Get 5 flowers", and the map gets 4→1, so the span covers index 4 to 5.
        while (content.contains("[")) {
            int beginTagPosi = content.indexOf("[");
            int endTagPosi = content.indexOf("]");
            // A "[" with no "]" after it stays as literal text and ends the loop.
            if (endTagPosi == -1) {
                break;
            }
            String tag = content.substring(beginTagPosi, endTagPosi + 1);
            String plainContent = tag.substring(1, tag.length() - 1);
            content = content.replace(tag, plainContent);
            colorTags.put(beginTagPosi, plainContent.length());
        }

        SpannableString colorContent = new SpannableString(content);
        for (Map.Entry<Integer, Integer> entry : colorTags.entrySet()) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(rewardColor);
            colorContent.setSpan(colorSpan, entry.getKey(), entry.getKey() + entry.getValue(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(colorContent);
    }

    private void setShowing(boolean show) {
        try {
            if (show) {
                if (!canShow()) {
                    return;
                }
                // Runs before the overlay check, so the level-up screen can open even when the
                // panel itself may not be drawn.
                openLevelUpdate();
                // The four-second removal is scheduled only when a new panel was actually
                // attached.
                if (ToastUtils2.canDrawOverlays(activityRef.get()) && attachDialog()) {
                    handler.postDelayed(new Runnable() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void run() {
                            setShowing(false);
                        }
                    }, 4000);
                }
            } else {
                // Nothing to remove when no panel is attached. Removing the view triggers the
                // detach listener that resets the state.
                if (windowManager == null || dialogView == null) {
                    return;
                }
                windowManager.removeView(dialogView);
            }
        } catch (Exception e) {
            // Failures from adding or removing the window view are printed and not passed on.
            e.printStackTrace();
        }
    }

    private void inflateDialog(final Activity activity) {
        dialogView = inflater.inflate(R.layout.flower_send_task_complete_dialog, null);
        TextView titleView = (TextView) dialogView.findViewById(R.id.tv_send_task_complete);
        TextView contentView = (TextView) dialogView.findViewById(R.id.tv_send_task_complete_content);

        dialogView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // A tap logs a statistics event, runs the reward action and dismisses the panel at
                // once.
                EventAspect.statisticsEvent(activity, "social_flower_receiveAward", null);
                claimAward();
                setShowing(false);
            }
        });

        dialogView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clearing dialogView here is what allows attachDialog to add a new panel on the
                // next show.
                title = null;
                content = null;
                targetPage = null;
                dialogView = null;
                inflater = null;
                windowManager = null;
            }
        });

        // Empty texts fall back to default string resources; custom content gets the tag
        // formatting.
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setText(R.string.flower_send_task_complete);
        }
        if (!TextUtils.isEmpty(content)) {
            applyColorTags(contentView, content);
        } else {
            contentView.setText(R.string.flower_send_task_reward);
        }
    }

    private boolean canShow() {
        // Requires that showing is not suppressed and that a bound activity is still alive and not
        // finishing.
        return !suppressed && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing();
    }

    private void openLevelUpdate() {
        Activity activity = activityRef.get();

        // Only level 1 opens the level-up screen, passing the previous and current levels.
        if (activity != null && level == 1) {
            if (toast != null) {
                toast.cancel();
            }
            Intent intent = new Intent(activity, LevelUpdateActivity.class);
            intent.putExtra("last_level", lastLevel);
            intent.putExtra("current_level", currentLevel);
            activity.startActivity(intent);
        }
        // The toast reference is dropped on every show, whether or not a level-up screen opened.
        toast = null;
    }

    private boolean attachDialog() {
        boolean result = false;
        final Activity activity = activityRef.get();
        // Returns false when a panel is already attached, so a repeated show neither stacks panels
        // nor schedules another removal.
        if (activity != null && dialogView == null) {
            result = true;
            windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            inflater = LayoutInflater.from(activity);
            titleHeight = activity.getResources().getDimensionPixelSize(R.dimen.flower_title_hight);
            rewardColor = activity.getResources().getColor(R.color.flower_send_task_rewar_num);

            buildLayoutParams();

            // Inflation and addView are posted to the UI thread. The window manager, inflater and
            // layout params are set before posting.
            activity.runOnUiThread(new Runnable() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void run() {
                    inflateDialog(activity);
                    windowManager.addView(dialogView, layoutParams);
                }
            });
        }
        return result;
    }

    private void buildLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        // An application-level window that does not take key focus, so input keeps going to the
        // activity. It spans the width and is anchored at the top, offset by titleHeight.
        layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        layoutParams.x = 0;
        layoutParams.y = titleHeight;
        layoutParams.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.windowAnimations = R.style.Flower_Complete_Animation;
    }

    private void claimAward() {
        Logger.d("test", "Go To Get Award!!!");
        Context context = AppFactory.instance().getApplicationContext();
        // Without a target page, a generic award event is fired for listeners; otherwise the app
        // navigates to that page. The application context is used, so this works after the
        // activity is gone.
        if (TextUtils.isEmpty(targetPage)) {
           AppFactory.instance().triggerEvent(context, "sendFlower_onGetAward", new MapScriptable<String, Object>());
        } else {
            AppFactory.instance().goPage(context, targetPage);
        }
    }

    public Activity getActivity() {
        // Returns null when nothing is bound or the activity was collected.
        return activityRef != null ? activityRef.get() : null;
    }
}
