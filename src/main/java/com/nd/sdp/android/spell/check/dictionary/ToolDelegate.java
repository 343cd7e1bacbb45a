package com.nd.sdp.android.spell.check.dictionary;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * File access used by DictManager to copy and read dictionary files.
 */
public interface ToolDelegate {

    File copyAssetsFileToStorage(Context context, String assetsPath, String storagePath);

    String getFileStringFromAssets(Context context, String path);

    String readStringFromStorage(File file) throws IOException;
}
