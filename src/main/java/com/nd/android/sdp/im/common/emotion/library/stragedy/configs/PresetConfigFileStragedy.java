/*
 * Opens the smiley.xml of a preset group from assets/emotions/<groupId>/. Opening throws
 * IOException when the asset is missing, and the caller owns the returned stream and must close
 * it. This path uses the plural "emotions" directory, unlike AssetConfigFileStragedy.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.io.InputStream;

/**
 * smiley.xml of a preset group, assets/emotions/<group>/smiley.xml.
 */
public class PresetConfigFileStragedy implements IConfigFileStragedy {
    private Context mContext;
    private String mGroupId;

    public PresetConfigFileStragedy(Context context, String groupId) {
        mContext = context;
        mGroupId = groupId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public InputStream getConfig() throws IOException {
        return mContext.getAssets().open("emotions/" + mGroupId + "/smiley.xml");
    }
}
