/*
 * Keeps an application's plugins in insertion order and looks them up by id.
 */
package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/** The plugins of one application, in configuration order. */
public class PluginManager {
    private final List<Plugin> mPlugins = new ArrayList<>();

    public PluginManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addPlugin(Plugin plugin) {
        mPlugins.add(plugin);
    }

    public List<Plugin> getPluginList() {
        // Returns a copy, so callers can't change the list, and a plugin may add or remove plugins
        // during a callback loop without disturbing that loop.
        return new ArrayList<>(mPlugins);
    }

    public Plugin getPlugin(String id) {
        for (Plugin plugin : mPlugins) {
            // Returns the first plugin with a matching id, or null; nothing checks that ids are
            // unique.
            if (plugin.getId().equals(id)) {
                return plugin;
            }
        }
        return null;
    }

    public void notifyModeChanged(Mode mode) {
        for (Plugin plugin : getPluginList()) {
            plugin.onModeChanged(mode);
        }
    }

    public void clear() {
        mPlugins.clear();
    }
}
