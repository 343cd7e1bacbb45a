/*
 * Shows the member URIs of a read receipt in a list, with an empty label over it, and follows
 * group changes through a member observer registered with the SDK when the view is built. Members
 * who quit or are removed are flagged as having left, in place. A member joining calls the refresh
 * callback so the owner can reload. The group id in these events is not checked. The owner must
 * call unregisterObserver when the view is done with.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.group.adapter.ReadMemberAdapter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;

/**
 * One page of a message's read receipt: the members who have (or have not) read it. Members who
 * leave the group are marked; members who join make the page ask for a reload.
 */
public class MsgReadMemberView extends FrameLayout {

    /**
     * Called when members join a group; the owner decides how to reload the page.
     */
    public interface RefreshCallback {
        void fresh();
    }

    /**
     * A member of the receipt list and whether the member has left the group since.
     */
    public static class ReadStatusItem {
        private final String uri;
        /**
         * Starts false and is set only by markExit. A new setMemberUri builds fresh items, so the
         * flags start over.
         */
        private boolean exitGroup;

        public ReadStatusItem(String uri) {
            this.uri = uri;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getUri() {
            return uri;
        }

        public boolean isExitGroup() {
            return exitGroup;
        }

        public void setExitGroup(boolean exitGroup) {
            this.exitGroup = exitGroup;
        }
    }

    /**
     * Handed to the adapter at construction. It is only changed in place, each time followed by
     * notifyDataSetChanged.
     */
    private final List<ReadStatusItem> mItems = new ArrayList<ReadStatusItem>();
    private final ReadMemberAdapter mAdapter;
    private final TextView mEmptyView;
    private RefreshCallback mCallback;

    private final IGroupMemberChangedObserver mObserver = new GroupMemberChangedObserverAdapter() {
        @Override
        public void onAddGroupMember(long gid, List<GroupMember> members) {
            if (mCallback != null) {
                mCallback.fresh();
            }
        }

        @Override
        public void onGroupMemberQuit(long gid, String uri) {
            // A single quit is wrapped in a one-element list so that quits and removals share
            // markExit.
            List<String> uris = new ArrayList<String>();
            uris.add(uri);
            markExit(uris);
        }

        @Override
        public void onRemoveGroupMember(long gid, List<String> uris) {
            markExit(uris);
        }
    };

    public MsgReadMemberView(Context context) {
        this(context, null);
    }

    public MsgReadMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ListView listView = new ListView(context);
        mAdapter = new ReadMemberAdapter(context, mItems);
        listView.setAdapter(mAdapter);
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new TextView(context);
        mEmptyView.setText(R.string.im_chat_no_member);
        addView(mEmptyView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Stays registered until unregisterObserver runs; until then, join and leave events reach
        // this view.
        _IMManager.instance.getMyGroups().addGroupMemberChangedObserver(mObserver);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCallback(RefreshCallback callback) {
        mCallback = callback;
    }

    public void setMemberUri(List<String> uris) {
        // Replaces the whole list and drops the earlier exit flags. A null list is treated as
        // empty and shows the empty label.
        mItems.clear();
        if (uris != null) {
            for (String uri : uris) {
                mItems.add(new ReadStatusItem(uri));
            }
        }
        mEmptyView.setVisibility(mItems.isEmpty() ? VISIBLE : GONE);
        mAdapter.notifyDataSetChanged();
    }

    private void markExit(List<String> uris) {
        if (uris == null) {
            return;
        }
        boolean changed = false;
        for (ReadStatusItem item : mItems) {
            // contains is a linear scan, so this costs items times URIs comparisons; 50 items and
            // 3 URIs make 150. An item already flagged still sets changed.
            if (uris.contains(item.getUri())) {
                item.setExitGroup(true);
                changed = true;
            }
        }
        // Redraws only when a listed URI is on this page, so events about other members cause no
        // redraw.
        if (changed) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The observer is an inner object that holds this view. It stays registered with the SDK until
     * this runs.
     */
    public void unregisterObserver() {
        _IMManager.instance.getMyGroups().removeGroupMemberChangedObserver(mObserver);
    }
}
