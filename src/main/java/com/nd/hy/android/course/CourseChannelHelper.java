/*
 * Channel entry point that forwards each lifecycle and navigation call to CourseLaunchUtil and
 * keeps no state of its own. Because getPage and getChannelFragment return null, this helper
 * offers pages only through goPage.
 */
package com.nd.hy.android.course;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class CourseChannelHelper implements IChannelHelper {

    public CourseChannelHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        // Passes true as the last argument, whereas CourseComponent's ready observable calls the
        // same onInit with false.
        CourseLaunchUtil.onInit(context, componentBase,true);
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return CourseLaunchUtil.goPage(context,pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public Fragment getChannelFragment(String pageUri) {
        return null;
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        CourseLaunchUtil.afterInit(context,componentBase);
    }

    @Override
    public void onDestroyChannel() {
        // Same teardown as CourseComponent.onDestroy.
        CourseLaunchUtil.destroyinitECourse();
    }

    @Override
    public void dispatchChannelEvent(Context context, String s, MapScriptable mapScriptable) {
        // Forwards the event but returns nothing, unlike CourseComponent.receiveEvent, which also
        // returns the base class result.
        CourseLaunchUtil.receiveEvent(context,s,mapScriptable);
    }
}
