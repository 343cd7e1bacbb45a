/*
 * Lists the names of the square's topic partitions and opens a topic's microblogs when a row is
 * tapped. onCreate wires a ListView to an ArrayAdapter backed by mNames, then attaches
 * TopicPartitionPresenter and requests the topic list. Results come back through onInitDataGet and
 * failures through onDaoException, both ITopicPartitionList callbacks. The presenter is detached
 * in onDestroy.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.android.weibo.bean.microblog.MicroblogTopic;
import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.presenter.TopicPartitionPresenter;
import com.nd.android.weiboui.activity.viewInterface.ITopicPartitionList;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * The topic partitions of the square; a tap opens the topic's microblogs.
 */
public class MicroblogTopicPartitionActivity extends WeiboBaseActivity implements ITopicPartitionList {
    private final TopicPartitionPresenter mPresenter = new TopicPartitionPresenter();
    /**
     * Parallel to mNames: the topic at each index is the one whose name shows in that row.
     */
    private final List<MicroblogTopic> mTopics = new ArrayList<MicroblogTopic>();
    /**
     * The adapter uses this list directly, so adding to it and then calling notifyDataSetChanged
     * updates the rows.
     */
    private final List<String> mNames = new ArrayList<String>();
    private ArrayAdapter<String> mAdapter;

    public MicroblogTopicPartitionActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weibo_activity_list);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setTitle(R.string.weibo_topic_partition_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ListView listView = (ListView) findViewById(R.id.weibo_list);
        // Created before the presenter request below, so onInitDataGet finds the adapter already
        // built.
        mAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, mNames);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes mTopics, which keeps the same order as the names; a tap
                // on the third row, for example, opens mTopics.get(2).
                WeiboActivityUtils.toHashTagsListActivity(MicroblogTopicPartitionActivity.this,
                        mTopics.get(position).getName(), null);
            }
        });
        // Attached before the request so the results have a page to go to.
        mPresenter.attach(this);
        mPresenter.getSquareTopicList();
    }

    @Override
    public void onInitDataGet(List<MicroblogTopic> msgList) {
        if (msgList != null) {
            // Appends to what is already listed; topics from an earlier delivery are kept.
            mTopics.addAll(msgList);
            for (MicroblogTopic topic : msgList) {
                mNames.add(topic.getName());
            }
        }
        // Also runs for a null list, which leaves the rows unchanged.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDaoException(DaoException e) {
        // Shows the exception's message as it stands.
        Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy, pairing the attach in onCreate.
        mPresenter.detach();
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
