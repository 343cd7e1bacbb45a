/*
 * Shows group search results in a list with a centered no-result text over it, and keeps their
 * check marks in step with a shared GroupMemberSelection. A query goes from searchGroups to the
 * presenter, which calls back updateViewBySearchResult with the groups it found. Those groups are
 * filtered by the selection's role and handed to the adapter together with the selection.
 * setSelGroupsParam should run before results arrive so the role filter and check marks use the
 * selection, and after that every selection change redraws the list. Detaching from the window
 * stops both the presenter and the change subscription.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.adapter.SelectGroupsAdapter;
import com.nd.module_im.group.bean.GroupMemberSelection;
import com.nd.module_im.group.presenter.ISelGroupSearchPresenter;
import com.nd.module_im.group.presenter.impl.SelGroupSearchPresenter;
import com.nd.module_im.group.views.SelGroupsMyGroupsView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.Group;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Search results of the group picker, checked against the same selection as the tabs.
 */
public class SelGroupsSearchLayout extends FrameLayout implements ISelGroupSearchPresenter.IView {
    private final SelectGroupsAdapter mAdapter = new SelectGroupsAdapter();
    private final TextView mEmptyView;
    private final ISelGroupSearchPresenter mPresenter;
    /**
     * Set by setSelGroupsParam and null until then; in that case a null role goes to the filter
     * and the adapter receives null.
     */
    private GroupMemberSelection mSelection;
    private Subscription mChangeSubscription;

    public SelGroupsSearchLayout(Context context) {
        this(context, null);
    }

    public SelGroupsSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView listView = new ListView(context);
        listView.setAdapter(mAdapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new TextView(context);
        mEmptyView.setText(R.string.im_chat_search_no_result);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mPresenter = new SelGroupSearchPresenter(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The selection must not be null. Any earlier subscription is dropped first, so only the
     * current selection's changes redraw the list. The change pair itself is not read: every
     * change redraws the rows so their check states are read again.
     */
    public void setSelGroupsParam(GroupMemberSelection selection) {
        mSelection = selection;
        if (mChangeSubscription != null) {
            mChangeSubscription.unsubscribe();
        }
        mChangeSubscription = selection.observeChanges().subscribe(new Action1<Pair<Integer, String>>() {
            @Override
            public void call(Pair<Integer, String> change) {
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    public void searchGroups(String key) {
        mPresenter.search(key);
    }

    @Override
    public void updateViewBySearchResult(List<Group> groups) {
        // A fresh list is built on each call, so a null result from the presenter shows as an
        // empty list with the no-result text.
        List<Group> shown = new ArrayList<Group>();
        if (groups != null) {
            for (Group group : groups) {
                if (SelGroupsMyGroupsView.hasRole(group,
                        mSelection == null ? null : mSelection.getRole())) {
                    shown.add(group);
                }
            }
        }
        mAdapter.setData(shown, mSelection);
        mEmptyView.setVisibility(shown.isEmpty() ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the presenter and the change subscription here keeps either from calling back
        // into a detached view.
        mPresenter.quit();
        if (mChangeSubscription != null) {
            mChangeSubscription.unsubscribe();
        }
    }
}
