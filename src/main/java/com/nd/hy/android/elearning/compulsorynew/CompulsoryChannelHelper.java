/*
 * Channel entry point the host calls for the compulsory-study component. onInitChannel sets the
 * isFromMutual flag and starts lazy initialization. afterInitChannel sets up BadgetHelper with the
 * component id and then runs CompulsoryInitHelper.afterInit. Channel events and badge register and
 * unregister calls are forwarded to BadgetHelper.INSTANCE. Page requests are answered with
 * MainFragment or delegated to CompulsoryComponent.
 */
package com.nd.hy.android.elearning.compulsorynew;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.view.MainFragment;
import com.nd.sdp.android.module.mutual.common.EleComponentInfo;
import com.nd.sdp.android.module.mutual.common.IELBadget;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.IBadgetChangeListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

public class CompulsoryChannelHelper implements IELBadget, IELComponent {

    public CompulsoryChannelHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public EleComponentInfo getComponentInfo() {
        // Identifies this component to the host as "forcestudy2".
        return new EleComponentInfo("forcestudy2", "");
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase component) {


        Ln.d("CompulsoryComponent afterInitChannel start");

        // Badge state is recorded, with isUeserForEle true and the component's id, before the rest
        // of the initialization runs.
        BadgetHelper.INSTANCE.initBadget(true, component.getId());
        CompulsoryInitHelper.afterInit(AppContextUtils.getContext(), component.getEnvironment(), component.getId(), component);

        Ln.d("CompulsoryComponent afterInitChannel end");

    }

    @Override
    public void dispatchChannelEvent(Context context, String eventName, MapScriptable eventParam) {
        BadgetHelper.INSTANCE.receiveEvent(context, eventName, eventParam);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public Fragment getChannelFragment(String channel) {
        // The channel argument is not used; every call builds a new MainFragment with true.
        return MainFragment.newInstance(true);
    }

    @Override
    public void onDestroyChannel() {
        CompulsoryInitHelper.componentDestory();
    }


    @Override
    public Fragment getChannelPage(String channel, String page) {

        // Only a page named "default", in any letter case, gets a fragment; any other page gets
        // null.
        if ("default".equalsIgnoreCase(page)) {
            return MainFragment.newInstance(true);
        }

        return null;
    }

    @Override
    public BadgetStatus queryBadget(String s) {
        return null;
    }

    @Override
    public void registerBadgetChange(String pageName, IBadgetChangeListener listener) {
        BadgetHelper.INSTANCE.registerBadgetChange(pageName, listener);
    }

    @Override
    public void unRegisterBadgetChange(String pageName, IBadgetChangeListener listener) {
        BadgetHelper.INSTANCE.unRegisterBadgetChange(pageName, listener);
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        return CompulsoryComponent.goPageProcessReturn(context, pageUri);
    }


    @Override
    public void onInitChannel(Context context, ComponentBase component) {
        // The flag is set before initLazy runs, so code reached during lazy initialization can
        // read it.
        isFromMutual = true;
        CompulsoryComponent.initLazy(component);
    }

    /**
     * Static and shared by all instances; nothing shown here resets it to false.
     */
    public static boolean isFromMutual = false;
}
