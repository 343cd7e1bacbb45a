package com.nd.android.im.chatroom_ui;

import android.app.Activity;

import com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallActivity_Anonymous;
import com.nd.module_im.ImUser;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

/** Chat-room pages the IM component offers through its chat-room plugin (ChatRoomFunction). */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomPagesTest {

    private static final String IM = "cmp://com.nd.social.im/";

    private Activity from;

    @Before
    public void signIn() throws Exception {
        ImUser.signIn();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void hallPageOpensTheRoomHall() {
        AppFactory.instance().goPage(from, IM + "chat_room_hall");
        Activity hall = Pages.follow(from);
        assertEquals(ChatroomHallActivity_Anonymous.class.getName(), hall.getClass().getName());
        assertFalse(hall.isFinishing());
    }

    @Test
    public void roomPageWithoutARoomOpensNothing() {
        AppFactory.instance().goPage(from, IM + "chat_room");
        assertNull(Pages.nextStarted(from));
    }
}
