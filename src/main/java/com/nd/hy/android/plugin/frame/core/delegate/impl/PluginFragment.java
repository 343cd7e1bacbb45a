/*
 * Bridges a fragment's lifecycle to one plugin. The plugin is found again on every call through
 * PluginServices, from the app id and serialized entry stored in the arguments, so a recreated
 * fragment reaches it while the application is registered. Resume, pause and hidden changes are
 * forwarded; once the plugin can't be found, each callback does nothing.
 */
package com.nd.hy.android.plugin.frame.core.delegate.impl;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.plugin.frame.core.delegate.base.BaseFragment;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

/** Shows one plugin: inflates its layout, binds the view to it and tells it when it is created. */
public class PluginFragment extends BaseFragment {
    private static final String ARG_ENTRY = "plugin_entry";
    private static final String ARG_APP_ID = "plugin_app_id";

    public PluginFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static PluginFragment newInstance(PluginEntry entry, String appId) {
        PluginFragment fragment = new PluginFragment();
        fragment.setArguments(arguments(entry, appId));
        return fragment;
    }

    static Bundle arguments(PluginEntry entry, String appId) {
        Bundle args = new Bundle();
        // The whole entry is serialized, but only its id is used to find the plugin.
        args.putSerializable(ARG_ENTRY, entry);
        args.putString(ARG_APP_ID, appId);
        return args;
    }

    static Plugin findPlugin(Bundle args) {
        PluginApplication application = PluginServices.getInstance().getPluginApplication(args.getString(ARG_APP_ID));
        PluginEntry entry = (PluginEntry) args.getSerializable(ARG_ENTRY);
        // Null when the application is no longer registered, when the arguments hold no entry, or
        // when no plugin has that id.
        return application == null || entry == null ? null : application.getPluginManager().getPlugin(entry.id);
    }

    /** The plugin's view, bound to it also where the plugin inflates its own (VideoDocGuidePlugin). */
    static View createView(LayoutInflater inflater, Plugin plugin) {
        if (plugin == null) {
            // Without a plugin, an empty FrameLayout is returned so the fragment still has a view.
            return new FrameLayout(inflater.getContext());
        }
        View view = plugin.onCreateView(inflater);
        plugin.onBindView(view);
        return view;
    }

    public Plugin getPlugin() {
        return findPlugin(getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater) {
        return createView(inflater, getPlugin());
    }

    @Override
    public void onPluginCreated() {
        Plugin plugin = getPlugin();
        if (plugin != null) {
            // onCreated runs first, so the plugin is set up before its transaction is told the
            // change has finished.
            plugin.onCreated();
            plugin.onTransactionFinish();
        }
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onResume() {
        super.onResume();
        Plugin plugin = getPlugin();
        if (plugin != null) {
            plugin.onResume();
        }
    }

    @Override
    public void onPause() {
        // The plugin pauses before the fragment's own onPause, mirroring onResume, where it
        // resumes after.
        Plugin plugin = getPlugin();
        if (plugin != null) {
            plugin.onPause();
        }
        super.onPause();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Plugin plugin = getPlugin();
        if (plugin != null) {
            // Showing or hiding the fragment also counts as a finished transaction for the plugin.
            plugin.onTransactionFinish();
        }
    }
}
