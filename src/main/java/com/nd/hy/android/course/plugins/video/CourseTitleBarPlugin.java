/*
 * Title bar plugin that reports back-navigation to analytics. At app start it caches the platform
 * resource from the player's argument bundle, keyed by the class's simple name. Each click first
 * runs the base title bar handling, then sends the resource's uuid and title.
 */
package com.nd.hy.android.course.plugins.video;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.plugins.bar.TitleBarPlugin;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 标题
 */
public class CourseTitleBarPlugin extends TitleBarPlugin {

    /**
     * Set in onAppStart; it stays null if the bundle or key is absent, and then clicks send no
     * event.
     */
    private PlatformResource resource;

    public CourseTitleBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onAppStart() {
        super.onAppStart();

        Bundle bundle = getVideoPlayer().getArguments();
        if (bundle != null) {
            resource = (PlatformResource) bundle.getSerializable(PlatformResource.class.getSimpleName());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // This check keeps a click that arrives before onAppStart, or without a resource, from
        // dereferencing null.
        if (resource != null) {
            CourseAnalyticsUtil.ele2CourseVideoBack(resource.getUuid(), resource.getTitle());
        }
    }

}
