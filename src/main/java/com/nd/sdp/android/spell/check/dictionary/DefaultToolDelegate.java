/*
 * Default ToolDelegate that DictManager uses when no delegate is passed in. Asset copying and
 * asset text reading are handed to AssetsUtil, and files in storage are read with a
 * FileInputStream.
 */
package com.nd.sdp.android.spell.check.dictionary;

import android.content.Context;

import com.nd.hy.android.commons.util.IOUtils;
import com.nd.sdp.android.spell.check.dictionary.util.AssetsUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class DefaultToolDelegate implements ToolDelegate{

    @Override
    public File copyAssetsFileToStorage(Context context, String assetsPath, String storagePath) {
        return AssetsUtil.copyToStorage(context, assetsPath, storagePath);
    }

    @Override
    public String getFileStringFromAssets(Context context, String path) {
        return AssetsUtil.getStringFromFile(context, path);
    }

    @Override
    public String readStringFromStorage(File file) throws IOException{
        FileInputStream in = null;
        String result = null;
        // Any read failure is logged and rethrown, so the caller sees it. The stream is closed in
        // finally whether or not reading succeeded, and a failure while closing is only logged.
        try {
            in = new FileInputStream(file);
            result = IOUtils.readToString(in);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }
}
