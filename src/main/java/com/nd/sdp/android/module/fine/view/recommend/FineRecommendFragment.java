/*
 * Shows a recommendation page: a header with a banner carousel and a grid of tags, followed by a
 * list of recommendation groups, plus loading, empty and load-failed state views. afterCreate
 * builds the views, then getData first shows cached results from each store's query() and then
 * fetches fresh ones from network(). Each source zips the recommend, banner and tag lists into one
 * MergeData and handles it on the main thread. That handler fills the three shared lists that the
 * adapters read, and judgeStatus then picks the empty or content state. Tag, group "more", item
 * and banner clicks open pages or trigger an event through AppFactory, chosen by custom type and
 * by IsMutilProjectMode.
 */
package com.nd.sdp.android.module.fine.view.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.android.module.fine.R;
import com.nd.sdp.android.module.fine.callback.OnLoadListener;
import com.nd.sdp.android.module.fine.db.model.BannerInfo;
import com.nd.sdp.android.module.fine.db.model.MergeData;
import com.nd.sdp.android.module.fine.db.model.RecommendConfig;
import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.db.model.RecommendInfo;
import com.nd.sdp.android.module.fine.db.model.TagInfo;
import com.nd.sdp.android.module.fine.store.BannerInfoStore;
import com.nd.sdp.android.module.fine.store.RecommendInfoStore;
import com.nd.sdp.android.module.fine.store.TagInfoStore;
import com.nd.sdp.android.module.fine.util.DimensUtils;
import com.nd.sdp.android.module.fine.util.FineRecommendAnalyticsUtil;
import com.nd.sdp.android.module.fine.view.base.BaseFragment;
import com.nd.sdp.android.module.fine.view.common.EmptyView;
import com.nd.sdp.android.module.fine.view.common.LoadFailView;
import com.nd.sdp.android.module.fine.view.common.LoadingView;
import com.nd.sdp.android.module.fine.view.webview.EleWebViewActivity;
import com.nd.hy.android.ele.exam.view.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.sdp.android.module.fine.widget.viewpager.CycleViewPager;
import com.nd.sdp.android.module.mutual.common.MutualChannel;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func3;

/**
 * 优课Recommend页面
 *
 */
