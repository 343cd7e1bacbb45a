/*
 * Builds a tab strip and pager of channel fragments from the project's study types fetched from
 * the business API. afterCreate starts the request, and a non-empty response goes through
 * onUpdate. onUpdate keeps show types 0 and 2 and reverses the list for right-to-left layouts.
 * setUpdate then rebuilds fraList and studyTypelist. These two lists are index-aligned and are
 * read directly by the pager adapter, the tab listener and the event handlers, which jump to a tab
 * by its type. Channel fragments are cached per app code, so a reload reuses existing instances.
 */
package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.android.module.mutual.R;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.common.ChannelFactory;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.sdp.android.module.mutual.common.OldElearningIChannelHelper;
import com.nd.sdp.android.module.mutual.helper.ChannelHelper;
import com.nd.sdp.android.module.mutual.manager.BaseManager;
import com.nd.sdp.android.module.mutual.model.ProjectStudyTypes;
import com.nd.sdp.android.module.mutual.model.StudyTypeItem;
import com.nd.sdp.android.module.mutual.util.EleAnalyticsUtils;
import com.nd.sdp.android.module.mutual.util.LayoutDirectionUtil;
import com.nd.sdp.android.module.mutual.view.base.BaseStudyFragment;
import com.nd.sdp.android.module.mutual.view.widget.CommonState.CommonStateView;
import com.nd.sdp.android.mutual.frame.view.widget.SlidingTabLayout;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Action1;

public class EleSubTabFragment extends BaseStudyFragment  {
    public static final String TAG = EleSubTabFragment.class.getSimpleName();
    // 存入Fragment布局
    private ViewPager mFragmentViewPager;
    // 存放频道标题
    private SlidingTabLayout mStlTab;
    private CommonStateView mStateView;

    // 存放所有的频道Fragment
    private List<Fragment> fraList;
    /**
     * Index-aligned with fraList: entry i gives the title and type of the page held at fraList
     * index i.
     */
    private List<StudyTypeItem> studyTypelist;
    private ChannelPagerAdapter mAdapter;

    private String mUserId;

    /**
     * 缓存ChannelFragment
     */
    private HashMap<String, Fragment> channelFragments = new HashMap<>();

