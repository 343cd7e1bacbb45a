/*
 * Backs a RecyclerView of download tasks. Each row shows the task's title and type icon, plus its
 * status, size and progress taken from MemDownloadStatusProvider. Every bound row stores its task
 * in the item view's tag and is recorded in a map from task id to holder. updateDownloadViewHolder
 * uses that map to repaint one row without a full refresh, and a row's entry is removed when its
 * view detaches. A set of selected task ids, shown as checkboxes in select mode, is changed by the
 * select methods, each of which refreshes the whole list.
 */
package com.nd.hy.android.course.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.hy.android.course.R;
import com.nd.hy.android.course.utils.ResourceType;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatus;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatusProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Download Task list adapter
 * <pre>
 * 下载任务列表Adapter
 * </pre>
 */

public class EleDownloadTaskAdapter extends RecyclerView.Adapter<EleDownloadTaskAdapter.BaseViewHolder> {

    /**
     * Inner, not static, so populateView reads the adapter's mIsSelectMode, mSelectIds and context
     * directly.
     */
    public class BaseViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle;
        TextView tvStatus;
        TextView tvFileSize;
        ImageView ivResourceType;
        ImageView ivStatus;
        CheckBox cbCheckBox;
        ProgressBar pbProgress;

        public BaseViewHolder(View itemView) {
            super(itemView);
            // These ids come from course_dl_item_list_download_task; a missing id leaves a field
            // null, and populateView's catch then swallows the resulting exception.
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvFileSize = (TextView) itemView.findViewById(R.id.tv_file_size);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            ivResourceType=(ImageView) itemView.findViewById(R.id.iv_resource_type);
            ivStatus=(ImageView) itemView.findViewById(R.id.iv_status);
            cbCheckBox = (CheckBox) itemView.findViewById(R.id.cb_checkbox);
            pbProgress=(ProgressBar) itemView.findViewById(R.id.pb_progress);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 获取资源类型图标level
         * @param item
         * @return
         */
        private int getResourseLevel(DownloadTask item) {
            // Returns 0 when the type is null, empty or neither VIDEO nor DOCUMENT; otherwise it
            // returns that enum's icon level, matched by its name, e.g. "VIDEO".
            int level=0;
            String type=getResourseTypeName(item);
            if(type!=null) {
                if (type.equals(ResourceType.VIDEO.name())) {
                    level = ResourceType.VIDEO.getIconDrawableLevel();
                } else if (type.equals(ResourceType.DOCUMENT.name())) {
                    level = ResourceType.DOCUMENT.getIconDrawableLevel();
                }
            }
            return level;
        }

        /**
         * 获取资源类型名称
         * @param item
         * @return
         */
        private String getResourseTypeName(DownloadTask item) {
            String type=null;
            List<ResourceRepository> repos=item.getRepositories();
            // Only the first repository's extra data is read; an empty repository list yields
            // null.
            if(repos.size()>0){
                String resourseDataJson=repos.get(0).getExtraData();
                try {
                    // Malformed JSON is printed and leaves type null; optString gives "" when
                    // "repoExtraDataType" is missing, which getResourseLevel maps to level 0.
                    JSONObject jsonObject=new JSONObject(resourseDataJson);
                    type=jsonObject.optString("repoExtraDataType");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return type;
        }

        /**
         * 获取任务状态文字id
         * @param item
         * @return
         */
        private int getStatusResId(DownloadStatus item) {
            // Both pause-for-shutdown and plain pause share one text; any status not listed falls
            // to the undefined text.
            switch (item) {
                case STATUS_WAITING:
                    return R.string.course_download_status_waiting;
                case STATUS_PREPARING:
                    return R.string.course_download_status_preparing;
                case STATUS_DOWNLOADING:
                    return R.string.course_download_status_downloading;
                case STATUS_PAUSE_FOR_SHUTDOWN:
                case STATUS_PAUSE:
                    return R.string.course_download_status_pause;
                case STATUS_PAUSE_FOR_NETWORK_CHANGE:
                    return R.string.course_download_status_network_change;
                case STATUS_PAUSE_FOR_NETWORK:
                    return R.string.course_download_status_pause_for_network;
                case STATUS_ERROR:
                    return R.string.course_download_status_error;
                case STATUS_COMPLETED:
                    return R.string.course_download_status_completed;
                default:
                    return R.string.course_download_status_undefined;
            }
        }

        /**
         * 获取Task id
          * @return
         */
        public long onViewDetachedFromWindow() {
            // Returns -1 when this holder was never populated, since the tag is then null.
            DownloadTask task = (DownloadTask) itemView.getTag();
            return task != null ? task.getTaskId() : -1;
        }

        public void populateView(DownloadTask item) {
            try {
                // The tag is set first so that detach and updateDownloadViewHolder can find the
                // task even if a later step throws.
                itemView.setTag(item);
                tvTitle.setText(item.getTitle());
                // 针对多选,给出checkbox并选中状态
                cbCheckBox.setVisibility(!mIsSelectMode ? View.GONE :  View.VISIBLE);
                // Looked up by task id, so the checkbox state follows the task rather than the
                // recycled row.
                cbCheckBox.setChecked(mSelectIds.contains(item.getTaskId()));
                // 任务状态信息
                MemDownloadStatus status = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(item.getTaskId());
                // 根据选择按钮是否显示,来决定状态按钮是否显示
                if(!mIsSelectMode&&status.getStatus() != DownloadStatus.STATUS_COMPLETED) {
                    ivStatus.setVisibility(View.VISIBLE);
                    ivStatus.setImageLevel(status.getStatus().ordinal());
                }else{
                    ivStatus.setVisibility(View.GONE);
                }
                // A size of 0 hides the field, a negative size shows the "unknown" text, and a
                // positive size is formatted by the platform Formatter.
                if(status.getFileSize() == 0) {
                    tvFileSize.setVisibility(View.GONE);
                } else {
                    tvFileSize.setVisibility(View.VISIBLE);
                    tvFileSize.setText(status.getFileSize() < 0 ? context.getResources().getString(R.string.course_size_unknown) :
                            Formatter.formatFileSize(context, status.getFileSize()));
                }
                // Errors show the status object's own error text instead of a fixed string.
                if(status.getStatus() == DownloadStatus.STATUS_ERROR) {
                    // 任务错误信息
                    tvStatus.setText(status.getError());
                } else {
                    tvStatus.setText(getStatusResId(status.getStatus()));
                }
                //任务类型图标
                ivResourceType.getDrawable().setLevel(getResourseLevel(item));
                // 任务进度
                if(status.getStatus() == DownloadStatus.STATUS_ERROR) {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_error));
                    pbProgress.setProgress(status.getProgress());
                } else if(status.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                    pbProgress.setVisibility(View.GONE);
                } else {
                    pbProgress.setVisibility(View.VISIBLE);
                    pbProgress.setProgressDrawable(context.getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_normal));
                    pbProgress.setProgress(status.getProgress());
                }
            } catch (Exception e) {
                // Any failure is printed and the row stays partly updated.
                e.printStackTrace();
            }

        }
    }

    /**
     * Holds only rows bound and still attached; a later bind for the same id replaces the earlier
     * holder.
     */
    private Map<Long, BaseViewHolder>   mTaskViewHolderMapping = new HashMap<Long, BaseViewHolder>();
    private List<DownloadTask>           mData;
    /**
     * Selection is kept by task id and is not pruned when mData changes.
     */
    private Set<Long>                   mSelectIds;
    private boolean                     mIsSelectMode;
    private Context                     context;

    public EleDownloadTaskAdapter(Context context, List<DownloadTask> data) {
        this.context = context;
        mData = data;
        mSelectIds = new HashSet<Long>();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addMonitorTask(long taskId, BaseViewHolder viewHolder) {
        // put replaces any holder already mapped for this id.
        mTaskViewHolderMapping.put(taskId, viewHolder);
    }

    /**
     * get data list
     * <pre>
     * 获取数据集合
     * </pre>
     * @return data
     * */
    public List<DownloadTask> getData() {
        return mData;
    }

    /**
     * get data item
     * <pre>
     * 获取具体的数据
     * </pre>
     * @param position current position
     *
     * @return DownloadTask
     */
    public DownloadTask getItem(int position) {
        // With data present, position must be a valid index.
        return getData() == null ? null : getData().get(position);
    }

    @Override
    public int getItemCount() {
        // Null data shows as an empty list.
        return getData() == null ? 0 : getData().size();
    }

    public Set<Long> getSelectTaskId() {
        // Returns the live set, so callers that change it change the adapter's selection without a
        // refresh.
        return mSelectIds;
    }

    /**
     * get selected item count
     * <pre>
     * 获取选中的item数量
     * </pre>
     * @return
     */
    public Integer getSelectedCount() {
        // Returns 0 for an empty set.
        Integer count = 0;
        if (mSelectIds != null && !mSelectIds.isEmpty()) {
            count = mSelectIds.size();
        }
        return count;
    }

    /**
     * If the current task has been selected
     * <pre>
     * 当前条目是否已经选中
     * </pre>
     * @param taskId task id
     * @return true is checked, other is false
     */
    public boolean isChecked(long taskId) {
        return mSelectIds.contains(taskId);
    }

    public boolean isSelectMode() {
        return mIsSelectMode;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.populateView(getItem(position));
        // Registers the holder after populating it, so updateDownloadViewHolder can repaint this
        // row later.
        addMonitorTask(getItem(position).getTaskId(), holder);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.course_dl_item_list_download_task, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Unmapping on detach means updates for off-screen tasks are dropped; a holder with no tag
        // yields -1, which removes nothing unless -1 is a key.
        long taskId = holder.onViewDetachedFromWindow();
        removeMonitorTask(taskId);
    }
    /**
     * remove monitor
     * <pre>
     * 取消monitor
     * </pre>
     * @param taskId task id
     * */
    public void removeMonitorTask(long taskId) {
        mTaskViewHolderMapping.remove(taskId);
    }

    /**
     * select task
     * <pre>
     * 选择任务
     * </pre>
     * @param taskId task id
     * */
    public void select(long taskId) {
        // A duplicate id leaves the set unchanged, but the list is still refreshed.
        mSelectIds.add(taskId);
        notifyDataSetChanged();
    }

    /**
     * select all
     * <pre>
     * 全选
     * </pre>
     * */
    public void selectAll() {
        // Adds every task id in mData, then refreshes once.
        for(DownloadTask dt :mData) {
            long taskId = dt.getTaskId();
            if(!mSelectIds.contains(taskId)) {
                mSelectIds.add(taskId);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * set select mode, clearing the selected items when leaving it
     * <pre>
     * 设置选择模式,退出选择模式时清空已选中的项
     * </pre>
     * @param isSelect select mode flag
     * */
    public void setSelectMode(boolean isSelect) {
        // Entering select mode keeps the existing selection; leaving it clears all ids.
        mIsSelectMode = isSelect;
        if(!isSelect) {
            mSelectIds.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * cancel select
     * <pre>
     * 取消选择
     * </pre>
     * @param taskId task id
     */
    public void unselect(long taskId) {
        // Refreshes only when the id was actually selected.
        if (mSelectIds.remove(taskId)) {
            notifyDataSetChanged();
        }
    }

    /**
     * cancel select all
     * <pre>
     * 全部取消
     * </pre>
     * */
    public void unselectAll() {
        mSelectIds.clear();
        notifyDataSetChanged();
    }

    /**
     * update the view of a monitored download task
     * <pre>
     * 更新下载任务条目
     * </pre>
     * @param taskId task id
     * */
    public void updateDownloadViewHolder(long taskId) {
        // Only mapped, attached rows are repainted; the row reuses its tagged task and reads fresh
        // status from MemDownloadStatusProvider, with no adapter notification.
        if (mTaskViewHolderMapping.containsKey(taskId)) {
            BaseViewHolder viewHolder = mTaskViewHolderMapping.get(taskId);
            viewHolder.populateView((DownloadTask) viewHolder.itemView.getTag());
        }
    }
}
