/*
 * Static UI helpers for skin-aware colours and drawables, screen width, opening the activity
 * detail screen, building the year range of a date picker, hiding the soft keyboard and setting
 * menu icons. Resource lookups go through the skin utilities only once AppFactory reports it is
 * initialized. Before that they read the app's own resources directly.
 */
package com.nd.sdf.activityui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.nd.sdf.activityui.ActiveComponent;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.sdf.activityui.ui.adapter.impl.ActNormalDetailTabActPager;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

public class UiUtil {
    public UiUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static int getColor(Context context, int resColor) {
        // Before AppFactory is initialized the colour comes straight from resources; after that,
        // CommonSkinUtils is used so that a skin can override it.
        return !AppFactory.instance().isInited()?ContextCompat.getColor(context, resColor):CommonSkinUtils.getColor(context, resColor);
    }

    public static Drawable getDrawable(Context context, int resDrawable) {
        return !AppFactory.instance().isInited()?ContextCompat.getDrawable(context, resDrawable):CommonSkinUtils.getDrawable(context, resDrawable);
    }

    public static int getWindowWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics from the default display, so the width is in physical pixels.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        return screenWidth;
    }

    public static void gotoActivityDetail(Activity activity, String activityId) {
        Intent intent = new Intent();
        intent.setClass(activity, ActActivityDetail.class);
        intent.putExtra("ACTIVITY_ID", activityId);
        // The detail screen receives the activity id plus a fresh pager adapter object under fixed
        // extra keys that the receiving screen reads back.
        intent.putExtra("IPagerAdapter", new ActNormalDetailTabActPager(null));
        activity.startActivity(intent);
    }

    public static int[] handleDatePickerYears(int currentYear) {
        int firstYear = currentYear;

        try {
            // The first year comes from component data; a value that does not parse as an integer
            // falls back to the current year.
            firstYear = Integer.valueOf(ActiveComponent.componentDataMap.get("first_build_year")).intValue();
        } catch (NumberFormatException e) {
            firstYear = currentYear;
        }

        if(firstYear == 0) {
            firstYear = currentYear;
        }

        int op_num;
        int old_firstYear;
        // The range always ends two years after the current year. If the first year is three years
        // before it, op_num = 3 + 2 = 5 and the array holds six consecutive years. A first year at
        // or after the current year gives just the current year plus the next two.
        if(firstYear >= currentYear) {
            op_num = 2;
            old_firstYear = currentYear;
        } else {
            op_num = currentYear - firstYear + 2;
            old_firstYear = firstYear;
        }

        // One more slot than op_num, because both the first and the last year are included.
        int[] array = new int[op_num + 1];

        for(int i = 0; i < op_num + 1; ++i) {
            array[i] = old_firstYear + i;
        }

        return array;
    }

    public static void hideSoftInput(Context context, View view) {
        // Looks up the input method service by its literal name. It does nothing when the service
        // or the view is missing, and failures are printed rather than thrown.
        InputMethodManager imm = (InputMethodManager)context.getSystemService("input_method");
        if(imm != null && view != null) {
            try {
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    public static void setMenuIconFromSkin(MenuItem menuItem, int iconResId) {
        // Prefers the skinned drawable; if the skin has none, logs a warning and falls back to the
        // plain resource id.
        Drawable drawableFromSkin = CommonSkinUtils.getDrawable(iconResId);
        if(drawableFromSkin != null) {
            menuItem.setIcon(drawableFromSkin);
        } else {
            Logger.w("U", "setMenuIconFromSkin drawable is empty resId:" + iconResId);
            menuItem.setIcon(iconResId);
        }

    }
}
