/*
 * Remembers the last opened VR resource. When a VR resource is opened, the current course id and
 * resource id are written to a shared preferences cache named VRProgress, replacing the previous
 * pair.
 */
package com.nd.hy.android.course.plugins.expand;

import com.nd.hy.android.commons.cache.SharedPrefCache;
import com.nd.hy.android.platform.course.core.expand.listener.OnResourceListener;
import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自动保存VR详情
 */
public class CourseVRProgressPlugin extends AbsCsPlugin {

    /**
     * Holds two keys, CourseId and ResId, which each VR open overwrites.
     */
    SharedPrefCache<String, String> mSharedPrefCache;

    public CourseVRProgressPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        mSharedPrefCache = new SharedPrefCache<>(getContext(), "VRProgress", String.class);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Only OPEN actions on VR resources are recorded. The course info must already be available,
     * because its id is read directly.
     */
    @Override
    public void onResourceAction(OnResourceListener.Action action, PlatformResource resource) {
        super.onResourceAction(action, resource);
        if (action == OnResourceListener.Action.OPEN) {
            if (resource.getType() == ResourceType.VR) {
                PlatformCourseInfo info = getPlatformCourseInfo();
                    mSharedPrefCache.put("CourseId",info.getCourseId());
                    mSharedPrefCache.put("ResId",resource.getResourceId());
            }
        }

    }
}
