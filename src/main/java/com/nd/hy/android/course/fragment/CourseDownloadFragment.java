/*
 * Download manager screen. It lists the download tasks matching the configured filter, shows free
 * storage, and offers an edit mode to select tasks and delete them after a confirmation dialog.
 * Outside edit mode, tapping a row opens a completed resource or pauses or starts the task, based
 * on its status in the in-memory cache. Between onReadyResume and onPause the fragment listens to
 * download events: these update the cached status and the row, refresh the storage text, or reload
 * the whole list when a task is deleted. The adapter and this fragment share one data list, which
 * is refilled in place.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.malinskiy.superrecyclerview.SuperRecyclerView;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.course.R;
import com.nd.hy.android.course.adapter.EleDownloadTaskAdapter;
import com.nd.hy.android.course.inject.ECourseConfigModule;
import com.nd.hy.android.course.utils.CourseViewUtil;
import com.nd.hy.android.course.view.CourseCommonHeaderView;
import com.nd.hy.android.course.widget.dialog.CommonConfirmDlg;
import com.nd.hy.android.platform.course.core.model.PlatformResource;
import com.nd.hy.android.platform.course.core.model.resource.DocumentResource;
import com.nd.hy.android.platform.course.core.player.CoursePlayerLauncher;
import com.nd.hy.android.platform.course.core.player.reader.html5.WebViewActivity;
import com.nd.sdp.ele.android.download.core.DownloadManager;
import com.nd.sdp.ele.android.download.core.data.loader.DownloadTaskDao;
import com.nd.sdp.ele.android.download.core.data.model.DownloadStatus;
import com.nd.sdp.ele.android.download.core.data.model.DownloadTask;
import com.nd.sdp.ele.android.download.core.data.model.ResourceRepository;
import com.nd.sdp.ele.android.download.core.message.DownloadEventReceiver;
import com.nd.sdp.ele.android.download.core.message.OnDownloadEventCallback;
import com.nd.sdp.ele.android.download.core.service.EventDispatcher;
import com.nd.sdp.ele.android.download.ui.utils.AbsOnRecyclerItemClickListener;
import com.nd.sdp.ele.android.download.ui.utils.StoreUtil;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatus;
import com.nd.sdp.ele.android.download.ui.views.status.MemDownloadStatusProvider;
import com.nd.sdp.ele.android.reader.core.model.Document;
import com.nd.sdp.ele.android.video.engine.model.ScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class CourseDownloadFragment extends BaseCourseFragment implements OnDownloadEventCallback {

    private CourseCommonHeaderView mCchvHead;
    private EleDownloadTaskAdapter mDownloadTaskAdapter;
    private String taskFilter;
    private TextView tvStorageStatus;
    private SuperRecyclerView srvDownloadTask;
    private LinearLayout mllDelbar;
    private LinearLayout mLlSelectAll;
    private TextView mTvSelectAll;
    private LinearLayout mLlDelete;
    private TextView mTvDelete;

    /**
     * Mirrors the adapter's selected count and is recomputed through getCheckedCount after every
     * change. Select-all compares it with data.size() to decide whether to select or unselect.
     */
    private int mSelectCount;//当前选中的数量
    private DownloadEventReceiver mDownloadEventReceiver;
    /**
     * The adapter receives this same instance, so it must be cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    private List<DownloadTask> data = new ArrayList<>();
    private CoursePlayerLauncher mCoursePlayerLauncher;

    /**
     * The dialog content states how many ids are selected. The right button deletes each task and
     * leaves edit mode, the left button only dismisses, and the single button does nothing.
     */
    private CommonConfirmDlg getDownloaderDeleteConfirmDlg(final Set<Long> selectIds) {
        final CommonConfirmDlg downloaderDeleteConfirmDlg = new CommonConfirmDlg();
        downloaderDeleteConfirmDlg.setTitle(R.string.course_download_delet_title);
        downloaderDeleteConfirmDlg.setContent(getString(R.string.course_download_delet_content, selectIds.size()));
        downloaderDeleteConfirmDlg.setOnBtnClickListener(new CommonConfirmDlg.OnBtnClickListener() {
            @Override
            public void OnLeftClickListener() {
                downloaderDeleteConfirmDlg.dismiss();
            }

            @Override
            public void OnRightClickListener() {

                // The list is not reloaded here. It reloads when each deleted event reaches
                // onDownloadEvent while the receiver is registered.
                for (long taskId : selectIds) {
                    DownloadManager.getInstance().delete(taskId, true);
                }

                // Leaving edit mode zeroes the count, hides the delete bar and shows the storage
                // text again.
                changeSelectMode(false);
                downloaderDeleteConfirmDlg.dismiss();
            }

            @Override
            public void OnSingleClickListener() {

            }
        });
        return downloaderDeleteConfirmDlg;
    }

    private void initHeaderView() {
        mCchvHead.setBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        mCchvHead.setTitle(R.string.course_download_manager);
        mCchvHead.setRightText(R.string.course_edit);
        mCchvHead.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The header's right button toggles edit mode, and changeSelectMode swaps its
                // label between edit and cancel.
                changeSelectMode(!mDownloadTaskAdapter.isSelectMode());
            }
        });
    }

    private void loadData() {
        data.clear();
        // Tasks are read synchronously on the calling thread, filtered by taskFilter, so
        // afterCreate must set the filter before the first load.
        data.addAll(DownloadTaskDao.getTasks(taskFilter));
        mDownloadTaskAdapter.notifyDataSetChanged();
    }

    private void refreshStorageStatus() {
        tvStorageStatus.setText(String.format(getString(R.string.course_download_bottom_hit), StoreUtil.getAvailaleSizeFormat()));
    }

    private void registerDownloadEvent() {
        // The null check stops a second registration when onReadyResume runs again before onPause.
        if (mDownloadEventReceiver == null) {
            mDownloadEventReceiver = new DownloadEventReceiver(this, 1000);
            mDownloadEventReceiver.registerDownloadEvent(getContext());
        }
    }

    /**
     * Drops the cached status of a deleted task so that a stale status is not drawn for it.
     */
    private void removeDownloadStatus(long taskId) {
        MemDownloadStatusProvider.INSTANCE.removeDownloadStatus(taskId);
    }

    private void showDownloadDeleteDlg(final Set<Long> selectIds) {
        // A builder is passed instead of a ready dialog, so CourseViewUtil decides when the dialog
        // is created and shown under CommonConfirmDlg.TAG.
        CourseViewUtil.safeShowDialogFragment(getActivity().getSupportFragmentManager(), new CourseViewUtil.IDialogBuilder<CommonConfirmDlg>() {
            @Override
            public CommonConfirmDlg build() {
                return getDownloaderDeleteConfirmDlg(selectIds);
            }
        }, CommonConfirmDlg.TAG);
    }

    private void unregisterDownloadEvent() {
        if (mDownloadEventReceiver != null) {
            // The field is cleared afterwards, so the next registerDownloadEvent creates a fresh
            // receiver.
            mDownloadEventReceiver.unregisterDownloadEvent(getContext());
            mDownloadEventReceiver = null;
        }
    }

    private void updateDownloadStatus(long taskId) {
        // Copies the task's current status, progress and size into the in-memory cache, adding the
        // error when the task failed. If the manager no longer knows the task, nothing is cached.
        DownloadTask task = DownloadManager.getInstance().getDownloadTask(taskId);
        if (task != null) {
            if (task.isError()) {
                MemDownloadStatusProvider.INSTANCE.putDownloadStatus(taskId,
                        new MemDownloadStatus(taskId, task.getStatus(), task.getProgress(), task.getFileSize(), task.getError()));
            } else {
                MemDownloadStatusProvider.INSTANCE.putDownloadStatus(taskId,
                        new MemDownloadStatus(taskId, task.getStatus(), task.getProgress(), task.getFileSize()));
            }
        }
    }

    private void updateDownloadTotalByte() {
        // The update is posted to the view's queue so the text is set on the UI thread, whatever
        // thread delivers the download event.
        tvStorageStatus.post(new Runnable() {
            @Override
            public void run() {
                refreshStorageStatus();
            }
        });
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // taskFilter must be set before initRecyclerView, because initRecyclerView calls loadData,
        // which reads it.
        taskFilter = ECourseConfigModule.getTaskFilter();
        mCchvHead = (CourseCommonHeaderView) findViewCall(R.id.cchv_head);
        tvStorageStatus = (TextView) findViewCall(R.id.tv_storage_status);
        srvDownloadTask = (SuperRecyclerView) findViewCall(R.id.srv_download_task);
        mllDelbar = (LinearLayout) findViewCall(R.id.ll_delete_bar);
        mLlSelectAll = (LinearLayout) findViewCall(R.id.ll_select_all);
        mTvSelectAll = (TextView) findViewCall(R.id.tv_select_all);
        mLlDelete = (LinearLayout) findViewCall(R.id.ll_delete);
        mTvDelete = (TextView) findViewCall(R.id.tv_delete);

        mCoursePlayerLauncher = new CoursePlayerLauncher(getActivity());
        // initRecyclerView creates the adapter that the header and delete listeners use once the
        // user taps them.
        initHeaderView();
        initRecyclerView();
        bindDeleteAction();
    }

    /**
     * 绑定删除按钮的点击事件
     */
    protected void bindDeleteAction() {
        mllDelbar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap anywhere on the delete bar acts like a tap on the delete button itself.
                mLlDelete.performClick();
            }
        });
        mLlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Set<Long> selectTaskId = mDownloadTaskAdapter.getSelectTaskId();
                // With nothing selected a toast is shown instead of the confirmation dialog.
                if (selectTaskId.isEmpty()) {
                    Toast.makeText(getActivity(), getString(R.string.ele_dl_delete_task_empty), Toast.LENGTH_SHORT).show();
                } else {
                    showDownloadDeleteDlg(selectTaskId);
                }
            }
        });
        mLlSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Select-all works as a toggle. With 5 rows and 5 selected it unselects all; with
                // 5 rows and 3 selected it selects all. An empty list is ignored.
                int size = data.size();
                if (size > 0) {
                    if (size == mSelectCount) {
                        mDownloadTaskAdapter.unselectAll();
                    } else {
                        mDownloadTaskAdapter.selectAll();
                    }
                    mSelectCount = getCheckedCount();
                    updateDeleteBtnText();
                }
            }
        });
    }

    protected void changeSelectMode(boolean isEnable) {
        // Edit mode swaps the storage line for the delete bar, and leaving edit mode swaps them
        // back.
        tvStorageStatus.setVisibility(isEnable ? View.GONE : View.VISIBLE);
        mllDelbar.setVisibility(isEnable ? View.VISIBLE : View.GONE);
        mDownloadTaskAdapter.setSelectMode(isEnable);

        // The mode is read back from the adapter. On leaving edit mode the count is zeroed and the
        // button text refreshed.
        if (!mDownloadTaskAdapter.isSelectMode()) {
            mSelectCount = 0;
            updateDeleteBtnText();
        }
        if (isEnable) {
            mCchvHead.setRightText(R.string.course_confirm_cancel);
        } else {
            mCchvHead.setRightText(R.string.course_edit);
        }
    }

    /**
     * @return 选中的项数
     */
    public int getCheckedCount() {
        // Returns 0 before initRecyclerView has created the adapter.
        return mDownloadTaskAdapter != null ? mDownloadTaskAdapter.getSelectedCount() : 0;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.course_fragment_download;
    }

    protected void initRecyclerView() {
        mDownloadTaskAdapter = new EleDownloadTaskAdapter(getActivity(), data);
        srvDownloadTask.setLayoutManager(new LinearLayoutManager(getActivity()));
        srvDownloadTask.setAdapter(mDownloadTaskAdapter);
        srvDownloadTask.addOnItemTouchListener(new AbsOnRecyclerItemClickListener(getActivity()) {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Ignores taps on positions past the end of the list. For example, position 5
                    // with only 5 rows returns without action.
                    if (data != null && data.size() < (position + 1)) {
                        return;
                    }
                    DownloadTask task = data.get(position);

                    if (mDownloadTaskAdapter.isSelectMode()) {
                        // CheckBox （选中/取消选中）
                        if (mDownloadTaskAdapter.isChecked(task.getTaskId())) {
                            mDownloadTaskAdapter.unselect(task.getTaskId());
                        } else {
                            mDownloadTaskAdapter.select(task.getTaskId());
                        }
                        mSelectCount = getCheckedCount();
                        updateDeleteBtnText();
                    } else {
                        // 下载视图
                        DownloadStatus downloadStatus = MemDownloadStatusProvider.INSTANCE.getDownloadStatus(task.getTaskId()).getStatus();
                        if (downloadStatus.isCompleted()) {
                            onResourceOpen(task);
                        }

                        // 等待、下载中、准备中 -> pause
                        else if (downloadStatus.isWaiting() || downloadStatus.isPreparing() || downloadStatus.isDownloading()) {
                            DownloadManager.getInstance().pause(task.getTaskId());
                        }

                        // 暂停、出错 -> start
                        else if (downloadStatus.isPause() || downloadStatus.isError()) {
                            DownloadManager.getInstance().start(task.getTaskId());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
        // The data is loaded only after the adapter is attached. The selection count, delete text
        // and storage text are then set from it.
        loadData();

        mSelectCount = getCheckedCount();
        updateDeleteBtnText();
        refreshStorageStatus();
    }

    @Override
    public void onDestroy() {
        // Assumes afterCreate has already created the adapter. Any open edit mode is closed before
        // the fragment is destroyed.
        if (mDownloadTaskAdapter.isSelectMode()) {
            changeSelectMode(false);
        }
        super.onDestroy();
    }

    @Override
    public void onDownloadEvent(Bundle bundle) {
        // Progress and deletion both change the space used, so the storage text is refreshed for
        // either.
        if (EventDispatcher.isProgress(bundle) || EventDispatcher.isDeleted(bundle)) {
            updateDownloadTotalByte();
        }

        long taskId = EventDispatcher.getTaskId(bundle);
        // A deletion removes the task's cached status and reloads the whole list. Any other event
        // refreshes the task's status and redraws only that task's row.
        if (EventDispatcher.isDeleted(bundle)) {
            removeDownloadStatus(taskId);
            loadData();
        } else {
            updateDownloadStatus(taskId);
            mDownloadTaskAdapter.updateDownloadViewHolder(taskId);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_delete) {
            // The menu item toggles edit mode the same way as the header button.
            changeSelectMode(!mDownloadTaskAdapter.isSelectMode());
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with registerDownloadEvent in onReadyResume, so no events are handled while the
        // fragment is paused.
        unregisterDownloadEvent();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        registerDownloadEvent();

        // Each ready-resume discards every cached status and redraws the rows. The null check
        // covers a call before the adapter exists.
        MemDownloadStatusProvider.INSTANCE.clearAll();
        if (mDownloadTaskAdapter != null) {
            mDownloadTaskAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 打开资源
     *
     * @param task 下载任务
     */
    protected void onResourceOpen(DownloadTask task) {

        // The first repository's extra data is a JSON object whose "repoExtraDataPlatformResource"
        // entry holds the serialized PlatformResource. A missing repository, a missing key or a
        // parse error is logged, and nothing opens.
        try {
            // 1. 获取定义资源类型
            ResourceRepository repo = task.getRepositories().get(0);
            String extraDataString = repo.getExtraData();

            JSONObject json = new JSONObject(extraDataString);

            String platformResourceStr = json.getString("repoExtraDataPlatformResource");
            PlatformResource platFormResource = ObjectMapperUtils.getMapperInstance().readValue(platformResourceStr, PlatformResource.class);


            // Only the document and video types open something; every other type falls through and
            // does nothing.
            switch (platFormResource.getType()) {
                case NDR_DOCUMENT:
                case DOCUMENT:
                    String documentRepositoryJson = null;
                    // The document entry is optional. If it is missing, the error is logged and
                    // the document goes to the offline player.
                    try {
                        documentRepositoryJson = json.getString("repoExtraDataDocument");
                    } catch (Exception e) {
                        Ln.e(e);
                    }
                    if (documentRepositoryJson != null) {
                        DocumentResource doc = ObjectMapperUtils.getMapperInstance().readValue(documentRepositoryJson, DocumentResource.class);
                        // 播放格式 1 为 HTML
                        if (doc != null && doc.getPlayFormat() == 1) {
                            // The HTML document is shown in WebViewActivity from the first
                            // resource's local path, and the method returns before the player is
                            // launched.
                            Document ele = new Document(doc.getTitle());
                            ele.setDocUri(task.getResources().get(0).getLocalPath());
                            WebViewActivity.start(getActivity(), ele);
                            return;
                        }
                    }
                    // Non-HTML documents open offline with the reader plugin configuration.
                    mCoursePlayerLauncher.start(new CoursePlayerLauncher.ConfigBuilder()
                            .setDownloadTask(task)
                            .setScaleType(ScaleType.FitFill)
                            .setReaderFitWidth(true)
                            .setOffline(true)
                            .setPluginPath("e_course_reader_configuration.xml")
                            .build()
                    );
                    break;
                case NDR_VIDEO:
                case VIDEO:
                    // Videos use the same offline launch, but with the video plugin configuration.
                    mCoursePlayerLauncher.start(new CoursePlayerLauncher.ConfigBuilder()
                            .setDownloadTask(task)
                            .setScaleType(ScaleType.FitFill)
                            .setReaderFitWidth(true)
                            .setOffline(true)
                            .setPluginPath("e_course_video_configuration.xml")
                            .build()
                    );
                    break;
            }


        } catch (Exception e) {
            Ln.e(e);
        }
    }

    /**
     * 更新"删除"按钮显示
     */
    protected void updateDeleteBtnText() {

        // 选中的数量
        mTvDelete.setText(String.format(getResources().getString(R.string.course_download_delete), mSelectCount));
        // The delete bar is enabled only while at least one task is selected.
        if (mSelectCount > 0) {
            mllDelbar.setEnabled(true);
        } else {
            mllDelbar.setEnabled(false);
        }

        // 是否全选
        int allSize = data.size();
        // The label switches to cancel-select-all only when every row is selected, for example 4
        // selected out of 4. With an empty list it stays select-all.
        if (allSize > 0 && allSize == mSelectCount) {
            mTvSelectAll.setText(R.string.course_train_2_course_apply_select_all_cannal);
        } else {
            mTvSelectAll.setText(R.string.course_train_2_course_apply_select_all);
        }
    }
}
