/*
 * Persists upgrade-check state in the private SharedPreferences file UpgradePrefsFile: the last
 * checked version code and check time, an auto-check control time, and a forced-update time.
 * Getters fall back to -1 when a key is absent, and every write uses commit, which writes
 * synchronously on the calling thread. Check info is saved and cleared as a pair, while the two
 * other times are stored independently.
 */
package com.nd.rj.common.incrementalupdates.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.rj.common.incrementalupdates.serverinterface.VerifyObject;

public class Storage
{
    public static final String PREFS_NAME = "UpgradePrefsFile";
    public static final String CHECK_TIME = "check_time";
    public static final String VERSION_CODE = "version_code";
    public static final String AUTO_CHECK_CTRL = "auto_check_ctrl";
    public static final String FORCE_UPDATE_TIME = "force_update_time";
    public static final long INVALID_TIME = -1;

    public static final class CheckInfo implements VerifyObject {
        public int mVersionCode;
        public long mCheckTime;

        @Override
        public boolean isObjectValid() {
            // A CheckInfo read back when nothing is stored carries -1 and -1, so it fails this
            // check and saveCheckInfo would not write it.
            return mVersionCode >= 0 && mCheckTime >= 0;
        }
    }

    public static long getAutoCheckCtrl(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getLong(AUTO_CHECK_CTRL, INVALID_TIME);
    }

    public static CheckInfo getCheckInfo(Context context) {
        CheckInfo ci = new CheckInfo();
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The version code uses the same -1 default as INVALID_TIME, so both fields signal "never
        // saved" the same way.
        ci.mVersionCode = sp.getInt(VERSION_CODE, -1);
        ci.mCheckTime = sp.getLong(CHECK_TIME, INVALID_TIME);
        return ci;
    }

    public static long getForceUpdateTime(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return sp.getLong(FORCE_UPDATE_TIME, INVALID_TIME);
    }

    public static void saveAutoCheckCtrl(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(AUTO_CHECK_CTRL, time);
        editor.commit();
    }

    public static void clearCheckInfo(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        // Removes only the check pair; the auto-check control and forced-update times stay in
        // place.
        editor.remove(VERSION_CODE);
        editor.remove(CHECK_TIME);
        editor.commit();
    }

    public static void saveCheckInfo(Context context, CheckInfo ci) {
        // Null or invalid input is dropped silently with no return value, so callers cannot tell a
        // skipped save from a written one.
        if ((ci != null) && (ci.isObjectValid())) {
            SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            editor.putInt(VERSION_CODE, ci.mVersionCode);
            editor.putLong(CHECK_TIME, ci.mCheckTime);
            editor.commit();
        }
    }

    public static void setForceUpdateTime(Context context, long time) {
        SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(FORCE_UPDATE_TIME, time);
        editor.commit();
    }
}
