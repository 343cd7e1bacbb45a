/*
 * Shows a course catalog as a checkable list so the user can queue course resources for download,
 * and keeps each row's download progress current. The Builder packs the course info, catalog,
 * policy and visibility flag into intent extras under the EK_ keys, which match the @Restore names
 * on the fields. afterCreate builds the views and the adapter from the catalog tree. Each onResume
 * registers for download events and rebuilds the ResourceStatusProvider cache, and each onPause
 * unregisters. Download events then patch that shared cache and redraw the affected rows through
 * the adapter.
 */
package com.nd.hy.android.platform.course.core.views.download;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.lifecycle.ActivityEvent;
import com.nd.hy.android.hermes.frame.lifecycle.RxLifecycle;
import com.nd.hy.android.hermes.frame.view.ActivityRxPageDelegate;
import com.nd.hy.android.platform.course.core.R;
import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformCatalog;
import com.nd.hy.android.platform.course.core.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.utils.CourseCoreAnalyticsUtil;
import com.nd.hy.android.platform.course.core.views.base.BaseToolbarActivity;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.sdp.ele.act.view.widget.RecycleViewDivider;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * 提供课程资源的下载界面
 */
public class CourseDownloadActivity extends BaseToolbarActivity implements OnDownloadEventCallback {

    RecyclerView mRvCourseContent;
    DownloadListAdapter mDownloadListAdapter;
    DownloadEventReceiver mDownloadEventReceiver;

    Toolbar mToolbar;

