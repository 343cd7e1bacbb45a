/*
 * Reader plugin for scaling that adds no behaviour of its own; all of it comes from ReaderPlugin
 * through the context and entry passed in.
 */
package com.nd.hy.android.reader.plugins.setting;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 缩放Plugin
 */
public class ScalePlugin extends ReaderPlugin {

    public ScalePlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
