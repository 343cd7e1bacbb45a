/*
 * Drives the chat page for contact 2002 under Robolectric and checks that what is sent reaches
 * both the message list and the stored conversation. openChat runs before each test and fills the
 * shared chat and bottom fields. It opens the page by its url from a bare launcher activity, then
 * polls until the bottom bar has its functions bound. Each test types into the input, taps send, a
 * bottom function or a quick reply, then polls with idle() until the list or the conversation
 * changes. conversation() reads the P2P conversation for "2002" from _IMManager, so the checks
 * cover what was stored as well as what is shown.
 */
package com.nd.module_im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.im.module_tm.ui.TimingMsgBottomIcon;
import com.nd.im.module_tm.ui.view.activity.TmMessageListActivity;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Text;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.standin.im.ImStandIn;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;


import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sending from the chat screen's bottom bar (cmp://com.nd.social.im/chat?uid=2002, user 1001 signed in). */
@RunWith(RobolectricTestRunner.class)
public class ImChatSendTest {

    /**
     * Rebuilt by openChat before every test, so no test sees another test's page.
     */
    private Activity chat;
    private ChatBottomView bottom;

    @Before
    public void openChat() throws Exception {
        ImUser.signIn();
        // goPage needs an activity to start from; Pages.follow then builds the activity that
        // goPage started and returns it.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.social.im/chat?uid=2002");
        chat = Pages.follow(from);
        bottom = (ChatBottomView) chat.findViewById(R.id.chatBottomView);
        // the bottom bar is bound to the conversation once the chat has made it
        for (int i = 0; i < 50 && (bottom.getBottomList() == null || bottom.getBottomList().isEmpty()); i++) {
            idle();
        }
        // Fails in setup rather than in the test when 50 rounds (at least 5 seconds of sleep) pass
        // with the bottom list still null or empty.
        assertTrue("bottom bar not bound", bottom.getBottomList() != null && !bottom.getBottomList().isEmpty());
    }

    @Test
    public void typedTextIsSentListedAndStored() throws Exception {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.list);
        // The count is taken first because the list may already hold rows; the test checks for
        // growth, not for an absolute number.
        int before = list.getAdapter().getItemCount();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello 2002");
        chat.findViewById(R.id.btn_send).performClick();

