/*
 * Entry plugin for the course study screen; it adds nothing to the shared base plugin behaviour it
 * extends.
 */
package com.nd.hy.android.platform.course.core.expand.plugins;

import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 入口插件
 */
public class CsEntryPlugin extends AbsCsPlugin {

    public CsEntryPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
