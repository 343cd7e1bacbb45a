/*
 * Shows a tab page that first makes sure a project id is known, then loads the project's channels
 * and only then reveals a header menu and one of two child fragments. When Config.sProjectId is 0
 * it reads a colon-separated sync key into the static Config fields, and a failure shows a
 * tappable tip that retries. A radio group switches between the course child (tag
 * EleSubTabFragment.TAG) and the "study mine" child. The second child is shown only after a login
 * check; otherwise the group is forced back to the course button. Loading view, tip and main
 * content are exclusive states. isInitShow records a successful channel load so that later
 * event-driven initShow calls do not fetch again.
 */
package com.nd.sdp.android.module.mutual.view.compulsory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.EleFloatIconInfo;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.util.CmpLaunchUtil;
import com.nd.sdp.android.module.mutual.util.DependenciesCheckedUtil;
import com.nd.sdp.android.module.mutual.util.LoginValidateUtil;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.study.EleSubTabFragment;
import com.nd.sdp.android.module.mutual.view.study.IFloatIconInfo;
import com.nd.sdp.android.module.mutual.view.widget.HomeFloatingView;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuItem;
import com.nd.sdp.android.module.mutual.view.widget.PopWindow.EleHeaderMenuPopWindows;
import com.nd.sdp.android.mutual.frame.view.utils.UCManagerUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func0;

/**
 * The fragment is its own radio-group listener and the item-click listener for the header popup
 * menu, and it reports float-icon info through requestFloatIconInfo.
 */
