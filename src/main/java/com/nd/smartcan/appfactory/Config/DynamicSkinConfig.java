/*
 * Saves and reads the chosen skin file path in shared preferences per user, under KEY_PREFIX plus
 * the uid, and records the last uid that saved one. When no user is logged in (uid -1), saving is
 * skipped and reading falls back to the last saved user's path.
 */
package com.nd.smartcan.appfactory.Config;

import android.content.Context;

import com.nd.android.skin.SkinConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

/**
 * 按用户保存皮肤文件地址
 *
 */
public class DynamicSkinConfig extends SkinConfig {

    private final static String KEY_PREFIX = "appfactory.skin.path_";
    private final static String KEY_LAST_SKIN = "last_saved";
    private SharedPreferencesUtil mSharedPreferencesUtils;

    /**
     *
     * @param context  上下文
     */
    public DynamicSkinConfig(Context context) {
        if (context != null) {
            mSharedPreferencesUtils=new SharedPreferencesUtil(context.getApplicationContext());
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 记住选中的皮肤文件
     *
     * @param context 上下文
     * @param skinPath 皮肤文件地址
     */
    @Override
    public boolean saveSkinPath(Context context, String skinPath) {
        long uid = AppFactory.instance().getUid();
        if (uid == -1L) {
             // Reports success without storing anything, so a skin chosen without a user is not
             // remembered.
             return true;
        }else{
            mSharedPreferencesUtils.putLong(KEY_LAST_SKIN,uid);
            String key= KEY_PREFIX+uid;
            return mSharedPreferencesUtils.putString(key, skinPath);
        }
    }


    @Override
    public String getCustomSkinPath(Context context) {
        String skinPathKey;
        long uid = AppFactory.instance().getUid();
        if(uid == -1L) {
            // If no user has ever saved a skin, this gives 0 and the key becomes KEY_PREFIX
            // followed by 0.
            uid= mSharedPreferencesUtils.getLong(KEY_LAST_SKIN, 0);
        }

        skinPathKey =KEY_PREFIX + uid;
        return mSharedPreferencesUtils.getString(skinPathKey, "default_skin_path");
    }

}
