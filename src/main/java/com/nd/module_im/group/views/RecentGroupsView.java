/*
 * Variant of the group list that reads the user's recent groups instead of all of them and turns
 * sections off. Loading, refresh, clicks and the empty label all come from the base view.
 */
package com.nd.module_im.group.views;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;

/**
 * 最近群聊: the groups the user chatted in lately, most recent first, with no sections.
 */
public class RecentGroupsView extends MyGroupsView {

    public RecentGroupsView(Context context) {
        this(context, null);
    }

    public RecentGroupsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected boolean isSectionsShown() {
        // The base constructor reads this before this class's constructor body runs, so it has to
        // be a plain constant like this one.
        return false;
    }

    @Override
    protected List<Group> loadGroups() {
        return _IMManager.instance.getMyGroups().getRecentGroups();
    }
}
