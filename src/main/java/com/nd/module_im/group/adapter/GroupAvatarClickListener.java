/*
 * Handles a tap on a group avatar in the group list by first firing an event through EventAspect
 * under the group-home key, then asking the shared AvatarManger to handle an avatar click for that
 * group, with the gid turned into a string and the tapped view's context.
 */
package com.nd.module_im.group.adapter;

import android.view.View;

import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.singleton.AvatarManger;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

class GroupAvatarClickListener implements View.OnClickListener
{
    final GroupListAdapter adapter;
    final Group group;

    GroupAvatarClickListener(GroupListAdapter adapter, Group group)
    {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onClick(View v)
    {
        EventAspect.triggerEvent("IM_group_home", "群组设置");
        AvatarManger.instance.clickAvatar(EntityGroupType.GROUP, "" + group.getGid(), v.getContext());
    }
}
