/*
 * Hosts one study fragment, chosen by Config.sPageType: a CompulsoryStudyTabFragment for the
 * compulsory page, otherwise an EleStudyMainFragment. After creation it asks the old e-learning
 * channel helper for the project type, if one is registered. An unchecked item click on an
 * attached fragment requests float icon info and posts "event_fresh_home". Each resume logs a
 * home-tab analytics event.
 */
package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.module.mutual.MutualComponent;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.util.EleAnalyticsUtils;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.compulsory.CompulsoryStudyTabFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ItemOnClickListener;

/**
 * 学习页的Activity
 *
 */
public class EleStudyActivity extends BaseEleSingleFragmentActivity<BaseStudyFragment> implements ISkinDelegate, ItemOnClickListener {

    /**
     * 学习页Fragment
     */
    private BaseStudyFragment mStudyFragment;

    public EleStudyActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The helper is looked up on every call; when none is registered, no request is sent.
     */
    private void requestProjectType() {
        final OldElearningIChannelHelper channelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (channelHelper != null) {
            channelHelper.requestProjectType();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        requestProjectType();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "mutual");
    }

    @Override
    public void itemOnClick(boolean checked) {
        // Acts only when checked is false and the fragment exists and is attached, so a click
        // before onCreateFragment or after detaching does nothing.
        if (!checked && (mStudyFragment != null && mStudyFragment.isAdded())) {
            if (mStudyFragment instanceof IFloatIconInfo) {
                ((IFloatIconInfo) mStudyFragment).requestFloatIconInfo();
            }
            // Posted after the float icon request, and posted whether or not the fragment
            // implements IFloatIconInfo.
            EventBus.postEvent("event_fresh_home");
        }
    }

    @Override
    protected BaseStudyFragment onCreateFragment() {
        // The compulsory page (MutualComponent sets Config.sPageType) shows its tab fragment, the study page an
        // EleStudyMainFragment.
        mStudyFragment = MutualComponent.MUTUAL_COMPONENT_COMPULSORY_STUDY.equals(Config.sPageType)
                ? new CompulsoryStudyTabFragment() : new EleStudyMainFragment();
        // Kept in a field because itemOnClick needs the same instance that the base activity
        // shows.
        return mStudyFragment;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only the first, so the event is logged once
        // per resume.
        EleAnalyticsUtils.eventTabHome(this);
    }
}
