package com.nd.android.sdp.im.common.emotion.library.stragedy;

import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;

/**
 * Supplies the file strategy of the built-in (assets) emotion groups.
 */
public interface IAssetsStragedyFactory {
    IFileStragedy getFileStragedy();

    String[] getAssetsConfigs();
}
