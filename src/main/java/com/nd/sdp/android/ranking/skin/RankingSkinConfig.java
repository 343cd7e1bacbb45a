/*
 * Supplies skin settings for the ranking module by storing and reading the custom skin path
 * through RankingPreferencesUtils under the key "path". What saveSkinPath writes,
 * getCustomSkinPath reads back.
 */
package com.nd.sdp.android.ranking.skin;

import android.content.Context;
import android.os.Environment;

import com.nd.android.skin.SkinConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

/**
 * 新皮肤包相关配置
 *
 */
public class RankingSkinConfig extends SkinConfig {

    private static final String SKIN_NAME = "ranking_list.skin";
    /**
     * Computed once at class load as the external storage root joined to the skin file name.
     */
    public static final String SKIN_DIR = Environment.getExternalStorageDirectory() + File.separator + SKIN_NAME;

    public RankingSkinConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getCustomSkinPath(Context context) {
        // Returns "default_skin_path" until a path has been saved under the same key.
        return RankingPreferencesUtils.getString(context, "path", "default_skin_path");
    }

    @Override
    public boolean saveSkinPath(Context context, String s) {
        return RankingPreferencesUtils.putString(context, "path", s);
    }
}
