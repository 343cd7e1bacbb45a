/*
 * Static helpers that fade a view in or out over DURATION milliseconds with its property animator.
 */
package com.nd.android.sdp.common.photoviewpager.utils;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public final class AnimateUtils {
    private static final int DURATION = 200;

    private AnimateUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void fadeInView(View view) {
        // Alpha is zeroed before the view becomes visible, so it does not flash opaque first.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(DURATION).start();
    }

    public static void fadeOutView(final View view) {
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
                // Alpha is restored after hiding, so a later plain VISIBLE shows the view opaque.
                view.setAlpha(1f);
            }
        }).start();
    }
}
