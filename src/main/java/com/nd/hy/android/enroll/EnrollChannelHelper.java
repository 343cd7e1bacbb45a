/*
 * Adapts the channel interface to the enroll module. Navigation, channel events and lifecycle
 * callbacks are forwarded to EnrollLaunchUtil, while the fragment and page lookups return nothing.
 */
package com.nd.hy.android.enroll;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 *@description 报名组件中可实现自定义跳转页面并接受从其它渠道跳转回来内部组件或受事件
 */
public class EnrollChannelHelper implements IChannelHelper {
    public EnrollChannelHelper() {
    }

    /**
     * Returns null for every communication key, so this channel supplies no fragment.
     */
    public Fragment getChannelFragment(String communicationKey) {
        return null;
    }

    public boolean goPage(Context context, PageUri uri) {
        return EnrollLaunchUtil.goPage(context, uri);
    }

    public void onDestroyChannel() {
        EnrollLaunchUtil.destroy();
    }

    /**
     * Passes true as the third argument, whereas the deferred initialisation in EnrollComponent
     * passes false for the same call.
     */
    public void onInitChannel(Context mContext, ComponentBase mVirtualModule) {
        EnrollLaunchUtil.onInit(mContext, mVirtualModule, true);
    }

    public void dispatchChannelEvent(Context context, String eventName, MapScriptable data) {
        EnrollLaunchUtil.receiveEvent(context, eventName, data);
    }

    public void afterInitChannel(Context context,ComponentBase componentBase) {
        EnrollLaunchUtil.afterInit(context, componentBase);
    }

    /**
     * Always null here; EnrollComponent.getPage delegates page lookup to EnrollLaunchUtil instead.
     */
    public PageWrapper getPage(Context context, PageUri uri) {
        return null;
    }
}
