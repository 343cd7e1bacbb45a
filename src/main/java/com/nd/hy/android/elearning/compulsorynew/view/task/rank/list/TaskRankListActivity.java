/*
 * Shows ranking rows in a simple list adapter set up once in afterCreate. The intent chooses
 * between two requests. Whether the request succeeds or fails, showRanks then reads TaskRank rows
 * from the local table with matching keys and refills the adapter. So the rows on screen come only
 * from the database. Only the first request page, of up to PAGE_SIZE rows, is ever asked for.
 */
package com.nd.hy.android.elearning.compulsorynew.view.task.rank.list;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.data.model.RankChangeinfo;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank;
import com.nd.hy.android.elearning.compulsorynew.data.model.TaskRank_Table;
import com.nd.hy.android.elearning.compulsorynew.view.base.BaseActivity;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.CurrentTaskProvider;
import com.nd.hy.android.elearning.compulsorynew.view.utils.UCManagerUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.sql.language.ConditionGroup;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The ranking list: of the current task ("is_single_task_rank"), or of all tasks for the rank
 * given as "all_task_rank_change_info". Rows are fetched, cached, then read from the cache.
 */
public class TaskRankListActivity extends BaseActivity {
    /**
     * Sent as the size of the single page-0 request; no later page is loaded.
     */
    private static final int PAGE_SIZE = 50;

    private ArrayAdapter<String> mAdapter;

    public TaskRankListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(R.layout.ele_fnew_act_task_rank_list);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.lv_task_rank)).setAdapter(mAdapter);
        // Without this extra the activity treats the list as the all-tasks ranking.
        final boolean single = getIntent().getBooleanExtra("is_single_task_rank", false);
        final RankChangeinfo info = (RankChangeinfo) getIntent().getSerializableExtra("all_task_rank_change_info");
        // Example: an all-task intent whose info has rank change type 1 and rank type 2 gives
        // taskId "-1", dateType 1 and rankType 2. The single-task case gives the current task id
        // with both types -1. An all-task intent without info gives -1 for all three. These keys
        // must match what is stored, or showRanks finds no rows.
        final String taskId = single ? CurrentTaskProvider.INSTANCE.getCurrentTaskId() : "-1";
        final int dateType = single || info == null ? -1 : info.getRankChangeType();
        final int rankType = single || info == null ? -1 : info.getRankType();
        Observable<Integer> request = single
                ? getDataLayer().getApiService().getSingleTaskRankList(taskId, 0, PAGE_SIZE)
                : getDataLayer().getApiService().getAllTaskRankList(dateType, rankType, 0, PAGE_SIZE);
        // Results are observed on the main thread because showRanks changes the adapter. The count
        // delivered on success is not used, and both paths call showRanks with the same keys.
        bind(request).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer count) {
                        showRanks(taskId, dateType, rankType);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Offline: show what the cache holds.
                        showRanks(taskId, dateType, rankType);
                    }
                });
    }

    private void showRanks(String taskId, int dateType, int rankType) {
        // taskId is compared with LIKE. This equals an exact match only while the id holds no % or
        // _ characters, and SQLite's LIKE also ignores ASCII case. Rows are limited to the
        // logged-in user and sorted by rankNum, lowest first.
        List<TaskRank> ranks = new Select().from(TaskRank.class).where(ConditionGroup.clause()
                .and(TaskRank_Table.loginUserId.eq(UCManagerUtil.INSTANCE.getUserId()))
                .and(TaskRank_Table.taskId.like(taskId))
                .and(TaskRank_Table.dateType.eq(dateType))
                .and(TaskRank_Table.rankType.eq(rankType))).orderBy(TaskRank_Table.rankNum, true).queryList();
        // Clearing first means a repeated call replaces the rows instead of adding a second copy.
        mAdapter.clear();
        for (TaskRank rank : ranks) {
            // The format string receives rank number, user name and study minutes in that order,
            // so its placeholders must take them in that order and with matching types.
            mAdapter.add(getString(R.string.ele_fnew_rank_list_row, rank.getRankNum(), rank.getUserName(), rank.getStudyMinutes()));
        }
    }
}
