/*
 * Holds small view helpers: converting dp to pixels, showing a DialogFragment once per tag, and
 * measuring the window's visible height.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Window;

public class ViewUtil {

    public ViewUtil() {
    }

    public static int dpToPx(Context context, float dp) {
        // The result is truncated toward zero. For example, 3 dp at density 1.5 is 4.5 px and
        // becomes 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources()
                .getDisplayMetrics());
    }

    public interface IDialogBuilder<T extends DialogFragment> {
        T build();
    }

    public static <T extends DialogFragment> void safeShowDialogFragment(FragmentManager fragmentManager,
            IDialogBuilder<T> builder, String tag) {
        // An existing fragment under the tag that is visible makes this call do nothing. One that
        // is added but not visible is dismissed and replaced by a newly built one.
        DialogFragment dumpFragment = (DialogFragment) fragmentManager.findFragmentByTag(tag);
        if (dumpFragment == null) {
            dumpFragment = builder.build();
        } else {
            if (dumpFragment.isVisible()) {
                return;
            }
        }

        if (dumpFragment.isAdded()) {
            dumpFragment.dismiss();
            dumpFragment = builder.build();
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(dumpFragment, tag);
        // Committing this way allows showing after the activity has saved its state, at the cost
        // of the dialog being lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static int getRealDisplayHeight(Window window) {
        Rect frame = new Rect();
        // The visible frame excludes window areas covered by system decorations such as the status
        // bar or an open soft keyboard.
        window.getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.height();
    }
}
