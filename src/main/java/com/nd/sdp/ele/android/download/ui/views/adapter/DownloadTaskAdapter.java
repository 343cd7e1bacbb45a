/*
 * Backs a RecyclerView of download tasks. The supplied policy picks the row layout and holder
 * type, and the adapter itself serves as each holder's selection delegate. Selection is a set of
 * task ids plus a select-mode flag, and changes call notifyDataSetChanged so every visible row
 * rebinds and reads the new state. While rows are on screen, the adapter maps their task ids to
 * holders, so updateDownloadViewHolder can push the latest in-memory status into one row without
 * rebinding the whole list.
 */
package com.nd.sdp.ele.android.download.ui.views.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatus;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatusProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DownloadTaskAdapter extends RecyclerView.Adapter<BaseViewHolder> implements ITaskAdapterDelegate {
    private List<DownloadTask> mData;
    private ITaskAdapterPolicy mTaskAdapterPolicy;
    private OnSelectChangeCallback mOnSelectChangeCallback;

    private boolean mIsSelectMode;
    /** 选中 {@link com.nd.sdp.ele.android.download.core.data.model.DownloadTask#getTaskId()} */
    private Set<Long> mSelectIds = new HashSet<>();

    // taskId 和 ViewHolder 的映射表
    private Map<Long, BaseViewHolder> mTaskViewHolderMapping = new HashMap<>();

    public DownloadTaskAdapter(List<DownloadTask> data, ITaskAdapterPolicy taskAdapterPolicy, OnSelectChangeCallback onSelectChangeCallback) {
        mData = data;
        mTaskAdapterPolicy = taskAdapterPolicy;
        mOnSelectChangeCallback = onSelectChangeCallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A later holder for the same task id replaces the earlier one, so each id maps to at most one
     * holder.
     */
    public void addMonitorTask(long taskId, BaseViewHolder baseViewHolder) {
        mTaskViewHolderMapping.put(taskId, baseViewHolder);
    }

    public List<DownloadTask> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public Set<Long> getSelectIds() {
        return mSelectIds;
    }

    /**
     * True when the selected id count equals the row count. With 5 tasks and 5 ids selected it is
     * true, and with an empty list and nothing selected it is also true.
     */
    public boolean isSelectAll() {
        return this.getData().size() == mSelectIds.size();
    }

    @Override
    public boolean isSelectMode() {
        return mIsSelectMode;
    }

    @Override
    public boolean isSelected(long taskId) {
        return mSelectIds.contains(taskId);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.onBindViewHolder(mData.get(position));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutRes = mTaskAdapterPolicy.getItemLayoutId(viewType);
        View itemView = LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false);
        BaseViewHolder viewHolder = mTaskAdapterPolicy.getViewHolderFromType(itemView, viewType);
        // Wiring the holder here, before any bind, is what lets populateView call the selection
        // helpers.
        viewHolder.setTools(mTaskAdapterPolicy, this);
        return viewHolder;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // A holder that was never bound, or whose task was collected, is skipped.
        if (holder.getDownloadTask() != null) {
            DownloadTask task = holder.getDownloadTask();
            // 监听该 ViewHolder 的生命周期，绑定关联的实时任务状态
            addMonitorTask(task.getTaskId(), holder);
            // 更新显示的任务内容
            MemDownloadStatus memDownloadStatus = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(task.getTaskId());
            // Only a differing status triggers a refresh: the in-memory status is copied into the
            // task and the row is rebound. This way a row coming back on screen shows changes made
            // while it was off screen.
            if (memDownloadStatus != null && memDownloadStatus.getStatus() != task.getStatus()) {
                memDownloadStatus.updateDownloadTask(task);
                holder.onBindViewHolder(task);
            }
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // 解除该 ViewHolder 的生命周期监听取消监听
        Long taskId = holder.onViewDetachedFromWindow();
        // A null id means no task is bound, so there is no mapping to remove.
        if (taskId != null) {
            removeMonitorTask(taskId);
        }
    }

    public void removeMonitorTask(long taskId) {
        mTaskViewHolderMapping.remove(taskId);
    }

    @Override
    public void select(long taskId) {
        // Selecting an id already in the set does nothing: no refresh and no callback.
        if (!mSelectIds.contains(taskId)) {
            mSelectIds.add(taskId);
            notifyDataSetChanged();
            mOnSelectChangeCallback.onSelectChanged(taskId, true);
        }
    }

    /**
     * Adds every task the policy allows and refreshes only when the set grew. Unlike select, it
     * fires no per-id callback.
     */
    public void selectAll() {
        int waitSelectSize = mSelectIds.size();
        for (DownloadTask task : mData) {
            if (mTaskAdapterPolicy.isSelectable(task)) {
                mSelectIds.add(task.getTaskId());
            }
        }
        if (mSelectIds.size() != waitSelectSize) {
            notifyDataSetChanged();
        }
    }

    public void setSelectMode(boolean isSelectMode) {
        // Leaving select mode clears the selection without the change callback. The list refreshes
        // in both directions so checkboxes and status icons toggle.
        mIsSelectMode = isSelectMode;
        if (!mIsSelectMode) {
            // 退出选择模式时，需要将已选列表清除
            mSelectIds.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void unSelect(long taskId) {
        if (mSelectIds.contains(taskId)) {
            mSelectIds.remove(taskId);
            notifyDataSetChanged();
            mOnSelectChangeCallback.onSelectChanged(taskId, false);
        }
    }

    /**
     * Like selectAll, this sends no callback and refreshes only if something was selected.
     */
    public void unSelectAll() {
        if (!mSelectIds.isEmpty()) {
            mSelectIds.clear();
            notifyDataSetChanged();
        }
    }

    public void updateDownloadViewHolder(long taskId) {
        // Only tasks whose rows are currently attached are updated; an id with no attached row is
        // ignored.
        if (mTaskViewHolderMapping.containsKey(taskId)) {
            BaseViewHolder viewHolder = mTaskViewHolderMapping.get(taskId);
            // 取出 ViewHolder 绑定的任务数据
            DownloadTask task = viewHolder.getDownloadTask();
            // 取出最新任务状态并更新
            MemDownloadStatus downloadStatus = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(taskId);
            downloadStatus.updateDownloadTask(task);
            // 重新执行绑定刷新 ViewHolder
            viewHolder.onBindViewHolder(task);
        }
    }

    public interface OnSelectChangeCallback {
        void onSelectChanged(long taskId, boolean select);
    }
}
