/*
 * Asks for the next page of group members once the last row of the member list is fully visible,
 * using the fragment's layout manager, presenter and shared members list.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class MemberScrollListener extends RecyclerView.OnScrollListener {

    final CloudalbumGroupMemberListFragment fragment;

    MemberScrollListener(CloudalbumGroupMemberListFragment fragment) {
        this.fragment = fragment;
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // 最后一项完全可见时加载更多
        int lastVisiblePosition = fragment.layoutManager.findLastCompletelyVisibleItemPosition();
        int itemCount = fragment.layoutManager.getItemCount() - 1;
        // With 20 rows the threshold is index 19; a group ID of 0 skips the request, as in the
        // fragment's loadMembers, and a non-numeric owner URI makes getGroupId throw here too.
        if (recyclerView.getChildCount() > 0 && lastVisiblePosition >= itemCount) {
            long groupId = fragment.getGroupId();
            if (groupId != 0) {
                fragment.presenter.loadMore(fragment.members, groupId);
            }
        }
    }
}
