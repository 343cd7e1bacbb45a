/*
 * Lists the study log records of the current task. Rows come from a database loader filtered by
 * task id and current user, and pages come from getStudyLogList. onUpdate rebuilds the list: a
 * "title" header when there is at least one log, then one "log" row per record.
 * addHasMoreWhenNeeded can append a "finish" row with the week-task completion state once all logs
 * are loaded and the list overflows or has scrolled. When the list is empty, goEmptyJump opens the
 * first cached resource of the task through a cmp page chosen by channel and by cmp mode. Pull to
 * refresh posts the same item-refresh event as the resource list.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;
import android.support.v7.widget.LinearLayoutManager;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyLog_Table;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2_Table;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSlientLoadAndRefreshListFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.NoMoreItem;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log.LogBase;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log.TaskLogFinishItem;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log.TaskLogItem;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.log.TaskLogTitleItem;
import com.nd.hy.android.elearning.compulsorynew.view.utils.AppFactoryConfWrapper;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.sp.views.adapter.item.NoDataItem;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

import java.util.List;

import rx.Observable;

/**
 * 学习任务的学习记录列表
 */
public class TaskDetailStudyLogListFrag extends BaseSlientLoadAndRefreshListFragment<LogBase, StudyLog> {

    /**
     * Generated once per class load and returned by getStaticLoaderId, so every instance shares
     * this loader id.
     */
    public static final int TASK_DETAIL_LOG_LIST_LOADER_ID = genLoaderId();
    public static String TAG = "TaskDetailStudyLogListFrag";
    private StudyTaskInfo currentStudyTaskInfo;
    private TaskDetailInfo currentTaskDetailInfo;
    /**
     * The header and finish rows are single reused objects. onUpdate can therefore remove them by
     * identity before rebuilding, and addHasMoreWhenNeeded can compare the last row against
     * mDataBaseIsWeekFinished to avoid adding it twice.
     */
    private LogBase mDataBaseTitle = new LogBase<>("title", null);
    private LogBase mDataBaseIsWeekFinished = new LogBase<>("finish", null);

