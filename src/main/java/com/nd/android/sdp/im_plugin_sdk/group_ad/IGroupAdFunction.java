package com.nd.android.sdp.im_plugin_sdk.group_ad;

import android.app.Activity;

import com.nd.android.sdp.im_plugin_sdk.PluginClass;

/**
 * Group advertisement plugin of the group chat screen.
 */
public interface IGroupAdFunction {
    void initObserver(PluginClass pluginClass);

    void afterCheckNoTip(Activity activity, PluginClass pluginClass, String groupId);

    void onUserInteraction(PluginClass pluginClass);
}
