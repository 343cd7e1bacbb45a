/*
 * Loads the current user's friends on an io thread and shows them in a plain list; tapping a row
 * either returns at once or asks for confirmation first. mFriends is the one list that both the
 * adapter and the row-click handler read, and it is replaced only on the main thread. The load
 * subscription is kept so that onDestroy can cancel it. The result echoes the caller's
 * PARAM_MSG_TYPE and PARAM_FORWARD_TYPE values back beside the uid, so the caller does not have to
 * remember what it asked for.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Picks a friend as the target of a forward; the chosen uid goes back to the caller as the "uid"
 * extra with RESULT_OK, after a confirm dialog when PARAM_IS_CONFIRM is set.
 */
public class FriendSelectActivity extends BaseIMCompatActivity {

    /**
     * Keys of extras read from the starting intent; the msg-type and forward-type keys are also
     * reused as keys in the result intent.
     */
    public static final String PARAM_MSG_TYPE = "msg_type";
    public static final String PARAM_FORWARD_TYPE = "forward_type";
    public static final String PARAM_IS_CONFIRM = "is_confirm";
    public static final String RESULT_UID = "uid";

    /**
     * Values for PARAM_MSG_TYPE; MSG_TYPE_SINGLE_FORWARD is the fallback when the caller passes
     * none.
     */
    public static final int MSG_TYPE_SINGLE_FORWARD = 1;
    public static final int MSG_TYPE_MULTI_FORWARD = 2;

    /**
     * Values for PARAM_FORWARD_TYPE; SINGLE is the fallback in finishWithResult.
     */
    public static final int SINGLE = 0;
    public static final int MULT = 1;

    /**
     * Rows of the list in display order: getCount, getItem and the click handler all index it by
     * the same position, so it must only change on the main thread, followed by
     * notifyDataSetChanged.
     */
    private final List<Friend> mFriends = new ArrayList<>();
    private FriendAdapter mAdapter;
    private Subscription mLoadSubscription;
    /**
     * Shown when the load returns no friends or fails.
     */
    private TextView mTvEmpty;

    public FriendSelectActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_friend_select);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        ListView listView = (ListView) findViewById(R.id.lv_friends);
        mAdapter = new FriendAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list has no header, so the clicked position maps straight to an index of
                // mFriends.
                onFriendSelected(mFriends.get(position));
            }
        });
        // Starts after the adapter is attached, so the first result always has a list to notify.
        loadFriends();
    }

    private void loadFriends() {
        mLoadSubscription = Observable.create(new Observable.OnSubscribe<List<Friend>>() {
            @Override
            public void call(Subscriber<? super List<Friend>> subscriber) {
                // Runs on the io scheduler set by subscribeOn below, so this blocking call never
                // touches the main thread.
                ResultGetFriends result = _IMManager.instance.getMyFriends().getFriendListByPage(-1, 0, -1);
                List<Friend> friends = result == null ? null : result.getList();
                // A null result or a null list becomes an empty list, so the success handler
                // always gets a non-null list and shows the empty text instead of failing.
                subscriber.onNext(friends == null ? new ArrayList<Friend>() : friends);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Friend>>() {
                    @Override
                    public void call(List<Friend> friends) {
                        // Clears before adding so a repeated load replaces the rows instead of
                        // appending to them.
                        mFriends.clear();
                        mFriends.addAll(friends);
                        mAdapter.notifyDataSetChanged();
                        // For example, zero friends makes mFriends empty, so tv_empty becomes
                        // visible; three friends hide it.
                        mTvEmpty.setVisibility(mFriends.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the rows are left as they were, which on the first load means
                        // empty, and the empty text is shown.
                        mTvEmpty.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void onFriendSelected(final Friend friend) {
        // The extra defaults to true, so only an explicit false skips the dialog.
        if (!getIntent().getBooleanExtra(PARAM_IS_CONFIRM, true)) {
            finishWithResult(friend.getUserId());
            return;
        }
        // Only the positive button has a handler; cancelling just closes the dialog and leaves the
        // list open for another pick.
        new MaterialDialog.Builder(this)
                .content(R.string.im_chat_friend_select_confirm)
                .positiveText(R.string.im_chat_ok)
                .negativeText(R.string.im_chat_cancel)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finishWithResult(friend.getUserId());
                    }
                })
                .show();
    }

    private void finishWithResult(String uid) {
        Intent data = new Intent();
        data.putExtra(RESULT_UID, uid);
        // If the caller passed neither extra, the result carries MSG_TYPE_SINGLE_FORWARD (1) and
        // SINGLE (0).
        data.putExtra(PARAM_MSG_TYPE, getIntent().getIntExtra(PARAM_MSG_TYPE, MSG_TYPE_SINGLE_FORWARD));
        data.putExtra(PARAM_FORWARD_TYPE, getIntent().getIntExtra(PARAM_FORWARD_TYPE, SINGLE));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (mLoadSubscription != null) {
            // Stops the load callbacks from touching views after the activity is gone.
            mLoadSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private class FriendAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mFriends.size();
        }

        @Override
        public Object getItem(int position) {
            return mFriends.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they are only stable until the list is next replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused only when it is a TextView; otherwise a simple_list_item_1
            // row is inflated.
            final TextView textView = convertView instanceof TextView ? (TextView) convertView
                    : (TextView) getLayoutInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
            final Friend friend = mFriends.get(position);
            final String uid = friend.getUserId();
            // The tag records which uid this row shows now; the async name callback below checks
            // it, since recycled rows can be rebound before the lookup finishes.
            textView.setTag(uid);
            // Placeholder until the display name arrives: the remark name if set, else the raw
            // uid.
            textView.setText(TextUtils.isEmpty(friend.getRemarkName()) ? uid : friend.getRemarkName());
            // first() takes one emitted name and ends the stream, so each bind updates the row at
            // most once.
            ContactCacheManager.getInstance().getDisplayName(ContactCacheType.USER, uid)
                    .first()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<CharSequence>() {
                        @Override
                        public void call(CharSequence name) {
                            // If the row was rebound from uid A to uid B before A's name arrived,
                            // the tag is B and A's name is dropped.
                            if (uid != null && uid.equals(textView.getTag())) {
                                textView.setText(name);
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
            return textView;
        }
    }
}
