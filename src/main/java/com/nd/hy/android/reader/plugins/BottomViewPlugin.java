/*
 * Base for the reader plugin that fills the bottom bar, plus a helper that reaches that plugin
 * through the reader player of an app id. A subclass gets its entry's layout inflated in
 * onCreateView, which runs onBindView and then onBindBottomView on the new view. The helper looks
 * the player up from the plugin application's context. getBottomView builds the view of the plugin
 * with id "@+id/reader_bottom" and then calls its onCreated.
 */
package com.nd.hy.android.reader.plugins;

import android.view.LayoutInflater;
import android.view.View;

import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.PluginServices;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.ReaderPlayer;

public abstract class BottomViewPlugin extends ReaderPlugin {


    public static class BottomViewHelper {

        /**
         * Inflates with the plugin's own context rather than the caller's. onCreated runs only
         * after the view exists, so the plugin can finish its setup on it.
         */
        public static View getBottomView(String appId) {
            ReaderPlayer player = (ReaderPlayer) PluginServices.getInstance().getPluginApplication(appId).getPluginContext().get();
            // 获取底部IMAPP控件
           Plugin sp = player.getPluginManager().getPlugin("@+id/reader_bottom");

             View v= sp.onCreateView(LayoutInflater.from(sp.getPluginContext().getContext()));
            sp.onCreated();
            return v;
        }



        /**
         * False whenever the player has the bottom bar turned off, even if the plugin is
         * registered. Otherwise true only when a plugin with that id exists.
         */
        public static boolean hasBottom(String appId) {
            ReaderPlayer player = (ReaderPlayer) PluginServices.getInstance().getPluginApplication(appId).getPluginContext().get();
            if (!player.isBottomEnabled()) {
                return false;
            }
            return player.getPluginManager().getPlugin("@+id/reader_bottom") != null;
        }

    }

    public BottomViewPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    protected abstract void onBindBottomView(View view);

    /**
     * The view is inflated without a parent. onBindView runs before onBindBottomView, so subclass
     * binding can rely on the base binding being done.
     */
    @Override
    public View onCreateView(LayoutInflater inflater) {
        View view = inflater.inflate(getPluginEntry().layout, null);
        onBindView(view);
        onBindBottomView(view);
        return view;
    }

}
