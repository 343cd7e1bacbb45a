/*
 * Callback that the hall content view reports to. showLoading starts the swipe-refresh spinner;
 * updateView stops it once loading ends and chooses whether the empty view or the content view is
 * visible.
 */
package com.nd.android.im.chatroom_ui.view.activity.hall;

import android.view.View;

import com.nd.android.im.chatroom_ui.view.activity.hall.presenter.ChatroomHallPresenter;
import com.nd.sdp.imapp.fix.Hack;

class HallStateCallback implements ChatroomHallPresenter {
    final ChatroomHallBaseActivity activity;

    HallStateCallback(ChatroomHallBaseActivity activity) {
        this.activity = activity;
        // 保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void updateView() {
        // Returns early while the activity is finishing or the content view is still loading, so
        // the spinner stays up until loading is done.
        if (activity.isFinishing() || activity.contentView.isLoading()) {
            return;
        }

        activity.hideRefreshing();

        // When canLoadMore is true, the empty view is created if needed, attached and shown in
        // place of the content. Otherwise the content view is attached if needed and shown, and
        // any empty view is hidden.
        if (activity.contentView.canLoadMore()) {
            activity.ensureEmptyView();
            activity.attachView(activity.emptyView);
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.contentView.setVisibility(View.GONE);
        } else {
            activity.attachView(activity.contentView);
            if (activity.emptyView != null) {
                activity.emptyView.setVisibility(View.GONE);
            }
            activity.contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        activity.showRefreshing();
    }
}