        // Checked straight after the click, before any idle, so the input must be cleared
        // synchronously by the send.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        // Polls for up to 50 rounds and stops as soon as the count differs from the one taken
        // before sending.
        for (int i = 0; i < 50 && list.getAdapter().getItemCount() == before; i++) {
            idle();
        }
        // the list gains the message's row; the conversation keeps it as its latest
        assertTrue(list.getAdapter().getItemCount() > before);
        // The cast below throws ClassCastException if the latest stored message is not a text
        // message.
        ISDPMessage stored = conversation().getLatestMessage();
        assertEquals("hello 2002", ((ITextMessage) stored).getText());
    }

    @Test
    public void emptyTextIsNotSent() throws Exception {
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.list);
        int before = list.getAdapter().getItemCount();
        // Precondition: a freshly opened chat starts with an empty input.
        assertEquals("", ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().toString());
        chat.findViewById(R.id.btn_send).performClick();
        idle();
        assertEquals(before, list.getAdapter().getItemCount());
        // instanceof is also false for null, so this passes when the conversation holds no message
        // at all, as well as when its latest message is not text.
        assertFalse(conversation().getLatestMessage() instanceof ITextMessage);
    }

    @Test
    public void newChatGetsItsConversationIdSoTimedMessagesAndTheLongPressMenuOpen() throws Exception {
        // 2002 was never chatted with: the chat asks the IM server (group_p2p) for the conversation's id
        String conv = String.valueOf(ImStandIn.start().p2pConversation(ImUser.ME, 2002));
        // The id from p2pConversation is turned into a String so that it can be compared with
        // getConversationId; polls until the chat has stored that id.
        for (int i = 0; i < 50 && !conv.equals(conversation().getConversationId()); i++) {
            idle();
        }
        assertEquals(conv, conversation().getConversationId());
        // Clicks every TimingMsgBottomIcon in the bound list; if there is none, nothing starts and
        // next is null at the assertion below.
        for (IBottomFunction function : bottom.getBottomList()) {
            if (function instanceof TimingMsgBottomIcon) {
                function.onClick(chat);
            }
        }
        Intent next = Pages.nextStarted(chat);
        assertEquals(TmMessageListActivity.class.getName(), next.getComponent().getClassName());
        // The timed-message page must receive the same conversation id that the server handed out,
        // under the "convid" extra.
        assertEquals(conv, next.getStringExtra("convid"));

        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("first words");
        chat.findViewById(R.id.btn_send).performClick();
        RecyclerView list = (RecyclerView) chat.findViewById(R.id.list);
        ChatItemView_Text row = null;
        // Each round idles first, which also lays the list out so its rows exist; the scan keeps
        // the last ChatItemView_Text among the current children.
        for (int i = 0; i < 50 && row == null; i++) {
            idle();
            for (int c = 0; c < list.getChildCount(); c++) {
                if (list.getChildAt(c) instanceof ChatItemView_Text) {
                    row = (ChatItemView_Text) list.getChildAt(c);
                }
            }
        }
        assertNotNull("no text row", row);
        // performLongClick returns true only when a long-click listener handled the press.
        assertTrue(row.performLongClick());
        assertNotNull("no long-press menu", ShadowDialog.getLatestDialog());
    }

    @Test
    public void lastOfTheChatsOwnQuickRepliesIsSentNotTheSettingsOpened() throws Exception {
        // a chat opened with phrases of its own (thanks for a flower) offers them, then a touch outside hides them
        bottom.setMenuItems(new String[]{"thanks for the flower", "see you"}, null, "thanks");
        bottom.hideQuickReply();
        // the more button shows the quick replies again: the chat's own, without a settings entry
        shadowOf(chat.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Pages.tap(chat.findViewById(R.id.btn_more));
        ListView replies = (ListView) chat.findViewById(R.id.lv_quickreply);
        assertTrue(replies.isShown());
        // Exactly the two phrases passed to setMenuItems, with no extra settings row.
        assertEquals(2, replies.getAdapter().getCount());

        // Position 1 with id 1 is the second phrase; the view argument is null because only the
        // position and the id are used here.
        replies.performItemClick(null, 1, 1);
        idle();
        // Nothing was started, so the tap sent the phrase instead of opening a settings page.
        assertNull(Pages.nextStarted(chat));
        assertEquals("see you", ((ITextMessage) conversation().getLatestMessage()).getText());
    }

    @Test
    public void theFirstOfTheChatsOwnQuickRepliesSendsItsPendingText() throws Exception {
        // a chat opened after a flower offers its thanks first; a tap on it sends the thanks text
        bottom.setMenuItems(new String[]{"thanks for the flower", "see you"}, null, "thanks");
        ListView replies = (ListView) chat.findViewById(R.id.lv_quickreply);
        // setMenuItems itself shows the list, with no tap on the more button in between.
        assertTrue(replies.isShown());

        // Position 0 shows "thanks for the flower", yet the assertion expects "thanks", the third
        // argument given to setMenuItems.
        replies.performItemClick(null, 0, 0);
        idle();
        assertEquals("thanks", ((ITextMessage) conversation().getLatestMessage()).getText());
    }

    /** The chat page's conversation: the P2P one with the contact. */
    private static IConversation conversation() {
        // Looked up by the contact's id as a String and by type P2P; returns what _IMManager holds
        // at the moment of the call, so callers poll until it changes.
        return _IMManager.instance.getConversation("2002", EntityGroupType.P2P);
    }

    private void idle() throws InterruptedException {
        // Runs the tasks already queued on the main looper.
        ShadowLooper.idleMainLooper();
        // Gives work on other threads time to finish and post its results for the next round.
        Thread.sleep(100);
        // lay the message list out at a phone's size so its rows are bound
        View list = chat.findViewById(R.id.list);
        // EXACTLY specs at 480 by 800 force a real size; an unmeasured RecyclerView has no size
        // and binds no rows for the checks to find.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }
}
