/*
 * Pages backwards through an official account's group messages. onCreate reads the account id and
 * conversation id from the intent, builds a RecyclerView over the messages list and asks
 * PspGroupMessagePresenter for a first page of 15 from offset 0. Each page comes back through
 * onMessagesLoaded, which puts it in front of the list and posts a scroll. getPspId and
 * getConversationId return the ids read in onCreate, so they hold values only once onCreate has
 * run; the presenter is released in onDestroy.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.psp.ui.list.ChatMessageAdapter;
import com.nd.module_im.psp.ui.officialaccount.PspGroupMessagePresenter;
import com.nd.module_im.psp.ui.presenter.IPspGroupMessagePresenter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The messages an official account sent to all followers, newest at the bottom; scrolling to the top
 * loads older ones.
 */
public class PspGroupSendMsgActivity extends BaseIMCompatActivity implements IPspGroupMessagePresenter.IView {

    static final String KEY_PSP_ID = "PSP_ID";
    static final String KEY_CONVERSATION_ID = "CONVERSATION_ID";
    static final int PAGE_SIZE = 15;

    IPspGroupMessagePresenter presenter;
    LinearLayoutManager layoutManager;
    RecyclerView recyclerView;
    /**
     * onMessagesLoaded adds each page at index 0, so index 0 holds the oldest message loaded so
     * far.
     */
    final List<ISDPMessage> messages = new ArrayList<>();
    private ChatMessageAdapter mAdapter;
    private long mPspId;
    private String mConversationId;

    public PspGroupSendMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The id travels as a long extra; a missing one reads back as 0 in onCreate.
     */
    public static void start(Context context, long pspId, String conversationId) {
        Intent intent = new Intent(context, PspGroupSendMsgActivity.class);
        intent.putExtra(KEY_PSP_ID, pspId);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_psp_activity_group_msg);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mPspId = getIntent().getLongExtra(KEY_PSP_ID, 0);
        mConversationId = getIntent().getStringExtra(KEY_CONVERSATION_ID);
        recyclerView = (RecyclerView) findViewById(R.id.rv_psp_group_msg);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ChatMessageAdapter(this, recyclerView, messages);
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new GroupMsgScrollListener(this));
        presenter = new PspGroupMessagePresenter(this);
        // Offset 0 with PAGE_SIZE asks for the newest page; older ones follow when the list is
        // scrolled to the top.
        presenter.loadMessages(0, PAGE_SIZE);
    }

    @Override
    protected void onDestroy() {
        presenter.release();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public long getPspId() {
        return mPspId;
    }

    @Override
    public String getConversationId() {
        return mConversationId;
    }

    /**
     * Older messages go on top; the view stays on the message that was first before.
     */
    @Override
    public void onMessagesLoaded(List<ISDPMessage> loaded) {
        // An empty or null page changes nothing and posts no scroll.
        if (loaded == null || loaded.isEmpty()) {
            return;
        }
        // Checked before the add, so it is true only for the first non-empty page.
        boolean first = messages.isEmpty();
        messages.addAll(0, loaded);
        mAdapter.notifyDataSetChanged();
        // First page of 15: the task gets 15, the list's size. A later page of 15 on top of 15
        // messages gives 30, the old first message now sits at index 15, and the task gets 16.
        recyclerView.post(new ScrollToPositionTask(this, first ? messages.size() : loaded.size() + 1));
    }

    @Override
    public void onLoadError(Throwable e) {
        ToastUtils.display(this, e.getMessage());
    }
}
