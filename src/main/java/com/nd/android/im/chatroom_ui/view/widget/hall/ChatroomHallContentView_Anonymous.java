/*
 * Fills the anonymous chat-room hall with a pager of hot and new room pages and hands the shared
 * presenter to the pager adapter.
 */
package com.nd.android.im.chatroom_ui.view.widget.hall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.view.activity.hall.presenter.ChatroomHallPresenter;
import com.nd.android.im.chatroom_ui.view.base.pager.HallPagerAdapter;
import com.nd.android.im.chatroom_ui.view.base.pager.HotNewPagerAdapter;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Content of the anonymous hall: the hot and the new room lists.
 */
@SuppressLint("ViewConstructor")
public class ChatroomHallContentView_Anonymous extends ChatroomHallContentBaseView {

    /**
     * The context must be a FragmentActivity, because createAdapter casts it to reach the support
     * fragment manager.
     */
    public ChatroomHallContentView_Anonymous(@NonNull Context context,
                                             @NonNull ChatRoomType type,
                                             @NonNull ChatroomHallPresenter presenter) {
        super(context, type, presenter);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs from the base constructor; the pages are fragments of the hosting activity.
     */
    @Override
    protected HallPagerAdapter createAdapter() {
        // The cast throws ClassCastException for any context that is not a FragmentActivity, such
        // as an application context.
        return new HotNewPagerAdapter(getContext(),
                ((FragmentActivity) getContext()).getSupportFragmentManager(), presenter);
    }
}
