/*
 * Routes page and fragment requests from the app framework to the my-study screens, and forwards
 * lifecycle calls and events to EleMyStudyAppHelper. Before a screen opens or a page request is
 * answered, paramesRead sets the static ModuleCallFactory.POLICY from the page's policy parameter.
 * Channel init calls EleMyStudyComponent.initLazy, afterInitChannel registers the events,
 * dispatched events go to receiveEvent, and destroy goes to componentDestory.
 */
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.mystudy.util.ActivityUtils;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyCompletedActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleMyStudyLearningActivity;
import com.nd.hy.android.elearning.mystudy.view.mystudy.EleStudyMineFragment;
import com.nd.hy.android.elearning.mystudy.view.search.EleKeywordSearchActivity;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Channel调用入口
 *
 */
public class EleMyStudyChannelHelper implements IChannelHelper{

    /**
     * Only "mutual", in any letter case, selects MUTUAL_CMP. A missing or different value, for
     * example "pub", selects PUB_CMP, so every call overwrites the shared static policy.
     */
    private void paramesRead(PageUri pageUri){
        Ln.d("pageUri:[" + pageUri + "]");
        String policy = pageUri.getParamHaveURLDecoder("policy");
        if ("mutual".equalsIgnoreCase(policy)){
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        }else {
            ModuleCallFactory.POLICY = ModuleCallFactory.Policy.PUB_CMP;
        }
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        EleMyStudyAppHelper.register(componentBase);
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        EleMyStudyComponent.initLazy(componentBase);
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {

        // A "location" page without a "channel" parameter is not handled here.
        if (pageUri.getPageName().contentEquals("location")){
            // Both a non-null parameter map and a channel equal to "emylearn" are needed; the null
            // check guards the get call.
            if (pageUri.getParam() != null && "emylearn".equals(pageUri.getParam().get("channel"))){
                paramesRead(pageUri);
                EleMyStudyActivity.start(context);
                return true;
            }
        } else if (pageUri.getPageName().contentEquals("emylearn")){
            // The policy is read before type is checked, so even a request that ends up returning
            // false still updates it.
            paramesRead(pageUri);
            String type = pageUri.getParam().get("type");
            // A missing or empty type reports the page as not handled.
            if (TextUtils.isEmpty(type)) {
                return false;
            }
            switch (type) {
                case "search":
                    EleKeywordSearchActivity.start(context);
                    break;
                case "learning":
                    EleMyStudyLearningActivity.start(context);
                    break;
                case "learned":
                    EleMyStudyCompletedActivity.start(context);
                    break;
                case "download":
                    // The download screen is opened through the URI from the download manager.
                    // When that URI is empty nothing opens, yet the method still returns true.
                    String cmpUrl = ModuleCallFactory.getMyStudyFacade().getDownloadManager().getCmpUri();
                    if (!TextUtils.isEmpty(cmpUrl)) {
                        AppFactory.instance().goPage(context, cmpUrl);
                    }
                    break;
                case "myqa":
                    ActivityUtils.toStartQaActivity(context);
                    break;
                // An unknown type, such as "foo", returns false without opening anything.
                default:
                    return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Only a location page with channel "emylearn" updates the policy here, and the method
        // returns null in every case.
        if (pageUri.getPageName().contentEquals("location")){
            if (pageUri.getParam() != null && "emylearn".equals(pageUri.getParam().get("channel"))){
                paramesRead(pageUri);
            }
        }
        return null;
    }

    @Override
    public Fragment getChannelFragment(String s) {
        // Fragment requests always force MUTUAL_CMP, even for names other than "emylearn", which
        // get null.
        ModuleCallFactory.POLICY = ModuleCallFactory.Policy.MUTUAL_CMP;
        if (s.contentEquals("emylearn")){
            return EleStudyMineFragment.newInstance();
        }
        return null;
    }

    @Override
    public void dispatchChannelEvent(Context context, String s, MapScriptable mapScriptable) {
        // Passes every channel event to receiveEvent, which acts only on the names it recognises.
        EleMyStudyAppHelper.receiveEvent(context, s, mapScriptable);
    }

    @Override
    public void onDestroyChannel() {
        EleMyStudyAppHelper.componentDestory();
    }
}
