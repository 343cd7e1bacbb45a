/*
 * Anonymous chat-room hall screen that builds on the base hall. It adds the hall title to the
 * toolbar and supplies an anonymous-type content view wired to the shared contentCallback. Its
 * loadData makes the notice presenter once and then asks it to load the hall notice, which
 * HallNoticeHelper shows.
 */
package com.nd.android.im.chatroom_ui.view.activity.hall;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_ui.R;
import com.nd.android.im.chatroom_ui.hallnotice.HallNoticePresenter;
import com.nd.android.im.chatroom_ui.hallnotice.impl.HallNoticePresenterImpl;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomHallContentBaseView;
import com.nd.android.im.chatroom_ui.view.widget.hall.ChatroomHallContentView_Anonymous;
import com.nd.sdp.imapp.fix.Hack;

public class ChatroomHallActivity_Anonymous extends ChatroomHallBaseActivity {
    private HallNoticePresenter presenter;
    /**
     * Built at field initialization around this activity, so notice dialogs open on it; it is
     * handed to the presenter when that is first created.
     */
    private HallNoticePresenter.HallNoticeView hallNoticeHelper = new HallNoticeHelper(this);

    public ChatroomHallActivity_Anonymous() {
        // 保留对 Hack 类的引用，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Context context) {
        launchActivity(context, ChatroomHallActivity_Anonymous.class, false);
    }

    @Override
    protected void initViews() {
        super.initViews();
        toolbar.setTitle(R.string.chatroom_anonymous_hall);
    }

    @Override
    @NonNull
    protected ChatroomHallContentBaseView createContentView() {
        return new ChatroomHallContentView_Anonymous(this, ChatRoomType.ANONYMOUS, contentCallback);
    }

    @Override
    void loadData() {
        // The presenter is made on the first load and reused on any later call, so there is only
        // one presenter per activity.
        if (presenter == null) {
            presenter = new HallNoticePresenterImpl(hallNoticeHelper);
        }
        presenter.loadNotice(this);
    }

}
