/*
 * Connects the training certificate screens to the host's channel life cycle. Init, after-init,
 * destroy and channel events are all handed to TrainLaunchUtil, while goPage turns a page URI into
 * an activity launch. getPage never offers a page wrapper, and getChannelFragment returns a new
 * list fragment whatever channel is asked for.
 */
package com.nd.hy.android.e.train.certification.library;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.train.certification.library.utils.TrainLaunchUtil;
import com.nd.hy.android.e.train.certification.library.view.activity.ETrainCertificationActivity;
import com.nd.hy.android.e.train.certification.library.view.activity.EleTrainCertificationTrainIntroActivity;
import com.nd.hy.android.e.train.certification.library.view.fragment.ETrainCertificationFragment;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Joins the training certificate screens to the e-learning host (channel "etrain2", registered by
 * manifest meta-data): "etraincert?trainId=.." opens a training, "etrain2" (or no trainId) the list.
 */
public class TrainCertificationChannelHelper implements IChannelHelper {

    public TrainCertificationChannelHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInitChannel(Context context, ComponentBase componentBase) {
        TrainLaunchUtil.onInit(context, componentBase);
    }

    @Override
    public void afterInitChannel(Context context, ComponentBase componentBase) {
        TrainLaunchUtil.afterInit(context, componentBase, true);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returning null means this helper offers no embeddable page; its pages are reached only
        // through the activity launches in goPage.
        return null;
    }

    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        // A null URI is logged and reported as not handled instead of throwing.
        if (pageUri == null) {
            Ln.e("pageUri is null.");
            return false;
        }
        String pageName = pageUri.getPageName();
        // Any other page name is reported as not handled. For example "etraincert" and "etrain2"
        // pass, but "etrain" does not.
        if (!"etraincert".equals(pageName) && !"etrain2".equals(pageName)) {
            return false;
        }
        // the hub hands its life cycle to the old elearning helper only, so the train platform is set up here
        TrainLaunchUtil.onInit(context.getApplicationContext(), AppFactory.instance().getComponent("com.nd.hy.elearning"));
        // The value is URL-decoded. An empty or missing trainId falls to the list screen, so
        // "etraincert" without a trainId opens the same screen as "etrain2".
        String trainId = pageUri.getParamHaveURLDecoder("trainId");
        Intent intent;
        if (!TextUtils.isEmpty(trainId)) {
            intent = new Intent(context, EleTrainCertificationTrainIntroActivity.class);
            // The id travels under the extra key "train_id", which differs from the URI parameter
            // name "trainId".
            intent.putExtra("train_id", trainId);
        } else {
            intent = new Intent(context, ETrainCertificationActivity.class);
        }
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK, or Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // true tells the caller that the URI was handled and an activity was started.
        return true;
    }

    @Override
    public void onDestroyChannel() {
        // Hands channel teardown to TrainLaunchUtil.
        TrainLaunchUtil.destroy();
    }

    @Override
    public void dispatchChannelEvent(Context context, String eventName, MapScriptable mapScriptable) {
        // Every channel event is forwarded unfiltered, with its name and script map.
        TrainLaunchUtil.receiveEvent(context, eventName, mapScriptable);
    }

    @Override
    public Fragment getChannelFragment(String channel) {
        // The channel argument is ignored, and each call builds a new fragment.
        return ETrainCertificationFragment.newInstance();
    }
}
