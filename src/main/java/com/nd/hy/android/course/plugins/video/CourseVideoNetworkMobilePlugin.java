/*
 * Forwards mobile-network change notices to the base plugin only in full-screen mode, so in any
 * other mode the change is ignored.
 */
package com.nd.hy.android.course.plugins.video;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.network.VideoNetworkMobilePlugin;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;

public class CourseVideoNetworkMobilePlugin extends VideoNetworkMobilePlugin {
    public CourseVideoNetworkMobilePlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }

    @Override
    public void onChange(NetworkType networkType) {
        if (isFullScreen()) {
            super.onChange(networkType);
        }
    }
}
