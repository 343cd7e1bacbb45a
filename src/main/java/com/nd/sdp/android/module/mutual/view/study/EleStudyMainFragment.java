/*
 * Study home screen that resolves the project from a colon-separated sync key and then shows one
 * child fragment per selected radio tab. afterCreate builds the tabs and listeners and then calls
 * initShow. initShow either fetches the key, which loops back into initShow once Config.sProjectId
 * is non-zero, or calls showResult to fire the target-id, float-icon, user-check and channel
 * requests. Only a successful channel load reveals the main view and attaches the checked tab's
 * fragment, so migrationTag is known before the courses tab is built. Project, client and channel
 * settings live in static Config fields shared with the rest of the module.
 */
package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.android.search.view.EleKeywordSearchActivity;
import com.nd.rn.common.view.BaseRnFragment;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.ChannelInfo;
import com.nd.sdp.android.module.mutual.common.Constants;
import com.nd.sdp.android.module.mutual.common.IChannelHelper;
import com.nd.sdp.android.module.mutual.common.IELComponent;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;
import com.nd.sdp.android.module.mutual.model.EleHomeTab;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.util.CmpLaunchUtil;
import com.nd.sdp.android.module.mutual.util.DependenciesCheckedUtil;
import com.nd.sdp.android.module.mutual.util.EleAnalyticsUtils;
import com.nd.sdp.android.module.mutual.util.LoginValidateUtil;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.widget.HomeFloatingView;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuItem;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuPopWindows;
import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * Receives radio checks, popup menu item clicks and view clicks. It keeps the loading view, error
 * tip and main view mutually exclusive.
 */
public class EleStudyMainFragment extends BaseStudyFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, IFloatIconInfo {

    /**
     * Bundle key under which onSaveInstanceState stores the checked radio id and onActivityCreated
     * reads it back.
     */
    private static final String KEY_COMP_CHECKED_RADIO_BUTTON_ID = "comp_checked_radio_button_id";

    //Loading视图
    private View mLoadingView;
    //主视图
    private View llMain;
    //悬浮气泡
    private HomeFloatingView mFloatView;
    private RelativeLayout mHeaderRL;//组件模式组件

    /**
     * One entry per configured tab, in config order. It can hold more entries than there are
     * buttons, because entries without a layout are skipped when buttons are built.
     */
    private List<EleHomeTab> homeTabList = new ArrayList<>();
    private RadioGroup mRadioGroup;
    /**
     * Maps a button's view id to the button so that the id passed to onCheckedChanged can be
     * turned back into its EleHomeTab tag.
     */
    private Map<Integer, RadioButton> radioButtonMap = new HashMap<>();
    /**
     * Tag of the child fragment currently shown; it is hidden when a tab with a different tag is
     * switched to.
     */
    private String lastShowFragmentTag;
    /**
     * Id of the "studymain,default" button, or -1 when no such tab exists. It is the default tab
     * for logged-out users and the fallback when login is refused.
     */
    private int studyAllButtonId = -1;
    /**
     * User for whom the admission check was last sent, so that repeated resumes by the same user
     * send no new request.
     */
    private String mUserId;
    /**
     * Becomes true only after a tab body has actually been shown, which stops initShow from
     * rerunning showResult.
     */
    private boolean isInitShow;

    private View mMenuMaskView;
    private EleHeaderMenuPopWindows mMenuSpinner;
    private ImageView mMenuIV;

    //静态文本
    private TextView tvStaticTip;

    /**
     * Sticky event: clearing it after handling stops the same login from being delivered to this
     * fragment again.
     */
    @ReceiveEvents(name = "mfAucUserLoginSuccess")
    private void onUserLoginSuccess() {
        initShow();
        EventBus.clearStickyEvents("mfAucUserLoginSuccess");
    }

    @ReceiveEvents(name = "afterIndustryEduAppInit")
    private void afterIndustryEduAppInit() {
        initShow();
    }

    /**
     * A project id of 0 means the key has not been parsed yet, so a fetch is started and initShow
     * runs again from its result. Otherwise the project is pushed to the old channel helper and
     * every request starts, but only until a body has been shown.
     */
    private void initShow() {
        if (Config.sProjectId == 0L) {
            showLoading();
            requestUcOrganizations();
        } else {
            if (!isInitShow) {
                setElearningData();
                showResult();
            }
        }
    }

