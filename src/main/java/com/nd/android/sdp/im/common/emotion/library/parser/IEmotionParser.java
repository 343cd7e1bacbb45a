package com.nd.android.sdp.im.common.emotion.library.parser;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.IConfigFileStragedy;

/**
 * Builds a Group from the config stream of the given IConfigFileStragedy, using the context and
 * the parent directory.
 */
public interface IEmotionParser {
    Group parse(Context ctx, String parentDir, IConfigFileStragedy configStragedy);
}
