/*
 * Video plugin that adds no behaviour of its own: the constructor only passes the context and
 * entry to VideoPlugin, and its Boolean.FALSE branch never runs.
 */
package com.nd.sdp.ele.android.video.plugins.entry;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class EntryPlugin extends VideoPlugin {

    public EntryPlugin(final PluginContext pluginContext, final PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