    public TaskDetailStudyLogListFrag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskDetailStudyLogListFrag newInstance() {
        TaskDetailStudyLogListFrag fragment = new TaskDetailStudyLogListFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 下拉刷新，刷新当前item
     */
    @Override
    public void onRefresh() {
        EventBus.postEvent("ele_f_refresh_taskdetail_item");
        super.onRefresh();
    }

    @Override
    protected boolean enableEmptyJump() {
        // Returning true turns on the empty-state jump that goEmptyJump performs.
        return true;
    }

    private static final String E_LEARNING_OTHER_MAIN = "cmp://com.nd.hy.elearning/courseInfo";
    private static final String E_LEARNING_TRAIN_MAIN = "cmp://com.nd.hy.elearning/trainInfo";             // 培训班
    private static final String E_LEARNING_MAIN = "cmp://com.nd.hy.elearning";
    /**
     * The %1$s placeholder takes the resource id; for example, id 42 gives a URL ending in
     * "trainId=42".
     */
    private static final String CMP_ETRAINCERT = "cmp://com.nd.hy.elearning/etraincert?egoPageName=ELTrainMainViewController&trainId=%1$s"; // 跳转到培训班的cmp

    String cmpParams = "";
    String jumpCmp = "";
    @Override
    protected void goEmptyJump() {
        // A synchronous query of the cached task resources, using the same task and user filter as
        // the resource list.
        List<TaskResourceV2> taskResourceV2List = SQLite.select().from(TaskResourceV2.class)
            .where(TaskResourceV2_Table.taskId.is(currentStudyTaskInfo.getTaskId()))
            .and(TaskResourceV2_Table.userId.eq(UCManagerUtil.INSTANCE.getUserId()))
            .queryList();
        if (taskResourceV2List != null && taskResourceV2List.size() > 0) {
            // Only the first cached resource is used. For channel "train" and resource id 42, the
            // stored key is "train_42", set before the jump.
            TaskResourceV2 taskResourceV2 = taskResourceV2List.get(0);
            if (taskResourceV2 != null) {
                CurrentTaskProvider.INSTANCE.setChannelAndId(taskResourceV2.getChannel() + "_" + taskResourceV2.getResourceId());

            } else {
                return;
            }
            jumpCmp(taskResourceV2);
        } else {
            // With no cached resources, nothing opens and only a debug line is logged.
            Ln.d("task resource is empty");
        }
    }

    private void jumpCmp(TaskResourceV2 taskResourceV2) {
        // The cmp mode picks between two URL schemes. In both modes, only the "train" and "other"
        // channels reach goPage.
        if (AppFactoryConfWrapper.getInstance().isNewCmpMode()) {
            if (taskResourceV2.getChannel().contentEquals("train")) {
                // 培训班
                String pageCmp = String.format("cmp://com.nd.elearning.train/etraincert?trainId=%1$s", taskResourceV2.getResourceId());
                Ln.d("cmpParam:" + pageCmp);

                AppFactory.instance().goPage(getActivity(), pageCmp);
            } else if (taskResourceV2.getChannel().contentEquals("job")) {
                // 职业培训
            } else if (taskResourceV2.getChannel().contentEquals("other")) {
                // 公共课程
                String pageCmp = String.format("cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s", taskResourceV2.getResourceId());
                Ln.d("cmpParam:" + pageCmp);

                AppFactory.instance().goPage(getActivity(), pageCmp);
            }
        } else {
            if (taskResourceV2.getChannel().contentEquals("train")) {
                // 培训班
                String pageCmp = String.format(CMP_ETRAINCERT, taskResourceV2.getResourceId());
                Ln.d("cmpParam:" + pageCmp);

                AppFactory.instance().goPage(getActivity(), pageCmp);
            } else if (taskResourceV2.getChannel().contentEquals("job")) {
                // 职业培训
                cmpParams = "";
            } else if (taskResourceV2.getChannel().contentEquals("other")) {
                // 公共课程
                String pageCmp = String.format("cmp://com.nd.hy.elearning/ecourse?egoPageName=HYCLCourseMainViewController&courseId=%1$s", taskResourceV2.getResourceId());
                Ln.d("cmpParam:" + pageCmp);

                AppFactory.instance().goPage(getActivity(), pageCmp);
            }
        }
    }
    @Override
    protected LogBase genNoMoreBaseData() {
        return new LogBase<>("no_more", null);
    }

    @Override
    protected LogBase genBaseData(StudyLog resultEntity) {
        return new LogBase<>("log", resultEntity);
    }

    @Override
    protected void addHasMoreWhenNeeded() {
        // Nothing is done without a list, with no rows, or when 3 or fewer children are attached.
        if (mRecyclerView == null || mDataBaseList == null || mDataBaseList.size() == 0 || mRecyclerView.getChildCount() <= 3) {
            return;
        }
        // 滑到底 或者出现上滑现象
        if (mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1) == null
                || mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1).getBottom() > mRecyclerView.getHeight() ||
                ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstVisibleItemPosition() != 0) {
            // 当没有更多数据时，在末尾添加周任务完成情况
            if (mDataBaseContentList.size() >= totalCount && mDataList.get(mDataList.size() - 1).isWeekTask() && mDataBaseList.get(mDataBaseList.size() - 1) != mDataBaseIsWeekFinished) {
                mDataBaseIsWeekFinished.setData(mDataList.get(mDataList.size() - 1).isWeekTaskFinish());
                mDataBaseList.add(mDataBaseIsWeekFinished);
                mAdapter.updateData(mDataBaseList);
                // The whole list is redrawn because a row was appended after updateData.
                mAdapter.notifyDataSetChanged();
            }
        }
    }


    @Override
    public void onUpdate(List<StudyLog> dataList) {
        // A null list leaves the current rows and state untouched.
        if (dataList != null) {
            loadFinished = true;
            sortDataList(dataList);
            mDataList = dataList;
            // Removes the previous content rows, the no-more marker, the header and the finish row
            // by identity, so rebuilding does not duplicate them.
            mDataBaseList.removeAll(mDataBaseContentList);
            mDataBaseList.remove(dataHasNoMoreBase);
            mDataBaseList.remove(mDataBaseTitle);
            mDataBaseList.remove(mDataBaseIsWeekFinished);
            mDataBaseContentList.clear();

            for (StudyLog resultEntity : mDataList) {
                LogBase baseList = genBaseData(resultEntity);
                mDataBaseContentList.add(baseList);
            }
            mDataBaseList.addAll(mDataBaseContentList);
            // The header goes in at index 0 only when there are logs, so an empty result shows no
            // title row.
            if (mDataBaseContentList.size() > 0) {
                mDataBaseList.add(0, mDataBaseTitle);
            }
            mAdapter.updateData(mDataBaseList);
            // An empty result shows the empty tip (ele_fnew_no_study_log). Otherwise the data is
            // shown and, if load-more is enabled, the finish row may be appended.
            if (mDataList.size() == 0) {
                showEmptyTip(false);
            } else {
                hideLoadingShowData();
                if (isEnableLoadMore()) {
                    addHasMoreWhenNeeded();
                }
            }
        }

    }

    @Override
    protected int getEmptyStringId() {
        return R.string.ele_fnew_no_study_log;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        if (CurrentTaskProvider.INSTANCE.getCurrentTask() == null
                || CurrentTaskProvider.INSTANCE.getCurrentTask().getTaskDetailInfo() == null) {
            return;
        }
        currentStudyTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
        currentTaskDetailInfo = CurrentTaskProvider.INSTANCE.getCurrentTask().getTaskDetailInfo();

        setPageSize();
        initView();
        showLoading();
        initLocalData();

    }

    @Override
    protected LoaderManager.LoaderCallbacks genLoader() {
        ProviderCriteria queryCriteria = new ProviderCriteria();
        queryCriteria.addEq(StudyLog_Table.taskId.getNameAlias().getQuery(), currentStudyTaskInfo.getTaskId())
                .addEq(StudyLog_Table.userId.getNameAlias().getQuery(), UCManagerUtil.INSTANCE.getUserId());
        DbBasicListLoader loader = new DbBasicListLoader<>(StudyLog.class, this);
        loader.setSelection(queryCriteria.getWhereClause(), queryCriteria.getWhereParams());
        return loader;
    }

    @Override
    protected Observable<Integer> getRequestObservable(int startIndex, int pageSize) {
        // Requests one page of this task's logs; the last two arguments are passed as empty
        // strings.
        return getDataLayer().getApiService().getStudyLogList(currentStudyTaskInfo.getTaskId(), startIndex, pageSize, "", "");
    }

    @Override
    protected int getStaticLoaderId() {
        return TASK_DETAIL_LOG_LIST_LOADER_ID;
    }

    @Override
    protected void sortDataList(List list) {

    }


    @Override
    protected CommonRcvAdapter getAdapter(List dataList) {
        return new CommonRcvAdapter<LogBase>(dataList) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            @NonNull
            public NoDataItem getItemView(Object type) {
                NoDataItem item;
                // These cases match the tags given to LogBase rows in this class: "no_more",
                // "finish", "title" and "log". Any other tag yields null.
                switch ((String) type) {
                    case "no_more":
                        item = new NoMoreItem();
                        break;
                    case "finish":
                        item = new TaskLogFinishItem();
                        break;
                    case "title":
                        item = new TaskLogTitleItem();
                        break;
                    case "log":
                        item = new TaskLogItem();
                        break;
                    default:
                        item = null;
                        break;
                }
                return item;
            }

            @Override
            public Object getItemViewType(LogBase logBase) {
                return logBase.getDataType();
            }

        };
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Each resume restarts the remote fetch at page 0, and only once afterCreate has found a
        // current task.
        mPageIndex = 0;
        if (currentStudyTaskInfo != null) {
            remoteData();
        }

    }

}
