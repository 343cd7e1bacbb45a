package com.nd.sdp.android.module.mutual.common;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * A learning channel (course, exam, train, ...) that plugs into the learning hub: it gets the hub
 * component's life cycle, may serve its pages and events, and gives the fragment of its tab.
 */
public interface IChannelHelper {

    void onInitChannel(Context context, ComponentBase componentBase);

    void afterInitChannel(Context context, ComponentBase componentBase);

    PageWrapper getPage(Context context, PageUri pageUri);

    /**
     * @return true when this channel opened the page
     */
    boolean goPage(Context context, PageUri pageUri);

    void onDestroyChannel();

    void dispatchChannelEvent(Context context, String eventName, MapScriptable mapScriptable);

    Fragment getChannelFragment(String channel);
}
