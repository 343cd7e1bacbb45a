package com.nd.android.weiboui.fragment;

import android.os.Bundle;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The comments tab of "@ me": the comment list, with the unread count its tab shows.
 */
public class MsgCmtAtListFragment extends MsgCommentListFragment {

    public MsgCmtAtListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setUnreadCount(int unreadCount) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putInt("unreadcount", unreadCount);
        setArguments(args);
    }
}