    /**
     * A failed fetch and a key that leaves the project id at 0 both end on the tap-to-retry tip. A
     * good key re-enters initShow, which now takes the non-zero branch.
     */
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
            public void onNext(String key) {
                analysisKey(key);
                if (Config.sProjectId == 0L) {
                    showStaticTip(R.string.ele_get_ucorganizations_fail);
                } else {
                    initShow();
                }
            }
        });
    }

    private Observable<String> getProjectInfo() {
        // Deferred, so the key is read when the Observable is subscribed to, and each retry from
        // the tip reads it afresh.
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String key = ElearningConfigs.getSyncSrcKey();
                return Observable.just(key);
            }
        });

    }

    //解析key
    private void analysisKey(String key) {
        // Example: "12:34:abc" gives project 12, client 34 and app key "abc", and any parts after
        // the third are ignored. With fewer than three parts Config stays unchanged, so the
        // project id stays 0 and the caller shows the failure tip; an empty first or second part
        // becomes 0.
        String[] splitArr = key.split(":");
        if (splitArr != null && splitArr.length >= 3) {
            Config.sProjectId = TextUtils.isEmpty(splitArr[0]) ? 0L : Long.valueOf(splitArr[0]);
            Config.sClientId = TextUtils.isEmpty(splitArr[1]) ? 0L : Long.valueOf(splitArr[1]);
            Config.sAppKey = splitArr[2];
        }
    }

    private void initListener() {
        if (mRadioGroup != null) {
            // Attached after initRadioTab has made its initial check, so that check does not
            // switch fragments before the channels are loaded.
            mRadioGroup.setOnCheckedChangeListener(this);
        }

        if (mMenuIV != null) {
            mMenuIV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMenuMaskView != null) {
                        mMenuMaskView.setVisibility(View.VISIBLE);
                    }
                    if (mMenuSpinner != null && mHeaderRL != null) {
                        mMenuSpinner.showPopupWindow(mHeaderRL);
                    }
                }
            });
        }

        // Hides the dimming mask when the popup closes, undoing the mask shown when the menu icon
        // was tapped.
        mMenuSpinnerDismissListener = new MenuSpinnerDismissListener();
        if (mMenuSpinner != null) {
            mMenuSpinner.setOnDismissListener(mMenuSpinnerDismissListener);
        }

        if (tvStaticTip != null) {
            tvStaticTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Retry path: tapping the error tip repeats the key fetch, whose success goes
                    // back through initShow.
                    showLoading();
                    requestUcOrganizations();
                }
            });
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Keeps this fragment instance across configuration changes, so the tab list, maps and
        // flags survive.
        setRetainInstance(true);
        // The order matters: the tabs are built before the listeners are attached, and both come
        // before initShow can show any body.
        initRadioTab();
        initListener();
        initShow();
    }

    /**
     * Builds one radio tab per entry of the "ele_tab" config property, split on '|'. Only the
     * first three entries get a button (left, centre or right layout); a fourth or later entry is
     * added to homeTabList but gets no button. If the component is absent, the default pair is
     * used.
     */
    private void initRadioTab() {
        String[] roughArray = null;
        //利用组件初始化Tab,当在组件工程时可能出现异常
        ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.hy.elearning");
        if (componentBase != null) {
            String roughStr = componentBase.getComponentConfigBean().getProperty("ele_tab", "");
            if (!TextUtils.isEmpty(roughStr)) {
                roughArray = roughStr.split("\\|");
            }
        }
            // An empty or missing property, or a single entry, falls back to the default pair; for
            // example "a" alone is replaced, while "a|b" is kept.
            if (roughArray == null || roughArray.length < 2) {
                roughArray = new String[]{"studymain,default", "mystudy2,default"};
            }
        for (int i = 0; i < roughArray.length; i++) {
            EleHomeTab tab = new EleHomeTab(roughArray[i], getActivity());
            homeTabList.add(tab);
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        RadioButton rbTab;
        int firstButtonId = 0;
        for (int i = 0; i < homeTabList.size(); i++) {
            EleHomeTab tab = homeTabList.get(i);
            rbTab = null;
            // The layout depends on the position and the total count: two entries give left and
            // right, three give left, centre and right. With four or more entries, position 1
            // matches neither count, so only positions 0 and 2 get buttons.
            if (i == 0) {
                //设置首个Tab
                rbTab = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_left, null);
                firstButtonId = rbTab.getId();
            } else if (i == 1) {//设置第二个Tab
                if (roughArray.length == 3) {//设置3个后设置中
                    rbTab = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_center, null);
                } else if (roughArray.length == 2) {//设置二个后设置右侧
                    rbTab = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_right, null);
                }
            } else if (i == 2) {//设置第三个.后设置右侧
                rbTab = (RadioButton) inflater.inflate(R.layout.ele_mf_rb_right, null);
            }

            if (rbTab == null
                    || tab == null) {
                continue;
            }

            // Remembers the button of the all-courses tab for the login fallback and for the
            // go-to-all-courses event.
            if (tab.getTab().contentEquals("studymain,default")) {
                studyAllButtonId = rbTab.getId();
            }

            radioButtonMap.put(rbTab.getId(), rbTab);
            rbTab.setTag(tab);

            //设置Title
            if (!TextUtils.isEmpty(tab.getTabName())) {
                rbTab.setText(tab.getTabName());
            } else {
                // Without a configured name, the component's page is created only to read the
                // display name stored in its arguments; if none is found, the button is left
                // without text.
                IChannelHelper iChannelHelper = ChannelFactory.getChannel(tab.getTabType());
                if (iChannelHelper != null && iChannelHelper instanceof IELComponent) {
                    Fragment f = ((IELComponent) iChannelHelper).getChannelPage(tab.getTabType(), tab.getTabParam());
                    if (f != null && f.getArguments() != null
                            && f.getArguments().getSerializable(Constants.CHANNEL_INFO) != null) {
                        ChannelInfo channelInfo = (ChannelInfo) f.getArguments().getSerializable(Constants.CHANNEL_INFO);
                        if (!TextUtils.isEmpty(channelInfo.getDisplayName())) {
                            rbTab.setText(channelInfo.getDisplayName());
                        }
                    }
                }
            }
            mRadioGroup.addView(rbTab);
        }

        // A logged-out user starts on the all-courses tab when one exists; otherwise the first
        // inflated button is checked.
        if (mRadioGroup != null && !UCManagerUtil.isUserLogin() && studyAllButtonId != -1) {
            mRadioGroup.check(studyAllButtonId);
        } else {
            mRadioGroup.check(firstButtonId);
        }
    }

    private void requestAreaInfo() {

    }

    private void requestChannelTargetId() {
        // The project id is set on the helper first so that initChannelTargetId works against the
        // current project.
        setElearningData();
        OldElearningIChannelHelper elearing = ChannelFactory.getOldElearningChannelHelper();
        if (elearing != null) {
            elearing.initChannelTargetId();
        }
    }

    private void setElearningData() {
        OldElearningIChannelHelper elearing = ChannelFactory.getOldElearningChannelHelper();
        if (elearing != null) {
            elearing.setProjceId(String.valueOf(Config.sProjectId), (int) Config.sClientId);
        }
    }

    /**
     * 学习频道后台channels接口控制了是否使用RN
     */
    private int migrationTag;

    /**
     * A null or empty channel list shows the load-failure tip. Otherwise the migration flag and
     * channel config are stored before the menu is built and the page is shown, so that
     * getStudyTabFragment sees the flag. isInitShow stays false when no checked tab could be
     * shown, which lets a later initShow run the requests again.
     */
    private void requestChannels() {
        bind(BaseManager.getBizApi().getChannels(Config.sProjectId)).subscribe(new Action1<ProjectStudyTypes>() {
            @Override
            public void call(ProjectStudyTypes projectStudyTypes) {
                if (projectStudyTypes == null
                        || projectStudyTypes.getItems() == null
                        || projectStudyTypes.getItems().size() == 0) {
                    showStaticTip(R.string.ele_listview_loadfail);
                } else {
                    migrationTag = projectStudyTypes.getMigration();
                    Config.ChannelConfig(projectStudyTypes.getItems());
                    initCompMenuSpinner();
                    if (showPageContent()) {
                        isInitShow = true;
                    }
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                showStaticTip(R.string.ele_listview_loadfail);
                showSnackBar(throwable);
            }
        });
    }

    private void showResult() {
        // Channels are requested last because their success is what reveals the main view and
        // builds the tab body.
        requestChannelTargetId();
        requestFloatIconInfo();
        requestAreaInfo();
        requestUserCheck();
        requestChannels();
    }

    //确认用户是否被选中录取
    private void requestUserCheck() {
        // Runs only for a logged-in user whose id differs from the last one checked, and only once
        // the project is known. mUserId is updated before the call, so a failed request is not
        // repeated for the same user; the response and error are both ignored.
        if (UCManagerUtil.isUserLogin()) {
            String userId = UCManagerUtil.getUserId();
            if ((mUserId == null || !mUserId.equals(userId))
                    && Config.sProjectId != 0L) {
                mUserId = userId;
                //用户登录并且账号发生变化了则需要判断用户受否被录取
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
    }

    /**
     * Error state: hides the main view and the loading view and shows the given message on the
     * tappable tip.
     */
    private void showStaticTip(int strRes) {
        if (llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.VISIBLE);
            tvStaticTip.setText(strRes);
        }
    }

    /**
     * Loading state, used before the key fetch and on every retry.
     */
    private void showLoading() {
        if (llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    //显示view
    private boolean showPageContent() {
        // Success state. It returns whether a tab fragment was actually switched to, which
        // requestChannels uses to set isInitShow.
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.GONE);
        }
        if (llMain != null) {
            llMain.setVisibility(View.VISIBLE);
        }
        showHeader();
        return showBody();
    }

    private void showHeader() {
        showCompModeHeader();
    }

    private void showCompModeHeader() {
        if (mHeaderRL != null) {
            mHeaderRL.setVisibility(View.VISIBLE);
        }
    }

    //显示主体
    private boolean showBody() {
        return showTabBody();
    }

    /**
     * Resolves the checked id through radioButtonMap and the button's EleHomeTab tag. It returns
     * false when nothing is checked or the tag is missing.
     */
    private boolean showTabBody() {
        if (mRadioGroup != null) {
            int id = mRadioGroup.getCheckedRadioButtonId();
            RadioButton radioButton = radioButtonMap.get(id);
            if (radioButton != null) {
                Object tag = radioButton.getTag();
                if (tag != null && tag instanceof EleHomeTab) {
                    switchFragment((EleHomeTab) tag);
                    return true;
                }
            }
        }

        return false;
    }

    //切换目标Fragment
    private void switchFragment(EleHomeTab tab) {
        // Shows the new tab first. If no fragment exists under its tag afterwards, because
        // creation returned null, it returns early and the previous fragment stays visible. The
        // previous fragment is hidden only when the tag differs, so reselecting the same tab hides
        // nothing.
        showFragment(tab);
        if (getChildFragmentManager().findFragmentByTag(tab.getTab()) == null) {
            return;
        }
        if (lastShowFragmentTag != null && !lastShowFragmentTag.contentEquals(tab.getTab())) {
            hideFragment(lastShowFragmentTag);
        }
        lastShowFragmentTag = tab.getTab();
    }

    //隐藏Fragment
    private void hideFragment(String fragmentTag) {
        FragmentManager fm = getChildFragmentManager();
        Fragment fragment = fm.findFragmentByTag(fragmentTag);
        if (fragment != null && !fragment.isHidden()) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.hide(fragment);
            // commitAllowingStateLoss lets the hide go through even after the state has been
            // saved. Running the pending transactions at once makes the result visible to later
            // findFragmentByTag calls.
            ft.commitAllowingStateLoss();
            fm.executePendingTransactions();
        }
    }

    //展示Fragment
    private void showFragment(EleHomeTab tab) {
        //显示fragment
        FragmentManager fm = getChildFragmentManager();
        // A fragment is created once per tab tag and added to the tab container under that tag;
        // later switches reuse it and only show it if it is hidden. The analytics events fire on
        // every show, not only on creation.
        Fragment fragment = fm.findFragmentByTag(tab.getTab());
        FragmentTransaction ft = fm.beginTransaction();
        if (fragment == null) {
            fragment = createFragment(tab);
            if (fragment == null) {
                return;
            }
            ft.add(R.id.ele_mf_fl_study_tab, fragment, tab.getTab());
        }
        if (fragment != null && fragment.isHidden()) {
            ft.show(fragment);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        if (tab.getTab().equals("studymain,default")) {
            EleAnalyticsUtils.eventShowAllStudyFragment(getContext());
        } else if (tab.getTab().equals("mystudy2,default")) {
            EleAnalyticsUtils.eventShowMyStudyFragment(getContext());
        }
    }

    //创建Fragment
    private Fragment createFragment(EleHomeTab tab) {
        // Only the courses, required-study and my-study tab strings produce a fragment. Any other
        // configured tab yields null, so selecting it leaves the current fragment shown.
        Fragment fragment = null;
        if (tab.getTab().equals("studymain,default")) {//课程
            fragment = getStudyTabFragment();
        } else if (tab.getTab().equals("forcestudy2,default")) {//必修
            fragment = getForceStudyFragment(tab);
        } else if (tab.getTab().equals("mystudy2,default")) {//我的学习
            fragment = getStudyMineFragment(tab);
        }

        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_study_main;
    }

    public Fragment getForceStudyFragment(EleHomeTab tab) {
        // Fallback chain: the component page for the tab type, then the "eforcelearn" channel
        // (both only when Config.isForceStudy2), then the old helper's "forcestudy" page. The
        // result is null if all of them fail.
        Fragment fragment = null;
        if (Config.isForceStudy2) {
            IChannelHelper iChannelHelper = ChannelFactory.getChannel(tab.getTabType());
            if (iChannelHelper != null && iChannelHelper instanceof IELComponent) {
                fragment = ((IELComponent) iChannelHelper).getChannelPage(tab.getTabType(), tab.getTabParam());
            }
            if (fragment == null && ChannelFactory.isContainChannel("eforcelearn")) {
                iChannelHelper = ChannelFactory.getChannel("eforcelearn");
                fragment = iChannelHelper.getChannelFragment("eforcelearn");
            }
        }

        if (fragment == null) {
            OldElearningIChannelHelper elearing = ChannelFactory.getOldElearningChannelHelper();
            if (elearing != null) {
                fragment = elearing.getChannelFragment("forcestudy");
            }
        }

        return fragment;
    }

    public Fragment getStudyMineFragment(EleHomeTab tab) {
        // Same fallback chain as the required-study tab: the component page, then the "emylearn"
        // channel when Config.isMyStudy2, then the old helper's "mystudy" page.
        Fragment fragment = null;
        if (Config.isMyStudy2) {
            IChannelHelper iChannelHelper = ChannelFactory.getChannel(tab.getTabType());
            if (iChannelHelper != null && iChannelHelper instanceof IELComponent) {
                fragment = ((IELComponent) iChannelHelper).getChannelPage(tab.getTabType(), tab.getTabParam());
            }
            if (fragment == null && ChannelFactory.isContainChannel("emylearn")) {
                iChannelHelper = ChannelFactory.getChannel("emylearn");
                fragment = iChannelHelper.getChannelFragment("emylearn");
            }
        }
        if (fragment == null) {
            OldElearningIChannelHelper elearing = ChannelFactory.getOldElearningChannelHelper();
            if (elearing != null) {
                fragment = elearing.getChannelFragment("mystudy");
            }
        }

        return fragment;
    }

    public Fragment getStudyTabFragment() {
        // A migration value of 3 from the channels response selects the RN channel page; any other
        // value, including the default 0 before channels load, gives EleSubTabFragment.
        if (migrationTag == 3) {
            return BaseRnFragment.newInstance("ElChannelRn");
        } else {
            return new EleSubTabFragment();
        }
    }

    @Override
    protected void initView() {
        mLoadingView = getViewById(R.id.ele_mf_rl_loader);
        tvStaticTip = (TextView) getViewById(R.id.ele_mf_tv_static_tip);
        llMain = getViewById(R.id.ele_mf_rl_main);
        mFloatView = (HomeFloatingView) getViewById(R.id.ele_mf_float_view);
        mHeaderRL = (RelativeLayout) getViewById(R.id.ele_mf_rl_header);
        mRadioGroup = (RadioGroup) getViewById(R.id.ele_mf_rg_study);
        mMenuIV = (ImageView) getViewById(R.id.ele_mf_iv_extension);
        mMenuIV.setImageDrawable(CommonSkinUtils.getDrawable(getActivity(), R.drawable.general_top_icon_more));
        mMenuSpinner = new EleHeaderMenuPopWindows(getActivity());
        mMenuMaskView = getViewById(R.id.ele_mf_mask_view);
        // The menu icon starts hidden; initCompMenuSpinner shows it only when at least one menu
        // item survives the filtering.
        mMenuIV.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ele_mf_iv_extension) {
            OldElearningIChannelHelper elearing = ChannelFactory.getOldElearningChannelHelper();
            if (elearing != null) {
                elearing.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String.valueOf(Config.sProjectId));
            }
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestFloatIconInfo();
        requestUserCheck();
    }

    @Override
    public void requestFloatIconInfo() {
        // Skipped while the project is unknown. A null result, or any exception while updating the
        // icon, hides the floating view. A failed request only prints the error and leaves the
        // view as it was.
        if (Config.sProjectId != 0L) {
            bind(BaseManager.getOldApi().getFloatIconInfo(Config.sProjectId)).subscribe(new Action1<EleFloatIconInfo>() {
                @Override
                public void call(EleFloatIconInfo info) {
                    try {
                        if (info != null) {
                            mFloatView.updateIcon(info);
                        } else {
                            mFloatView.setVisibility(View.GONE);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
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

    MenuSpinnerDismissListener mMenuSpinnerDismissListener;

    /**
     * Paired with the mask shown by the menu icon's click handler, so the dimming is removed
     * however the popup is closed.
     */
    private class MenuSpinnerDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (mMenuMaskView != null) {
                mMenuMaskView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        onCompRadioButtonCheckChange(checkedId);
    }

    /**
     * Set before any early return, so the menu is built, or found to be absent, only once even if
     * channels load again.
     */
    private boolean mIsCompMenuSpinnerInited = false;

    /**
     * "ele_menu" is a comma list of search, qa, download and faq; unknown words are skipped, and
     * every item except search also needs its dependency. Example: "search,qa" without the answer
     * dependency gives only the search item. An empty list, or a missing component, leaves the
     * icon hidden.
     */
    private void initCompMenuSpinner() {
        if (!mIsCompMenuSpinnerInited) {
            mIsCompMenuSpinnerInited = true;
            String roughStr;
            String[] roughArray = new String[0];
            ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.hy.elearning");
            if (componentBase != null) {
                roughStr = componentBase.getComponentConfigBean().getProperty("ele_menu", "");
                if (TextUtils.isEmpty(roughStr)) {
                    mMenuIV.setVisibility(View.GONE);
                    return;
                } else {
                    roughArray = roughStr.split(",");
                }
            }

            List<EleHeaderMenuItem> dataList = new ArrayList<>();
            for (int i = 0; i < roughArray.length; i++) {
                if (roughArray[i].contentEquals("search")) {
                    dataList.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_search_normal, getString(R.string.ele_mf_compulsory_dropdown_search), EleHeaderMenuItem.TYPE_SEARCH));
                } else if (roughArray[i].contentEquals("qa")) {
                    if (DependenciesCheckedUtil.hasAnswerDependency()) {
                        dataList.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_chat_normal, getString(R.string.ele_mf_compulsory_dropdown_problem), EleHeaderMenuItem.TYPE_ANSWER));
                    }
                } else if (roughArray[i].contentEquals("download")) {
                    if (DependenciesCheckedUtil.hasDownloadDependency()) {
                        dataList.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_download_normal, getString(R.string.ele_mf_compulsory_dropdown_download), EleHeaderMenuItem.TYPE_DOWNLOAD));
                    }
                } else if (roughArray[i].contentEquals("faq")) {
                    if (DependenciesCheckedUtil.hasFaqDependency()) {
                        dataList.add(new EleHeaderMenuItem(R.drawable.ele_mutual_menu_faq, getString(R.string.ele_mf_compulsory_dropdown_faq), EleHeaderMenuItem.TYPE_FAQ));
                    }

                }
            }
            if (dataList.isEmpty()) {
                mMenuIV.setVisibility(View.GONE);
            } else {
                mMenuIV.setVisibility(View.VISIBLE);
                if (mMenuSpinner != null) {
                    mMenuSpinner.initCompPop(dataList, this, 0);
                }
            }
        }
    }

    private void onCompRadioButtonCheckChange(int checkId) {
        // The all-courses tab always switches. Any other tab switches only if login validation
        // passes. When it does not, checking the all-courses button re-enters this method through
        // the listener and switches there. Without that tab, the refused button stays checked and
        // the previous fragment remains.
        RadioButton rbTmp = radioButtonMap.get(checkId);
        EleHomeTab tab = (EleHomeTab) rbTmp.getTag();
        if (checkId == studyAllButtonId && rbTmp != null) {
            switchFragment(tab);
        } else if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
            switchFragment(tab);
        } else {
            if (studyAllButtonId != -1) {
                mRadioGroup.check(studyAllButtonId);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup is dismissed first, which also hides the mask through the dismiss listener.
        // The position indexes the item list in the order it was built in initCompMenuSpinner.
        if (mMenuSpinner != null) {
            mMenuSpinner.dismiss();
        }
        List<EleHeaderMenuItem> dataList = mMenuSpinner.getDataList();
        if (dataList != null) {
            EleHeaderMenuItem item = dataList.get(position);
            switch (item.getType()) {
                case EleHeaderMenuItem.TYPE_SEARCH:
                    // With Config.isMyStudy2, the keyword search scope follows the migration flag
                    // ("echannel" for 3, otherwise "erecommend"); otherwise the old helper opens
                    // its own search.
                    if (Config.isMyStudy2) {//我的学习
                        if (migrationTag == 3) {//使用新版Channel
                            EleKeywordSearchActivity.start(getActivity(), "echannel");
                        } else {
                            EleKeywordSearchActivity.start(getActivity(), "erecommend");
                        }
                    } else {
                        OldElearningIChannelHelper elearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (elearningIChannelHelper != null) {
                            elearningIChannelHelper.startSearchActivity(getActivity(), UCManagerUtil.getUserId(), String.valueOf(Config.sProjectId));
                        }
                    }
                    break;
                case EleHeaderMenuItem.TYPE_ANSWER:
                    // The newer Q&A and download pages are used only when the "emylearn" channel
                    // exists and Config.isMyStudy2 is set; otherwise the old helper's activities
                    // are opened.
                    if (ChannelFactory.isContainChannel("emylearn")
                            && Config.isMyStudy2) {
                        CmpLaunchUtil.goQaPage(getActivity());
                    } else {
                        OldElearningIChannelHelper elearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (elearningIChannelHelper != null) {
                            elearningIChannelHelper.startQaActivity(getActivity());
                        }
                    }
                    break;
                case EleHeaderMenuItem.TYPE_DOWNLOAD:
                    if (ChannelFactory.isContainChannel("emylearn")
                            && Config.isMyStudy2) {
                        CmpLaunchUtil.goDownloadPage(getActivity());
                    } else {
                        OldElearningIChannelHelper elearningIChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                        if (elearningIChannelHelper != null) {
                            elearningIChannelHelper.startDownloadActivity(getActivity(), UCManagerUtil.getUserId());
                        }
                    }
                    break;
                case EleHeaderMenuItem.TYPE_FAQ:
                    CmpLaunchUtil.goFaqPage(getActivity());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRadioGroup != null) {
            // Stores the checked id, which is -1 when nothing is checked, so the same tab can be
            // reselected after recreation.
            outState.putInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID, mRadioGroup.getCheckedRadioButtonId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // Checking the restored id goes through onCheckedChanged like a user tap once the
            // listener is attached, including the login check for tabs other than all courses.
            int checkedRadioButtonId = savedInstanceState.getInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID);
            if (mRadioGroup != null) {
                mRadioGroup.check(checkedRadioButtonId);
            }
        }
    }

    /**
     * Moves to the all-courses tab through the normal check listener; it does nothing when that
     * tab is not configured.
     */
    @ReceiveEvents(name = "ele_f_go_to_all_courses")
    private void shiftToDiscoverCoursePage(){
        if (mRadioGroup != null && studyAllButtonId != -1) {
            mRadioGroup.check(studyAllButtonId);
        }
    }

}
