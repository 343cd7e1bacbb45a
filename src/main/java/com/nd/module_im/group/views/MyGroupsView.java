/*
 * Lists the user's groups in a ListView with an empty label. The groups are loaded off the main
 * thread each time refresh runs, starting once from the constructor. Subclasses override
 * loadGroups and isSectionsShown to change the data source and whether the adapter shows sections.
 * The adapter also acts as the list's scroll listener and forwards events to an outside listener.
 * Each refresh cancels the previous load, and onDetach cancels the current one. Clicks are mapped
 * to groups by position through the adapter.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.adapter.GroupListAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 我的所有群: every group of the user, sorted by name under pinned letter sections.
 */
public class MyGroupsView extends FrameLayout {

    public interface OnGroupItemClickListener {
        void onItemClick(View view, Group group);
    }

    /**
     * Protected so that subclasses can reach the list, the label and the adapter.
     */
    protected final ListView mListView;
    protected final TextView mEmptyView;
    protected final GroupListAdapter mAdapter;
    private OnGroupItemClickListener mItemClickListener;
    private Subscription mLoadSubscription;

    public MyGroupsView(Context context) {
        this(context, null);
    }

    public MyGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mListView = new ListView(context);
        mListView.setDivider(null);
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new TextView(context);
        mEmptyView.setText(R.string.im_chat_no_group);
        // Hidden until the first load result arrives, so the label does not show before any data
        // has been read.
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // isSectionsShown is called here, before a subclass constructor body runs, so an override
        // must not depend on subclass fields.
        mAdapter = new GroupListAdapter(isSectionsShown());
        mListView.setAdapter(mAdapter);
        // The adapter is the scroll listener. Outside listeners go through setOnScrollListener,
        // which hands them to the adapter instead of replacing it.
        mListView.setOnScrollListener(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Group group = mAdapter.getGroupAt(position);
                // With no listener, or no group at that position, the click does nothing.
                if (mItemClickListener != null && group != null) {
                    mItemClickListener.onItemClick(view, group);
                }
            }
        });
        // The first load starts as soon as the view is built, so callers do not need to call
        // refresh first.
        refresh();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected boolean isSectionsShown() {
        return true;
    }

    /**
     * Reads the groups; runs on an io thread.
     */
    protected List<Group> loadGroups() {
        return _IMManager.instance.getMyGroups().getGroupList();
    }

    public void setOnGroupItemClickListener(OnGroupItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        mAdapter.setScrollListener(listener);
    }

    /**
     * Reloads the groups; a load still running is dropped.
     */
    public void refresh() {
        if (mLoadSubscription != null) {
            // After unsubscribing, the old result is no longer delivered, so a slow earlier load
            // cannot overwrite a newer one.
            mLoadSubscription.unsubscribe();
        }
        mLoadSubscription = Observable.create(new Observable.OnSubscribe<List<Group>>() {
            @Override
            public void call(Subscriber<? super List<Group>> subscriber) {
                try {
                    // loadGroups runs here on the io thread, and its list is passed as it is to
                    // the main-thread handler.
                    subscriber.onNext(loadGroups());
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
                        mAdapter.updateGroups(groups);
                        // Zero groups or a null list shows the label; three groups hide it.
                        mEmptyView.setVisibility(groups == null || groups.isEmpty() ? VISIBLE : GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure, only a stack trace is printed; the list and the label keep
                        // their previous state.
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * The screen is going away: stops loading.
     */
    public void onDetach() {
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
            // With the field cleared, a later refresh starts a new load and has nothing to cancel.
            mLoadSubscription = null;
        }
    }
}
