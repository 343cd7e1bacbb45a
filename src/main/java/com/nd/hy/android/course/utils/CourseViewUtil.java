/*
 * Holds view helpers shared by the course screens. The central part is the guarded display of
 * dialog fragments: a caller passes an IDialogBuilder and a tag, and the helper reuses, rebuilds
 * or skips the dialog depending on what the FragmentManager already holds under that tag. The
 * delayed variant runs the same steps inside SafeAsyncTask, then sleeps 500 ms while holding the
 * class lock, so back-to-back delayed requests are spaced out. The remaining helpers work
 * independently to format numbers and text, adjust views and show toasts.
 */
package com.nd.hy.android.course.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.commons.util.SafeAsyncTask;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

public class CourseViewUtil {

    /**
     * setAnimationListener replaces any listener already set on the animation, so only the given
     * Runnable fires, once each time the animation ends.
     */
    public static void bindActionForAnimEnd(Animation a,final Runnable r){
        a.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                r.run();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
    /**
     * 生成培训提醒提示内容
     */
    public static SpannableStringBuilder genTrainHintMessage(String title, String hint, int titleColor) {
        // Builds the title, two spaces, then the hint; for title "A" and hint "B" the text is "A
        // B" and both spans sit at index 2, between the spaces. Each span starts and ends at
        // title.length()+1, so it covers no characters. With SPAN_INCLUSIVE_INCLUSIVE, text later
        // inserted at that point would take the link and the color.
        StringBuilder sb = new StringBuilder();
        sb.append(title).append(" ");
        sb.append(" ").append(hint);

        SpannableStringBuilder ssb = new SpannableStringBuilder(sb.toString());

        Parcel parcel = Parcel.obtain();
        parcel.writeString("");
        parcel.setDataPosition(0);
        ssb.setSpan(new URLSpan(parcel), title.length() + 1, title.length() + 1
                + "".length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        Resources r = AppContextUtil.getContext().getResources();
        // titleColor is a color resource id resolved through the application resources, not a
        // color value.
        ForegroundColorSpan fcs = new ForegroundColorSpan(r.getColor(titleColor));
        ssb.setSpan(fcs, title.length() + 1, title.length() + 1 + "".length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        return ssb;
    }

    /**
     * float转string
     */
    public static String getFloatString(float input){
        // Whole numbers print without a decimal part; others are rounded half up to one decimal,
        // e.g. 2.36f gives Math.round(23.6)=24, then "2.4". A value such as 1.98f becomes 20/10.0
        // and prints "2.0".
        int hours_int = (int)input;
        String rate_str;
        if(input == hours_int) {
            rate_str = String.valueOf(hours_int);
        }
        else {
            rate_str = String.valueOf(Math.round(input * 10)/10.0);
        }
        return rate_str;
    }

    /**
     * Same steps as getFloatString but to two decimals: 1.256f gives Math.round(125.6)=126, then
     * "1.26".
     */
    public static String getFloatString2(float input){
        int hours_int = (int)input;
        String rate_str;
        if(input == hours_int) {
            rate_str = String.valueOf(hours_int);
        }
        else {
            rate_str = String.valueOf(Math.round(input * 100)/100.0);
        }
        return rate_str;
    }

    public static int getRealDisplayHeight(Window window) {
        // getWindowVisibleDisplayFrame gives the part of the window not covered by system UI such
        // as the status bar or an open soft keyboard, so the height shrinks while the keyboard is
        // up.
        Rect outRect = new Rect();
        View decorView = window.getDecorView();
        decorView.getWindowVisibleDisplayFrame(outRect);
        return outRect.height();
    }

    /**
     * IDialogBuilder
     * 用于safeShowDialogFragment
     */
    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
                                                                         CourseViewUtil.IDialogBuilder<T> builder,
                                                                         String tag) {

        // Looks up a dialog under the tag; if it is already visible the call ends, so the same
        // visible dialog is not shown again.
        T dialogFragment = (T) fragmentManager.findFragmentByTag(tag);
        if (null == dialogFragment) {
            dialogFragment = builder.build();
        } else {
            if (dialogFragment.isVisible()) {
                return;
            }
        }
        // A dialog that exists but is not visible and is still added gets dismissed and replaced
        // by a newly built one, because an added fragment cannot be added again. A freshly built
        // dialog is not added yet, so it skips this step.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = builder.build();
        }
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(dialogFragment, tag);
            // commitAllowingStateLoss lets the show go through after the host has saved its state,
            // though the transaction may then be lost on restore. Any exception is only logged.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

            Ln.e(e);
        }
    }


    /**
     * Both synchronized methods lock the CourseViewUtil class. This one returns right after
     * starting the task, and the work happens in SafeAsyncTask.call.
     */
    public static synchronized  <T extends DialogFragment> void  safeShowDialogFragmentDelayed(final FragmentManager fragmentManager,
                                                                                         final CourseViewUtil.IDialogBuilder<T> builder,
                                                                                         final String tag) {
        new SafeAsyncTask<Void>() {
            @Override
            public Void call() throws Exception {
                safeShowDialogFragmentSleep(fragmentManager, builder, tag);
                return null;
            }
        }.execute();

    }

    public static synchronized  <T extends DialogFragment> void  safeShowDialogFragmentSleep(final FragmentManager fragmentManager,
                                                                                       final CourseViewUtil.IDialogBuilder<T> builder,
                                                                                       final String tag) {
        T dialogFragment = (T) fragmentManager.findFragmentByTag(tag);
        if (null == dialogFragment) {
            dialogFragment = builder.build();
        } else {
            if (dialogFragment.isVisible()) {
                return;
            }
        }
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
            dialogFragment = builder.build();
        }
        try {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.add(dialogFragment, tag);
            ft.commitAllowingStateLoss();
        } catch (Exception e) {

            Ln.e(e);
        }
        // The sleep runs while the class lock is still held, so the next synchronized show waits
        // at least 500 ms after this one committed.
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static void setViewVisibility(View v, int visibility) {
        // Calls setVisibility only when the value changes, skipping redundant calls.
        if (v.getVisibility() != visibility) {
            v.setVisibility(visibility);
        }
    }

    /**
     * 显示错误提示
     */
    public static boolean showRequestServiceError(Bundle bundle) {
        // Returns true only when the bundle holds a non-null "message" string, after showing it as
        // a toast. A null bundle or a missing message returns false and shows nothing.
        if (bundle != null) {
            String msg = bundle.getString("message");
            if (msg != null) {
                showMessage(msg);
                return true;
            }
        }
        return false;
    }

    /**
     * 显示提示信息
     */
    private static void showMessage(String msg) {
        // Short toast, centered on screen.
        SuperToast toast = SuperToast.create(AppContextUtil.getContext(), msg, SuperToast.Duration.SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

}