    public EleSubTabFragment(){
        fraList = new ArrayList<>();
        studyTypelist = new ArrayList<>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 过滤当前版本支持的TAB
     */
    private List<StudyTypeItem> filterStudyTypeItem(List<StudyTypeItem> stlist){
        // Removes through the iterator, so the caller's list is changed in place and returned;
        // show types [0, 1, 2, 0] leave [0, 2, 0].
        Iterator<StudyTypeItem> ite = stlist.iterator();
        while(ite.hasNext()) {
            StudyTypeItem item = ite.next();
            if(item.getShowType() == 0 || item.getShowType() == 2){
                continue;
            }

            ite.remove();
        }
        return stlist;
    }

    private Fragment getChannelFragment(String appCode, String displayName, String channelParams) {
        // A null from ChannelHelper is not cached, so that app code is tried again on the next
        // reload.
        Fragment channelFragment = channelFragments.get(appCode);
        if (channelFragment == null) {
            channelFragment = ChannelHelper.getChannelFragment(appCode, displayName, channelParams);
            if (channelFragment != null) {
                channelFragments.put(appCode, channelFragment);
            }
        }
        return channelFragment;
    }

    /**
     * 初始化tab
     */
    private void initIndicator() {
        mStlTab.setCustomTabView(R.layout.ele_mf_include_study_tab_item, R.id.ele_mf_tv_sub_tab);
        mStlTab.setSelectedIndicatorColors(CommonSkinUtils.getColor(getActivity(), R.color.ele_mf_tab_indicator_color)); // 设置tab下划线颜色
        // The 2 dp indicator height is converted to pixels; a density of 3.0 gives 6 px.
        mStlTab.setCustomIndicatorHeight((int)(AppContextUtil.getContext().getResources().getDisplayMetrics().density * 2.0f));

        // Needs the adapter already set on the pager, which initTabView does just before calling
        // this.
        mStlTab.setViewPager(mFragmentViewPager);

        // With no tabs there is no current item to log.
        StudyTypeItem currentFragmentItem = studyTypelist.isEmpty() ? null : studyTypelist.get(mFragmentViewPager.getCurrentItem());
        if (currentFragmentItem != null) {
            EleAnalyticsUtils.eventTaSwitch(currentFragmentItem.getType(), currentFragmentItem.getTitle());
        }
        mStlTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                mFragmentViewPager.setCurrentItem(position);
                // Relies on studyTypelist matching the adapter's pages index for index.
                StudyTypeItem item = studyTypelist.get(position);

                EleAnalyticsUtils.eventRecommendTab(getActivity(), item.getTitle());
                EleAnalyticsUtils.eventTaSwitch(item.getType(), item.getTitle());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // In right-to-left layouts onUpdate reversed the list, so the first server item is on the
        // last page. For types A, B, C the pages hold C, B, A, and page 2 (A) is selected.
        if (LayoutDirectionUtil.isLayoutDirectionRtl(getActivity())) {
            if(0 != mFragmentViewPager.getAdapter().getCount()) {
                mFragmentViewPager.setCurrentItem(mFragmentViewPager.getAdapter().getCount() - 1);
            }
        }
    }

    private void initMainShow() {
        this.requestProjectStudyTypesData();
    }

    private void initTabView(List<StudyTypeItem> items) {
        mAdapter = new ChannelPagerAdapter(this.getChildFragmentManager());
        mFragmentViewPager.setAdapter(mAdapter);
        // The limit equals the tab count, so the pager keeps every channel page alive instead of
        // destroying off-screen ones.
        mFragmentViewPager.setOffscreenPageLimit(items.size());
        this.initIndicator();
    }

    /**
     * Assumes now has at least src.size() entries; setUpdate calls this only for equal lengths. An
     * empty src returns true, and a null title or type in src throws.
     */
    private boolean isSame(List<StudyTypeItem> src, List<StudyTypeItem> now) {
        boolean ret = true;
        for(int i = 0, n = src.size(); i < n; i++) {
            StudyTypeItem srcItem = src.get(i);
            String srcTitle = srcItem.getTitle();
            String srcAppCode = srcItem.getType();

            StudyTypeItem nowItem = now.get(i);
            String nowTitle = nowItem.getTitle();
            String nowAppCode = nowItem.getType();

            // The comparison is positional, so the same tabs in a new order count as different and
            // cause a rebuild.
            if(!srcTitle.equals(nowTitle) || !srcAppCode.equals(nowAppCode)) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    @ReceiveEvents(name = "mfRequestChannelType")
    private void loginSussfullRequestChannel() {
        requestOldElearningProjectType();
        // Cleared only after the project type request has been issued.
        EventBus.clearStickyEvents("mfRequestChannelType");
    }

    @ReceiveEvents(name = "mutualLocation")
    private void setSelectedItem(Object value) {
        EventBus.clearStickyEvents("mutualLocation");
        // The value must be a String key, which is mapped to a type. The loop does not break, so
        // with duplicate types the last match wins. With no match the selection stays unchanged.
        String appCode = (String) value;
        String strAppCode = MutualChannel.getTypeByKey(appCode);
        for (int i = 0; i < studyTypelist.size(); i++) {
            if (studyTypelist.get(i).getType().equals(strAppCode)) {
                mFragmentViewPager.setCurrentItem(i);
            }
        }
    }

    /**
     * 监听推荐模块事件，切换子TAB
     * @param value json
     */
    @ReceiveEvents(name = "swapTabFragment")
    private void onSwapTabFragmentByRecommend(String key, String value) {
        String appCode = "";
        try {
            // On malformed JSON, appCode stays empty, so only an item whose type is the empty
            // string can match.
            appCode = new JSONObject(value).optString("channelType");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Ignored if the event arrives before the adapter exists, since mAdapter is set only after
        // the first successful load.
        if (mAdapter == null) {
            return;
        }
        List<StudyTypeItem> list = mAdapter.getList();
        int length = list.size();

        int targetIndex = -1;
        // The first match wins; null items and null types are skipped.
        for (int i = 0; i < length; i++) {
            StudyTypeItem item = list.get(i);
            if (item != null) {
                String type = item.getType();
                if (type != null && type.contentEquals(appCode)) {
                    targetIndex = i;
                    break;
                }
            }
        }

        if (targetIndex > -1) {
            // 先传递数据，再切换Fragment
            final Fragment fragment = fraList.get(targetIndex);
            if (fragment != null) {
                OldElearningIChannelHelper channelHelper = ChannelFactory.getOldElearningChannelHelper();
                if (channelHelper != null) {
                    // The whole JSON value is passed, not only channelType.
                    channelHelper.setFragmentTagData(fragment, value);
                }

                // 切换Fragment
                mFragmentViewPager.setCurrentItem(targetIndex);
            }
        }
    }

    private void requestOldElearningProjectType() {
        OldElearningIChannelHelper channelHelper = ChannelFactory.getOldElearningChannelHelper();
        if (channelHelper != null) {
            channelHelper.requestProjectType();
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        this.initMainShow();
        EleAnalyticsUtils.eventRecommend(getActivity());
    }

    /**
     * 请求云平台Tab列表数据
     */
    private void requestProjectStudyTypesData() {
        // Loading stays visible until the response shows the content, the empty state or the
        // failure state.
        mStateView.showLoading();

        bind(BaseManager.getBizApi().getProjectStudyTypes(Config.sProjectId)).subscribe(new Action1<ProjectStudyTypes>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(ProjectStudyTypes projectStudyTypes) {
                // A null response, null items or an empty list all end in the empty state, and
                // onUpdate is not called.
                if(null != projectStudyTypes && null != projectStudyTypes.getItems() && 0 != projectStudyTypes.getItems().size()) {
                    onUpdate(projectStudyTypes.getItems());
                } else {
                    mStateView.showEmpty();
                }
            }
        }, new Action1<Throwable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Throwable throwable) {
                // The failure view appears only when no tabs have loaded yet; a failed refresh
                // keeps the current tabs and only shows a snackbar.
                if(studyTypelist.size() == 0) {
                    mStateView.showLoadFail();
                }
                showSnackBar(throwable);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_mf_fragment_study;
    }

    @Override
    protected void initView() {
        mStlTab = (SlidingTabLayout) getViewById(R.id.mf_tabs_channel);
        mFragmentViewPager = (ViewPager) getViewById(R.id.mf_vp_channel);
        mStateView = (CommonStateView) getViewById(R.id.mf_view_state);

        mStateView.setLodingFailClickString();
        mStateView.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // A tap retries both the study types request and the project type request.
                requestProjectStudyTypesData();
                requestOldElearningProjectType();
            }
        });
    }

    public void onUpdate(List<StudyTypeItem> items) {
        // Results that arrive after the fragment is detached are dropped here.
        if(null != items && items.size() > 0 && isAdded()) {
            mStateView.setVisibility(View.GONE);
            mStateView.showContent();
            List<StudyTypeItem> filterList = items == null ? new ArrayList<StudyTypeItem>() : filterStudyTypeItem(items);

            if (LayoutDirectionUtil.isLayoutDirectionRtl(getActivity())) {
                // Reversed in place before setUpdate, so the change check in setUpdate compares
                // lists in display order.
                Collections.reverse(filterList);
            }

            setUpdate(filterList);
        }
    }

    /**
     * 重新安装更新之后的数据
     * @param items 云平台返回的recommend,类型集合
     */
    private void setUpdate(List<StudyTypeItem> items) {
        // Lists of different lengths skip the comparison and are always rebuilt.
        boolean isSame = false;

        int srcLen = studyTypelist.size();
        int newLen =  items.size();

        // 校验是否有差异
        if(srcLen == newLen) {
            isSame = isSame(studyTypelist, items);
        }

        // 加载新的Tab
        if(!isSame) {
            // Both lists are cleared and refilled together to keep their indexes aligned.
            fraList.clear();
            studyTypelist.clear();

            for(int i = 0, n = items.size(); i < n; i++) {
                StudyTypeItem studyTypeItem = items.get(i);
                Fragment fragment = getChannelFragment(studyTypeItem.getType(), studyTypeItem.getChannel(), studyTypeItem.getChannelParams());
                // Items without a channel fragment are dropped from both lists. For example, three
                // items where one has no fragment give two pages, and the strip stays visible.
                if (fragment == null) {
                    continue;
                }
                studyTypelist.add(items.get(i));
                fraList.add(fragment);
            }

            // The first successful load creates the adapter and wires the tab strip; later loads
            // only notify the adapter.
            if (mAdapter == null) {
                // 初始化
                this.initTabView(studyTypelist);
            } else {
                mAdapter.notifyDataSetChanged();
            }
            if(mStlTab != null) {
                // The strip is shown only when there is more than one page; a single channel hides
                // the tab row.
                this.showTabStrip(mAdapter.getCount() > 1);
            }
            mStlTab.adjustTabWidth();
        }
    }

    /**
     * Tab显示控制（显示 study-TAB 页面控制）
     * @param isShow true:显示tab列表，false:隐藏tab列表
     */
    public void showTabStrip(boolean isShow) {
        mStlTab.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * The adapter reads fraList and studyTypelist directly, so any change to them must be followed
     * by notifyDataSetChanged, as setUpdate does.
     */
    public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
        public ChannelPagerAdapter(FragmentManager fm) {
            super(fm);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public Fragment getItem(int i) {
            return fraList.get(i);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged,
            // so a rebuilt fraList replaces the old pages.
            return POSITION_NONE;
        }

        @Override
        public int getCount() {
            return fraList.size();
        }

        public List<StudyTypeItem> getList() {
            return studyTypelist;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Positions past the end of studyTypelist get a null title instead of an index
            // exception.
            if(position < studyTypelist.size()) {
                StudyTypeItem item = studyTypelist.get(position);
                return item.getTitle();
            }
            return null;
        }
    }
}
