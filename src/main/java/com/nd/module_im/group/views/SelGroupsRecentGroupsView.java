/*
 * Lists only the user's recent group chats; overriding loadGroups is all it changes, so role
 * filtering, background loading, selection binding and the empty label come from
 * SelGroupsMyGroupsView.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 选择群(最近群聊)
 */
public class SelGroupsRecentGroupsView extends SelGroupsMyGroupsView {

    public SelGroupsRecentGroupsView(Context context) {
        this(context, null);
    }

    public SelGroupsRecentGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected List<Group> loadGroups() {
        return _IMManager.instance.getMyGroups().getRecentGroups();
    }
}
