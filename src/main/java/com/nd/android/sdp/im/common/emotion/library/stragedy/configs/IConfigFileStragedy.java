package com.nd.android.sdp.im.common.emotion.library.stragedy.configs;

import java.io.IOException;
import java.io.InputStream;

/**
 * Provides an input stream of a group's config; the caller closes it.
 */
public interface IConfigFileStragedy {
    InputStream getConfig() throws IOException;
}
