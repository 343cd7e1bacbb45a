/*
 * Shows a course catalog of chapters, parts and resources as a download picker, taking item
 * layouts and view holders from a SimpleCourseDownloadPolicy and keeping the list of resources the
 * user has ticked. The adapter registers itself as the policy's checked bridge, so resource rows
 * ask it whether a checkbox is enabled or checked and report changes, which it passes on to an
 * optional outer bridge. When a resource row attaches, its download task id is looked up on an IO
 * thread and stored in two-way maps between a type_uuid key and the task id, with a key-to-holder
 * map beside them, so that updateDownloadViewHolder can redraw only the row for a given task id.
 * pause and resume push false and true into a BehaviorSubject that cancels pending lookups.
 */
package com.nd.hy.android.platform.course.core.views.download;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.platform.course.core.download.DownloadHelper;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.ResourceStatus;
import com.nd.hy.android.platform.course.core.model.ResourceType;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.content.BaseStudyViewHolder;
import com.nd.hy.android.platform.course.core.views.content.status.ResDownloadStatus;
import com.nd.hy.android.platform.course.core.views.content.status.ResourceStatusProvider;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.trello.rxlifecycle.RxLifecycle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class DownloadListAdapter extends RecyclerView.Adapter<BaseStudyViewHolder>
        implements SimpleCourseDownloadPolicy.OnResourceCheckedBridge {

    /**
     * Resources ticked by the user, in ticking order; getSelectResources returns this same list,
     * not a copy.
     */
    List<PlatformResource> mSelectResources;
    List<CatalogListItem<?>> mData;

    SimpleCourseDownloadPolicy mCourseDownloadPolicy;
    SimpleCourseDownloadPolicy.OnResourceCheckedBridge mOnResourceCheckedBridge;
    /**
     * Resources given to addResourcesCache; isCheckBoxEnabled and selectAll refuse to offer these
     * again.
     */
    List<PlatformResource> mAddResourcesCache;
    /**
     * Number of resources that can still be ticked, recounted only in setData.
     */
    int mResourceTotalCount;
    /**
     * Task id to resource key, kept only while the row is attached (removeMonitorResource drops
     * entries), so task updates for detached rows find nothing.
     */
    Map<Long, String> mDownloadResourceMapping = new ConcurrentHashMap<>();
    /**
     * Resource key to task id, or -1 when the lookup found no task; entries survive detach so a
     * row that attaches again is not looked up again.
     */
    Map<String, Long> mResourceDownloadMapping = new ConcurrentHashMap<>();
    /**
     * Resource key to the holder last attached for it; only refreshDownloadCache clears it.
     */
    Map<String, BaseStudyViewHolder> mResourceViewHolderMapping = new ConcurrentHashMap<>();

    /**
     * Starts true; emitting false ends lookups that are still running.
     */
    BehaviorSubject<Boolean> mBooleanBehaviorSubject;

    /**
     * The bridge must be registered before setData, because setData calls isCheckBoxEnabled
     * through the policy's bridge field, which would still be null otherwise.
     */
    public DownloadListAdapter(List<CatalogListItem<?>> data, SimpleCourseDownloadPolicy courseDownloadPolicy) {
        mCourseDownloadPolicy = courseDownloadPolicy;
        mCourseDownloadPolicy.setOnResourceCheckedBridge(this);
        mSelectResources = new ArrayList<>();
        mAddResourcesCache = new ArrayList<>();
        mBooleanBehaviorSubject = BehaviorSubject.create(true);
        setData(data);
    }

    /**
     * Entries are appended without removing duplicates; rows already drawn keep their checkbox
     * until they are bound again.
     */
    public void addResourcesCache(List<PlatformResource> addResources) {
        mAddResourcesCache.addAll(addResources);
    }

    /**
     * Called when a resource row attaches; it records the holder and makes sure both maps know the
     * row's task id.
     */
    private void addMonitorResource(final PlatformResource resource, final BaseStudyViewHolder holder) {
        if (resource == null) {
            return;
        }

        final String key = genResourceDownloadKey(resource);
        // A resource with no type or uuid has no key and is never tracked.
        if (key == null) {
            return;
        }

        mResourceViewHolderMapping.put(key, holder);
        // A key seen before only needs its reverse entry restored, since detaching removed it; a
        // cached -1 is restored as well.
        if (mResourceDownloadMapping.containsKey(key)) {
            mDownloadResourceMapping.put(mResourceDownloadMapping.get(key), key);
        } else {
            // defer postpones the lookup until subscription, so the provider call runs on the IO
            // scheduler rather than the calling thread.
            Observable.defer(new Func0<Observable<DownloadTask>>() {
                @Override
                public Observable<DownloadTask> call() {
                    return Observable.just(DownloadHelper.getDownloadTask(resource.getType(), resource.getUuid()));
                }
            })
                    .subscribeOn(Schedulers.io())
                    .compose(RxLifecycle.<DownloadTask, Boolean>bindUntilEvent(mBooleanBehaviorSubject, false))
                    .observeOn(Schedulers.computation())
                    .subscribe(new Action1<DownloadTask>() {
                        @Override
                        public void call(DownloadTask downloadTask) {
                            if (downloadTask != null) {
                                mResourceDownloadMapping.put(key, downloadTask.getTaskId());
                                mDownloadResourceMapping.put(downloadTask.getTaskId(), key);
                            } else {
                                // -1 marks the key as already checked; no reverse entry is stored,
                                // so updates by task id can reach this row only after
                                // updateDownloadViewHolder(id, key) records one.
                                mResourceDownloadMapping.put(key, -1L);
                            }
                        }
                    });
        }
    }

    /**
     * For example, a VIDEO resource with uuid abc gives the key VIDEO_abc.
     */
    private String genResourceDownloadKey(PlatformResource resource) {
        if (resource.getType() != null && resource.getUuid() != null) {
            return String.format("%s_%s", resource.getType().name(), resource.getUuid());
        }
        return null;
    }

    /**
     * Only the task-id-to-key entry is dropped; the key's task id and its holder stay cached for
     * the next attach.
     */
    private void removeMonitorResource(PlatformResource resource) {
        if (resource == null) {
            return;
        }
        final String key = genResourceDownloadKey(resource);
        if (key != null && mResourceDownloadMapping.containsKey(key)) {
            mDownloadResourceMapping.remove(mResourceDownloadMapping.get(key));
        }
    }

    public List<CatalogListItem<?>> getData() {
        return mData;
    }

    /**
     * Returns null only when there is no data list; a position outside the list throws.
     */
    public CatalogListItem getItem(int position) {
        return getData() == null ? null : getData().get(position);
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the item type's index, which onCreateViewHolder maps back with
        // valueOfIndex.
        return getItem(position).getItemType().getIndex();
    }

    public int getResourceTotalCount() {
        return mResourceTotalCount;
    }

    public List<PlatformResource> getSelectResources() {
        return mSelectResources;
    }

    /**
     * Only videos and documents (plain or NDR) that are not locked can be ticked, and only when
     * they are not already in the added cache and the provider reports no download status for
     * them.
     */
    @Override
    public boolean isCheckBoxEnabled(PlatformResource resource) {
        if ((resource.getType() == ResourceType.VIDEO || resource.getType() == ResourceType.DOCUMENT
                || resource.getType() == ResourceType.NDR_VIDEO || resource.getType() == ResourceType.NDR_DOCUMENT)
                && resource.getStatus() != ResourceStatus.LOCK) {
            ResDownloadStatus downloadStatus = ResourceStatusProvider.INSTANCE
                    .getDownloadStatus(resource.getType(), resource.getUuid());

            // contains compares with PlatformResource.equals, so the cache must hold equal
            // instances for a match.
            return !mAddResourcesCache.contains(resource) && downloadStatus == null;
        }
        return false;
    }

    @Override
    public boolean isResourceChecked(PlatformResource resource) {
        return mSelectResources.contains(resource);
    }

    @Override
    public void onBindViewHolder(BaseStudyViewHolder holder, int position) {
        CatalogListItem item = getItem(position);
        if (item != null) {
            holder.onPopulateView(position, item);
        } else {
            Log.w("DownloadListAdapter", "position = " + position + ", but catalogListItem is null");
            holder.onPopulateView(position, null);
        }
    }

    @Override
    public void onCheckedChanged(PlatformResource resource, boolean isChecked) {
        // Checking twice adds the resource twice; remove takes out one entry per call.
        if (isChecked) {
            mSelectResources.add(resource);
        } else {
            mSelectResources.remove(resource);
        }
        if (mOnResourceCheckedBridge != null) {
            mOnResourceCheckedBridge.onCheckedChanged(resource, isChecked);
        }
    }

    @Override
    public BaseStudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemType itemType = ItemType.valueOfIndex(viewType);
        View view = LayoutInflater.from(parent.getContext())
                .inflate(mCourseDownloadPolicy.getItemLayoutId(itemType), parent, false);
        return mCourseDownloadPolicy.getViewHolderFromType(view, itemType);
    }

    /**
     * Only rows whose tag is a CatalogListItem wrapping a PlatformResource are tracked; the tag is
     * set when the row is populated.
     */
    @Override
    public void onViewAttachedToWindow(BaseStudyViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        if (holder.itemView.getTag() == null || (!(holder.itemView.getTag() instanceof CatalogListItem))) {
            return;
        }
        Object data = ((CatalogListItem) holder.itemView.getTag()).getData();
        if (data == null || !(data instanceof PlatformResource)) {
            return;
        }
        addMonitorResource((PlatformResource) data, holder);
    }

    @Override
    public void onViewDetachedFromWindow(BaseStudyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The holder hands back the item it was showing, and a resource item stops receiving
        // task-id updates.
        CatalogListItem item = holder.onViewDetachedFromWindow();
        if (item != null && item.getData() instanceof PlatformResource) {
            removeMonitorResource(((PlatformResource) item.getData()));
        }
    }

    public void pause() {
        mBooleanBehaviorSubject.onNext(false);
    }

    /**
     * Clears every map, so the next attach of each row looks up its task again, and task updates
     * reach no rows until then.
     */
    public void refreshDownloadCache() {
        mResourceDownloadMapping.clear();
        mDownloadResourceMapping.clear();
        mResourceViewHolderMapping.clear();
    }

    public void resume() {
        mBooleanBehaviorSubject.onNext(true);
    }

    /**
     * Rebuilds the selection from scratch using the same rules as setData's count; dataChange
     * keeps the old size for the redraw check.
     */
    public void selectAll() {
        int dataChange = mSelectResources.size();
        mSelectResources.clear();
        for (CatalogListItem catalogListItem : mData) {
            if (catalogListItem.getData() instanceof PlatformResource) {
                PlatformResource data = (PlatformResource) catalogListItem.getData();
                // The bridge is this adapter unless replaced, so the cache and status checks below
                // repeat those inside isCheckBoxEnabled.
                if (mCourseDownloadPolicy.mOnResourceCheckedBridge.isCheckBoxEnabled(data)
                        && !mAddResourcesCache.contains(data)) {
                    ResDownloadStatus downloadStatus = ResourceStatusProvider.INSTANCE
                            .getDownloadStatus(data.getType(), data.getUuid());
                    if (downloadStatus == null) {
                        mSelectResources.add((PlatformResource) catalogListItem.getData());
                    }
                }
            }
        }
        // The list is redrawn only when the count changes: 3 selected before and 3 after means no
        // redraw, even if different resources are now selected.
        if (mSelectResources.size() != dataChange) {
            notifyDataSetChanged();
        }
    }

    /**
     * data must be non-null because it is iterated at once; this does not call
     * notifyDataSetChanged.
     */
    public void setData(List<CatalogListItem<?>> data) {
        mData = data;
        mResourceTotalCount = 0;
        for (CatalogListItem catalogListItem : mData) {
            if (catalogListItem.getData() instanceof PlatformResource) {
                PlatformResource data1 = (PlatformResource) catalogListItem.getData();
                if (mCourseDownloadPolicy.mOnResourceCheckedBridge.isCheckBoxEnabled(data1)) {
                    ResDownloadStatus downloadStatus = ResourceStatusProvider.INSTANCE
                            .getDownloadStatus(data1.getType(), data1.getUuid());
                    if (downloadStatus == null) {
                        mResourceTotalCount ++;
                    }
                }
            }
        }
    }

    public void setOnResourceCheckedBridge(SimpleCourseDownloadPolicy.OnResourceCheckedBridge onResourceCheckedBridge) {
        mOnResourceCheckedBridge = onResourceCheckedBridge;
    }

    /**
     * Always redraws, even if nothing was selected.
     */
    public void unSelectAll() {
        mSelectResources.clear();
        notifyDataSetChanged();
    }

    /**
     * Follows task id to key to holder and redraws that holder from its own tag, so it shows the
     * item it currently holds; nothing happens for rows whose reverse entry was removed on detach.
     */
    public void updateDownloadViewHolder(long downloadId) {
        if (mDownloadResourceMapping.containsKey(downloadId)) {
            BaseStudyViewHolder holder = mResourceViewHolderMapping.get(mDownloadResourceMapping.get(downloadId));
            if (holder != null) {
                int position = holder.getAdapterPosition();
                if (holder.itemView.getTag() == null || (!(holder.itemView.getTag() instanceof CatalogListItem))) {
                    return;
                }
                holder.onPopulateView(position, (CatalogListItem) holder.itemView.getTag());
            }
        }
    }

    /**
     * Stores both directions first, replacing any cached -1, so this task's later updates reach
     * the row; a redraw happens only if a holder has attached for the key.
     */
    public void updateDownloadViewHolder(long downloadId, final String resourceKey) {
        mResourceDownloadMapping.put(resourceKey, downloadId);
        mDownloadResourceMapping.put(downloadId, resourceKey);
        if (mResourceViewHolderMapping.containsKey(resourceKey)) {
            updateDownloadViewHolder(downloadId);
        }
    }
}
