/*
 * Builds and sends the access analytics event for the cloud album module. reportAccess gathers the
 * current hour slot, the app version name and the cached user role into a map, then hands it to
 * UmengEventTracker.onEventValue under the id cloudalbum_access. The role comes from
 * RenrentongRoleManager, so it is only included once loadRole has stored a non-empty value;
 * otherwise that key is left out. getPageTitle is a separate helper that maps activity classes to
 * display titles.
 */
package com.nd.module_cloudalbum.analyze;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.nd.module_cloudalbum.analyze.renrentong.RenrentongRoleManager;
import com.nd.module_cloudalbum.ui.activity.CloudalbumGroupPageActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPhotoInteractionActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumPortraitActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumScanPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumUploadPhotoActivity;
import com.nd.module_cloudalbum.ui.activity.CloudalbumlPhotoListActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class CloudalbumAnalytics {

    /**
     * Returns the current local hour and the one after it. At 14:35 this gives "14-15", and at
     * 23:10 it gives "23-24", because nothing wraps the upper bound.
     */
    public static String getTimeSlot() {
        Calendar c = Calendar.getInstance();
        Date date = new Date();
        c.setTime(date);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        return hour + "-" + (hour + 1);
    }

    /**
     * Returns the version name from the package manager, or an empty string when the lookup
     * throws; the exception is only printed.
     */
    public static String getAppVersion(Context context) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Null gives an empty string, each listed activity class gets a fixed title, and any other
     * class falls back to its fully qualified name.
     */
    public static String getPageTitle(Class pageClz) {
        if (pageClz == null) {
            return "";
        }
        if (pageClz == CloudalbumMainActivity.class) {
            return "个人相册首页";
        } else if (pageClz == CloudalbumGroupPageActivity.class) {
            return "班级相册首页";
        } else if (pageClz == CloudalbumlPhotoListActivity.class) {
            return "相册列表";
        } else if (pageClz == CloudalbumPortraitActivity.class) {
            return "形象照页面";
        } else if (pageClz == CloudalbumScanPhotoActivity.class) {
            return "查看大图页";
        } else if (pageClz == CloudalbumUploadPhotoActivity.class) {
            return "上传图片页面";
        } else if (pageClz == CloudalbumPhotoInteractionActivity.class) {
            return "照片点赞评论页面";
        } else {
            return pageClz.getName();
        }
    }

    public static void reportAccess(Context context) {
        Map<String, String> map = new HashMap<>();
        map.put("进入相册模板的人数", "次数");
        String timeSlot = getTimeSlot();
        map.put("时间段", timeSlot);
        String appVersion = getAppVersion(context);
        map.put("版本分布", appVersion);
        String role = RenrentongRoleManager.getInstance().getRole();
        if (!TextUtils.isEmpty(role)) {
            map.put("角色分布", role);
        }
        UmengEventTracker.onEventValue(context, "cloudalbum_access", map);
    }
}
