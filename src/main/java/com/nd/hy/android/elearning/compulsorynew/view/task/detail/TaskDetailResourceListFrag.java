/*
 * Shows the resources of the current study task as a paged list. On creation it reads the current
 * task from CurrentTaskProvider. If there is no task or no detail info, it returns before any
 * view, loading state or loader is set up. Local rows come from a database loader filtered by task
 * id and the current user id. Remote pages come from getTaskResourceList, and each resume resets
 * the page index to 0 and requests again. Each entity is wrapped in a ResourceBase tagged
 * "resource", the end marker is tagged "no_more", and the adapter picks the item view from that
 * tag.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.detail;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.LoaderManager;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.compulsorynew.data.model.StudyTaskInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2_Table;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseSlientLoadAndRefreshListFragment;
import com.nd.hy.android.elearning.compulsorynew.view.base.NoMoreItem;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.resource.ResourceBase;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.item.resource.TaskResourceItem;
import com.nd.hy.android.elearning.compulsorynew.view.utils.DbBasicListLoader;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.hy.android.hermes.frame.loader.util.ProviderCriteria;
import com.nd.sdp.imapp.fix.Hack;
import com.sp.views.adapter.item.NoDataItem;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

import java.util.List;

import rx.Observable;

/**
 * 学习任务详情资源列表
 */
public class TaskDetailResourceListFrag extends BaseSlientLoadAndRefreshListFragment<ResourceBase, TaskResourceV2> {
    public static String TAG = "TaskDetailResourceListFrag";

    /**
     * Generated once per class load and returned by getStaticLoaderId, so every instance of this
     * fragment uses the same loader id.
     */
    public static final int TASK_DETAIL_RESOURCE_LIST_LOADER_ID = genLoaderId();
    private StudyTaskInfo currentStudyTaskInfo;
    private TaskDetailInfo currentTaskDetailInfo;

    public TaskDetailResourceListFrag() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static TaskDetailResourceListFrag newInstance() {
        TaskDetailResourceListFrag fragment = new TaskDetailResourceListFrag();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // genLoader and getRequestObservable both dereference currentStudyTaskInfo, so both checks
        // must pass before setup. Returning early leaves the fields null, and onReadyResume then
        // skips remoteData.
        if (CurrentTaskProvider.INSTANCE.getCurrentTask() == null
                || CurrentTaskProvider.INSTANCE.getCurrentTask().getTaskDetailInfo() == null) {
            return;
        }
        currentStudyTaskInfo = CurrentTaskProvider.INSTANCE.getCurrentTask();
        currentTaskDetailInfo = CurrentTaskProvider.INSTANCE.getCurrentTask().getTaskDetailInfo();

        // Page size and views are prepared and the loading state is shown before initLocalData
        // starts reading cached rows.
        setPageSize();
        initView();
        showLoading();
        initLocalData();
    }

    @Override
    protected void sortDataList(List list) {

    }

    @Override
    protected ResourceBase genNoMoreBaseData() {
        // The "no_more" tag must match the case in getItemView; it carries no entity.
        return new ResourceBase<>("no_more", null);
    }

    @Override
    protected ResourceBase genBaseData(TaskResourceV2 resultEntity) {
        // The "resource" tag routes this row to TaskResourceItem in the adapter.
        return new ResourceBase<>("resource", resultEntity);
    }


    @Override
    protected LoaderManager.LoaderCallbacks genLoader() {
        ProviderCriteria queryCriteria = new ProviderCriteria();
        // Builds "taskId = ? AND userId = ?" so only rows cached for this task and the signed-in
        // user are loaded.
        queryCriteria.addEq(TaskResourceV2_Table.taskId.getNameAlias().getQuery(), currentStudyTaskInfo.getTaskId())
                .addEq(TaskResourceV2_Table.userId.getNameAlias().getQuery(), UCManagerUtil.INSTANCE.getUserId());
        DbBasicListLoader loader = new DbBasicListLoader<>(TaskResourceV2.class, this);
        loader.setSelection(queryCriteria.getWhereClause(), queryCriteria.getWhereParams());
        return loader;
    }

    @Override
    protected Observable<Integer> getRequestObservable(int startIndex, int pageSize) {
        // Requests one page of this task's resources, starting at startIndex and holding at most
        // pageSize entries.
        return getDataLayer().getApiService().getTaskResourceList(currentStudyTaskInfo.getTaskId(), startIndex, pageSize);
    }

    @Override
    protected int getStaticLoaderId() {
        return TASK_DETAIL_RESOURCE_LIST_LOADER_ID;
    }


    @Override
    protected CommonRcvAdapter getAdapter(List dataList) {
        return new CommonRcvAdapter<ResourceBase>(dataList) {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            @NonNull
            public NoDataItem getItemView(Object type) {
                NoDataItem item;
                // The type is the tag returned by getItemViewType. Any tag other than the two
                // handled here yields a null item.
                switch ((String) type) {
                    case "resource":
                        item = new TaskResourceItem(this);
                        break;
                    case "no_more":
                        item = new NoMoreItem();
                        break;
                    default:
                        item = null;
                        break;
                }
                return item;
            }

            @Override
            public Object getItemViewType(ResourceBase base) {
                return base.getDataType();
            }

        };
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Resetting the page index makes each resume fetch from the first page rather than
        // continue from the last one loaded.
        mPageIndex = 0;
        if (currentStudyTaskInfo != null) {
            remoteData();
        }

    }

    /**
     * 下拉刷新，刷新当前item
     */
    @Override
    public void onRefresh() {
        // Posted before the base refresh runs. It is the same event name that the study log list
        // posts on refresh.
        EventBus.postEvent("ele_f_refresh_taskdetail_item");
        super.onRefresh();
    }
}
