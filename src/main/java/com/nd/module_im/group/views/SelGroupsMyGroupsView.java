/*
 * Lists the user's groups, filtered by the role the shared GroupMemberSelection asks for, in a
 * full-size ListView with a centred empty-state label. setSelGroupsParam stores the selection,
 * subscribes to its change stream so the adapter redraws when a choice is made anywhere, and
 * starts load(). load() reads groups through loadGroups() on an IO thread, keeps those passing
 * hasRole, and hands them with the selection to the adapter on the main thread. Subclasses change
 * only the group source by overriding loadGroups(), and the owner calls release() to end both
 * subscriptions.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.Pair;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.adapter.SelectGroupsAdapter;
import com.nd.module_im.group.bean.GroupMemberSelection;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 选择群(我的所有群): the user's groups in which the user has the role the picker asks for.
 */
public class SelGroupsMyGroupsView extends FrameLayout {
    protected final ListView mListView;
    protected final TextView mEmptyView;
    protected final SelectGroupsAdapter mAdapter = new SelectGroupsAdapter();
    private GroupMemberSelection mSelection;
    private Subscription mLoadSubscription;
    private Subscription mChangeSubscription;

    public SelGroupsMyGroupsView(Context context) {
        this(context, null);
    }

    public SelGroupsMyGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        mListView.setAdapter(mAdapter);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new TextView(context);
        mEmptyView.setText(R.string.im_chat_no_group);
        mEmptyView.setVisibility(GONE);
        // The empty label stays hidden until a load finishes with no groups.
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs on an RxJava IO thread inside load(), not on the main thread; a null return is treated
     * as no groups.
     */
    protected List<Group> loadGroups() {
        return _IMManager.instance.getMyGroups().getGroupList();
    }

    /**
     * Normal role takes every group; admin takes groups the user manages or owns; owner only the
     * groups the user owns.
     */
    public static boolean hasRole(Group group, GroupMemberRole wanted) {
        if (wanted == null || wanted == GroupMemberRole.GroupMemberRoleNormal) {
            return true;
        }
        // Example: wanted Admin with role Owner gives true; wanted Owner with role Admin falls
        // through to the equality test and gives false.
        GroupMemberRole role = group.getRole();
        if (wanted == GroupMemberRole.GroupMemberRoleAdmin) {
            return role == GroupMemberRole.GroupMemberRoleAdmin || role == GroupMemberRole.GroupMemberRoleOwner;
        }
        return role == wanted;
    }

    public void setSelGroupsParam(GroupMemberSelection selection) {
        mSelection = selection;
        // Dropping the old subscription keeps a single listener when the selection is set again;
        // selection must not be null here.
        if (mChangeSubscription != null) {
            mChangeSubscription.unsubscribe();
        }
        // a choice made in another tab or in search shows here too
        mChangeSubscription = selection.observeChanges().subscribe(new Action1<Pair<Integer, String>>() {
            @Override
            public void call(Pair<Integer, String> change) {
                mAdapter.notifyDataSetChanged();
            }
        });
        load();
    }

    private void load() {
        // Unsubscribing the previous load stops a slower earlier result from overwriting the list
        // of a newer one.
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        // The role is read once on the calling thread and captured, so the background filter does
        // not touch mSelection.
        final GroupMemberRole role = mSelection == null ? null : mSelection.getRole();
        mLoadSubscription = Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    List<Group> result = new ArrayList<Group>();
                    List<Group> groups = loadGroups();
                    if (groups != null) {
                        for (Group group : groups) {
                            if (hasRole(group, role)) {
                                result.add(group);
                            }
                        }
                    }
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Group>>() {
                    @Override
                    public void call(List<Group> groups) {
                        mAdapter.setData(groups, mSelection);
                        mEmptyView.setVisibility(groups.isEmpty() ? VISIBLE : GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Ends the pending load and the change listener, after which selection changes no longer
     * refresh this list.
     */
    public void release() {
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        if (mChangeSubscription != null) {
            mChangeSubscription.unsubscribe();
        }
    }
}
