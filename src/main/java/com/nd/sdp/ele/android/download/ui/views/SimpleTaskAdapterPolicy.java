/*
 * Configures how a RecyclerView list of download tasks looks and reacts. It names the row layout,
 * builds one SimpleViewHolder per row, reports every task as selectable, and turns a row click
 * into a pause or start call on the DownloadManager singleton. SimpleViewHolder fills a row from a
 * DownloadTask each time the adapter binds it. It reads selection state back through the
 * BaseViewHolder helpers, so those helpers must already be wired before the first bind.
 */
package com.nd.sdp.ele.android.download.ui.views;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.ui.R;
import com.nd.sdp.ele.android.download.ui.views.adapter.BaseViewHolder;
import com.nd.sdp.ele.android.download.ui.views.adapter.ITaskAdapterPolicy;
import com.nd.sdp.ele.android.download.ui.views.widget.SmoothProgressBar;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Serialization keeps only the filter string and the cut-in-line flag. The context and fragment
 * manager are transient, so they come back null until their setters run again.
 */
public class SimpleTaskAdapterPolicy implements ITaskAdapterPolicy,Serializable {

    protected String mTaskFilter;
    /**
     * When true, resuming a paused or failed task uses startRightNow instead of start.
     */
    protected boolean mIsCutInLineMode;
    protected transient Context mContext;
    protected transient FragmentManager mFragmentManager;

    public SimpleTaskAdapterPolicy(String taskFilter) {
        this(taskFilter, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SimpleTaskAdapterPolicy(String taskFilter, boolean cutInLineMode) {
        mTaskFilter = taskFilter;
        mIsCutInLineMode = cutInLineMode;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.ele_dl_item_list_download_task;
    }

    @Override
    public String getTaskFilter() {
        return mTaskFilter;
    }

    @Override
    public BaseViewHolder getViewHolderFromType(View itemView, int viewType) {
        return new SimpleViewHolder(itemView);
    }

    @Override
    public boolean isSelectable(DownloadTask task) {
        return true;
    }

    /**
     * Completed tasks only log. Waiting, preparing and downloading tasks are paused, and paused or
     * failed tasks are resumed. Any other status falls through every branch, and the click does
     * nothing.
     */
    @Override
    public void onItemClick(DownloadTask task) {
        DownloadStatus status = task.getStatus();
        if (status.isCompleted()) {
            Log.d("DDD", "Open Resource");
        } else if (status.isWaiting() || status.isPreparing() || status.isDownloading()) {
            DownloadManager.getInstance().pause(task.getTaskId());
        } else if (status.isPause() || status.isError()) {

            if (mIsCutInLineMode) {
                DownloadManager.getInstance().startRightNow(task.getTaskId());
            } else {
                DownloadManager.getInstance().start(task.getTaskId());
            }
        }
    }

    @Override
    public void setContext(Context context) {
        mContext = context;
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    /**
     * Non-static inner class, so each holder keeps a reference to the policy that created it.
     */
    public class SimpleViewHolder extends BaseViewHolder {

        public SimpleViewHolder(View itemView) {
            super(itemView);
            tvTitle = findViewById(R.id.tv_title);
            tvFileSize = findViewById(R.id.tv_file_size);
            tvStatus = findViewById(R.id.tv_status);
            ivStatus = findViewById(R.id.iv_status);
            cbCheckBox = findViewById(R.id.cb_checkbox);
            pbProgress = findViewById(R.id.pb_progress);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        TextView tvTitle;
        TextView tvFileSize;
        TextView tvStatus;
        ImageView ivStatus;
        CheckBox cbCheckBox;
        SmoothProgressBar pbProgress;

        /**
         * Runs from the checkbox click listener after the checkbox has already toggled, so
         * isChecked() gives the new state. When the policy refuses selection, the click changes
         * nothing in the adapter.
         */
        final void onCheckBoxClick(View view) {
            if (isSelectable()) {
                if (cbCheckBox.isChecked()) {
                    select();
                } else {
                    unSelect();
                }
            }

        }

        @Override
        public void populateView(DownloadTask task) {
            itemView.setTag(task);
            tvTitle.setText(task.getTitle());
            // The lambda captures nothing from this task; onCheckBoxClick looks up whichever task
            // is bound when the click happens.
            cbCheckBox.setOnClickListener(v -> {
                onCheckBoxClick(v);
            });
            // The checkbox shows only in select mode. Its checked state is read from the adapter's
            // selected id set on every bind, so a recycled row does not keep a stale tick.
            cbCheckBox.setVisibility(isSelectMode() ? View.VISIBLE : View.GONE);
            cbCheckBox.setChecked(isSelected());
            // The status icon is hidden in select mode and for completed tasks.
            if (!isSelectMode() && !task.getStatus().isCompleted()) {
                ivStatus.setVisibility(View.VISIBLE);
                // The drawable level is the status enum's ordinal, so reordering the
                // DownloadStatus constants changes the level each status gets.
                ivStatus.setImageLevel(task.getStatus().ordinal());
            } else {
                ivStatus.setVisibility(View.GONE);
            }

            // 文件大小为 0 时不显示，小于 0 时显示未知大小
            if (task.getFileSize() == 0) {
                tvFileSize.setVisibility(View.GONE);
            } else {
                tvFileSize.setVisibility(View.VISIBLE);
                tvFileSize.setText(task.getFileSize() < 0 ? tvFileSize.getContext().getString(R.string.ele_dl_unknown_size) :
                        Formatter.formatFileSize(getContext(), task.getFileSize()));
            }

            // A failed task shows its error text in place of the status name.
            if (task.getStatus().isError()) {
                tvStatus.setText(task.getError());
            } else {
                tvStatus.setText(task.getStatus().toPlainTextString());
            }
            // Progress is treated as a percentage, so a task at 45 gives setSmoothPercent 0.45.
            // Failed tasks keep the bar with the error drawable, completed tasks hide it, and
            // every other status uses the normal drawable.
            if (task.getStatus().isError()) {
                pbProgress.setVisibility(View.VISIBLE);
                pbProgress.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_error));
                pbProgress.setSmoothPercent(task.getProgress() / 100.0f);
            } else if (task.getStatus().isCompleted()) {
                pbProgress.setVisibility(View.GONE);
            } else {
                pbProgress.setVisibility(View.VISIBLE);
                pbProgress.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.ele_dl_bg_progressbar_normal));
                pbProgress.setSmoothPercent(task.getProgress() / 100.0f);
            }
        }
    }
}
