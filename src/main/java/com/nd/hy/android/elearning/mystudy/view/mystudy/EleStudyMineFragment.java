/*
 * Builds the "my study" screen: a header with learning statistics, a rank link and a row of
 * function entries, above a tabbed pager of learning, optional review and completed lists.
 * afterCreate finds the views, wires clicks, builds the pager and subscribes to stored data
 * through bindDefer. Each resume or re-show then calls requestData, whose results pass through
 * lazily created observers into refreshLearningDataShow, setModuleView and setChannelView on the
 * main thread. Flags from AppFactoryConfWrapper decide which header parts are shown at all, while
 * module and channel settings toggle single entries. Bus events and registration counts add or
 * remove the review page at index 1 of the list shared with the pager adapter.
 */
package com.nd.hy.android.elearning.mystudy.view.mystudy;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.elearning.mystudy.R;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudySetting;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.store.MyStudyStore;
import com.nd.hy.android.elearning.mystudy.store.PagerResultRegistrationsStore;
import com.nd.hy.android.elearning.mystudy.util.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.mystudy.util.CloudAtlasUtil;
import com.nd.hy.android.elearning.mystudy.util.policy.ModuleCallFactory;
import com.nd.hy.android.elearning.mystudy.util.policy.base.MethodProtocol;
import com.nd.hy.android.elearning.mystudy.view.base.BaseFragment;
import com.nd.hy.android.elearning.mystudy.view.base.BaseStudyTabFragment;
import com.nd.hy.android.elearning.mystudy.view.base.adapter.EleBaseViewPagerAdapter;
import com.nd.hy.android.elearning.mystudy.view.exam.EleMyStudyExamCenterActivity;
import com.nd.hy.android.elearning.mystudy.widget.BaseViewPager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class EleStudyMineFragment extends BaseFragment implements View.OnClickListener
{

    private BaseViewPager mViewPager;
    private TabLayout mTabLayout;
    private LinearLayout mLlAnswer;
    private LinearLayout mLlNote;
    private LinearLayout mLlDownload;
    private LinearLayout mLlMessage;
    private LinearLayout mLlEva;
    private LinearLayout mLlvoucher;
    private EleBaseViewPagerAdapter mStudyMineViewPagerAdapter;
    /**
     * Page list handed to the adapter; changes reach the pager only through
     * TabFragmentViewPagerNotify. When the review page is listed it sits at index 1, between
     * learning and completed.
     */
    private ArrayList<BaseStudyTabFragment> mStudyMineSubFragment;
    private EleStudyMineLearningFragment mLearningFragment;
    private EleStudyMineReviewFragment mReviewFragment;
    private EleStudyMineCompletedFragment mCompletedFragment;
    RelativeLayout mRlLearningData;
    private AppBarLayout mTopAppbarLayout;
    /**
     * Created once by postOffsetChanged and kept, so onPause can remove this same instance and
     * later shows can add it back.
     */
    private AppBarLayout.OnOffsetChangedListener mOnOffsetChangedListener;
    /**
     * Each of these three observers is built once by its getter and reused for every requestData
     * call.
     */
    private Observer<EleMyStudyData> mStudyObserver;
    private Observer<EleModuleSettings> mStudySettingObserver;
    private Observer<EleChannelSetting> mChannelSettingObserver;
    /**
     * Project id from the last study result delivered to the requestData observer; it is appended
     * to the rank page address on click and stays null until such a result arrives.
     */
    private String mProjectId;
    View mFunView;
    RelativeLayout mRlRankList;
    TextView mTvRankMine;
    TextView mTvStudyMine;
    /**
     * Status of the rank module from module settings: 1 shows the user's rank text, any other
     * value shows the cumulative-learning text. It starts at 1, so rank text is shown before
     * settings arrive.
     */
    private int mRankStatus = 1;

    public EleStudyMineFragment()
    {
        // Required empty public constructor
    }

    public static EleStudyMineFragment newInstance()
    {
        EleStudyMineFragment fragment = new EleStudyMineFragment();

        return fragment;
    }

    /**
     * Inserts the review page at index 1 only when it was created and is not already listed, so
     * repeated show events cannot add it twice. The adapter and tabs are then rebuilt.
     */
    private void addCheckTab()
    {
        if(mReviewFragment != null && mStudyMineSubFragment.indexOf(mReviewFragment) ==-1)
        {
            mStudyMineSubFragment.add(1,mReviewFragment);
            TabFragmentViewPagerNotify();
        }
    }

    /**
     * Subscribes to the store's bind streams for study data, module settings and the measurement
     * channel setting. defer postpones each store call until subscription, so it runs on the io
     * scheduler, and results are delivered on the main thread where views may be touched. Null
     * results are ignored, and errors only print a stack trace here, unlike the requestData
     * observers, which show a snack bar.
     */
    private void bindDefer()
    {
        Observable.defer(new Func0<Observable<EleMyStudyData>>()
        {
            @Override
            public Observable<EleMyStudyData> call()
            {
                return MyStudyStore.get().bindStudyData();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<EleMyStudyData>()
                {
                    @Override
                    public void call(EleMyStudyData eleMyStudyData)
                    {
                        if (eleMyStudyData != null)
                        {
                            refreshLearningDataShow(eleMyStudyData);
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        throwable.printStackTrace();
                    }
                });

        // Module settings only drive views in the top function area, so they are not loaded when
        // that area is hidden.
        if (!AppFactoryConfWrapper.get().isHideTopFun())
        {
            Observable.defer(new Func0<Observable<EleModuleSettings>>()
            {
                @Override
                public Observable<EleModuleSettings> call()
                {
                    return MyStudyStore.get().bindModuleSetting();
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<EleModuleSettings>()
                    {
                        @Override
                        public void call(EleModuleSettings eleModuleSettings)
                        {
                            if (eleModuleSettings != null && eleModuleSettings.getModule_settings() != null)
                            {
                                setModuleView(eleModuleSettings);
                            }
                        }
                    }, new Action1<Throwable>()
                    {
                        @Override
                        public void call(Throwable throwable)
                        {
                            throwable.printStackTrace();
                        }
                    });
        }

        Observable.defer(new Func0<Observable<EleChannelSetting>>()
        {
            @Override
            public Observable<EleChannelSetting> call()
            {
                // The "measurement" channel setting decides whether the evaluation entry is shown.
                return MyStudyStore.get().bindChannelSetting("measurement");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Action1<EleChannelSetting>()
            {
                @Override
                public void call(EleChannelSetting settings)
                {
                    if (settings != null && settings.getIs_open() != null)
                    {
                        setChannelView(settings);
                    }
                }
            }, new Action1<Throwable>()
            {
                @Override
                public void call(Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            });
    }

    /**
     * Lazily builds one observer for channel-setting requests and returns the same instance on
     * later calls. Its onCompleted is empty; results with a null is_open are ignored, and errors
     * show a snack bar.
     */
    private Observer<EleChannelSetting> getChannelSettingObserver()
    {
        if (mChannelSettingObserver == null)
        {
            mChannelSettingObserver = new Observer<EleChannelSetting>()
            {

                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onError(Throwable throwable)
                {
                    showSnackBar(throwable);
                    onCompleted();
                }

                @Override
                public void onNext(EleChannelSetting eleChannelSetting)
                {
                    if (eleChannelSetting != null && eleChannelSetting.getIs_open() != null)
                    {
                        setChannelView(eleChannelSetting);
                    }

                    onCompleted();
                }
            };
        }

        return mChannelSettingObserver;
    }

    private Observer<EleMyStudyData> getStudyDataObserver()
    {
        if (mStudyObserver == null)
        {
            mStudyObserver = new Observer<EleMyStudyData>()
            {

                @Override
                public void onCompleted()
                {

                }

                // Besides showing the error, hides the statistics panel when it is visible, so the
                // panel disappears after a failed request.
                @Override
                public void onError(Throwable throwable)
                {
                    showSnackBar(throwable);
                    onCompleted();
                    if (mRlLearningData.getVisibility() == View.VISIBLE)
                    {
                        mRlLearningData.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onNext(EleMyStudyData eleMyStudyData)
                {
                    if (eleMyStudyData != null)
                    {
                        // Only this path stores the project id; the bindDefer path refreshes the
                        // numbers but leaves mProjectId unchanged.
                        mProjectId = eleMyStudyData.getProjectId();
                        refreshLearningDataShow(eleMyStudyData);
                    }

                    onCompleted();
                }
            };
        }
        return mStudyObserver;
    }

    /**
     * Same lazy single-instance pattern as the other observers; results without a module list are
     * ignored.
     */
    private Observer<EleModuleSettings> getStudySettingObserver()
    {
        if (mStudySettingObserver == null)
        {
            mStudySettingObserver = new Observer<EleModuleSettings>()
            {

                @Override
                public void onCompleted()
                {

                }

                @Override
                public void onError(Throwable throwable)
                {
                    showSnackBar(throwable);
                    onCompleted();
                }

                @Override
                public void onNext(EleModuleSettings eleModuleSettings)
                {
                    if (eleModuleSettings != null && eleModuleSettings.getModule_settings() != null)
                    {
                        setModuleView(eleModuleSettings);
                    }

                    onCompleted();
                }
            };
        }

        return mStudySettingObserver;
    }

    private void initData()
    {
        // Must run before initTabFragment, which adds pages to this list.
        mStudyMineSubFragment = new ArrayList<BaseStudyTabFragment>();
    }

    /**
     * Builds the pages in the order learning, review (only when config shows review) and
     * completed, then hands each page the tab at the matching index. With review the indexes are
     * 0, 1 and 2; without it, learning is 0 and completed is 1. An offscreen limit of 2 with three
     * pages keeps all three alive while any one is shown. This first tab listener only switches
     * pages; the one set by TabFragmentViewPagerNotify also logs tab events.
     */
    private void initTabFragment()
    {
        mLearningFragment = new EleStudyMineLearningFragment();
        mCompletedFragment = new EleStudyMineCompletedFragment();
        mStudyMineSubFragment.add(mLearningFragment);
        if (AppFactoryConfWrapper.get().isShowReview())
        {
            mReviewFragment = new EleStudyMineReviewFragment();
            mStudyMineSubFragment.add(mReviewFragment);
            mViewPager.setOffscreenPageLimit(2);
        }

        mStudyMineSubFragment.add(mCompletedFragment);

        mStudyMineViewPagerAdapter = new EleBaseViewPagerAdapter(getActivity(),
                getChildFragmentManager(), mStudyMineSubFragment);

        mViewPager.setAdapter(mStudyMineViewPagerAdapter);

        if (mTabLayout != null)
        {
            // setupWithViewPager creates the tabs from the adapter, so the getTabAt calls below
            // depend on it having run.
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
            {
                @Override
                public void onTabSelected(TabLayout.Tab tab)
                {
                    mViewPager.setCurrentItem(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab)
                {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab)
                {

                }
            });

            mLearningFragment.setTab(mTabLayout.getTabAt(0));
            if (AppFactoryConfWrapper.get().isShowReview())
            {
                mReviewFragment.setTab(mTabLayout.getTabAt(1));
                mCompletedFragment.setTab(mTabLayout.getTabAt(2));
            }
            else
            {
                mCompletedFragment.setTab(mTabLayout.getTabAt(1));
            }
        }
    }

    /**
     * Looks up all views from the layout. It must run before setListener, setView and any data
     * refresh, which use these fields without null checks. It ends by applying the config flags to
     * the header.
     */
    private void initView()
    {
        mTopAppbarLayout = findViewCall(R.id.abl_study_mine_top);
        mLlAnswer = findViewCall(R.id.ll_study_mine_answer);
        mLlNote = findViewCall(R.id.ll_study_mine_note);
        mLlDownload = findViewCall(R.id.ll_study_mine_download);
        mLlMessage = findViewCall(R.id.ll_study_mine_message);
        mLlvoucher = findViewCall(R.id.ll_study_mine_voucher);
        mTabLayout = findViewCall(R.id.ele_fg_study_mine_indicator);
        mLlEva = findViewCall(R.id.ll_study_mine_eva);
        mViewPager = findViewCall(R.id.ele_fg_study_mine_container);
        mRlLearningData = findViewCall(R.id.ele_rl_study_learning_data);
        mFunView = findViewCall(R.id.ele_mystudy_layout_fun);
        mTvRankMine = findViewCall(R.id.ele_tv_rank_mine);
        mTvStudyMine = findViewCall(R.id.ele_tv_study_mine);
        mRlRankList = findViewCall(R.id.ele_rl_rank_list);
        setVisibleStatues();
    }

    /**
     * Bus event carrying a boolean: true adds the review page, false removes it.
     */
    @ReceiveEvents(name = {"event_mystudy_checking_show"})
    private void onReceiveEvents(boolean isShow)
    {
        if(isShow)
            addCheckTab();
        else
            removeCheckTab();
    }

    /**
     * Registers a listener that posts "StudyMineAppBarLayoutOffsetChanged" with true when the app
     * bar offset is 0 and false otherwise. The listener is created only on the first call; later
     * calls add the stored instance again, pairing with its removal in onPause.
     */
    private void postOffsetChanged()
    {
        if (mOnOffsetChangedListener == null)
        {
            if (mTopAppbarLayout != null)
            {
                mOnOffsetChangedListener = new AppBarLayout.OnOffsetChangedListener()
                {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
                    {
                        EventBus.postEvent("StudyMineAppBarLayoutOffsetChanged",
                                verticalOffset == 0 ? true : false);
                    }
                };

                mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
            }
        }
        else
        {
            mTopAppbarLayout.addOnOffsetChangedListener(mOnOffsetChangedListener);
        }

    }

    /**
     * Fills the rank and statistics texts. The isAdded check matters because results arrive
     * asynchronously, and getString and getActivity need an attached fragment. With null data the
     * texts use an empty rank and zeros.
     */
    private void refreshLearningDataShow(EleMyStudyData data)
    {
        if (isAdded())
        {
            FragmentActivity activity = getActivity();
            String mineRank = "";
            String minute = "";
            int courses = 0, days = 0, minutes = 0;
            if (data != null)
            {
                mineRank = data.getRank();
                minutes = data.getTotalStudyDay();
                // The local named days holds the total study time divided by 60, and minutes holds
                // the total study day value; the names are used as they stand.
                days = data.getTotalStudyTime() / 60;
                courses = data.getTotalCompleteCourse();

            }
            // Values above 10000 are split with /60 and %60: 12000 gives 200 and 0 for the
            // two-part format, while exactly 10000 still uses the single-value format.
            if (days > 10000)
            {
                minute = getString(R.string.ele_mystudy_rank_hour_minutes, days / 60, days % 60);
            }
            else
            {
                minute = getString(R.string.ele_mystudy_rank_minutes, days);
            }

            // The rank text is shown only while the rank module status is 1; otherwise the
            // cumulative-learning text replaces it.
            if (mRankStatus == 1)
            {
                mTvRankMine.setText(activity.getString(R.string.ele_mystudy_mine_rank, mineRank));
            }
            else
            {
                mTvRankMine.setText(activity.getString(R.string.ele_mystudy_cumulative_learning));
            }
            // The same format string gets its first two arguments in swapped order: when the
            // locale language ends with "en", the formatted time comes first and the count second;
            // for other locales the count comes first.
            if (getResources().getConfiguration().locale.getLanguage().endsWith("en"))
            {
                mTvStudyMine.setText(activity.getString(R.string.ele_mystudy_mine_dec, minute, minutes, courses));
            }
            else
            {
                mTvStudyMine.setText(activity.getString(R.string.ele_mystudy_mine_dec, minutes, minute, courses));
            }
            // The panel is only ever revealed here, never hidden. It appears only when it is
            // currently GONE and neither the top function area nor the statistics are hidden by
            // config.
            if (mRlLearningData.getVisibility() == View.GONE && !AppFactoryConfWrapper.get().isHideTopFun() && !AppFactoryConfWrapper.get().isHideStudyStatistic())
            {
                mRlLearningData.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches registrations through the store and toggles the review page: a positive total count
     * adds it and a zero count removes it. A null result or a null item list leaves the tabs as
     * they are, and errors show a snack bar.
     */
    private void refreshReview(){
        PagerResultRegistrationsStore.get().getRegistrations(10, 0, 3)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<PagerResultRegistrations>()
                {
                    @Override
                    public void call(PagerResultRegistrations registrations)
                    {
                        if(registrations != null && registrations.getItems() != null){
                            if(registrations.getTotalCount() > 0){
                                addCheckTab();
                            }else{
                                removeCheckTab();
                            }
                        }
                    }
                }, new Action1<Throwable>()
                {
                    @Override
                    public void call(Throwable throwable)
                    {
                        showSnackBar(throwable);
                    }
                });
    }

    /**
     * Bus event that re-checks registrations and updates the review page.
     */
    @ReceiveEvents(name = {"event_refresh_main_page"})
    private void refreshReviewData(){
        refreshReview();
    }

    /**
     * Counterpart of addCheckTab: it removes the page only when it exists and is currently listed,
     * then rebuilds the adapter and tabs.
     */
    private void removeCheckTab()
    {
        if(mReviewFragment != null && mStudyMineSubFragment.indexOf(mReviewFragment) !=-1)
        {
            mStudyMineSubFragment.remove(mReviewFragment);
            TabFragmentViewPagerNotify();
        }
    }

    /**
     * Asks the review page to reload whenever it exists, even while it is not listed in the pager.
     */
    private void requestCheckTabFragment(){
        if(mReviewFragment != null){
            mReviewFragment.requestRefreshData();
        }
    }

    /**
     * Starts fresh requests whose results go to the shared observers; it runs on every resume and
     * every re-show. As in bindDefer, module settings are skipped when the top function area is
     * hidden.
     */
    private void requestData()
    {
        MyStudyStore.get().requestStudyData().subscribe(getStudyDataObserver());

        if (!AppFactoryConfWrapper.get().isHideTopFun())
            MyStudyStore.get().requestModuleSetting().subscribe(getStudySettingObserver());

        MyStudyStore.get().requestChannelSetting("measurement").subscribe(getChannelSettingObserver());
    }

    /**
     * An is_open value of 1 shows the evaluation entry and any other value hides it; callers have
     * already checked that is_open is non-null.
     */
    private void setChannelView(EleChannelSetting settings)
    {
        if (settings.getIs_open().intValue() == 1)
            mLlEva.setVisibility(View.VISIBLE);
        else
            mLlEva.setVisibility(View.GONE);
    }

    private void setListener()
    {
        mTopAppbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener()
        {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset)
            {
            }
        });

        // The rank page address is the rank module's cmp uri followed directly by mProjectId.
        mRlRankList.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                CloudAtlasUtil.eventTopRank(getActivity());
                String url = ModuleCallFactory.getMyStudyFacade().getRanklist().getCmpUri() + mProjectId;

                AppFactory.instance().goPage(getActivity(), url);
            }
        });

        // All function entries share onClick, which dispatches on the view id.
        mLlAnswer.setOnClickListener(this);
        mLlNote.setOnClickListener(this);
        mLlDownload.setOnClickListener(this);
        mLlMessage.setOnClickListener(this);
        mLlEva.setOnClickListener(this);
        mLlvoucher.setOnClickListener(this);

    }

    /**
     * Applies the module settings in list order, and a null entry stops the loop, so later entries
     * are not applied. The QA and voucher entries are GONE unless their status is 1. The rank row
     * becomes INVISIBLE rather than GONE, and its status is stored in mRankStatus for later
     * refreshLearningDataShow calls. Other module types are ignored.
     */
    private void setModuleView(EleModuleSettings settings)
    {

        for (int i = 0; i < settings.getModule_settings().size(); i++)
        {
            EleMyStudySetting mSetting = settings.getModule_settings().get(i);
            if (mSetting == null)
                break;

            if (mSetting.getType().intValue() == EleMyStudySetting.MODULE_TYPE_QA)
            {
                if (mSetting.getStatus().intValue() == 1)
                    mLlAnswer.setVisibility(View.VISIBLE);
                else
                    mLlAnswer.setVisibility(View.GONE);
            }
            else if (mSetting.getType().intValue() == EleMyStudySetting.MODULE_TYPE_RANK)
            {
                mRankStatus = mSetting.getStatus();
                if (mSetting.getStatus() == 1)
                {
                    mRlRankList.setVisibility(View.VISIBLE);
                }
                else
                {
                    // Replaces the rank text right away, so the change shows without waiting for
                    // the next study data refresh.
                    mTvRankMine.setText(getString(R.string.ele_mystudy_cumulative_learning));
                    mRlRankList.setVisibility(View.INVISIBLE);
                }
            }
            else if (mSetting.getType().intValue() == EleMyStudySetting.MODULE_TYPE_VOUCH)
            {
                if (mSetting.getStatus().intValue() == 1)
                    mLlvoucher.setVisibility(View.VISIBLE);
                else
                    mLlvoucher.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Shows or hides the statistics panel from the config flag alone, whether or not data has
     * arrived.
     */
    private void setStudyStatisticViewVisibleStatues(){
        if(AppFactoryConfWrapper.get().isHideStudyStatistic()){
            mRlLearningData.setVisibility(View.GONE);
        }else{
            mRlLearningData.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After the page list changes, notifies the adapter and then re-runs setupWithViewPager, so
     * the tabs are rebuilt from the updated page count. The listener set here, unlike the one in
     * initTabFragment, also records a tab event through tabCloudAtlas.
     */
    private void TabFragmentViewPagerNotify()
    {
        mStudyMineViewPagerAdapter.notifyDataSetChanged();
        if (mTabLayout != null)
        {
            mTabLayout.setupWithViewPager(mViewPager);
            mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener()
            {
                @Override
                public void onTabSelected(TabLayout.Tab tab)
                {
                    mViewPager.setCurrentItem(tab.getPosition());
                    tabCloudAtlas(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab)
                {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab)
                {

                }
            });
        }
    }

    private void setTabTitle(int position)
    {
    }

    /**
     * The top function flag takes priority: when it is set, both the function row and the
     * statistics panel are hidden; otherwise the statistics panel follows its own flag.
     */
    private void setVisibleStatues(){
        if(AppFactoryConfWrapper.get().isHideTopFun()){
            mFunView.setVisibility(View.GONE);
            mRlLearningData.setVisibility(View.GONE);
        }else{
            mFunView.setVisibility(View.VISIBLE);
            setStudyStatisticViewVisibleStatues();
        }
    }

    private void setView()
    {
        mViewPager.setScrollable(false);
        initTabFragment();
    }

    /**
     * Maps a selected tab index to its analytics label. Index 2 can only occur while the review
     * page is listed, and index 1 changes meaning with the page count.
     */
    private void tabCloudAtlas(int position)
    {
        switch (position)
        {
            case 0:
                CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_starting));
                break;
            case 1:
                if(mStudyMineSubFragment.size() == 2)
                    //如果集合2个 那么现在是已完成
                    CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_finish));
                else
                    CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_pending));
                break;
            case 2:
                CloudAtlasUtil.eventMyStudyTab(getActivity(), getString(R.string.ele_my_tab_finish));
                break;
        }
    }


    /**
     * The order matters: the page list exists before initTabFragment fills it, the views are found
     * before the listeners and the pager setup use them, and bindDefer subscribes last so its
     * results find populated views.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState)
    {
        CloudAtlasUtil.eventMyStudyHome(getActivity());
        initData();
        initView();
        setListener();
        setView();
        bindDefer();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.ele_mystudy_fragment_study_mine;
    }

    /**
     * Each entry first records an event. Entries backed by a module facade open the cmp uri page
     * when it is non-empty and otherwise fall back to the module's API call. The evaluation entry
     * opens the exam center activity directly.
     */
    @Override
    public void onClick(View view)
    {
        int id = view.getId();
        if (id == R.id.ll_study_mine_answer)
        {
            CloudAtlasUtil.eventMyStudyFuncQa(getActivity(), getString(R.string.ele_my_func_answer));
            String cmpUri = ModuleCallFactory.getMyStudyFacade().getQuestionAnswer().getCmpUri();
            if (TextUtils.isEmpty(cmpUri))
            {
                ModuleCallFactory.getMyStudyFacade().getQuestionAnswer().doAPICall();
            }
            else
            {

                AppFactory.instance().goPage(getActivity(), cmpUri);
            }
        }
        else if (id == R.id.ll_study_mine_note || id == R.id.ll_study_mine_message);
        else if (id == R.id.ll_study_mine_download)
        {
            CloudAtlasUtil.eventMyStudyFuncDownload(getActivity(), getString(R.string.ele_my_func_download));
            String cmpUrl = ModuleCallFactory.getMyStudyFacade().getDownloadManager().getCmpUri();
            if (TextUtils.isEmpty(cmpUrl))
            {
                ModuleCallFactory.getMyStudyFacade().getDownloadManager().doAPICallWithActivity(getActivity());
            }
            else
            {
                AppFactory.instance().goPage(getActivity(), cmpUrl);
            }
        }
        else if (id == R.id.ll_study_mine_voucher)
        {
            CloudAtlasUtil.eventMyStudyFuncCoinCert(getActivity(), getString(R.string.ele_my_func_coin_certificate));
            MethodProtocol methodProtocol = ModuleCallFactory.getMyStudyFacade().getCoinCertificate();
            String url = methodProtocol.getCmpUri();
            if (TextUtils.isEmpty(url))
                methodProtocol.doAPICallWithActivity(getActivity());
            else
                AppFactory.instance().goPage(getActivity(), url);
        }
        else if( id == R.id.ll_study_mine_eva)
        {
            CloudAtlasUtil.eventMyStudyFuncExam(getActivity(), getString(R.string.ele_my_func_exam));
            startActivity(new Intent(getActivity(), EleMyStudyExamCenterActivity.class));
        }
    }

    /**
     * Each time the fragment is shown again, it reloads the header data, re-adds the app bar
     * listener and asks the review page to refresh; nothing runs when it is hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        if (!hidden)
        {
            requestData();
            postOffsetChanged();
            requestCheckTabFragment();
        }
    }

    /**
     * Removes the app bar listener so no offset events are posted while paused; postOffsetChanged
     * adds the same instance back.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        if (mOnOffsetChangedListener != null)
            mTopAppbarLayout.removeOnOffsetChangedListener(mOnOffsetChangedListener);
    }

    /**
     * mFunView is assigned in initView, so the null check skips this refresh until the views have
     * been found. The config visibility is reapplied before the data requests.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        if(mFunView != null) {
            setVisibleStatues();
            requestData();
            postOffsetChanged();
            requestCheckTabFragment();
        }
    }
}
