package com.nd.module_im.appFactoryComponent.plugin;

import android.content.Context;

/**
 * UI plugin of the IM component (chat rooms, ...), created by name when present.
 */
public interface IIMPluginUIEntry {
    void init(Context context);

    void clear();
}
