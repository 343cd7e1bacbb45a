/*
 * Lists the entry names under the assets directory "emotion" as the available configurations,
 * taken straight from AssetManager with nothing filtered or added.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;
import android.content.res.AssetManager;

import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;

/**
 * Assets中移动端定制的表情或者emoji
 *
 */
public class AssetsConfigsStragedy implements IConfigsStragedy{

    public AssetsConfigsStragedy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String[] getConfigs(Context context) {
        String[] configs = null;
        AssetManager asset = context.getAssets();
        try {
            configs = asset.list("emotion");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return configs;
    }
}
