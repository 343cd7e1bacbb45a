/*
 * Serves as the component entry that the host framework calls. Lifecycle callbacks, page lookup,
 * event dispatch and navigation are forwarded to the ExamCenterPlatformHelper singleton, with
 * debug logging around several of them. Only channel page and channel fragment requests are
 * answered here, by choosing between the competition container fragment and the exam center list
 * fragment. The class holds no state of its own.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.main.view.list.center.ExamCenterListFragment;
import com.nd.hy.android.e.exam.center.main.view.list.competition.container.CompetitionContainerFragment;
import com.nd.sdp.android.module.mutual.common.EleComponentInfo;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * cmp入口
 */

public class ExamCenterChannelHelper implements IELComponent {

    public static final String CHANNEL_NAME = "eassessment";

    public ExamCenterChannelHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        Ln.d("start");
        ExamCenterPlatformHelper.getInstance().onInit(componentBase);
        Ln.d("end");
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        Ln.d("start");
        ExamCenterPlatformHelper.getInstance().afterInit(componentBase);
        Ln.d("end");
    }

    @Override
    public void onDestroyChannel() {
        Ln.d("start");
        ExamCenterPlatformHelper.getInstance().onDestroy();
        Ln.d("end");
    }

    /**
     * A null pageUri is logged as an error and answered with null, without reaching the platform
     * helper. Otherwise the URL is logged and the lookup is delegated.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            Ln.e("pageUri is null.");
            return null;
        } else {
            Ln.d("pageUrl: " + pageUri.getPageUrl());
        }
        return ExamCenterPlatformHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    public Fragment getChannelPage(String pageName, String path) {
        Ln.d("getChannelPage:s=" + pageName + ",s1=" + path);

        // Only the exact path "competition" selects the competition container. Any other path,
        // including null, gives the exam center list whatever pageName is; for example, path
        // "list" yields an ExamCenterListFragment.
        return "competition".equals(path) ? CompetitionContainerFragment.newInstance() : ExamCenterListFragment.newInstance();
    }

    @Override
    public Fragment getChannelFragment(String id) {
        // Ignores the id beyond logging it and always returns a new exam center list fragment.
        Ln.d("getChannelFragment:s=", id);
        return ExamCenterListFragment.newInstance();
    }

    @Override
    public EleComponentInfo getComponentInfo() {
        // Builds a new info object on each call, with "measurement" and an empty string.
        return new EleComponentInfo("measurement", "");
    }

    @Override
    public void dispatchChannelEvent(Context context, String key, MapScriptable mapScriptable) {
        // Forwards the event key and its map unchanged; this class interprets no keys itself.
        ExamCenterPlatformHelper.getInstance().receiveEvent(context, key, mapScriptable);
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // Returns whatever the platform helper reports for the navigation attempt.
        return ExamCenterPlatformHelper.getInstance().goPage(context, pageUri);
    }

}
