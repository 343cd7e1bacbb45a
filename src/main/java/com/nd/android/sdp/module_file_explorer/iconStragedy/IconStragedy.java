package com.nd.android.sdp.module_file_explorer.iconStragedy;

import android.content.Context;

/**
 * Maps a file extension to an icon resource; 0 when this strategy has none.
 */
public interface IconStragedy {
    int getIcon(Context context, String ext);
}