public class CompulsoryStudyTabFragment extends BaseStudyFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, IFloatIconInfo {
    private View mLoadingView;
    private TextView tvStaticTip;
    private View llMain;
    private String mUserId;
    private HomeFloatingView mFloatView;
    private RelativeLayout mCompHeaderRL;
    private RadioGroup mCompRadioGroup;
    /**
     * Bundle key under which the checked radio button id is kept across recreation, so that the
     * same child fragment is shown again.
     */
    private static final String KEY_COMP_CHECKED_RADIO_BUTTON_ID = "comp_checked_radio_button_id";
    private ImageView mCompMenuIV;
    private EleHeaderMenuPopWindows mCompMenuSpinner;
    /**
     * Hides the dimming mask whenever the header popup closes, however it was closed.
     */
    CompMenuSpinnerDismissListener mCompMenuSpinnerDismissListener;
    private View mCompMenuMaskView;
    /**
     * Makes initCompMenuSpinner run once per popup. initView resets it because it creates a new
     * popup that has no items yet.
     */
    private boolean mIsCompMenuSpinnerInited = false;
    /**
     * Set to true only when requestChannels gets a non-empty channel list. Because the instance is
     * retained, it outlives view recreation.
     */
    private boolean isInitShow;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Keeps this instance and its fields, including isInitShow, across configuration changes,
        // so a recreated view can be refilled without network calls.
        setRetainInstance(true);
        initData();
        initListener();
        initShow();
        // A new view after a completed load only needs its menu rebuilt and its content shown.
        // initShow does nothing in that case, because the project id is already set and isInitShow
        // is true.
        if (isInitShow) {
            initCompMenuSpinner();
            showPageContent();
        }
    }

    private void initData() {
    }

    /**
     * The view fields come from initView, and each listener is attached only when its view was
     * found.
     */
    private void initListener() {
        if (mCompRadioGroup!=null){
            mCompRadioGroup.setOnCheckedChangeListener(this);
        }
        if (mCompMenuIV != null) {
            mCompMenuIV.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The mask is shown before the popup opens and is hidden again by
                    // CompMenuSpinnerDismissListener.
                    if (mCompMenuMaskView != null) {
                        mCompMenuMaskView.setVisibility(View.VISIBLE);
                    }
                    if (mCompMenuSpinner != null && mCompHeaderRL != null) {
                        mCompMenuSpinner.showPopupWindow(mCompHeaderRL);
                    }
                }
            });
        }
        mCompMenuSpinnerDismissListener = new CompMenuSpinnerDismissListener();
        if (mCompMenuSpinner != null) {
            mCompMenuSpinner.setOnDismissListener(mCompMenuSpinnerDismissListener);
        }


        // The tip is visible only after a failure, so tapping it restarts the project lookup from
        // the loading state.
        if (tvStaticTip != null) {
            tvStaticTip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLoading();
                    requestUcOrganizations();
                }
            });
        }
    }

    /**
     * With no project id, this fetches the sync key, and a successful parse calls back into this
     * method. With an id but no completed load, it pushes the ids to the channel helper and starts
     * the requests. Otherwise it does nothing. It cannot loop, because the fetch path calls
     * initShow again only once the id is non-zero.
     */
    private void initShow() {
        if (Config.sProjectId == 0L) {
            showLoading();
            requestUcOrganizations();
        } else if (!isInitShow) {
            setElearningData();
            showResult();
        }
    }

    /**
     * Runs when the named app-init event arrives, to retry setup that may have found no project id
     * earlier.
     */
    @ReceiveEvents(name = "afterIndustryEduAppInit")
    private void afterIndustryEduAppInit() {
        initShow();
    }

    private void setElearningData() {
        OldElearningIChannelHelper oldElearningChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (oldElearningChannelHelper != null) {
            oldElearningChannelHelper.setProjceId(String.valueOf(Config.sProjectId), (int) Config.sClientId);
        }
    }

    /**
     * Checking the course button fires onCheckedChanged, which performs the actual fragment swap.
     */
    @ReceiveEvents(name = "ele_f_go_to_all_courses")
    private void shiftToDiscoverCoursePage() {
        if (mCompRadioGroup != null) {
            mCompRadioGroup.check(R.id.ele_mf_rb_find_course);
        }
    }

    @ReceiveEvents(name = "mfAucUserLoginSuccess")
    private void onUserLoginSuccess() {
        initShow();
        // The sticky event is cleared after handling so that it is not delivered again to a later
        // subscriber.
        EventBus.clearStickyEvents("mfAucUserLoginSuccess");
    }

    private void showCompModeHeader() {
        if (mCompHeaderRL != null) {
            mCompHeaderRL.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initView() {
        mLoadingView = getViewById(R.id.ele_mf_rl_loader);
        tvStaticTip = (TextView) getViewById(R.id.ele_mf_tv_static_tip);
        llMain = getViewById(R.id.ele_mf_rl_main);
        mFloatView = (HomeFloatingView) getViewById(R.id.ele_mf_float_view);
        mCompHeaderRL = (RelativeLayout) getViewById(R.id.ele_mf_rl_header);
        mCompRadioGroup = (RadioGroup) getViewById(R.id.ele_mf_rg_study);
        // Logged-in users start on the "study mine" button.
        if((mCompRadioGroup!=null)&&(UCManagerUtil.isUserLogin())){
            mCompRadioGroup.check(R.id.ele_mf_rb_study_mine);
        }
        mCompMenuIV = (ImageView) getViewById(R.id.ele_mf_iv_extension);
        // This first visibility comes from Config.sShowSearchBtn. initCompMenuSpinner later
        // overrides it according to the menu items it builds.
        mCompMenuIV.setVisibility(Config.sShowSearchBtn ? View.VISIBLE : View.INVISIBLE);
        mCompMenuIV.setImageDrawable(CommonSkinUtils.getDrawable(getActivity(), R.drawable.general_top_icon_more));
        mCompMenuSpinner = new EleHeaderMenuPopWindows(getActivity());
        mIsCompMenuSpinnerInited = false;
        mCompMenuMaskView = getViewById(R.id.ele_mf_mask_view);
    }

    private void showHeader() {
        showCompModeHeader();
    }

    private void showBody() {
        showCompModeBody();
    }

    /**
     * Applies the same swap as onCompRadioButtonCheckChange, using the currently checked id. With
     * nothing checked (-1), it takes the login branch.
     */
    private void showCompModeBody() {
        if (mCompRadioGroup != null) {
            if (mCompRadioGroup.getCheckedRadioButtonId() == R.id.ele_mf_rb_find_course) {
                hideFragment(getStudyMineTag());
                showFragment(EleSubTabFragment.TAG);
            } else {
                // If login validation fails, checking the course button fires the listener, which
                // then shows the course child instead.
                if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
                    hideFragment(EleSubTabFragment.TAG);
                    showFragment(getStudyMineTag());
                } else if (mCompRadioGroup != null) {
                    mCompRadioGroup.check(R.id.ele_mf_rb_find_course);
                }
            }
        }
    }

    public Fragment getStudyTabFragment(){
        // Builds a new fragment on every call. showFragment calls this through createFragment only
        // when no child with the course tag exists yet.
        return BaseRnFragment.newInstance("ElChannelRn");
    }

    /**
     * Uses the "eforcelearn" channel when that channel is present and Config.isForceStudy2 is set,
     * and otherwise the old helper's "forcestudy" fragment. It may return null.
     */
    public Fragment getStudyMineFragment() {
        Fragment channelFragment = null;
        if (ChannelFactory.isContainChannel("eforcelearn") && Config.isForceStudy2) {
            channelFragment = ChannelFactory.getChannel("eforcelearn").getChannelFragment("eforcelearn");
        } else {
            OldElearningIChannelHelper oldElearningChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oldElearningChannelHelper != null) {
                channelFragment = oldElearningChannelHelper.getChannelFragment("forcestudy");
            }
        }
        return channelFragment;
    }


    /**
     * Builds the mine fragment (twice) just to derive its tag from the class's simple name,
     * falling back to "mine" when there is none. The tag stays stable only while Config keeps
     * selecting the same fragment class.
     */
    public String getStudyMineTag() {
        return (getStudyMineFragment() == null) ? "mine" : getStudyMineFragment().getClass().getSimpleName();
    }


    /**
     * Finds the child by tag and, if it is missing, creates it and adds it to ele_mf_fl_study_tab.
     * If no fragment can be created, for example under the "mine" tag, it returns without
     * committing the started transaction.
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
        // commitAllowingStateLoss lets this run from asynchronous callbacks after the state has
        // been saved. executePendingTransactions applies the change at once, so a following
        // findFragmentByTag sees the added child.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
    }

    private Fragment createFragment(String tag) {
        // Any tag other than EleSubTabFragment.TAG produces the mine fragment.
        return tag.equals(EleSubTabFragment.TAG) ? getStudyTabFragment() : getStudyMineFragment();
    }

    /**
     * Does nothing when no child has this tag or it is already hidden.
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

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mCompRadioGroup != null) {
            // When nothing is checked, -1 is saved, and restoring it with check(-1) clears the
            // selection.
            outState.putInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID, mCompRadioGroup.getCheckedRadioButtonId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            int checkedRadioButtonId = savedInstanceState.getInt(KEY_COMP_CHECKED_RADIO_BUTTON_ID);
            // Re-checking the saved button fires onCheckedChanged, which brings the matching child
            // back into view.
            if (mCompRadioGroup != null) {
                mCompRadioGroup.check(checkedRadioButtonId);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_compulsory_study_tab;
    }

    /**
     * Reads the comma-separated "ele_menu" property and builds one popup item per known token.
     * Search is always added, while qa, download and faq need their dependency. For example,
     * "search,faq" without the faq dependency gives a single search item. Tokens must match
     * exactly, so " faq" with a leading space is ignored. An empty property hides the icon at
     * once.
     */
    private void initCompMenuSpinner() {
        if (mIsCompMenuSpinnerInited)
            return;
        mIsCompMenuSpinnerInited = true;
        String menuStr = "";
        ComponentBase component = AppFactory.instance().getComponent("com.nd.hy.elearning");
        if (component != null) {
            menuStr = component.getComponentConfigBean().getProperty("ele_menu", "");
            if (TextUtils.isEmpty(menuStr)) {
                mCompMenuIV.setVisibility(View.GONE);
                return;
            }
        }
        // If the component is missing, menuStr stays "" and splitting gives one empty token. That
        // token matches nothing, so the list ends empty and the icon is hidden.
        String[] split = menuStr.split(",");
        List<EleHeaderMenuItem> eleHeaderMenuItems = new ArrayList<>();
        for (int i = 0; i < split.length; i++) {
            if (split[i].contentEquals("search")) {
                eleHeaderMenuItems.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_search_normal, getString(R.string.ele_mf_compulsory_dropdown_search), EleHeaderMenuItem.TYPE_SEARCH));
            } else if (split[i].contentEquals("qa") && DependenciesCheckedUtil.hasAnswerDependency()) {
                eleHeaderMenuItems.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_chat_normal, getString(R.string.ele_mf_compulsory_dropdown_problem), EleHeaderMenuItem.TYPE_ANSWER));
            } else if (split[i].contentEquals("download") && DependenciesCheckedUtil.hasDownloadDependency()) {
                eleHeaderMenuItems.add(new EleHeaderMenuItem(R.drawable.ele_mf_general_top_ic_download_normal, getString(R.string.ele_mf_compulsory_dropdown_download), EleHeaderMenuItem.TYPE_DOWNLOAD));
            } else if (split[i].contentEquals("faq") && DependenciesCheckedUtil.hasFaqDependency()) {
                eleHeaderMenuItems.add(new EleHeaderMenuItem(R.drawable.ele_mutual_menu_faq, getString(R.string.ele_mf_compulsory_dropdown_faq), EleHeaderMenuItem.TYPE_FAQ));
            }
        }
        if (eleHeaderMenuItems.isEmpty()) {
            mCompMenuIV.setVisibility(View.GONE);
        } else {
            mCompMenuIV.setVisibility(View.VISIBLE);
            if (mCompMenuSpinner != null) {
                // The fragment is handed in as listener, and onItemClick maps each click position
                // back into this same item list.
                mCompMenuSpinner.initCompPop(eleHeaderMenuItems, this, 0);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        onCompRadioButtonCheckChange(checkedId);
    }

    /**
     * The course button needs no login. Any other button needs LoginValidateUtil to pass before
     * the mine child replaces the course child.
     */
    private void onCompRadioButtonCheckChange(int checkedId) {
        if (checkedId == R.id.ele_mf_rb_find_course) {
            hideFragment(getStudyMineTag());
            showFragment(EleSubTabFragment.TAG);
        } else {
            if (LoginValidateUtil.loginValidate(getActivity().getSupportFragmentManager())) {
                hideFragment(EleSubTabFragment.TAG);
                showFragment(getStudyMineTag());
            } else if (mCompRadioGroup != null) {
                // Re-checking the course button triggers this method again, this time on the
                // branch that shows the course child.
                mCompRadioGroup.check(R.id.ele_mf_rb_find_course);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header extension icon is handled here, and it opens the old channel's search
        // with the current user and project id.
        if (v.getId() == R.id.ele_mf_iv_extension) {
            OldElearningIChannelHelper oldElearningChannelHelper = ChannelFactory.getOldElearningChannelHelper();
            if (oldElearningChannelHelper != null) {
                oldElearningChannelHelper.startSearchActivity(getActivity(),
                        UCManagerUtil.getUserId(), String.valueOf(Config.sProjectId));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCompMenuSpinner != null) {
            mCompMenuSpinner.dismiss();
        }
        // position indexes the popup's data list, so this relies on the order built in
        // initCompMenuSpinner.
        List<EleHeaderMenuItem> dataList = mCompMenuSpinner.getDataList();
        if (dataList == null)
            return;
        switch (dataList.get(position).getType()) {
            case EleHeaderMenuItem.TYPE_SEARCH://搜索
                // When Config.isMyStudy2 is set, the newer keyword search opens with "erecommend".
                // Otherwise the old helper's search opens, if that helper exists.
                if (Config.isMyStudy2) {
                    EleKeywordSearchActivity.start(getActivity(), "erecommend");
                } else {
                    OldElearningIChannelHelper oldElearningChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                    if (oldElearningChannelHelper != null) {
                        oldElearningChannelHelper.startSearchActivity(getActivity(),
                                UCManagerUtil.getUserId(), String.valueOf((Config.sProjectId)));
                    }
                }
                break;
            case EleHeaderMenuItem.TYPE_ANSWER://提问
                // The newer QA page is used only when the "emylearn" channel exists and
                // Config.isMyStudy2 is set; otherwise the old helper's QA screen opens.
                boolean containChannel = ChannelFactory.isContainChannel("emylearn");
                if (containChannel && Config.isMyStudy2) {
                    CmpLaunchUtil.goQaPage(getContext());
                } else {
                    OldElearningIChannelHelper oldElearningChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                    if (oldElearningChannelHelper != null) {
                        oldElearningChannelHelper.startQaActivity(getActivity());
                    }
                }
                break;
            case EleHeaderMenuItem.TYPE_DOWNLOAD://下载
                // Uses the same choice as the QA item: the newer download page with "emylearn" and
                // isMyStudy2, and otherwise the old helper's download screen for the current user.
                boolean containChannel1 = ChannelFactory.isContainChannel("emylearn");
                if (containChannel1 && Config.isMyStudy2) {
                    CmpLaunchUtil.goDownloadPage(getContext());
                } else {
                    OldElearningIChannelHelper oldElearningChannelHelper = ChannelFactory.getOldElearningChannelHelper();
                    if (oldElearningChannelHelper != null) {
                        oldElearningChannelHelper.startDownloadActivity(getActivity(),
                                UCManagerUtil.getUserId());
                    }
                }
                break;
            case EleHeaderMenuItem.TYPE_FAQ://faq
                // Unlike the other items, FAQ has no fallback. The item exists only when the faq
                // dependency is present.
                CmpLaunchUtil.goFaqPage(getContext());
                break;
        }
    }

    /**
     * Also runs after onItemClick dismisses the popup, so the mask never stays up after a menu
     * choice.
     */
    private class CompMenuSpinnerDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            if (mCompMenuMaskView != null) {
                mCompMenuMaskView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        requestFloatIconInfo();
        requestUserCheck();
    }

    /**
     * Sends the check only when a user is logged in, the project is known and the user differs
     * from the last one checked. mUserId is updated before the request, so a failed request is not
     * repeated for the same user. The result and errors are ignored.
     */
    private void requestUserCheck() {
        if (UCManagerUtil.isUserLogin()) {
            String userId = UCManagerUtil.getUserId();
            if ((mUserId == null || !mUserId.equals(userId)) && Config.sProjectId != 0L) {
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
    }

    @Override
    public void requestFloatIconInfo() {
        // A null response hides the floating view. Any exception from updateIcon is caught and
        // also hides the view, so a bad payload cannot break the page.
        if (Config.sProjectId != 0L) {
            bind(BaseManager.getOldApi().getFloatIconInfo(Config.sProjectId)).subscribe(new Action1<EleFloatIconInfo>() {
                @Override
                public void call(EleFloatIconInfo eleFloatIconInfo) {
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

    /**
     * Each of the three state methods leaves exactly one of the loading view, the tip and the main
     * area visible.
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

    /**
     * Besides switching state, this shows the header and places the child fragment that matches
     * the current radio selection.
     */
    private void showPageContent() {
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
        showBody();
    }

    private void showStaticTip(int strResId) {
        if (llMain != null) {
            llMain.setVisibility(View.GONE);
        }
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
        if (tvStaticTip != null) {
            tvStaticTip.setVisibility(View.VISIBLE);
            tvStaticTip.setText(strResId);
        }
    }

    /**
     * Parses the fetched key, then shows the failure tip if the project id is still 0; otherwise
     * it continues setup through initShow. Errors from the key source also end in the failure tip.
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
                if (Config.sProjectId == 0) {
                    showStaticTip(R.string.ele_get_ucorganizations_fail);
                } else {
                    initShow();
                }
            }
        });
    }

    /**
     * defer reads the sync key when the observable is subscribed, not when it is built, so every
     * retry sees the current value.
     */
    private Observable<String> getProjectInfo() {
        return Observable.defer(new Func0<Observable<String>>() {
            @Override
            public Observable<String> call() {
                String syncSrcKey = ElearningConfigs.getSyncSrcKey();
                return Observable.just(syncSrcKey);
            }
        });
    }

    // key layout: projectId:clientId:appKey
    private void analysisKey(String key) {
        // For example, "123:45:abc" sets sProjectId to 123, sClientId to 45 and sAppKey to "abc".
        // An empty field gives 0, extra fields are ignored, and a key with fewer than three parts
        // leaves Config unchanged, which later shows the failure tip.
        String[] split = key.split(":");
        if (null != split && split.length >= 3) {
            Config.sProjectId = TextUtils.isEmpty(split[0]) ? 0 : Long.valueOf(split[0]);
            Config.sClientId = TextUtils.isEmpty(split[1]) ? 0 : Long.valueOf(split[1]);
            Config.sAppKey = split[2];
        }
    }

    private void requestAreaInfo() {
    }

    /**
     * The project and client ids are passed to the old helper before initChannelTargetId runs, so
     * that it works with the current project.
     */
    private void requestChannelTargetId() {
        setElearningData();
        OldElearningIChannelHelper oldElearningChannelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (oldElearningChannelHelper != null) {
            oldElearningChannelHelper.initChannelTargetId();
        }
    }

    private void requestChannels() {
        // Only a non-empty channel list stores the channel config, builds the menu, reveals the
        // page and marks the load as done. An empty list or an error shows the load-fail tip, and
        // tapping the tip runs the whole lookup again, since isInitShow is still false.
        bind(BaseManager.getBizApi().getChannels(Config.sProjectId)).subscribe(new Action1<ProjectStudyTypes>() {
            @Override
            public void call(ProjectStudyTypes eleStudyTypeInfo) {
                if (eleStudyTypeInfo != null && eleStudyTypeInfo.getItems() != null && eleStudyTypeInfo.getItems().size() != 0) {
                    Config.ChannelConfig(eleStudyTypeInfo.getItems());
                    initCompMenuSpinner();
                    showPageContent();
                    isInitShow = true;
                } else {
                    showStaticTip(R.string.ele_listview_loadfail);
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

    /**
     * Runs the channel and helper setup first. The page becomes visible only when requestChannels
     * succeeds, while the other requests finish independently.
     */
    private void showResult() {
        requestChannelTargetId();
        requestFloatIconInfo();
        requestAreaInfo();
        requestUserCheck();
        requestChannels();
    }
}
