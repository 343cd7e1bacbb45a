/*
 * Asks the presenter for the next page of member albums once the user scrolls the grid far enough
 * that its last item is fully visible.
 */
package com.nd.module_cloudalbum.ui.fragments.group.member;

import android.support.v7.widget.RecyclerView;

import com.nd.sdp.imapp.fix.Hack;

class AlbumScrollListener extends RecyclerView.OnScrollListener {

    final CloudalbumGroupMemberAlbumFragment fragment;

    AlbumScrollListener(CloudalbumGroupMemberAlbumFragment fragment) {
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

        // With 10 items, itemCount here is 9, so loading starts once position 9 is fully shown;
        // the child-count check stops an empty grid, where both values are -1, from firing.
        if (recyclerView.getChildCount() > 0 && lastVisiblePosition >= itemCount) {
            fragment.presenter.loadMore(fragment.albums);
        }
    }
}
