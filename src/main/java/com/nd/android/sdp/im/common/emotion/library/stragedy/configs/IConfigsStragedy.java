package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import android.content.Context;

/**
 * Lists config names for a context as a string array.
 */
public interface IConfigsStragedy {
    String[] getConfigs(Context context);
}
