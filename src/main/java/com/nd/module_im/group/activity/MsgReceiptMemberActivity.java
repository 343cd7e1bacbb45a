/*
 * Lists which members of a group conversation have and have not read a given message, in two tabs:
 * unread and read. start packs the conversation id, message id, at ids and group id into the
 * intent. onCreate sets up the toolbar and a group observer, then the pager, then loads the data.
 * fresh fetches the receipt detail off the main thread, splits it into two URI lists, and on the
 * main thread updates the tab titles with counts and fills both views. The page closes itself when
 * its group is removed.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Toast;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.adapter.PagesAdapter;
import com.nd.module_im.group.views.MsgReadMemberView;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.IGroupChangedObserver;
import nd.sdp.android.im.sdk.im.conversation.IConversation_GRP;
import nd.sdp.android.im.sdk.im.message.MessageReceiptDetail;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 消息回执的群成员的列表
 *
 */
public class MsgReceiptMemberActivity extends BaseIMCompatActivity implements MsgReadMemberView.RefreshCallback {
    /**
     * Intent extra keys written by start.
     */
    public static final String PARAM_MSG_ID = "msgId";
    public static final String PARAM_AT_IDS = "atIds";
    /**
     * The group id is carried as a String and parsed into mGid in initComponentValue.
     */
    public static final String PARAM_GROUP_ID = "groupId";

    public static final String PARAM_CONVERSATION_ID = "conversationId";

    /**
     * Non-null while a load is running. Each terminal callback resets it to null so that a later
     * fresh can start another load.
     */
    Subscription mSubscription;
    ViewPager mViewPager;
    TabLayout mTablayout;
    MsgReadMemberView mUnReadMemberView;
    MsgReadMemberView mReadMemberView;
    PagesAdapter mAdapter;

    /**
     * Compared with removed group ids so this page can close when its own group is removed.
     */
    long mGid;

    private IConversation_GRP mConversation;
    private IGroupChangedObserver mObserver;

    public static void start(Context context, String conversationId, long messageId, String[] atIds, String groupId) {
        Intent intent = new Intent(context, MsgReceiptMemberActivity.class);
        intent.putExtra(PARAM_CONVERSATION_ID, conversationId);
        intent.putExtra(PARAM_MSG_ID, messageId);
        intent.putExtra(PARAM_AT_IDS, atIds);
        intent.putExtra(PARAM_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_msg_receipt_member);
        initComponent();
        initComponentValue();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        _IMManager.instance.getMyGroups().removeGroupChangedObserver(mObserver);
        mUnReadMemberView.unregisterObserver();
        mReadMemberView.unregisterObserver();
    }


    private void initComponent() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.receive_member_list_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mViewPager = (ViewPager) findViewById(R.id.msg_receipt_viewpager);
        mTablayout = (TabLayout) findViewById(R.id.tabs);

        // close this page when the group is removed
        mObserver = new IGroupChangedObserver() {

            @Override
            public void onGroupListInit() {

            }

            @Override
            public void onCreateGroup(Group g) {
            }

            @Override
            public void onAddGroup(Group g) {

            }

            @Override
            public void onRemoveGroup(long gid) {
                // Only a removal of this page's own group closes it; every other callback does
                // nothing.
                if (gid == mGid) {
                    finish();
                }
            }

            @Override
            public void onGroupInfoChange(Group g, Map<String, Object> changedFields) {

            }

            @Override
            public void onJoinGroupAccept(Group g) {

            }

            @Override
            public void onGroupInitFailed(Throwable t) {

            }
        };
        _IMManager.instance.getMyGroups().addGroupChangedObserver(mObserver);

    }


    private void initComponentValue() {
        mUnReadMemberView = new MsgReadMemberView(this);
        mReadMemberView = new MsgReadMemberView(this);
        mUnReadMemberView.setCallback(this);
        mReadMemberView.setCallback(this);

        // A missing or non-numeric group id makes parseLong throw NumberFormatException.
        mGid = Long.parseLong(getIntent().getStringExtra(PARAM_GROUP_ID));

        // Page 0 is the unread list and page 1 the read list, matching the title order.
        mAdapter = new PagesAdapter(mUnReadMemberView, mReadMemberView);
        mViewPager.setAdapter(mAdapter);

        // Both titles show a count of 0 until the first load completes.
        mAdapter.setTitles(getString(R.string.group_member_unread_tab, 0),
                getString(R.string.group_member_read_tab, 0));
        mTablayout.setupWithViewPager(mViewPager);
    }


    private void initData() {
        String conversationId = getIntent().getStringExtra(PARAM_CONVERSATION_ID);
        try {
            // If the conversation is not a group conversation, the cast throws. The page then
            // shows a toast and closes without loading.
            mConversation = (IConversation_GRP) _IMManager.instance.getConversation(conversationId);
        } catch (ClassCastException cce) {
            cce.printStackTrace();
            Toast.makeText(this, "conversation must be IConversation_GRP", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        fresh();
    }

    /**
     * Carries the unread and read URI lists from the mapping step to the subscriber.
     */
    class GroupMemberListWithRead {
        List<String> unreadList;
        List<String> readList;
    }

    @Override
    public void fresh() {
        // A new load starts only when none is in progress, so repeated refresh calls do not stack
        // requests.
        if (mSubscription == null || mSubscription.isUnsubscribed()) {
            // If the message id extra is missing, it defaults to 0.
            mSubscription = mConversation.getReceiptDetailObservable(getIntent().getLongExtra(PARAM_MSG_ID, 0))
                    .map(MessageReceiptDetail.fromInfoList())
                    .map(new Func1<MessageReceiptDetail, GroupMemberListWithRead>() {
                        @Override
                        public GroupMemberListWithRead call(MessageReceiptDetail msgReceiptDetail) {
                            GroupMemberListWithRead groupMemberListWithRead = new GroupMemberListWithRead();
                            groupMemberListWithRead.unreadList = msgReceiptDetail.getUnreadList();
                            groupMemberListWithRead.readList = msgReceiptDetail.getReadList();
                            return groupMemberListWithRead;
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Action1<GroupMemberListWithRead>() {
                        @Override
                        public void call(GroupMemberListWithRead readList) {
                            // For example, 3 unread and 5 read members give tab titles formatted
                            // with 3 and 5.
                            String unreadString = getString(R.string.group_member_unread_tab, readList.unreadList.size());
                            String readString = getString(R.string.group_member_read_tab, readList.readList.size());
                            mAdapter.setTitles(unreadString, readString);
                            mUnReadMemberView.setMemberUri(readList.unreadList);
                            mReadMemberView.setMemberUri(readList.readList);
                            mSubscription = null;
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On error the user sees the throwable's message in a toast.
                            Toast.makeText(MsgReceiptMemberActivity.this, "get receipt error =" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
                            mSubscription = null;
                        }
                    }, new Action0() {
                        @Override
                        public void call() {
                            mSubscription = null;
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The up arrow closes the page.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return true;
    }
}
