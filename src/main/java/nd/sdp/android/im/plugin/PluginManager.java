/*
 * Loads optional plugins by class name and keeps each created instance that implements
 * IIMPluginEntry, after calling its init with the context. The constructor does all loading, so
 * initEnvironment and clear reach only plugins loaded then. Both methods forward to the plugins in
 * load order.
 */
package nd.sdp.android.im.plugin;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.IMReflectUtils;

/**
 * The SDK's plugins (chat rooms), loaded by class name when present in the build.
 */
public class PluginManager {
    /**
     * Fully qualified class names, tried in order; any entry that yields an IIMPluginEntry is
     * loaded.
     */
    private static final String[] PLUGIN_CLASSES = {"com.nd.android.im.chatroom_sdk.ChatRoomSdkEntry"};

    private final List<IIMPluginEntry> mPlugins = new ArrayList<IIMPluginEntry>();

    public PluginManager(Context context) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        for (String name : PLUGIN_CLASSES) {
            Object plugin = IMReflectUtils.createInstanceByName(name);
            // instanceof is false for null, so a name that yields no instance is skipped without
            // error.
            if (plugin instanceof IIMPluginEntry) {
                ((IIMPluginEntry) plugin).init(context);
                // The plugin is kept only after init returns; if init throws, the constructor
                // fails.
                mPlugins.add((IIMPluginEntry) plugin);
            }
        }
    }

    public void initEnvironment(IConfigBean bean) {
        for (IIMPluginEntry plugin : mPlugins) {
            plugin.initEnvironment(bean);
        }
    }

    public void clear() {
        for (IIMPluginEntry plugin : mPlugins) {
            plugin.clear();
        }
    }
}
