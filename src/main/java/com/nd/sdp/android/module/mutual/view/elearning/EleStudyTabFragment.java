/*
 * Hosts the learning home tab. When Config.sProjectId is still zero it first reads a sync key to
 * resolve the project, then loads the channel list and shows one of two child fragments picked by
 * a radio group: the "all" tab or the "mine" tab. Three views take turns on screen: the loader,
 * the error tip and the main content. showLoader, showMain and showStaticTip each make one of them
 * visible and hide the other two. The flags isInitFields and isInitShow make sure the views are
 * looked up before anything is shown, and that the main content loads only once. The static fields
 * in Config are shared state that every request reads, and some of them are written here.
 */
package com.nd.sdp.android.module.mutual.view.elearning;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.util.EleAnalyticsUtils;
import com.nd.sdp.android.module.mutual.util.LoginValidateUtil;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.study.EleSubTabFragment;
import com.nd.sdp.android.module.mutual.view.study.IFloatIconInfo;
import com.nd.sdp.android.module.mutual.view.widget.HomeFloatingView;
import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;

public class EleStudyTabFragment extends BaseStudyFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, IFloatIconInfo {
    private RadioGroup mRgStudy;
    private ImageView mIvSearch;
    private HomeFloatingView mFloatView;
    private String mUserId;
    private TextView tvStaticTip;
    private View rlLoader;
    private View llMain;

