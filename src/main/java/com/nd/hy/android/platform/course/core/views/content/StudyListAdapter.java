/*
 * Feeds a RecyclerView from a flat list of catalog items such as chapters and resources. A header
 * row can sit at position 0, and a placeholder row is added at the end once a continue-study
 * record is set. The policy object decides whether the header exists, which layout each ItemType
 * inflates and which holder wraps it. Chapters can collapse: the non-chapter items that follow
 * them move out of mData into the chapter's collapsed children and go back on expand. Bound
 * resource rows are tracked under a type_uuid key so that download updates can refresh the right
 * holder.
 */
package com.nd.hy.android.platform.course.core.views.content;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.views.common.CatalogListItem;
import com.nd.hy.android.platform.course.core.views.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.core.views.common.ItemType;
import com.nd.hy.android.platform.course.core.views.widget.PinnedHeaderRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class StudyListAdapter extends RecyclerView.Adapter<BaseStudyViewHolder>
        implements PinnedHeaderRecyclerView.PinnedHeaderAdapter {

    /**
     * The caller's list is kept as given and changed in place when chapters expand or collapse.
     */
    List<CatalogListItem<?>> mData;

    /**
     * Keys come from genResourceDownloadKey; binding the same resource again replaces the older
     * holder.
     */
    Map<String, BaseStudyViewHolder> mResourceViewHolderMapping = new ConcurrentHashMap<>();

    PlatformResource mRecordResource;

    /**
     * Set only when setRecord finds a match; it adds one trailing row to the count.
     */
    boolean hasContinueStudy = false;

    final ICourseStudyPolicy mCourseStudyPolicy;

    boolean mExpandable = false;

    public StudyListAdapter(List<CatalogListItem<?>> items, @NonNull ICourseStudyPolicy courseStudyPolicy) {
        mData = items;
        this.mCourseStudyPolicy = courseStudyPolicy;
    }

    private String genResourceDownloadKey(PlatformResource resource) {
        if (resource.getType() == null || resource.getUuid() == null) {
            return null;
        }
        // A type constant T and uuid u give the key "T_u"; resources missing either part are not
        // tracked.
        return String.format("%s_%s", resource.getType().name(), resource.getUuid());
    }

    private boolean isCatalogExpandable(CatalogListItem catalogListItem) {
        // Only chapter rows toggle, and only after setExpandable(true).
        return mExpandable
                && catalogListItem.getItemType() == ItemType.CHAPTER;
    }

    public void addMonitorResource(@NonNull PlatformResource resource, BaseStudyViewHolder baseStudyViewHolder) {
        String resourceKey = genResourceDownloadKey(resource);
        if (resourceKey != null) {
            mResourceViewHolderMapping.put(resourceKey, baseStudyViewHolder);
        }
    }

    /**
     * Walks the rows in display order, including the children hidden inside collapsed chapters.
     * Once it meets the resource whose uuid matches, it returns the next PlatformResource, and
     * null if there is none. For example, with collapsed chapter A holding r1 and r2 and then a
     * row r3, passing r2 sets found on r2 and returns r3. Outside collapsed chapters only RESOURCE
     * rows are checked.
     */
    public PlatformResource findNextResourceBy(PlatformResource currentDownloadedResource) {
        boolean found = false;
        for (int i = 0; i < mData.size(); i++) {
            CatalogListItem item = mData.get(i);
            if (isCatalogExpandable(item) && !item.isExpanded()) {
                for (CatalogListItem childCatalog : (List<CatalogListItem>) item.getCollapsedChildren()) {
                    if (found && childCatalog.getData() instanceof PlatformResource) {
                        return (PlatformResource) childCatalog.getData();
                    }
                    if (childCatalog.getData() instanceof PlatformResource
                            && ((PlatformResource) childCatalog.getData()).getUuid().equals(
                            currentDownloadedResource.getUuid())) {
                        found = true;
                    }
                }
            } else {
                if (item.getItemType() == ItemType.RESOURCE) {
                    if (found && item.getData() instanceof PlatformResource) {
                        return (PlatformResource) item.getData();
                    }
                    if (item.getData() instanceof PlatformResource
                            && ((PlatformResource) item.getData()).getUuid().equals(currentDownloadedResource.getUuid())) {
                        found = true;
                    }
                }
            }
        }
        return null;
    }

    public List<CatalogListItem<?>> getData() {
        return mData;
    }

    /**
     * Maps an adapter position to an mData index. With a header, position 3 gives mData[2]. The
     * header and placeholder positions give null.
     */
    public CatalogListItem getItem(int position) {
        if (getData() == null) {
            return null;
        }
        // The placeholder is checked first because it always takes the last position.
        if (hasContinueStudy && position == getItemCount() - 1) {
            return null;
        }
        if (mCourseStudyPolicy.hasListHeader()) {
            if (position == 0) {
                return null;
            }
            return getData().get(position - 1);
        }
        return getData().get(position);
    }

    @Override
    public int getItemCount() {
        if (mData == null) {
            return 0;
        }
        // The count is the data size plus one for a header and one for the placeholder, so 5 items
        // with both give 7.
        int intemCount = mData.size();
        if (mCourseStudyPolicy.hasListHeader()) {
            intemCount++;
        }
        if (hasContinueStudy) {
            intemCount++;
        }
        return intemCount;
    }

    @Override
    public int getItemViewType(int position) {
        if (mCourseStudyPolicy.hasListHeader() && position == 0) {
            return ItemType.HEADER.getIndex();
        }
        if (hasContinueStudy && position == getItemCount() - 1) {
            return ItemType.PLACEHOLDER.getIndex();
        }
        // getItem is non-null here because the header and placeholder positions were handled
        // above.
        return getItem(position).getItemType().getIndex();
    }

    @Override
    public Object getPinnedHeaderData(int position) {
        return getItem(position);
    }

    public PlatformResource getRecordResource() {
        return mRecordResource;
    }

    @Override
    public boolean isPinnedViewType(int viewType) {
        // Only chapter rows are pinned by PinnedHeaderRecyclerView.
        return viewType == ItemType.CHAPTER.getIndex();
    }

    @Override
    public void onBindViewHolder(BaseStudyViewHolder holder, int position) {
        // This is null for the header and placeholder rows.
        final CatalogListItem catalogListItem = getItem(position);
        if (catalogListItem != null) {
            holder.onPopulateView(position, catalogListItem);
            if (isCatalogExpandable(catalogListItem)) {
                // The listener reads the expanded state at click time, so one listener serves both
                // directions.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (catalogListItem.isExpanded()) {
                            // Collapse removes each item after the chapter up to the next chapter
                            // or the end of the list, keeping them in order as the chapter's
                            // collapsed children.
                            int idx = mData.indexOf(catalogListItem);
                            List toBeRemoved = new ArrayList();
                            int positionStart = 0;
                            while (mData.size() > idx + 1 && mData.get(idx + 1).getItemType() != ItemType.CHAPTER) {
                                toBeRemoved.add(mData.remove(idx + 1));
                                positionStart += 1;
                            }
                            catalogListItem.setCollapsedChildren(toBeRemoved);
                            catalogListItem.setExpanded(false);
                            // A full refresh is needed because every position after the chapter
                            // has shifted.
                            StudyListAdapter.this.notifyDataSetChanged();
                            // Asks, through MethodBridge by name, for the catalog to scroll to the
                            // chapter's index in mData.
                            MethodBridge.call("com.nd.hy.android.platform.course.scrollCatalogToPosition", idx, false);
                        } else {
                            // Expand puts the stored children back right after the chapter in
                            // their saved order. Clearing the stored list afterwards keeps a later
                            // expand from adding them twice.
                            int idx = mData.indexOf(catalogListItem);
                            idx += 1;
                            List collapsedChildren = catalogListItem.getCollapsedChildren();
                            if (collapsedChildren != null) {
                                for (CatalogListItem item : (List<CatalogListItem>) collapsedChildren) {
                                    mData.add(idx++, item);
                                }
                            }
                            catalogListItem.setCollapsedChildren(null);
                            catalogListItem.setExpanded(true);
                            StudyListAdapter.this.notifyDataSetChanged();
                        }
                    }
                });
            }
            Object o = catalogListItem.getData();
            if (o != null && o instanceof PlatformResource) {
                // With no record set, the selected state is left as the reused view already had
                // it.
                if (mRecordResource != null) {
                    holder.itemView.setSelected(((PlatformResource) o).getUuid().equals(mRecordResource.getUuid()));
                }
                // The holder is registered after each bind so download updates can find it by key.
                addMonitorResource((PlatformResource) o, holder);
            }
        } else {
            // The header and placeholder rows reach the holder with a null item.
            Log.w("StudyListAdapter", "position = " + position + ", but catalogListItem is null");
            holder.onPopulateView(position, null);
        }
    }

    @Override
    public BaseStudyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType holds the ItemType index given by getItemViewType, mapped back to the enum
        // here.
        ItemType itemType = ItemType.valueOfIndex(viewType);
        View view = inflater.inflate(mCourseStudyPolicy.getItemLayoutId(itemType),
                parent, false);
        return mCourseStudyPolicy.getViewHolderFromType(view, itemType);
    }

    @Override
    public void onViewDetachedFromWindow(BaseStudyViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // The base holder returns null, so a key is removed only for holders that report what they
        // unbind.
        Object o = holder.onViewDetachedFromWindow();
        if (o != null && o instanceof PlatformResource) {
            removeMonitorResource((PlatformResource) o);
        }
    }

    public void removeMonitorResource(@NonNull PlatformResource resource) {
        if (resource != null) {
            String resourceKey = genResourceDownloadKey(resource);
            if (resourceKey != null) {
                mResourceViewHolderMapping.remove(resourceKey);
            }
        }
    }

    public void setData(List<CatalogListItem<?>> data) {
        mData = data;
    }

    public void setExpandable(boolean expandable) {
        mExpandable = expandable;
    }

    /**
     * Searches mData for the first resource with this uuid and returns its mData index, without
     * the header offset, or -1. Items hidden inside collapsed chapters are not searched, and no
     * notify call is made here.
     */
    public int setRecord(@NonNull String resourceUuid) {
        for (int i = 0; i < mData.size(); i++) {
            Object item = mData.get(i).getData();
            if (item instanceof PlatformResource) {
                if (((PlatformResource) item).getUuid() != null && ((PlatformResource) item).getUuid()
                        .equals(resourceUuid)) {
                    mRecordResource = (PlatformResource) item;
                    hasContinueStudy = true;
                    return i;
                }
            }
        }
        // With no match, the highlight and the placeholder row are both cleared.
        mRecordResource = null;
        hasContinueStudy = false;
        return -1;
    }

    /**
     * Only holders registered while binding can be refreshed. The item is read from the row view's
     * tag, which the holder must set itself, so untagged rows are skipped. getAdapterPosition can
     * return RecyclerView.NO_POSITION while a layout is pending.
     */
    public void updateDownloadViewHolder(String downloadKey) {
        if (mResourceViewHolderMapping.containsKey(downloadKey)) {
            BaseStudyViewHolder baseStudyViewHolder = mResourceViewHolderMapping.get(downloadKey);
            if (baseStudyViewHolder != null) {
                int position = baseStudyViewHolder.getAdapterPosition();
                if (baseStudyViewHolder.itemView.getTag() != null &&
                        baseStudyViewHolder.itemView.getTag() instanceof CatalogListItem) {
                    baseStudyViewHolder.onPopulateView(position, (CatalogListItem) baseStudyViewHolder.itemView.getTag());
                }
            }
        }
    }
}
