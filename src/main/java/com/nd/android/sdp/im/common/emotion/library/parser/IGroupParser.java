package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.OrderedGroup;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;

/**
 * Builds an OrderedGroup from the config stream of the given IConfigFileStragedy, using the
 * context and the parent directory.
 */
public interface IGroupParser {
    OrderedGroup parse(Context ctx, String parentDir, IConfigFileStragedy configStragedy);
}
