/*
 * Opens the cloud album home screen of a group member tapped in the member list, treating the
 * member's URI as a user owner.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.content.Context;
import android.text.TextUtils;

import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;
import com.nd.module_cloudalbum.ui.activity.CloudalbumMainActivity;
import com.nd.module_cloudalbum.ui.adapter.GroupMemberListAdapter;
import com.nd.sdp.imapp.fix.Hack;

class MemberItemClickListener implements GroupMemberListAdapter.OnMemberClickListener {

    final CloudalbumGroupMemberListFragment fragment;
    final Context context;

    MemberItemClickListener(CloudalbumGroupMemberListFragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onMemberClick(GroupMemberListAdapter.ViewHolder holder, int position, Object
            objData) {
        if (objData instanceof GroupMember) {
            GroupMember member = (GroupMember) objData;
            // Members with a null or empty URI are ignored, since there is no owner to open; the
            // stored context, the fragment's activity, starts the screen.
            if (member != null && !TextUtils.isEmpty(member.getUri())) {
                CloudalbumMainActivity.startForClassmate(context, member.getUri(),
                        "OWNER_TYPE_USER");
            }
        }
    }
}