    RelativeLayout mRlMain;
    ProgressBar mPbLoading;
    /**
     * Handed to the adapter in setupRecyclerView; the Builder supplies a fresh
     * SimpleCourseDownloadPolicy unless one is set.
     */
    @Restore("download_policy")
    SimpleCourseDownloadPolicy mCourseDownloadPolicy;
    @Restore("catalog")
    PlatformCatalog mCatalog;
    @Restore("courseInfo")
    PlatformCourseInfo mCourseInfo;
    /**
     * Bit mask read by convertToCatalogItem: 1 shows chapter rows, 2 shows section rows and
     * deeper, 4 shows resource rows. The Builder defaults it to 7, which shows all three.
     */
    @Restore("catalogVisibleFlag")
    int mCatalogVisibleFlag;
    Button mBtnSelectAll;
    Button mBtnDownload;
    static final String EK_DOWNLOAD_POLICY  = "download_policy";
    static final String EK_CATALOG          = "catalog";
    static final String EK_COURSE_INFO      = "courseInfo";
    static final String EK_CATALOG_VISIBLE_FLAG = "catalogVisibleFlag";

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mRvCourseContent = (RecyclerView) findViewById(R.id.rv_download_res);
        mBtnSelectAll = (Button)findViewById(R.id.btn_select_all);
        mBtnDownload = (Button)findViewById(R.id.btn_download);
        mRlMain = (RelativeLayout) findViewById(R.id.ele_cs_rl_main);
        mPbLoading = (ProgressBar) findViewById(R.id.ele_cs_pb_loading);
        // The main content is shown and the loading bar hidden straight away, because the list is
        // built synchronously from the catalog already in memory.
        mRlMain.setVisibility(View.VISIBLE);
        mPbLoading.setVisibility(View.GONE);
        // Order matters: setupRecyclerView creates mDownloadListAdapter, and
        // setupOperationContainer reads it right away through updateDownloadCount and
        // getSelectResources.
        setToolbar();
        setupRecyclerView();
        setupOperationContainer();
    }

    /**
     * 将课程目录{@link PlatformCatalog}转换成列表项
     *
     * @param catalog 课程目录
     * @param level 课程目录级别：课程-0，章-1，节-2
     * @param catalogVisibleFlag 目录可见标志（1-章，2-节，4-资源）
     * @return 列表项
     */
    private List<CatalogListItem<?>> convertToCatalogItem(PlatformCatalog catalog, int level, int catalogVisibleFlag) {
        List<CatalogListItem<?>> catalogItems;
        // A null catalog gives an empty list, so the adapter always receives a non-null list.
        if (catalog == null) {
            catalogItems = new ArrayList<>();
        } else {
            catalogItems = new ArrayList<>();
            // 课程层级不展示
            if (level > 1) {
                if ((catalogVisibleFlag & 2) == 2) {
                    catalogItems.add(new CatalogListItem<PlatformCatalog>(ItemType.valueOfLevel(level),
                            catalog,
                            catalog.getTitle()));
                }
            } else if (level > 0 && (catalogVisibleFlag & 1) == 1) {
                catalogItems.add(new CatalogListItem<PlatformCatalog>(ItemType.valueOfLevel(level),
                        catalog,
                        catalog.getTitle()));
            }
            List<PlatformResource> resources = catalog.getResources();
            if ((catalogVisibleFlag & 4) == 4 && resources != null) {
                List<CatalogListItem<?>> resourceItems = new ArrayList<>();
                for (PlatformResource platformResource : resources) {
                    resourceItems.add(new CatalogListItem<PlatformResource>(ItemType.RESOURCE,
                            platformResource,
                            platformResource.getTitle()));
                }
                // The first and last flags are set only within one catalog's own resources, so
                // each catalog's resource group is marked separately.
                if (!resourceItems.isEmpty()) {
                    // 设置首尾标志
                    resourceItems.get(0).setFirstChild(true);
                    resourceItems.get(resourceItems.size()-1).setLastChild(true);
                }
                catalogItems.addAll(resourceItems);
            }
            List<PlatformCatalog> children = catalog.getChildren();
            if (children != null) {
                // Depth-first, pre-order: a catalog's row comes first, then its own resources,
                // then each child subtree in list order.
                for (PlatformCatalog child : children) {
                    catalogItems.addAll(convertToCatalogItem(child, level + 1, catalogVisibleFlag));
                }
            }
        }
        return catalogItems;
    }

    /**
     * 注册下载事件
     */
    private void registerDownloadEvent() {
        // The null check keeps a repeated onResume from registering a second receiver.
        // unregisterDownloadEvent clears the field, so the next resume creates a new one.
        if (mDownloadEventReceiver == null) {
            mDownloadEventReceiver = new DownloadEventReceiver(this, 1000l);
            mDownloadEventReceiver.registerDownloadEvent(this);
        }
    }

    /**
     * 设置标题栏
     */
    private void setToolbar() {
        // An existing action bar is reused. Otherwise the toolbar becomes the action bar, so the
        // getSupportActionBar calls below find one either way.
        if (getSupportActionBar() == null) {
            setSupportActionBar(mToolbar);
        }

        getSupportActionBar().setTitle(R.string.ele_cs_download_page);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    /**
     * 设置操作容器
     */
    private void setupOperationContainer() {
        mBtnSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A toggle: when the selection already equals the total, everything is cleared;
                // otherwise everything is selected. With no resources (0 of 0) the branch is taken
                // as unselect, and the count stays 0.
                if (mDownloadListAdapter.getSelectResources().size() == mDownloadListAdapter.getResourceTotalCount()) {
                    mDownloadListAdapter.unSelectAll();
                    updateDownloadCount(0);
                } else {
                    onAnalyticsEvent("onEventValue", "ele2_course_ldselectall");
                    mDownloadListAdapter.selectAll();
                    updateDownloadCount(mDownloadListAdapter.getSelectResources().size());
                }
            }
        });
        updateDownloadCount(0);
        // Sets the download button's starting state from the adapter's current selection.
        mBtnDownload.setEnabled(!mDownloadListAdapter.getSelectResources().isEmpty());
        mBtnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The whole click is a no-op on an empty selection, so the button never starts an
                // empty download.
                final List<PlatformResource> selectResources = mDownloadListAdapter.getSelectResources();
                if (!selectResources.isEmpty()) {
                    // 更新资源缓存状态
                    mDownloadListAdapter.addResourcesCache(selectResources);
                    // 开启后台线程下载资源
                    final List<Pair<PlatformCourseInfo, PlatformResource>> courseResourcePairs = new ArrayList<>();
                    // Each selected resource is logged to analytics and paired with the course
                    // info, because DownloadHelper.download takes course and resource together.
                    for (PlatformResource selectResource : selectResources) {
                        CourseCoreAnalyticsUtil.ele2CourseResourceDownload(selectResource.getResourceId(),
                                selectResource.getTitle(), String.valueOf(selectResource.getOriginalType()));
                        courseResourcePairs.add(new Pair<>(mCourseInfo, selectResource));
                    }
                    // The list is emitted on a new thread, so DownloadHelper.download runs off the
                    // UI thread. The callback uses the captured courseResourcePairs, which is the
                    // same list it receives as pairs.
                    Observable.just(courseResourcePairs)
                            .observeOn(Schedulers.newThread())
                            .subscribe(new Action1<List<Pair<PlatformCourseInfo, PlatformResource>>>() {
                                @Override
                                public void call(List<Pair<PlatformCourseInfo, PlatformResource>> pairs) {
                                    DownloadHelper.download(courseResourcePairs, null);
                                }
                            });

                    // 重置选择状态
                    mDownloadListAdapter.unSelectAll();
                    updateDownloadCount(0);
                    onAnalyticsEvent("onEventValue", "ele2_course_download");
                }
            }
        });
    }

    /**
     * 设置RecyclerView
     */
    private void setupRecyclerView() {
        // Conversion starts at level 0 so the course node itself gets no row, and
        // mCatalogVisibleFlag decides which levels appear.
        mDownloadListAdapter = new DownloadListAdapter(convertToCatalogItem(mCatalog, 0, mCatalogVisibleFlag),
                mCourseDownloadPolicy);
        mDownloadListAdapter.setOnResourceCheckedBridge(new SimpleCourseDownloadPolicy.OnResourceCheckedBridge() {

            // The bridge answers false to both checkbox queries for every resource. Its only
            // active part is keeping the button labels in step with each check change.
            @Override
            public boolean isCheckBoxEnabled(PlatformResource resource) {
                return false;
            }

            @Override
            public boolean isResourceChecked(PlatformResource resource) {
                return false;
            }

            @Override
            public void onCheckedChanged(PlatformResource resource, boolean isChecked) {
                // The count is read back from the adapter rather than tracked here, so the labels
                // always match the adapter's selection.
                updateDownloadCount(mDownloadListAdapter.getSelectResources().size());
            }
        });
        mRvCourseContent.setLayoutManager(new LinearLayoutManager(this));
        mRvCourseContent.addItemDecoration(new RecycleViewDivider(this,
                0,
                1,
                getResources().getColor(R.color.ele_cs_divider)));
        mRvCourseContent.setAdapter(mDownloadListAdapter);

    }

    /**
     * 取消注册下载事件
     */
    private void unregisterDownloadEvent() {
        if (mDownloadEventReceiver != null) {
            mDownloadEventReceiver.unregisterDownloadEvent(this);
            // Clearing the field lets registerDownloadEvent create a new receiver on the next
            // resume.
            mDownloadEventReceiver = null;
        }
    }

    /**
     * 更新选中的下载数
     *
     * @param count 选中的资源总数
     */
    private void updateDownloadCount(int count) {
        // The count fills the format placeholder in the download label, and a count of 0 disables
        // the button.
        mBtnDownload.setText(String.format(getString(R.string.ele_cs_download), count));
        mBtnDownload.setEnabled(count != 0);
        // The label turns to "unselect all" only when something is selected and every resource is
        // selected. For example, 3 of 3 gives unselect, 2 of 3 gives select, and 0 of 0 gives
        // select.
        mBtnSelectAll.setText(count != 0 && count == mDownloadListAdapter.getResourceTotalCount() ?
                R.string.ele_cs_dl_unselect_all : R.string.ele_cs_dl_select_all);
    }

    /**
     * 当下载事件产生时，更新缓存内的下载状态
     *
     * @param downloadTask 下载任务
     */
    private void updateDownloadStatus(DownloadTask downloadTask) {
        if (downloadTask != null) {
            // The cache entry is keyed by task id and by the task description. It holds a snapshot
            // of the status, progress and file size taken at this moment.
            ResourceStatusProvider.INSTANCE.putDownloadStatus(downloadTask.getTaskId(),
                    downloadTask.getDescription(),
                    new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_cs_activity_course_download;
    }

    /**
     * 根据{@code taskId}查询{@link DownloadTask}, 并将结果分配给{@code call}
     *
     * @param taskId 下载任务ID
     * @param call 下载任务请求回调
     */
    void getDownloadTask(final long taskId, Action1<DownloadTask> call) {

        // defer postpones the DownloadManager lookup until subscription, so it runs on the io
        // scheduler, not on the caller's thread. Binding to PAUSE drops the result if the activity
        // pauses first, and the callback runs on the main thread.
        Observable.defer(new Func0<Observable<DownloadTask>>() {

            @Override
            public Observable<DownloadTask> call() {
                return Observable.just(DownloadManager.getInstance().getDownloadTask(taskId));
            }
        }).compose(RxLifecycle.bindUntilActivityEvent(((ActivityRxPageDelegate) mRxPageDelegate).lifecycle(),
                ActivityEvent.PAUSE))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(call);
    }

    @Override
    public void onDownloadEvent(Bundle bundle) {
        // Speed events are ignored, so they never trigger a lookup or a redraw.
        if (EventDispatcher.isSpeed(bundle)) {
            return;
        }

        // For a newly added task, the row is found by task id and description, because the adapter
        // may not yet link this task id to a row.
        if (EventDispatcher.isAdd(bundle)) {

            final long taskId = EventDispatcher.getTaskId(bundle);
            getDownloadTask(taskId, new Action1<DownloadTask>() {
                @Override
                public void call(DownloadTask downloadTask) {
                    updateDownloadStatus(downloadTask);
                    mDownloadListAdapter.updateDownloadViewHolder(taskId, downloadTask.getDescription());
                }
            });
        } else if (EventDispatcher.isDeleted(bundle)) {
            final long taskId = EventDispatcher.getTaskId(bundle);
            getDownloadTask(taskId, new Action1<DownloadTask>() {
                @Override
                public void call(DownloadTask downloadTask) {
                    // The cached status is removed for a delete; the task returned by the lookup
                    // is used only for its description. A task already gone from the database
                    // leaves the row's key to stand for it.
                    if (downloadTask == null) {
                        // mDownloadResourceMapping maps task ids to the row keys, so the cached
                        // entry can still be removed after the task is gone.
                        String key = mDownloadListAdapter.mDownloadResourceMapping.get(taskId);
                        if (key != null) {
                            ResourceStatusProvider.INSTANCE.removeDownloadStatus(taskId, key);
                        }
                        mDownloadListAdapter.updateDownloadViewHolder(taskId);
                        return;
                    }
                    ResourceStatusProvider.INSTANCE.removeDownloadStatus(taskId, downloadTask.getDescription());
                    mDownloadListAdapter.updateDownloadViewHolder(taskId, downloadTask.getDescription());
                }
            });
        } else if (EventDispatcher.isProgress(bundle) || EventDispatcher.isStart(bundle)
                || EventDispatcher.isPrepared(bundle)) {
            // 通过缓存快速更新进度，若缓存不存在则重新读取
            final long taskId = EventDispatcher.getTaskId(bundle);
            // Fast path: a cached entry already downloading is patched in place from the event's
            // values, with no database read. Any other state, or no cache entry, falls through to
            // a full lookup so status changes are picked up.
            ResDownloadStatus downloadStatus = ResourceStatusProvider.INSTANCE.getDownloadStatus(taskId);
            if (downloadStatus != null && downloadStatus.getStatus() == DownloadStatus.STATUS_DOWNLOADING) {
                downloadStatus.setFileSize(EventDispatcher.getTaskFileSize(bundle));
                // A negative progress from the event is clamped, so -1 is stored as 0.
                downloadStatus.setProgress(Math.max(0, EventDispatcher.getTaskProgress(bundle)));
                mDownloadListAdapter.updateDownloadViewHolder(taskId);
            } else {
                getDownloadTask(taskId, new Action1<DownloadTask>() {
                    @Override
                    public void call(DownloadTask downloadTask) {
                        updateDownloadStatus(downloadTask);
                        mDownloadListAdapter.updateDownloadViewHolder(taskId);
                    }
                });
            }
        } else {
            // Any other kind of event reloads the whole task, so the cached status, progress and
            // size are all replaced.
            final long taskId = EventDispatcher.getTaskId(bundle);
            getDownloadTask(taskId, new Action1<DownloadTask>() {
                @Override
                public void call(DownloadTask downloadTask) {
                    updateDownloadStatus(downloadTask);
                    mDownloadListAdapter.updateDownloadViewHolder(taskId);
                }
            });
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with registering in onResume, so no events are handled while
        // the page is paused. Lookups already in flight are dropped by their PAUSE binding.
        unregisterDownloadEvent();
        mDownloadListAdapter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver is registered before the cache rebuild. Events that arrive during the async
        // rebuild put their entries first, and the rebuild skips keys already present, so the
        // fresher values are kept.
        registerDownloadEvent();
        refreshDownloadCache();
        mDownloadListAdapter.resume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // finish closes the page directly, and false is returned to the support library.
        finish();
        return false;
    }

    /**
     * 根据{@link DownloadListAdapter#getData()}重建下载列表项的缓存
     */
    void refreshDownloadCache() {
        // 列表未初始化时无需处理
        if (mDownloadListAdapter != null) {
            // The cache is cleared at once on the calling thread, and filled again when the async
            // lookup below completes.
            ResourceStatusProvider.INSTANCE.clearAll();

            Observable.defer(new Func0<Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>>() {

                @Override
                public Observable<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>> call() {
                    // An empty or missing list emits null, which the subscriber's null check
                    // treats as nothing to do.
                    if (mDownloadListAdapter.getData() == null || mDownloadListAdapter.getData().isEmpty()) {
                        return Observable.just(null);
                    }
                    List<Pair<ResourceType, String>> descriptions = new ArrayList<>();
                    List<CatalogListItem<?>> downloadList = mDownloadListAdapter.getData();
                    for (int i = 0; i < downloadList.size(); i++) {
                        if (downloadList.get(i).getData() instanceof PlatformResource) {
                            PlatformResource data = (PlatformResource) downloadList.get(i).getData();
                            // Only video and document resources that have a uuid are collected.
                            // Each one is identified by its type and uuid pair.
                            if (data.getUuid() != null && (data.getType() == ResourceType.VIDEO
                                    || data.getType() == ResourceType.DOCUMENT)) {
                                descriptions.add(new Pair<>(data.getType(), data.getUuid()));
                            }
                        }
                    }

                    // The descriptions are sent along with the tasks, so the subscriber can add
                    // entries for resources that have no task yet.
                    return Observable.just(new Pair<>(descriptions, DownloadHelper.getDownloadTask(descriptions)));
                }
            }).compose(applyIoSchedulers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Pair<List<Pair<ResourceType, String>>, List<DownloadTask>>>() {
                        @Override
                        public void call(Pair<List<Pair<ResourceType, String>>, List<DownloadTask>> listListPair) {
                            // 当前下载资源列表为空时无需处理
                            if (listListPair != null) {
                                if (listListPair.first != null) {
                                    // 将资源信息缓存起来
                                    for (Pair<ResourceType, String> pair : listListPair.first) {
                                        // Resources with no entry get an empty status, so every
                                        // listed video or document has a cache entry even if it
                                        // was never downloaded.
                                        if (!ResourceStatusProvider.INSTANCE.containsDownloadStatus(pair.first, pair.second)) {
                                            ResourceStatusProvider.INSTANCE.putEmptyDownloadStatus(pair.first, pair.second);
                                        }
                                    }
                                }

                                if (listListPair.second != null) {
                                    // 将下载状态缓存起来
                                    for (DownloadTask downloadTask : listListPair.second) {
                                        // Task statuses are added only where no entry exists for
                                        // that task id. Entries already put by download events
                                        // received since clearAll are left alone.
                                        if (ResourceStatusProvider.INSTANCE.getDownloadStatus(downloadTask.getTaskId()) == null) {
                                            ResourceStatusProvider.INSTANCE.putDownloadStatus(downloadTask.getTaskId(),
                                                    downloadTask.getDescription(),
                                                    new ResDownloadStatus(downloadTask.getStatus(), downloadTask.getProgress(), downloadTask.getFileSize()));
                                        }
                                    }
                                    Log.d("CourseDownload", "cache size = " + listListPair.second.size());
                                }
                                // A full redraw is needed because any row's status may have
                                // changed after the cache was cleared and rebuilt.
                                mDownloadListAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Collects the launch arguments and starts the activity. Only the context, course info and
     * catalog are required; the other settings have defaults.
     */
    public static class Builder {

        Context                         mContext;
        PlatformCatalog                 mCatalog;
        PlatformCourseInfo              mCourseInfo;
        SimpleCourseDownloadPolicy      mCourseDownloadPolicy;
        int                             mCatalogVisibleFlag;
        Class<? extends CourseDownloadActivity> clazz;

        public Builder(Context context, PlatformCourseInfo courseInfo,
                       PlatformCatalog catalog) {
            mContext = context;
            mCourseInfo = courseInfo;
            mCatalog = catalog;
            // A fresh default policy is created per builder, so builders never share a policy
            // instance.
            mCourseDownloadPolicy = new SimpleCourseDownloadPolicy();
            // 章、节、资源均可见
            mCatalogVisibleFlag = 7;
            // The target class can be replaced through setClazz, so a subclass can be launched
            // with the same extras.
            clazz = CourseDownloadActivity.class;
        }

        public Builder setCatalogVisibleFlag(int catalogVisibleFlag) {
            mCatalogVisibleFlag = catalogVisibleFlag;
            return this;
        }

        public Builder setClazz(Class<? extends CourseDownloadActivity> clazz) {
            this.clazz = clazz;
            return this;
        }

        public Builder setCourseDownloadPolicy(SimpleCourseDownloadPolicy courseDownloadPolicy) {
            mCourseDownloadPolicy = courseDownloadPolicy;
            return this;
        }

        public void start() {
            Bundle extras = new Bundle();
            extras.putSerializable(EK_COURSE_INFO, mCourseInfo);
            extras.putSerializable(EK_CATALOG, mCatalog);
            extras.putSerializable(EK_DOWNLOAD_POLICY, mCourseDownloadPolicy);
            // The int flag is autoboxed to a Serializable Integer under its key.
            extras.putSerializable(EK_CATALOG_VISIBLE_FLAG, mCatalogVisibleFlag);
            Intent intent = new Intent(mContext, clazz);
            intent.putExtras(extras);
            mContext.startActivity(intent);
        }
    }
}
