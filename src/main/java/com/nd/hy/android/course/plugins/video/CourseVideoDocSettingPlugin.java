/*
 * Settings button of the video-with-document player. It keeps the base click behaviour and records
 * a settings analytics event on each click.
 */
package com.nd.hy.android.course.plugins.video;

import android.view.View;

import com.nd.hy.android.course.utils.CourseAnalyticsUtil;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.doc.plugins.video.VideoDocSettingPlugin;
import com.nd.sdp.imapp.fix.Hack;

public class CourseVideoDocSettingPlugin extends VideoDocSettingPlugin{
    public CourseVideoDocSettingPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Sent after the base handling, on every click, whatever the base class did.
        CourseAnalyticsUtil.ele2CourseSet();
    }
}
