/*
 * Shows a course's catalog as a flat, optionally collapsible list in a swipe-to-refresh
 * RecyclerView, and marks each resource row with its download state. Catalog data starts from the
 * restored arguments, then comes from a long-lived bind stream and a one-shot request on the data
 * manager; both paths end in onCatalogUpdate or onCatalogError, which rebuild the adapter through
 * convertToCatalogItem and pass the result to the host activity. Methods exported through
 * MethodBridge and EventBus handlers let other components trigger a silent reload, read the
 * catalog, scroll the list or mark the current study record. Download state lives in the shared
 * ResourceStatusProvider: it is rebuilt in bulk on each resume and patched per completed task
 * while the download receiver is registered, between resume and pause. onAttach must obtain the
 * ICourseStudyPolicy before afterCreate runs, because setupRecyclerView and isSwipeRefreshEnabled
 * call it directly.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.util.Pair;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.lifecycle.FragmentEvent;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.expand.listener.OnPlatformDataListener;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.platform.course.core.views.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.common.StudyEvents;
import com.nd.hy.android.platform.course.core.views.common.StudyTabItem;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.core.views.widget.AppBarManager;
import com.nd.hy.android.platform.course.core.views.widget.RecyclerLayoutManager;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

/**
 * Acts as its own pull-to-refresh listener and download-event callback, so the refresh gesture and
 * download broadcasts both arrive here and feed the same adapter and status cache.
 */