public class FineRecommendFragment extends BaseFragment implements
    SwipeRefreshLayout.OnRefreshListener, ExpandableListView.OnGroupClickListener {

    /**
     * Query suffix appended to URI, followed by a train id, to build the training detail page
     * address used for "auxo-train" items and banners.
     */
    public static final String TRAIN_DETAIL_PATH = "?egoPageName=ELTrainMainViewController&trainId=";
    /**
     * Optional callback told of load success, empty result or failure; it may be null, so every
     * call is guarded.
     */
    private OnLoadListener onLoadListener;

    private SwipeRefreshLayout mSrlRecommend;
    private RecyclerView mRvRecommend;
    private RelativeLayout mRlHeader;
    private RecyclerView mRvTag;
    private ImageView mIvGreyView;
    private TextView mTvNoRecoDateTips;
    /**
     * Banner carousel in the list header; it is created in getHeadView and not found in the
     * layout.
     */
    private CycleViewPager<BannerInfo> mVpBanner;
    /**
     * Receives banner clicks; it must exist before setViewPagerData passes it to the carousel.
     */
    private ViewPagerListner vpListner;

    private RecyclerViewHeaderFooterAdapter mRecommendAdapter;
    private FineRecommendIntermediary mRecommendIntermediary;


    private View mVHeader;
    private View mVCommonState;
    private EmptyView mVEmpty;
    private LoadingView mVLoading;
    private LoadFailView mVLoadFail;

    public static final String URI = "cmp://com.nd.hy.elearning/etraincert";

    /**
     * Backing list shared with FineRecommendIntermediary; it is cleared and refilled in place so
     * the intermediary keeps the same reference.
     */
    private List<RecommendInfo> mRecommendInfos = new ArrayList<>();
    private List<BannerInfo> mBannerInfos = new ArrayList<>();

    /**
     * Backing list handed to FineRecommendTagAdapter at construction; updateTagData mutates it in
     * place, then notifies the adapter.
     */
    private List<TagInfo> mTagInfos = new ArrayList<>();
    /**
     * A tag whose custom id type equals this value is opened with a null id instead of its own
     * custom id.
     */
    public static final String ROOT_TAG = "root_tag";
    private FineRecommendTagAdapter mTagAdapter;


    public FineRecommendFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_fr_fragment_recommend;
    }

    public static FineRecommendFragment newInstance() {
        FineRecommendFragment fragment = new FineRecommendFragment();
        return fragment;
    }

    /**
     * The order matters: views must be found before showLoading touches the state container, and
     * initHeadView must build mVHeader before initRecyclerView adds it as the list header. Data is
     * requested last, once every view it updates exists.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        findViews();
        showLoading();
        initHeadView();
        initRecyclerView();
        bindListeners();
        getData();
    }

    /**
     * Pull-to-refresh calls onRefresh. The scroll listener keeps the swipe gesture from firing
     * while the list is scrolled down.
     */
    private void bindListeners() {
        mSrlRecommend.setOnRefreshListener(this);
        mRvRecommend.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The top of the first visible child is used as the scroll position; an empty list
                // counts as 0, which means at the top.
                int topRowVerticalPosition =
                        (recyclerView == null || recyclerView.getChildCount() == 0) ? 0 : recyclerView.getChildAt(0).getTop();
                // Example: if the header is scrolled up so its top is at -10 px, refresh is
                // disabled; when it returns to 0 the swipe works again.
                mSrlRecommend.setEnabled(topRowVerticalPosition >= 0);
            }
        });
    }

    /**
     * Stops any running refresh spinner so it is not left spinning when the page comes back.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mSrlRecommend != null) {
            mSrlRecommend.setRefreshing(false);
        }
    }

    /**
     * The "no recommendation" tip and the banner area both start hidden; they are shown only after
     * data decides it.
     */
    private void initHeadView() {
        mVHeader = getHeadView();
        vpListner = new ViewPagerListner();
        mTvNoRecoDateTips = (TextView) mVHeader.findViewById(R.id.ele_fr_tv_reco_header_tips);
        mTvNoRecoDateTips.setVisibility(View.GONE);
        hideTopView();
    }

    /**
     * The three state views live inside one common container, so each state change toggles the
     * container and one child.
     */
    private void findViews() {
        mSrlRecommend = (SwipeRefreshLayout) findViewCall(R.id.ele_fr_srl_recommend);
        mRvRecommend = (RecyclerView) findViewCall(R.id.ele_fr_rv_recommend);
        mVCommonState = (View) findViewCall(R.id.ele_fr_common_state);
        mVEmpty = (EmptyView) mVCommonState.findViewById(R.id.ele_fr_state_empty);
        mVLoading = (LoadingView) mVCommonState.findViewById(R.id.ele_fr_state_loading);
        mVLoadFail = (LoadFailView) mVCommonState.findViewById(R.id.ele_fr_state_load_fail);
    }

    /**
     * 创建列表头部（轮播图和tag）
     */
    private View getHeadView() {
        // The header is inflated with no parent; it becomes a list row only when initRecyclerView
        // adds it to the adapter.
        View headView = View.inflate(getActivity(), R.layout.ele_fr_reco_header_list, null);
        mVpBanner = new CycleViewPager<>(getActivity());
        mVpBanner.initView(headView);
        mRlHeader = (RelativeLayout) headView.findViewById(R.id.ele_fl_job_list_header);
        // The carousel spans the screen width, and its height is derived from that width by
        // DimensUtils.getScaleHight with the given ratio.
        mVpBanner.setViewPageScale(DimensUtils.getScreenWidth(getActivity()),
                DimensUtils.getScaleHight(5, 2, DimensUtils.getScreenWidth(getActivity())));
        mVpBanner.setDefaultPicId(R.drawable.ele_fr_default_1);
        mVpBanner.setIndicatorCenter();
        mRvTag = (RecyclerView) headView.findViewById(R.id.ele_fr_rv_tag);
        // The same mOnClickListener serves tags and list items, so every click path goes through
        // one object.
        mTagAdapter = new FineRecommendTagAdapter(getActivity(), mTagInfos,
                mOnClickListener);
        // Four tags per row; updateTagData sizes the grid height from this same count of four.
        mRvTag.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mRvTag.setAdapter(mTagAdapter);

        mIvGreyView = (ImageView) headView.findViewById(R.id.ele_iv_greyview);

        return headView;
    }

    /**
     * Rebuilds the banner list from a response. A null or empty response leaves the list empty and
     * hides the header area. Otherwise the carousel gets the new data and is shown.
     */
    private void updateBannerData(List<BannerInfo> response) {
        mBannerInfos.clear();
        if (response == null || response.size() == 0) {
            hideTopView();
        } else {
            mBannerInfos.addAll(response);
            setViewPagerData(response);
            showTopView();
        }
    }

    /**
     * Builds one image url per banner in the same order, so the urls and the banner objects line
     * up by index when passed to the carousel.
     */
    private void setViewPagerData(List<BannerInfo> bannerInfos) {
        List<String> urls = new ArrayList<String>();
        for (BannerInfo bannerInfo : bannerInfos) {
            urls.add(bannerInfo.getAppStoreObjectUrl());
        }
        mVpBanner.setCycle(true);
        mVpBanner.setWheel(true);
        mVpBanner.setUriData(urls, bannerInfos, vpListner);
    }

    /**
     * The adapter wraps the intermediary and takes the same layout manager as the RecyclerView, so
     * header rows and data rows share one list.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mRecommendIntermediary = new FineRecommendIntermediary(getActivity(), mOnClickListener);
        mRecommendIntermediary.setDatas(mRecommendInfos);
        mRecommendAdapter = new RecyclerViewHeaderFooterAdapter(layoutManager,
                mRecommendIntermediary);
        mRvRecommend.setLayoutManager(layoutManager);
        mRvRecommend.setAdapter(mRecommendAdapter);
        // mVHeader must already be built by initHeadView, otherwise a null header would be added.
        mRecommendAdapter.addHeader(mVHeader);
    }

    /**
     * Cached data is requested before network data so a cached page can show while the network
     * call runs.
     */
    private void getData() {
        loadLocalData();
        requestData();
    }

    /**
     * filter invalid recommendinfo (without recommend contents)
     */
    private List<RecommendInfo> filterRecommendInfo(List<RecommendInfo> recommendInfos) {
        // Returns null for null input and a new list otherwise. Only groups with a non-null,
        // non-empty content list are kept; for example, three groups with 2, 0 and null items give
        // a list with one group.
        List<RecommendInfo> realInfos = null;
        if (recommendInfos != null) {
            realInfos = new ArrayList<>();
            for (RecommendInfo recoInfo : recommendInfos) {
                if (recoInfo.getRecommendContentList() != null && recoInfo.getRecommendContentList().size() != 0) {
                    realInfos.add(recoInfo);
                }
            }
        }

        return realInfos;
    }


    /**
     * Public, so onRefresh and the tab refresh event reuse it. zip emits only once all three
     * network sources have emitted, so one failing source sends the whole request to the error
     * handler.
     */
    public void requestData() {
        Observable<MergeData> getNetworkData = Observable.zip(RecommendInfoStore.get().network(), BannerInfoStore.get().network(),
                TagInfoStore.get().network(),
                new Func3<List<RecommendInfo>, List<BannerInfo>, List<TagInfo>, MergeData>() {
                    @Override
                    public MergeData call(List<RecommendInfo> recommendInfos, List<BannerInfo> bannerInfos, List<TagInfo> tagInfos) {
                        return new MergeData(recommendInfos, bannerInfos, tagInfos);
                    }
                }
        );

        // Results are observed on the main thread because the success and error handlers change
        // views and adapters.
        getNetworkData.compose(this.<MergeData>applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MergeData>() {
                    @Override
                    public void call(MergeData recommendData) {
                        // The spinner stops whether the request succeeds or fails.
                        dismissRefresh();
                        updateRecoListView(recommendData.getRecommendInfos());
                        updateBannerData(recommendData.getBannerInfos());
                        updateTagData(recommendData.getTagInfos());

                        // Passing false means an all-empty result shows the empty state and
                        // reports onLoadEmpty.
                        judgeStatus(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissRefresh();
                        // Load failure is shown only if nothing at all is on screen. If cached
                        // data was loaded before, the old content stays and only the listener is
                        // told.
                        if (mRecommendInfos.isEmpty() && mTagInfos.isEmpty() && mBannerInfos.isEmpty()) {
                            showLoadFail();
                        }
                        if (onLoadListener != null) {
                            onLoadListener.onLoadFail();
                        }
                    }
                });
    }

    /**
     * Decides the visible state from the three shared lists after they have been updated.
     * isOfflineData is true for cached data, so an empty cache shows no empty state and leaves the
     * loading view until the network result arrives. Any non-empty list shows the content and
     * reports success.
     */
    private void judgeStatus(boolean isOfflineData) {
        //判断当前的Fragment是否还存活
        if (getFragmentManager().isDestroyed()) {
            return;
        }
        // The tip is reset first so it shows only in the one case below.
        mTvNoRecoDateTips.setVisibility(View.GONE);
        // 判断是否有推荐信息
        if (mRecommendInfos.isEmpty() && mBannerInfos.isEmpty() && mTagInfos.isEmpty()) {
            if (!isOfflineData) {
                showEmpty();
                if (onLoadListener != null) {
                    onLoadListener.onLoadEmpty();
                }
            }
        } else {
            // 有轮播图数据并且没有tag和推荐信息，显示无推荐信息提示
            if (!mBannerInfos.isEmpty() && mRecommendInfos.isEmpty() && mTagInfos.isEmpty()) {
                // Example: two banners, zero tags and zero groups show the tip under the banner
                // together with the content.
                mTvNoRecoDateTips.setVisibility(View.VISIBLE);
            }
            showContent();
            if (onLoadListener != null) {
                onLoadListener.onLoadSuccess();
            }
        }
    }

    /**
     * Resizes the tag grid from the number of tags, since its height is set by hand. An empty or
     * null response collapses it to height 0 and hides the grey view.
     */
    private void updateTagData(List<TagInfo> response) {
        mTagInfos.clear();
        if (response == null || response.size() == 0) {
            ViewGroup.LayoutParams params = mRvTag.getLayoutParams();
            // Height 0 collapses the grid, but mTagInfos is already cleared and the adapter is not
            // notified in this branch.
            params.height = 0;
            mRvTag.setLayoutParams(params);
            if (mIvGreyView.getVisibility() != View.GONE) {
                mIvGreyView.setVisibility(View.GONE);
            }
        } else {
            ViewGroup.LayoutParams params = mRvTag.getLayoutParams();
            // Rows are the tag count divided by four, rounded up, times 85 dp. Example: 6 tags
            // give 6/4 = 1 plus 1 for the remainder 2, so 2 rows and 170 dp.
            params.height = (response.size() / 4 + ((response.size() % 4) > 0 ? 1
                    : 0)) * DimensUtils.dip2px(getActivity(), 85.0F);
            mRvTag.setLayoutParams(params);
            if (mIvGreyView.getVisibility() != View.VISIBLE) {
                mIvGreyView.setVisibility(View.VISIBLE);
            }
            mTagInfos.addAll(response);
            // The adapter holds mTagInfos itself, so after the in-place refill a notify is enough.
            mTagAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新recoInfo下的列表数据
     */
    private void updateRecoListView(List<RecommendInfo> reco) {
        // Only updates the backing list; the view is refreshed later by showContent, which
        // judgeStatus calls.
        List<RecommendInfo> realInfos = filterRecommendInfo(reco);
        mRecommendInfos.clear();
        if (realInfos != null && realInfos.size() > 0) {
            mRecommendInfos.addAll(realInfos);
        }
    }

    /**
     * 展示本地缓存的数据
     */
    private void loadLocalData() {
        // Same zip as requestData but over query(). Results are applied the same way, with
        // isOfflineData set to true.
        Observable.zip(RecommendInfoStore.get().query(), BannerInfoStore.get().query(),
                TagInfoStore.get().query(), new Func3<List<RecommendInfo>, List<BannerInfo>, List<TagInfo>, MergeData>() {
                    @Override
                    public MergeData call(List<RecommendInfo> recommendInfos, List<BannerInfo> bannerInfos, List<TagInfo> tagInfos) {
                        return new MergeData(recommendInfos, bannerInfos, tagInfos);
                    }
                })
                .compose(this.<MergeData>applyIoSchedulers())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<MergeData>() {
                    @Override
                    public void call(MergeData recommendData) {
                        //展示本地的数据
                        updateRecoListView(recommendData.getRecommendInfos());
                        updateBannerData(recommendData.getBannerInfos());
                        updateTagData(recommendData.getTagInfos());
                        // Cached data never triggers the empty state, so the network result
                        // decides that.
                        judgeStatus(true);
                    }
                }, new Action1<Throwable>() {
                    // Errors from the cache are ignored, and the page keeps whatever state it has
                    // until the network result arrives.
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Handles tag, group "more" and content item clicks. Every path first logs an analytics event.
     * Outside multi-project mode it triggers a mutual event or opens a page by custom type; in
     * multi-project mode it opens an el-vr-language page.
     */
    public FineRecommendOnClickListener mOnClickListener = new FineRecommendOnClickListener() {

        @Override
        public void onRecommendTagClick(TagInfo tagInfo) {
            if (tagInfo != null) {
                FineRecommendAnalyticsUtil.clickRecommendCategory(tagInfo.getCustomId(), tagInfo.getTitle(), tagInfo.getCustomType());
                // For a root tag the id argument is null, both for triggerEvent and in the
                // formatted page address.
                boolean rootTag = ROOT_TAG.equals(tagInfo.getCustomIdType());
                // Outside multi-project mode a tag with a null custom type does nothing beyond the
                // analytics call.
                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    if (tagInfo.getCustomType() != null)
                        triggerEvent(tagInfo.getCustomType(), rootTag ? null : tagInfo.getCustomId(), tagInfo.getCustomOrderBy());
                } else {
                    // %1$s takes the id, or null for a root tag, and %2$s takes the order-by
                    // value.
                    String cmp = String.format("cmp://com.nd.sdp.component.el-vr-language/opencourse_list?TAG_ID=%1$s&TYPE_ID=%2$s", rootTag ? null : tagInfo.getCustomId(), tagInfo.getCustomOrderBy());
                    Log.d("RecoDebug", "onTagClick cmp:" + cmp);
                    AppFactory.instance().goPage(getActivity(), cmp);
                }
            }
        }

        // Same routing as onRecommendTagClick, but reads its fields from the group's
        // RecommendConfig; a missing config skips analytics and navigation.
        @Override
        public void onGroupMoreClick(RecommendInfo recommendInfo) {
            if (recommendInfo != null && recommendInfo.getRecommendConfig() != null) {
                RecommendConfig recommendConfig = recommendInfo.getRecommendConfig();
                if (recommendConfig != null) {
                    FineRecommendAnalyticsUtil.clickRecommendCategory(recommendConfig.getCustomId(), recommendConfig.getTitle(), recommendConfig.getCustomType());
                }

                boolean rootTag = ROOT_TAG.equals(recommendInfo.getRecommendConfig().getCustomIdType());
                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    if (recommendInfo.getRecommendConfig().getCustomType() != null)
                        triggerEvent(recommendInfo.getRecommendConfig().getCustomType(), rootTag ? null : recommendInfo.getRecommendConfig().getCustomId(), recommendInfo.getRecommendConfig().getCustomOrderBy());
                } else {
                    String cmp = String.format("cmp://com.nd.sdp.component.el-vr-language/opencourse_list?TAG_ID=%1$s&TYPE_ID=%2$s", rootTag ? null : recommendInfo.getRecommendConfig().getCustomId(), recommendInfo.getRecommendConfig().getCustomOrderBy());
                    Log.d("RecoDebug", "onGroupMoreClick cmp:" + cmp);
                    AppFactory.instance().goPage(getActivity(), cmp);
                }
            }

        }

        @Override
        public void onItemClick(RecommendContent item) {
            // Outside multi-project mode only the types "auxo-exam-center", "auxo-train" and
            // "auxo-open-course" open a page; any other type does nothing after analytics.
            if (item != null) {
                FineRecommendAnalyticsUtil.clickRecommendCommend(item.getId(), item.getTitle(), item.getCustomType());
                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    if (item.getCustomType() != null) {
                        if (item.getCustomType().equals("auxo-exam-center")) {
                            String cmp = String.format("cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s", item.getId());
                            AppFactory.instance().goPage(getActivity(), cmp);
                        } else if (item.getCustomType().equals("auxo-train")) {
                            AppFactory.instance().goPage(getActivity(), URI + TRAIN_DETAIL_PATH + item.getId());
                        } else if (item.getCustomType().equals("auxo-open-course")) {
                            String cmp = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", item.getId());
                            AppFactory.instance().goPage(getActivity(), cmp);
                        }
                    }
                } else {
                    String cmp = String.format("cmp://com.nd.sdp.component.el-vr-language/ecourse?courseId=%1$s", item.getId());
                    Log.d("RecoDebug", "onItemClick cmp:" + cmp);
                    AppFactory.instance().goPage(getActivity(), cmp);
                }
            }
        }
    };

    /**
     * Packs the tag, id and order-by into a MapScriptable and fires the "mutual_location" event
     * through AppFactory. tag is mapped to a key by MutualChannel.getKeyByAuxo. id may be null for
     * root tags. config is sent as its decimal string, so 3 becomes "3".
     */
    private void triggerEvent(String tag, String id, long config) {
        MapScriptable ms = new MapScriptable();
        // The auxo custom type is turned into the mutual item key expected under
        // "e-mutual-item-key".
        ms.put("e-mutual-item-key", MutualChannel.getKeyByAuxo(tag));
        ms.put("TAG_ID", id);
        ms.put("TYPE_ID", String.valueOf(config));
        AppFactory.instance().triggerEvent(getActivity(), "mutual_location", ms);
    }

    /**
     * Guarded so a refresh after the fragment is detached does not start a request that needs the
     * activity.
     */
    @Override
    public void onRefresh() {
        if (getActivity() != null) {
            requestData();
        }
    }

    private void showTopView() {
        if (mRlHeader.getVisibility() != View.VISIBLE) {
            mRlHeader.setVisibility(View.VISIBLE);
        }
    }

    private void hideTopView() {
        if (mRlHeader.getVisibility() != View.GONE) {
            mRlHeader.setVisibility(View.GONE);
        }
    }

    /**
     * Returning true consumes every group click.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        return true;
    }

    /**
     * Routes banner clicks. Banners with a null custom type are ignored. Outside multi-project
     * mode "url-address" opens the banner's app url, and the three auxo types open the same pages
     * as list items but use the banner's custom id. In multi-project mode an el-vr-language course
     * page opens.
     */
    class ViewPagerListner implements CycleViewPager.ImageCycleViewListener<BannerInfo> {

        @Override
        public void onImageClick(BannerInfo info, int postion, View imageView) {
            if (info != null && info.getCustomType() != null) {
                FineRecommendAnalyticsUtil.clickRecommendBanner(info.getCustomId(), info.getTitle(), info.getCustomType());

                if (!EleConfigPropertyUtils.getInstatce().IsMutilProjectMode()) {
                    if (info.getCustomType().equals("url-address")) {
                        gotoUrlPager(info.getAppUrl());
                    } else if (info.getCustomType().equals("auxo-exam-center")) {
                        String cmp = String.format("cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s", info.getCustomId());
                        AppFactory.instance().goPage(getActivity(), cmp);
                    } else if (info.getCustomType().equals("auxo-train")) {
                        AppFactory.instance().goPage(getActivity(), URI + TRAIN_DETAIL_PATH + info.getCustomId());
                    } else if (info.getCustomType().equals("auxo-open-course")) {
                        String cmp = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", info.getCustomId());
                        AppFactory.instance().goPage(getActivity(), cmp);
                    }
                } else {
                    String cmp = String.format("cmp://com.nd.sdp.component.el-vr-language/ecourse?courseId=%1$s", info.getCustomId());
                    Log.d("RecoDebug", "banner item click cmp:" + cmp);
                    AppFactory.instance().goPage(getActivity(), cmp);
                }
            }
        }
    }

    /**
     * Reached from banners of type "url-address" only.
     */
    private void gotoUrlPager(String url) {
        // A null or empty url does nothing; urls starting with "cmp" are component pages handled by
        // AppFactory, and any other url opens in the in-app web view.
        if (url == null || url.isEmpty())
            return;
        if (url.startsWith("cmp")) {
            AppFactory.instance().goPage(getActivity(), url);
        } else {
            Intent intent = new Intent(getActivity(), EleWebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

    }

    /**
     * Called from both request handlers, so it must run on the main thread.
     */
    public void dismissRefresh() {
        mSrlRecommend.setRefreshing(false);
    }

    public void showRefresh() {
        mSrlRecommend.setRefreshing(true);
    }

    /**
     * Called in afterCreate before any data, so the loading view covers the page until judgeStatus
     * or the error handler replaces it.
     */
    public void showLoading() {
        mVCommonState.setVisibility(View.VISIBLE);
        showState(1);
    }

    private void hideStateFragment() {
        mVCommonState.setVisibility(View.GONE);
    }

    public void showEmpty() {
        mVCommonState.setVisibility(View.VISIBLE);
        showState(2);
    }

    public void showLoadFail() {
        mVCommonState.setVisibility(View.VISIBLE);
        showState(3);
    }

    /**
     * @param state 1 加载中, 2 空数据, 3 加载失败
     */
    public void showState(int state) {
        // All three views are hidden first, so at most one is visible afterwards; a value other
        // than 1, 2 or 3 leaves all three hidden.
        setViewVisible(mVEmpty, View.GONE);
        setViewVisible(mVLoading, View.GONE);
        setViewVisible(mVLoadFail, View.GONE);
        switch (state) {
            case 2:
                setViewVisible(mVEmpty, View.VISIBLE);
                break;
            case 1:
                setViewVisible(mVLoading, View.VISIBLE);
                break;
            case 3:
                setViewVisible(mVLoadFail, View.VISIBLE);
                break;

        }
    }

    private void setViewVisible(View view, int visible) {
        if (view != null) {
            view.setVisibility(visible);
        }
    }

    /**
     * Runs on the "event_fresh_home" bus event. Only a visible fragment reacts: it scrolls to the
     * top when the list has rows, shows the spinner by hand, and then refreshes.
     */
    @ReceiveEvents(name = "event_fresh_home")
    private void onTabRefresh(String string) {
        if (!isHidden()) {
            // scrollToPosition(0) is only called when the adapter has rows.
            if (mRecommendAdapter != null && mRecommendAdapter.getItemCount() > 0) {
                mRvRecommend.scrollToPosition(0);
            }
            showRefresh();
            onRefresh();
        }
    }

    /**
     * Re-sets the intermediary's data to mRecommendInfos before notifying the adapter, then hides
     * the state container so the list shows.
     */
    private void showContent() {
        mRecommendIntermediary.Notify();
        mRecommendIntermediary.setDatas(mRecommendInfos);
        mRecommendAdapter.notifyDataSetChanged();
        hideStateFragment();
    }

    /**
     * Replaces any earlier listener; pass null to stop the callbacks.
     */
    public void setLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }
}
