/*
 * Adapts the IChannelHelper interface onto OpenCourseHelper's static methods, so a host that
 * drives channels gets the same event and page routing as the standalone component. The only state
 * is the ComponentBase captured in onInitChannel. getPage and goPage pass it on to read config
 * flags, so onInitChannel must run before either of them.
 */
package com.nd.sdp.android.opencourses;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 1. 支持pageName：main eopencourses
 * 2. 支持component和plugin：com.nd.sdp.component.open-courses com.nd.hy.elearning
 */
public class OpenCourseMutualHelper implements IChannelHelper {
    /**
     * Stays null until onInitChannel sets it.
     */
    private ComponentBase componentBase;

    public OpenCourseMutualHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        OpenCourseHelper.afterInitChanel(context, componentBase);
    }

    @Override
    public void dispatchChannelEvent(Context context, String eventName, MapScriptable mapScriptable) {
        OpenCourseHelper.dispatchChannelEvent(context, eventName, mapScriptable);
    }

    @Override
    public Fragment getChannelFragment(String param) {
        return OpenCourseHelper.getChannelFragment(param);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return OpenCourseHelper.getPage(context, pageUri, componentBase);
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return OpenCourseHelper.goPage(context, pageUri, componentBase);
    }

    @Override
    public void onDestroyChannel() {
        // Calls destroy directly instead of through OpenCourseHelper.onDestroyChannel, which has
        // the same effect. Either way the helper must already have been created by init.
        OpenCoursesInitHelper.getHelper().destroy();
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        // Stored before initialization so that later getPage and goPage calls can read this
        // component's config.
        this.componentBase = componentBase;
        OpenCourseHelper.onInitChannel(context, componentBase);
    }
}