public class StudyContentFragment extends BaseCourseFragment implements SwipeRefreshLayout.OnRefreshListener,
        StudyEvents, OnDownloadEventCallback {

    /**
     * Source-only lint constraint; flag = true allows bitwise ORs of the three constants, not just
     * single values.
     */
    @SuppressWarnings("ALL")
    @IntDef(flag = true, value = { VISIBLE_CHAPTER, VISIBLE_PART, VISIBLE_RESOURCE })
    @Retention(RetentionPolicy.SOURCE)
    public @interface CatalogVisibleFlag {
    }

    public static final int VISIBLE_CHAPTER = (1);
    public static final int VISIBLE_PART = (1 << 1);
    public static final int VISIBLE_RESOURCE = (1 << 2);
    /**
     * Each constant is one bit, so VISIBLE_ALL = 1 | 2 | 4 = 7; passing VISIBLE_CHAPTER |
     * VISIBLE_RESOURCE = 5 drops the part rows but keeps chapter and resource rows.
     */
    public static final int VISIBLE_ALL = (VISIBLE_CHAPTER | VISIBLE_PART | VISIBLE_RESOURCE);
    private static final String TAG = StudyContentFragment.class.getSimpleName();
    @Restore("courseId")
    private String mCourseId;
    @Restore("platformCatalog")
    private PlatformCatalog mRootCatalog;
    @Restore("catalogExpandable")
    private boolean mCatalogExpandable;
    @Restore("catalogVisibleFlag")
    private int mCatalogVisibleFlag;
    private final BehaviorSubject<FragmentEvent> mLifecycleSubject = BehaviorSubject.create();
    /**
     * Null means "not registered": registerDownloadEvent creates it only when null, and
     * unregisterDownloadEvent resets it, so repeated resumes never register twice.
     */
    private DownloadEventReceiver mDownloadEventReceiver;

    /**
     * 课程学习策略接口
     */
    private ICourseStudyPolicy mCourseStudyPolicy;
    /**
     * 学习列表适配器
     */
    private StudyListAdapter mStudyListAdapter;

    /**
     * Stays false until the first afterCreate completes; onStart re-binds the catalog stream only
     * once it is true.
     */
    private boolean mReCreate = false;

    /**
     * Set only after requestCatalogs delivers a non-null catalog; afterCreate then skips its
     * automatic request when it runs again on this same instance and reuses mRootCatalog.
     */
    private boolean isCatalogRequested = false;

    /**
     * View references are assigned in afterCreate and are null before it; the async callbacks
     * check mSrlCourseContent for null for this reason.
     */
    RecyclerLayoutManager mLayoutManager;
    SwipeRefreshLayout mSrlCourseContent;
    RecyclerView mRvCourseContent;
    ProgressBar mPbLoading;
    View mLlEmptyContainer;

    /**
     * Order matters: views are looked up before setupRecyclerView uses them, the list is built
     * from the restored catalog before any fetch, and bindCatalogs subscribes to live updates
     * before requestCatalogs asks for a fresh copy.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {

        Log.e("StudyContent", "afterCreate");
        // Makes the @ExportMethod members callable by name; onReadyResume registers again and
        // onDestroy unregisters.
        MethodBridge.registerAnnotatedClass(this);

        {
            mLlEmptyContainer = findViewById(R.id.ll_empty_container, View.class);
            mSrlCourseContent = findViewById(R.id.srl_course_content, SwipeRefreshLayout.class);
            mRvCourseContent = findViewById(R.id.rv_course_content, RecyclerView.class);
            mPbLoading = findViewById(R.id.ele_cs_pb_loading, ProgressBar.class);

            // The swipe layout's own spinner serves as the loading indicator, so the separate
            // progress bar is hidden from the start.
            mSrlCourseContent.setVisibility(View.VISIBLE);
            mPbLoading.setVisibility(View.GONE);
        }

        setupRecyclerView();

        //刷新圆圈的颜色
        TypedArray typedArray =
                getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.ele_cs_course_study_refresh_color_scheme});
        int refreshColorSchemeResId =
                typedArray.getResourceId(0, R.color.ele_cs_refresh_color_scheme);
        typedArray.recycle();
        mSrlCourseContent.setColorSchemeResources(refreshColorSchemeResId);

        //刷新圆圈的背景色
        TypedArray typedArray1 =
                getActivity().getTheme().obtainStyledAttributes(new int[]{R.attr.ele_cs_course_study_refresh_background});
        int refreshBackgroundResId =
                typedArray1.getResourceId(0, R.color.ele_cs_refresh_background);
        typedArray1.recycle();
        mSrlCourseContent.setProgressBackgroundColorSchemeResource(refreshBackgroundResId);

        mSrlCourseContent.setOnRefreshListener(this);

        // Delegates to mCourseStudyPolicy, so the host activity must implement ICourseStudyPolicy
        // or this throws.
        mSrlCourseContent.setEnabled(isSwipeRefreshEnabled());

        // && binds tighter than ||, so the test is "root is non-null and has any children or any
        // resources"; a root with no children but one resource still passes, and the host hears
        // about the restored catalog before any fetch returns.
        if (mRootCatalog != null && (mRootCatalog.getChildren() != null && !mRootCatalog.getChildren().isEmpty()
                || mRootCatalog.getResources() != null && !mRootCatalog.getResources().isEmpty())) {
            if (getActivity() instanceof OnPlatformDataListener) {
                ((OnPlatformDataListener) getActivity()).onCatalogUpdate(mRootCatalog);
            }
        }

        bindCatalogs();

        if (!isCatalogRequested) {
            requestCatalogs(false);
        }

        mReCreate = true;
    }

    /**
     * Produces a StudyTabItem that carries the fragment class, title and arguments rather than a
     * fragment instance; defaults are an empty root, non-expandable list and VISIBLE_ALL.
     */
    public static class Builder {
        int mTitleResId;
        String mCourseId;
        PlatformCatalog mRoot = new PlatformCatalog();
        boolean mExpandable = false;
        @CatalogVisibleFlag
        int mCatalogVisibleFlag = VISIBLE_ALL;

        public Builder(@NonNull int titleResId, @NonNull String courseId) {
            mTitleResId = titleResId;
            mCourseId = courseId;
        }

        public Builder setRoot(@NonNull PlatformCatalog catalog) {
            mRoot = catalog;
            return this;
        }

        /**
         * Wraps the list in a new untitled root; the root sits at level 0 in convertToCatalogItem
         * and never gets a row of its own, so each given catalog becomes a chapter.
         */
        public Builder setRootCatalogs(@NonNull List<PlatformCatalog> catalogs) {
            PlatformCatalog platformCatalog = new PlatformCatalog();
            platformCatalog.setChildren(catalogs);
            mRoot = platformCatalog;
            return this;
        }

        public Builder setExpandable(boolean expandable) {
            mExpandable = expandable;
            return this;
        }

        public Builder setCatalogVisibleFlag(@CatalogVisibleFlag int catalogVisibleFlag) {
            mCatalogVisibleFlag = catalogVisibleFlag;
            return this;
        }

        public StudyTabItem build() {
            StudyTabItem tabItem = new StudyTabItem();
            Bundle args = new Bundle();
            args.putSerializable("courseId", mCourseId);
            args.putSerializable("platformCatalog", mRoot);
            args.putSerializable("catalogExpandable", mExpandable);
            args.putSerializable("catalogVisibleFlag", mCatalogVisibleFlag);
            tabItem.setArguments(args);
            tabItem.setFragmentClazz(StudyContentFragment.class);
            tabItem.setTitleResId(mTitleResId);
            return tabItem;
        }
    }

    /**
     * With a null parent and attachToRoot false, the layout_* attributes on the layout's root
     * element are not applied here.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.e("StudyContent", "createView");

        return inflater.inflate(R.layout.ele_cs_fragment_course_content, null, false);
    }

    /**
     * 平台数据更新
     * @param catalog
     */
    private void onCatalogUpdate(PlatformCatalog catalog) {
        Log.d("StudyContent", "catch new PlatformCatalog");
        if (catalog == null) {
            Log.e(TAG, "requestCatalogs get null");
        } else {
            mRootCatalog = catalog;
            // The whole list is rebuilt from level 0 on every update and replaces the adapter
            // data, followed by a full notifyDataSetChanged.
            mStudyListAdapter.setData(convertToCatalogItem(mRootCatalog, 0, mCatalogVisibleFlag));
            mStudyListAdapter.notifyDataSetChanged();
            if (getActivity() instanceof OnPlatformDataListener) {
                ((OnPlatformDataListener) getActivity()).onCatalogUpdate(mRootCatalog);
            }
        }

        mSrlCourseContent.setRefreshing(false);
        mLlEmptyContainer.setVisibility(mStudyListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Existing rows stay on screen after an error; the empty container appears only if the adapter
     * was already empty, and the host activity receives the throwable.
     */
    private void onCatalogError(Throwable throwable) {
        Log.e("StudyContent", "getRootCatalog()", throwable);
        mSrlCourseContent.setRefreshing(false);
        mLlEmptyContainer.setVisibility(mStudyListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

        if (getActivity() instanceof OnPlatformDataListener) {
            ((OnPlatformDataListener) getActivity()).onCatalogError(throwable);
        }
    }

    /**
     * Subscribes to the data manager's bind stream, which may emit many times; each non-null
     * emission rebuilds the list, while null emissions are only logged, unlike requestCatalogs.
     * Each call starts a new subscription, and nothing happens without a data manager or when it
     * returns no observable.
     */
    private void bindCatalogs() {
        if (hasDataProvider()) {
            Observable<PlatformCatalog> bindRootCatalogObs = getDataManager().bindRootCatalog(mCourseId);
            if (bindRootCatalogObs != null) {
                bindRootCatalogObs.compose(this.<PlatformCatalog> applyIoSchedulers())
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (mSrlCourseContent != null) {
                                    mSrlCourseContent.setRefreshing(false);
                                }
                            }
                        })
                        .subscribe(new Action1<PlatformCatalog>() {
                            @Override
                            public void call(PlatformCatalog platformCatalog) {
                                Log.i(TAG, "bindCatalogs catch new PlatformCatalog");
                                if (platformCatalog == null) {
                                    Log.i(TAG, "bindCatalogs PlatformCatalog is null");
                                } else {
                                    onCatalogUpdate(platformCatalog);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onCatalogError(throwable);
                            }
                        });
            }
        }
    }

    /**
     * One-shot fetch of the root catalog; silent = true skips showing the spinner, which is what
     * the exported silent reload uses.
     */
    private void requestCatalogs(boolean silent) {
        Log.d("StudyContent", "start refresh study content! hasDataProvider? " + hasDataProvider());
        if (hasDataProvider()) {
            Observable<PlatformCatalog> getRootCatalogObs = getDataManager().getRootCatalog(mCourseId);
            if (getRootCatalogObs != null) {
                if (!silent) {
                    // Posted rather than called directly so the spinner is turned on from the
                    // view's message queue after the current pass.
                    mSrlCourseContent.post(new Runnable() {
                        @Override
                        public void run() {
                            mSrlCourseContent.setRefreshing(true);
                        }
                    });
                }

                getRootCatalogObs.compose(this.<PlatformCatalog> applyIoSchedulers())
                        .lastOrDefault(null)
                        .doOnUnsubscribe(new Action0() {
                            @Override
                            public void call() {
                                if (mSrlCourseContent != null) {
                                    mSrlCourseContent.setRefreshing(false);
                                }
                            }
                        })
                        .subscribe(new Action1<PlatformCatalog>() {
                            @Override
                            public void call(PlatformCatalog platformCatalog) {
                                // Only a real catalog counts as requested, so a null result lets a
                                // later afterCreate try again.
                                if (platformCatalog != null) {
                                    isCatalogRequested = true;
                                }
                                onCatalogUpdate(platformCatalog);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                onCatalogError(throwable);
                            }
                        });
            }
        } else {
            // Without a data manager there is nothing to load, so the spinner a swipe gesture may
            // have started is switched off.
            mSrlCourseContent.setRefreshing(false);
        }
    }

    /**
     * Invoked by name through MethodBridge; reloads without showing the spinner.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
    private void requestCatalogsSilence() {
        requestCatalogs(true);
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
    public PlatformCatalog getPlatformCatalog() {
        return mRootCatalog;
    }

    @ExportMethod(name = "com.nd.hy.android.platform.course.getCatalogVisibleFlag")
    private int getCatalogVisibleFlag() {
        return mCatalogVisibleFlag;
    }

    /**
     * If the activity does not implement ICourseStudyPolicy the field stays null, and
     * setupRecyclerView and isSwipeRefreshEnabled then fail, since both call it unchecked.
     */
    @Override
    public void onAttach(Activity activity) {

        Log.e("StudyContent", "onAttach");
        super.onAttach(activity);

        if (activity instanceof ICourseStudyPolicy) {
            mCourseStudyPolicy = (ICourseStudyPolicy) activity;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        Log.e("StudyContent", "onActivityCreated");
        super.onActivityCreated(savedInstanceState);
        // The app bar is looked up in the activity by id and handed with the swipe layout to the
        // base class.
        setAppBarLayout((AppBarLayout) getActivity().findViewById(R.id.abl_course_study));
        setSwipeRefreshLayout(mSrlCourseContent);
    }

    @Override
    protected boolean isSwipeRefreshEnabled() {
        return mCourseStudyPolicy.isSwipeRefreshEnabled();
    }

    @Override
    public void onStart() {

        Log.e("StudyContent", "onStart");
        super.onStart();
        // Skipped until afterCreate has finished once, then re-subscribes to the bind stream on
        // each later start.
        if (mReCreate)
            bindCatalogs();
    }

    @Override
    public void onPause() {

        Log.e("StudyContent", "onPause");
        super.onPause();
        // Download broadcasts are only received between onReadyResume and onPause.
        unregisterDownloadEvent();
    }

    @Override
    protected void onReadyResume() {

        Log.e("StudyContent", "onReadyResume");
        // Re-registers with MethodBridge, starts receiving download events, then rebuilds the
        // status cache so rows reflect downloads that finished while paused.
        super.onReadyResume();
        MethodBridge.registerAnnotatedClass(this);
        registerDownloadEvent();
        refreshDownloadCache();
    }

    @Override
    public void onDetach() {

        Log.e("StudyContent", "onDetach");
        super.onDetach();
        // Dropped with the activity; setupRecyclerView needs it again, so a new attach must come
        // before the view is rebuilt.
        mCourseStudyPolicy = null;
    }

    @Override
    public void onDestroy() {

        Log.e("StudyContent", "onDestroy");
        super.onDestroy();
        mLifecycleSubject.onNext(FragmentEvent.DESTROY);
        MethodBridge.unregisterAnnotatedClass(this);
    }

    /**
     * Guarded by the null check, so calling it while already registered has no effect.
     */
    private void registerDownloadEvent() {
        if (mDownloadEventReceiver == null) {
            mDownloadEventReceiver = new DownloadEventReceiver(this, 1000L);
            mDownloadEventReceiver.registerDownloadEvent(getContext());
        }
    }

    private void unregisterDownloadEvent() {
        if (mDownloadEventReceiver != null) {
            mDownloadEventReceiver.unregisterDownloadEvent(getContext());
            mDownloadEventReceiver = null;
        }
    }

    /**
     * Only completed-download events pass the filter; the matching task is looked up on the main
     * thread, its status written to the cache, and the adapter refreshes the row identified by the
     * task's description. If the task no longer exists, neither the cache nor the row changes.
     */
    @Override
    public void onDownloadEvent(final Bundle bundle) {
        Observable.just(bundle)
                .filter(new Func1<Bundle, Boolean>() {
                    @Override
                    public Boolean call(Bundle bundle) {
                        return EventDispatcher.isCompleted(bundle);
                    }
                })
                .compose(this.<Bundle> transformer())
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Bundle>() {
                    @Override
                    public void call(Bundle bundle) {
                        long taskId = EventDispatcher.getTaskId(bundle);
                        DownloadTask downloadTask = DownloadManager.getInstance().getDownloadTask(taskId);
                        updateDownloadStatus(downloadTask);
                        if (downloadTask != null) {
                            mStudyListAdapter.updateDownloadViewHolder(downloadTask.getDescription());
                        }
                    }
                });
    }

    /**
     * The pull gesture already shows the spinner; this asks the course-info provider to reload
     * through MethodBridge and then fetches the catalog non-silently.
     */
    @Override
    public void onRefresh() {

        // 发出课程信息请求
        MethodBridge.call("com.nd.hy.android.platform.course.RequestCourseInfo");

        requestCatalogs(false);
    }

    /**
     * Exported so other components can move the list; ignored when the view has not been created.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.scrollCatalogToPosition")
    private void scrollToPosition(int pos, boolean smooth) {
        if (mRvCourseContent != null) {
            if (smooth) {
                mRvCourseContent.smoothScrollToPosition(pos);
            } else {
                mRvCourseContent.scrollToPosition(pos);
            }
        }
    }

    /**
     * setRecord returns the row of the resource or -1 when it is not in the list; on -1 nothing is
     * redrawn or scrolled.
     */
    @ExportMethod(name = "com.nd.hy.android.platform.course.updateCatalogStudyRecord")
    private void updateCatalogStudyRecord(String resourceUuid, boolean scrollToResource) {
        if (mStudyListAdapter != null) {
            final int pos = mStudyListAdapter.setRecord(resourceUuid);
            if (pos != -1) {
                // 前提！需要切换到目标资源所在标签页后，才需要滚动列表
                if (scrollToResource && getActivity() instanceof CourseStudyActivity &&
                        ((CourseStudyActivity) getActivity()).getCurrentTabItem().getFragmentClazz() == StudyContentFragment.class) {
                    // Scrolling waits for the next global layout so the position refers to the
                    // list after notifyDataSetChanged; the listener removes itself after one run.
                    // It is attached only when this fragment's tab is current in
                    // CourseStudyActivity.
                    mRvCourseContent.getViewTreeObserver()
                            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    scrollToPosition(pos, false);
                                    mRvCourseContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            });
                }
                // Triggers the layout pass that fires the one-shot scroll listener added above.
                mStudyListAdapter.notifyDataSetChanged();
            }
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.OnNextResource")
    private void nextResource(PlatformResource platformResource) {
        // Clears the sticky copy first so the same "next" request is not delivered again later.
        EventBus.clearStickyEvents("com.nd.hy.android.platform.course.OnNextResource");
        // If the adapter finds no following resource, for example at the last one, no open event
        // is posted.
        PlatformResource next = mStudyListAdapter.findNextResourceBy(platformResource);
        if (next != null) {
            EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", next);
        }
    }

    @ReceiveEvents(name = "com.nd.hy.android.platform.course.AfterOpenResource")
    private void afterResource(PlatformResource platformResource) {
        // Marks the opened resource as the study record and redraws only when it was found in the
        // list.
        int pos = mStudyListAdapter.setRecord(platformResource.getUuid());
        if (pos != -1) {
            mStudyListAdapter.notifyDataSetChanged();
        }
    }

    private boolean hasDataProvider() {
        return getDataManager() != null;
    }

    /**
     * 将资源目录转成资源目录Item
     *
     * @param catalog          资源目录
     * @param level            资源目录在学习目录的等级
     * @param catalogItemFlags 学习目录可见等级标识
     * @return 资源目录列表Item
     */
    private List<CatalogListItem<?>> convertToCatalogItem(PlatformCatalog catalog, int level,
                                                          int catalogItemFlags) {
        List<CatalogListItem<?>> platformCatalog;
        if (catalog == null) {
            platformCatalog = new ArrayList<>();
        } else {
            platformCatalog = new ArrayList<>();
            if (level > 1) {
                if ((catalogItemFlags & VISIBLE_PART) == VISIBLE_PART) {
                    platformCatalog.add(new CatalogListItem<>(ItemType.valueOfLevel(level), catalog, catalog.getTitle()));
                }
            } else if (level > 0) {
                if ((catalogItemFlags & VISIBLE_CHAPTER) == VISIBLE_CHAPTER) {
                    platformCatalog.add(new CatalogListItem<>(ItemType.valueOfLevel(level), catalog, catalog.getTitle()));
                }
            }

            List<PlatformResource> resources = catalog.getResources();
            // Resource rows exist only with VISIBLE_RESOURCE; the first and last rows of each
            // catalog's own resources are flagged so the adapter can style the group's ends.
            if ((catalogItemFlags & VISIBLE_RESOURCE) == VISIBLE_RESOURCE && resources != null) {

                List<CatalogListItem<?>> catalogListItems = new ArrayList<>();
                for (PlatformResource resource : resources) {
                    catalogListItems.add(new CatalogListItem<>(ItemType.RESOURCE, resource, resource.getTitle()));
                }

                if (!catalogListItems.isEmpty()) {
                    catalogListItems.get(0).setFirstChild(true);
                    catalogListItems.get(catalogListItems.size() - 1).setLastChild(true);
                }
                if (mCatalogExpandable) {
                    // 第一层全部默认折叠
                    if (level == 1 && !catalog.isExpand()) {
                        appendCollapsedChildren(platformCatalog.get(platformCatalog.size() - 1), catalogListItems);
                    } else {
                        platformCatalog.addAll(catalogListItems);
                    }
                } else {
                    platformCatalog.addAll(catalogListItems);
                }
            }

            List<PlatformCatalog> children = catalog.getChildren();
            if (children != null) {
                for (PlatformCatalog child : children) {
                    // Children are converted one level deeper with the same flags; the collapse
                    // check only applies at level 1, so deeper catalogs are always inlined into
                    // their parent's list, which may itself end up collapsed.
                    List<CatalogListItem<?>> childCatalog = convertToCatalogItem(child, level + 1, catalogItemFlags);
                    if (mCatalogExpandable) {
                        // 第一层全部默认折叠
                        if (level == 1 && !catalog.isExpand()) {
                            appendCollapsedChildren(platformCatalog.get(platformCatalog.size() - 1), childCatalog);
                        } else {
                            platformCatalog.addAll(childCatalog);
                        }
                    } else {
                        platformCatalog.addAll(childCatalog);
                    }
                }
            }
        }

        return platformCatalog;
    }

    /**
     * The first call stores the given list as the collapsed children and marks the row collapsed;
     * later calls append to that stored list, so a chapter's resources and all of its sub-catalog
     * rows accumulate in one list.
     */
    private void appendCollapsedChildren(CatalogListItem<?> parent, List<CatalogListItem<?>> childList) {

        if (parent.getCollapsedChildren() == null) {
            parent.setCollapsedChildren((List) childList);
            parent.setExpanded(false);
        } else {
            parent.getCollapsedChildren().addAll(childList);
        }
    }

    /**
     * The adapter is created once and kept across view recreation; its data is rebuilt from
     * mRootCatalog, and the policy learns the visible flag before the rows are bound.
     */
    private void setupRecyclerView() {
        if (mStudyListAdapter == null) {
            mStudyListAdapter = new StudyListAdapter(null, mCourseStudyPolicy);
        }

        mCourseStudyPolicy.setCatalogVisibleFlag(mCatalogVisibleFlag);
        mStudyListAdapter.setData(convertToCatalogItem(mRootCatalog, 0, mCatalogVisibleFlag));
        mStudyListAdapter.setExpandable(mCatalogExpandable);

        mLayoutManager = new RecyclerLayoutManager(getContext());
        mRvCourseContent.setLayoutManager(mLayoutManager);
        if (getActivity() instanceof AppBarManager) {
            mLayoutManager.setAppBarManager((AppBarManager) getActivity());
        }

        // Shortens the item move animation to 120 ms.
        mRvCourseContent.getItemAnimator().setMoveDuration(120L);
        mRvCourseContent.setAdapter(mStudyListAdapter);
        {
            // 空状态容器在标题栏下方的区域内垂直居中
            mLlEmptyContainer.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    mLlEmptyContainer.getViewTreeObserver().removeOnPreDrawListener(this);
                    int emptyHeight = ((getActivity().findViewById(android.R.id.content).getHeight() -
                            getActivity().findViewById(R.id.abl_course_study).getHeight()) / 2 -
                            mLlEmptyContainer.getHeight() / 2);
                    ((RelativeLayout.LayoutParams) mLlEmptyContainer.getLayoutParams()).topMargin = emptyHeight;
                    mLlEmptyContainer.requestLayout();
                    mLlEmptyContainer.postInvalidate();
                    return true;
                }
            });
        }

        // With a data provider the empty view stays hidden until a fetch result or error decides;
        // without one it depends only on the restored rows.
        if (hasDataProvider()) {
            mLlEmptyContainer.setVisibility(View.GONE);
        } else {
            mLlEmptyContainer.setVisibility(mStudyListAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Clears the shared status cache, then, if the list has rows, collects the type and uuid of
     * each resource row that has both and queries DownloadHelper for their tasks. Defer postpones
     * reading the adapter and querying until subscription, and the result is applied on the main
     * thread.
     */
    void refreshDownloadCache() {

        if (mStudyListAdapter == null || mStudyListAdapter.getData() == null || mStudyListAdapter.getData().isEmpty()) {
            ResourceStatusProvider.INSTANCE.clearAll();
        } else {
            Log.i("StudyContent", "refreshDownloadCache");
            ResourceStatusProvider.INSTANCE.clearAll();
            Observable.defer(new Func0<Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>>() {
                @Override
                public Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>> call() {

                    if (mStudyListAdapter.getData() == null || mStudyListAdapter.getData().isEmpty()) {
                        // Emits null when the list emptied before subscription; the subscriber
                        // ignores a null pair.
                        return Observable.just(null);
                    }

                    List<Pair<ResourceType, String>> resourceFilterList = new ArrayList<>();
                    List<CatalogListItem<?>> catalogList = mStudyListAdapter.getData();

                    for (int i = 0; i < catalogList.size(); i++) {
                        Object data = catalogList.get(i).getData();
                        if (data instanceof PlatformResource) {
                            if (((PlatformResource) data).getUuid() != null && ((PlatformResource) data).getType() != null) {
                                resourceFilterList.add(new Pair<>(((PlatformResource) data).getType(), ((PlatformResource) data).getUuid()));
                            }
                        }
                    }
                    return Observable.just(new Pair<>(resourceFilterList, DownloadHelper.getDownloadTask(resourceFilterList)));
                }
            })
                    .compose(this.<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>> applyIoSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>() {
                        @Override
                        public void call(Pair<List<Pair<ResourceType, String>>, List<DownloadTask>> listListPair) {
                            Log.e("StudyContent", "handle downloadTasks");
                            if (listListPair != null) {
                                // put empty downloadStatus cache
                                if (listListPair.first != null) {
                                    // Every listed resource gets an empty status unless one is
                                    // already present, so rows without a task still have a cache
                                    // entry, while entries written after clearAll are not
                                    // replaced.
                                    for (Pair<ResourceType, String> pair : listListPair.first) {
                                        if (!ResourceStatusProvider.INSTANCE.containsDownloadStatus(pair.first, pair.second)) {
                                            ResourceStatusProvider.INSTANCE.putEmptyDownloadStatus(pair.first, pair.second);
                                        }
                                    }
                                }

                                // put existed downloadStatus cache
                                if (listListPair.second != null) {
                                    // Statuses of existing tasks are added only where none is
                                    // cached yet, keeping any newer status that
                                    // updateDownloadStatus stored while the query ran.
                                    for (DownloadTask downloadTask : listListPair.second) {
                                        if (ResourceStatusProvider.INSTANCE.getDownloadStatus(downloadTask.getTaskId()) == null) {
                                            ResourceStatusProvider.INSTANCE.putDownloadStatus(downloadTask.getTaskId(), downloadTask.getDescription(),
                                                    new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
                                        }
                                    }

                                    Log.e("StudyContent", "cache size = " + listListPair.second.size());
                                }
                                mStudyListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Overwrites the cached status for the task unconditionally, unlike the bulk refresh, since it
     * carries the latest state from a completion event; a null task is ignored.
     */
    private void updateDownloadStatus(DownloadTask downloadTask) {
        if (downloadTask != null) {
            ResourceStatusProvider.INSTANCE.putDownloadStatus(downloadTask.getTaskId(), downloadTask.getDescription(),
                    new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
        }
    }
}
