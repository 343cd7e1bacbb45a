/*
 * Reader plugin with no behavior of its own; it inherits ReaderPlugin's empty callbacks and
 * player-forwarding helpers.
 */
package com.nd.sdp.ele.android.reader.plugins;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class ReaderQuizPlugin extends ReaderPlugin {
    public ReaderQuizPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }
}
