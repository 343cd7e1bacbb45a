/*
 * Shows the history of votes in the current meeting as a pull-to-refresh list and lets the user
 * vote on or close entries. initComponent wires the views, creates the VoteListPresenter and the
 * adapter, and then loads the first page. Every path that changes data goes through the presenter:
 * refresh, load-more, voting and closing. Each success callback swaps in the record list the
 * presenter returns and passes it to adapter.update. Load requests finish in onFinish, which stops
 * the refresh animation and hides the footer.
 */
package com.nd.vote;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.justalk.cloud.sample.android.R;
import com.nd.android.conf.vote.bean.VoteRecord;
import com.nd.android.conf.vote.impl.VoteListPresenter;
import com.nd.common.android.BaseFragmentActivity;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.views.PullRefreshListViewFooter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

/**
 * ClassName	 : ConfVoteListActivity
 * 会议中,查看投票历史
 */
public class ConfVoteListActivity extends BaseFragmentActivity implements
        View.OnClickListener {

    /**
     * Holds the records last delivered by the presenter. The adapter starts on this same list
     * object, but every callback reassigns the field, so the adapter only sees new data through
     * adapter.update.
     */
    private ArrayList<VoteRecord> voteRecords = new ArrayList<VoteRecord>();

    private PullToRefreshListView pullRefreshList;
    private ListView actualListView;
    private ConfVoteListAdapter adapter;
    /**
     * Footer row appended below the list; it is shown while a load-more request runs and hidden
     * again in onFinish.
     */
    private PullRefreshListViewFooter mPullRefreshListViewFooter;
    private LinearLayout layoutEmpty;

    private VoteListPresenter mPresenter;

    public ConfVoteListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Launches the history screen from any activity with a plain intent that carries no extras.
     */
    public static void startThisActivity(Activity activity) {
        Intent intent = new Intent(activity, ConfVoteListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.conf_vote_activity_result_list;
    }

    @Override
    public String getThisActivityName() {
        return null;
    }

    @Override
    public boolean hasInnerPart() {
        return false;
    }

    @Override
    public void initComponent() {

        findViewById(R.id.btn_left).setOnClickListener(this);
        TextView title = (TextView) findViewById(R.id.tv_title);
        title.setText(R.string.conf_vote_history);

        findViewById(R.id.btn_right).setVisibility(View.INVISIBLE);

        // 获取ListView对象
        pullRefreshList = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
        layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty);

        // The presenter is created with this activity before the adapter, because the adapter and
        // every callback below call into it.
        mPullRefreshListViewFooter = new PullRefreshListViewFooter(ConfVoteListActivity.this);
        mPresenter = new VoteListPresenter(ConfVoteListActivity.this);

        // The adapter gets the presenter as well as the worker below, because its praise button
        // only reacts when both are set.
        adapter = new ConfVoteListAdapter(ConfVoteListActivity.this , voteRecords, mPresenter);
        adapter.setIWorker(new ConfVoteListAdapter.IVoteListWorker() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClosedVote(int recordId) {
                mPresenter.doEndVote(ConfVoteListActivity.this, recordId, new VoteListPresenter.IEndVoteCallback() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void update(ArrayList<VoteRecord> rRecords) {
                        voteRecords = rRecords;
                        adapter.update(voteRecords);
                    }

                    @Override
                    public void reportError(String des) {
                        RemindUtils.instance.showMessage(ConfVoteListActivity.this, des);

                    }
                });
            }

            @Override
            public void onVote(int recordId, boolean ifPraise) {
                // Praise is sent as 1 and tread as 2; for example, tapping tread on record 7 calls
                // doVote(this, 7, 2, ...). With no presenter the tap does nothing.
                if(mPresenter != null){
                    mPresenter.doVote(ConfVoteListActivity.this, recordId, ifPraise?1:2, new VoteListPresenter.IVoteCallback() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onVoteSuccess(ArrayList<VoteRecord> rRecords) {
                            voteRecords = rRecords;
                            adapter.update(voteRecords);

                        }

                        @Override
                        public void onVoteFail(String des) {
                            RemindUtils.instance.showMessage(ConfVoteListActivity.this, des);

                        }
                    });
                }
            }
        });

        // The pull-to-refresh widget wraps an ordinary ListView. The footer is added before
        // setAdapter, which older Android list views require for footers to appear.
        actualListView = pullRefreshList.getRefreshableView();
        actualListView.addFooterView(mPullRefreshListViewFooter);
        actualListView.setAdapter(adapter);
        // 实现所要监听的事件方法
        pullRefreshList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling down always restarts from offset 0.
                requestData(0);
            }
        });

        pullRefreshList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onLastItemVisible() {
                //显示加载更多按钮
                mPullRefreshListViewFooter.show();
                // The offset is the number of records already held; with 20 rows loaded this calls
                // requestData(20). Whatever the presenter returns replaces the list rather than
                // being appended here.
                requestData(voteRecords.size());
            }
        });

        registerForContextMenu(actualListView);

        // First load when the screen opens.
        requestData(0);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.btn_left){
            onBackPressed();
        }
    }

    /**
     * 请求数据
     * @param offset
     */
    public void requestData(final int offset) {
        // Loads records starting at offset through the presenter. Success and error both end in
        // onFinish, so the spinner and footer never stay visible after a reply.
        mPresenter.doGetVoteList(offset, new VoteListPresenter.IGetDataCallback() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void update(ArrayList<VoteRecord> rRecords) {
                // Any successful load hides the empty placeholder, even if a previous error showed
                // it.
                layoutEmpty.setVisibility(View.GONE);
                voteRecords = rRecords;
                adapter.update(voteRecords);

                onFinish();
            }

            @Override
            public void reportError(String des) {
                RemindUtils.instance.showMessage(ConfVoteListActivity.this, des);

                // The empty placeholder appears only when the first page fails with exactly the
                // conf_vote_net_more message. Other errors, and failures while loading more, leave
                // the current list visible.
                if(offset == 0 && des.equals(ConfVoteListActivity.this.getString(R.string.conf_vote_net_more))){
                    layoutEmpty.setVisibility(View.VISIBLE);
                }
                onFinish();
            }

            @Override
            public void getCount(int count) {

            }

            // Shared end step for both outcomes; it is defined inside the callback, so only this
            // request's replies call it.
            public void onFinish() {
                pullRefreshList.onRefreshComplete();
                mPullRefreshListViewFooter.hide();
            }
        });
    }
}
