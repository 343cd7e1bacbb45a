package com.nd.android.backpacksystem.download;

import android.content.Context;

import com.nd.android.backpacksystem.sdk.helper.BackpackSystemData;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * Display helpers of the backpack pages.
 */
public class DensityUtil {

    public DensityUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Drops the shown backpack data (item type titles follow the language and the user), so the
     * next page loads it again.
     */
    public static void refresh(Context context) {
        BackpackSystemData.INSTANCE.clearData();
    }

    /**
     * A voice length in milliseconds as whole seconds, e.g. 12400 gives 12''.
     */
    public static String formatDuration(int durationMillis) {
        int seconds = Math.max(0, Math.round(durationMillis / 1000f));
        return String.format(Locale.US, "%d''", seconds);
    }
}