    /**
     * Set to true at the end of initFields. Until then, initShow and showMain do nothing, because
     * the views they touch have not been looked up yet.
     */
    private boolean isInitFields;
    /**
     * Becomes true only after requestChannels gets a non-empty channel list. After that, initShow
     * stops starting new loads.
     */
    private boolean isInitShow;
    /**
     * Read from the "KEY_ISSHOWBACK" intent extra. When true, the back button is shown, and
     * tapping it finishes the activity.
     */
    private boolean isSecondaryPage;
    private ImageView mEleHomeBackButton;

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_elearning_study_tab;
    }

    @Override
    protected void initView() {
        mRgStudy = (RadioGroup) getViewById(R.id.ele_mf_rg_study);
        mIvSearch = (ImageView) getViewById(R.id.ele_mf_iv_extension);
        mIvSearch.setVisibility(Config.sShowSearchBtn ? View.VISIBLE : View.INVISIBLE);
        mIvSearch.setImageDrawable(CommonSkinUtils.getDrawable(getActivity(), R.drawable.general_top_icon_search_android));
        mFloatView = (HomeFloatingView) getViewById(R.id.ele_mf_float_view);

        mIvSearch.setOnClickListener(this);
        mRgStudy.setOnCheckedChangeListener(this);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Keeps this instance, and so its flags, across configuration changes. If afterCreate runs
        // again after the channels have loaded, isInitShow is already true and the main content is
        // shown without asking the server again.
        setRetainInstance(true);
        initData();
        initFields();
        if (isInitShow) {
            showMain();
        } else {
            showLoader();
            initShow();
        }
    }

    private void initData() {
        isSecondaryPage = getActivity().getIntent().getBooleanExtra("KEY_ISSHOWBACK", false);
    }

    private void initFields() {
        llMain = getViewById(R.id.ele_mf_rl_main);
        tvStaticTip = (TextView) getViewById(R.id.ele_mf_tv_static_tip);
        rlLoader = getViewById(R.id.ele_mf_rl_loader);
        mEleHomeBackButton = (ImageView) getViewById(R.id.ele_home_iv_back);
        if (isSecondaryPage) {
            mEleHomeBackButton.setVisibility(View.VISIBLE);
        }
        if (mEleHomeBackButton != null) {
            mEleHomeBackButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }
        //网络异常时点击文字加载接口
        tvStaticTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoader();
                requestUcOrganizations();
            }
        });
        isInitFields = true;
    }

    private void initShow() {
        if (isInitFields && !isInitShow) {
            // A project id of zero means the project is not resolved yet. requestUcOrganizations
            // resolves it and then calls initShow again, and this time the else branch runs.
            if (Config.sProjectId == 0) {
                showLoader();
                requestUcOrganizations();
            } else {
                setElearningData();
                initMainShow();
            }
        }
    }

    private void setElearningData() {
        OldElearningIChannelHelper iOelearning = ChannelFactory.getOldElearningChannelHelper();
        if (iOelearning != null) {
            // The helper takes the project id as a String and the client id cut down from long to
            // int.
            iOelearning.setProjceId(String.valueOf(Config.sProjectId), (int) Config.sClientId);
        }
    }

    private void showLoader() {
        llMain.setVisibility(View.GONE);
        tvStaticTip.setVisibility(View.GONE);
        rlLoader.setVisibility(View.VISIBLE);
    }

    private void showMain() {
        if (isInitFields) {
            rlLoader.setVisibility(View.GONE);
            tvStaticTip.setVisibility(View.GONE);
            llMain.setVisibility(View.VISIBLE);
            showFragment(EleSubTabFragment.TAG);
        }
    }

    private void showStaticTip(int msgInt) {
        llMain.setVisibility(View.GONE);
        rlLoader.setVisibility(View.GONE);
        tvStaticTip.setVisibility(View.VISIBLE);
        tvStaticTip.setText(msgInt);
    }

    /**
     * Of these requests, only requestChannels decides whether the main content or the error tip
     * ends up on screen.
     */
    private void initMainShow() {
        requestFloatIconInfo();
        requestAreaInfo();
        requestUserCheck();
        requestChannels();
    }

    // key format: projectId:clientId:appKey
    private void analysisKey(String key) {
        // Input with fewer than three parts leaves Config unchanged. An empty part becomes 0. For
        // example, "12:34:abc" sets project 12, client 34 and app key "abc", while "::abc" sets
        // the project to 0, which the caller treats as a failure.
        String[] data = key.split(":");
        if (data == null || data.length < 3) {
            return;
        }
        Config.sProjectId = TextUtils.isEmpty(data[0]) ? 0 : Long.valueOf(data[0]);
        Config.sClientId = TextUtils.isEmpty(data[1]) ? 0 : Long.valueOf(data[1]);
        Config.sAppKey = data[2];
    }

    private void requestUserCheck() {
        if (UCManagerUtil.isUserLogin()) {
            String userId = UCManagerUtil.getUserId();
            // Because && binds tighter than ||, this returns when the same user was already
            // checked, or when there is no project yet. mUserId is set before the request is sent,
            // so a failed check is not repeated for the same user.
            if (mUserId != null && mUserId.equals(userId) || Config.sProjectId == 0) {
                return;
            }
            mUserId = userId;

            bind(BaseManager.getOldApi().userCheck(Config.sProjectId, 4)).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                }
            });
        }
    }

    private void requestAreaInfo() {
    }

    public Fragment getStudyTabFragment() {
        EleSubTabFragment fragment = new EleSubTabFragment();
        return fragment;
    }

    public Fragment getStudyMineFragment() {
        Fragment fragment = null;
        // The "emylearn" channel is used when it is registered and Config.isMyStudy2 is set.
        // Otherwise the old helper's "mystudy" fragment is used. The result is null when neither
        // can supply a fragment.
        if (ChannelFactory.isContainChannel("emylearn") && Config.isMyStudy2) {
            fragment = ChannelFactory.getChannel("emylearn").getChannelFragment("emylearn");
        } else {
            OldElearningIChannelHelper iOelearning = ChannelFactory.getOldElearningChannelHelper();
            if (iOelearning != null) {
                fragment = iOelearning.getChannelFragment("mystudy");
            }
        }

        return fragment;
    }

    private void requestChannels() {
        bind(BaseManager.getBizApi().getChannels(Config.sProjectId)).subscribe(new Action1<ProjectStudyTypes>() {
            @Override
            public void call(ProjectStudyTypes projectStudyTypes) {
                // A null response, or a list with no items, counts as a load failure, the same as
                // a network error.
                if (projectStudyTypes == null || projectStudyTypes.getItems() == null || projectStudyTypes.getItems().size() == 0) {
                    showStaticTip(R.string.ele_listview_loadfail);
                    return;
                }
                // Stores the channel items in Config before showMain, so the child fragments it
                // creates can read them.
                Config.ChannelConfig(projectStudyTypes.getItems());
                showMain();
                isInitShow = true;
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showStaticTip(R.string.ele_listview_loadfail);
                showSnackBar(throwable);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.ele_mf_rb_study_all) {
            hideFragment(getStudyMineTag());
            showFragment(EleSubTabFragment.TAG);
        } else if (checkedId == R.id.ele_mf_rb_study_mine) {
            // The "mine" tab needs a logged-in user. If nobody is logged in, the check goes back
            // to the "all" button, which calls this method again through the listener and shows
            // the "all" tab.
            boolean isLogin = LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager());
            if (isLogin) {
                hideFragment(EleSubTabFragment.TAG);
                showFragment(getStudyMineTag());
            } else {
                mRgStudy.check(R.id.ele_mf_rb_study_all);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ele_mf_iv_extension) {
            //搜索
            if (Config.isMyStudy2) {
                EleKeywordSearchActivity.start(getActivity(), "erecommend");
            } else {
                OldElearningIChannelHelper iOelearning = ChannelFactory.getOldElearningChannelHelper();
                if (iOelearning != null) {
                    iOelearning.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String.valueOf(Config.sProjectId));
                }
            }
            EleAnalyticsUtils.eventHomeStudySearch(getActivity());
        }
    }

    /**
     * Finds the fragment by its tag. If there is none, it creates and adds one, and gives up if
     * creation returns null. A hidden fragment is made visible again. executePendingTransactions
     * applies the change right away, so the next findFragmentByTag for the same tag finds the
     * fragment that was just added.
     */
    private void showFragment(String tag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);

        FragmentTransaction ft = fm.beginTransaction();
        if (fragment == null) {
            fragment = createFragment(tag);
            if (fragment == null) {
                return;
            }
            ft.add(R.id.ele_mf_fl_study_tab, fragment, tag);
        }
        if (fragment != null && fragment.isHidden()) {
            ft.show(fragment);
        }
        // Allowing state loss lets a tab switch that happens after the state was saved go through
        // without throwing.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    /**
     * Does nothing when no fragment has this tag or it is already hidden, so calling it twice is
     * harmless.
     */
    private void hideFragment(String tag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);

        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment);
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    private Fragment createFragment(String tag) {
        // Any tag other than EleSubTabFragment.TAG, including "mine" and class-name tags, creates
        // the "mine" fragment.
        return tag.equals(EleSubTabFragment.TAG) ? getStudyTabFragment() : getStudyMineFragment();
    }

    /**
     * On every resume the float icon is fetched again. The user check returns early if the same
     * user was already checked.
     */
    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestFloatIconInfo();

        requestUserCheck();
    }

    @Override
    public void requestFloatIconInfo() {
        // Nothing is requested until the project is resolved.
        if (Config.sProjectId != 0) {
            bind(BaseManager.getOldApi().getFloatIconInfo(Config.sProjectId)).subscribe(new Action1<EleFloatIconInfo>() {
                @Override
                public void call(EleFloatIconInfo eleFloatIconInfo) {
                    // Any exception while updating the icon hides the float view, just as a null
                    // response does, so a bad response never leaves a broken icon on screen.
                    try {
                        if (eleFloatIconInfo != null) {
                            mFloatView.updateIcon(eleFloatIconInfo);
                        } else {
                            mFloatView.setVisibility(View.GONE);
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        mFloatView.setVisibility(View.GONE);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });
        }
    }

    @ReceiveEvents(name = "mfAucUserLoginSuccess")
    private void onUserLoginSuccess() {
        initShow();
        EventBus.clearStickyEvents("mfAucUserLoginSuccess");
    }

    public String getStudyMineTag() {
        // The tag is the simple class name of whatever fragment getStudyMineFragment returns, or
        // "mine" when it returns null. Because it depends only on the class, the tag matches the
        // one used when showFragment added that fragment.
        return getStudyMineFragment() == null ? "mine" : getStudyMineFragment().getClass().getSimpleName();
    }

    private Observable<String> getProjectInfo() {
        // defer reads the sync key each time the Observable is subscribed to, not when it is
        // built, so a retry from the error tip reads the current key.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                return Observable.just(ElearningConfigs.getSyncSrcKey());
            }
        });
    }

    private void requestUcOrganizations() {
        bind(getProjectInfo()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showStaticTip(R.string.ele_get_ucorganizations_fail);
            }

            @Override
            public void onNext(String s) {
                analysisKey(s);
                // A project id that is still zero after parsing, because the key was short or its
                // first part was empty, counts as a failure. Otherwise initShow goes on to load
                // the channels.
                if (Config.sProjectId == 0) {
                    showStaticTip(R.string.ele_get_ucorganizations_fail);
                } else {
                    initShow();
                }
            }
        });
    }
}
