package com.nd.hy.android.plugin.frame.core.base;

import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

/** What the fragment transactions need of a plugin: its id, entry and application id. */
public abstract class BasePlugin {
    private final PluginEntry mPluginEntry;

    public BasePlugin(PluginEntry pluginEntry) {
        mPluginEntry = pluginEntry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return mPluginEntry.id;
    }

    public PluginEntry getPluginEntry() {
        return mPluginEntry;
    }

    public abstract String getAppId();
}
