/*
 * Robolectric tests for a conversation's timed messages. The @Before method signs a user in, seeds
 * TmStandIn with one message due an hour ahead in conversation 5003, opens the chat with user
 * 3003, finds the timed-message item in the chat's bottom bar, clicks it, and builds the message
 * list from the intent that click starts. Each test then works on that list, checking that
 * creating, editing and deleting messages change both the tasks TmStandIn holds and the rows
 * shown. The helpers poll by idling the main looper, sleeping, and laying the list out at a fixed
 * size so that its rows get bound.
 */
package com.nd.im.module_tm;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.EditText;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.im.module_tm.sdk.dao.time.TimeUtils2;
import com.nd.im.module_tm.ui.TimingMsgBottomIcon;
import com.nd.im.module_tm.ui.view.activity.TmCreateMessageActivity;
import com.nd.im.module_tm.ui.view.activity.TmMessageListActivity;
import com.nd.im.module_tm.ui.view.widget.TmMessageListItemView;
import com.nd.module_im.ImUser;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.sdp.uc.SignIn;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.tm.TmStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Timed messages (com.nd.social.timing-message): the chat's bottom bar opens the conversation's timed messages,
 * held by the timing-message stand-in; user 1001 signed in, chat with 3003 in conversation 5003.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedMessageJobsTest {

    /**
     * The conversation id: it keys every TmStandIn lookup and must come back as the string extra
     * convid.
     */
    private static final long CONV = 5003;

    private TmMessageListActivity list;

    @Before
    public void openTimedMessagesFromTheChat() throws Exception {
        ImUser.signIn();
        // the user centre stand-in signs alice (1001) in: its token is the one the app's requests carry
        SignIn.seed();
        assertNotNull(SignIn.fromStart("alice", "secret1"));
        TmStandIn.install();
        TmStandIn.clear();
        // The message body is a header line, a blank line, then the text; the list and the edit
        // field show only the text after the headers.
        TmStandIn.addTask(CONV, "Content-Type:text/plain\r\n\r\nmeeting at three",
                TimeUtils2.formatTime(System.currentTimeMillis() + 3600000L));
        // the conversation with 3003 as the IM server numbers it
        _IMManager.instance.createConversation(String.valueOf(CONV), "3003", EntityGroupType.P2P, MessageEntity.PERSON);

        // A bare Activity serves only as the context from which the chat page is started.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.social.im/chat?uid=3003");
        Activity chat = Pages.follow(from);
        ChatBottomView bottom = (ChatBottomView) chat.findViewById(com.nd.module_im.R.id.chatBottomView);
        IBottomFunction timing = null;
        // The bottom bar's items can be filled in after setup, so it is polled up to 50 times; if
        // several items match, the last one found is used.
        for (int i = 0; i < 50 && timing == null; i++) {
            idle(null);
            List<IBottomFunction> functions = bottom.getBottomList();
            for (int j = 0; functions != null && j < functions.size(); j++) {
                if (functions.get(j) instanceof TimingMsgBottomIcon) {
                    timing = functions.get(j);
                }
            }
        }
        assertNotNull("no timed-message item in the chat's bottom bar", timing);
        assertEquals("定时消息", timing.getLabel(chat));
        timing.onClick(chat);
        Intent next = Pages.nextStarted(chat);
        assertEquals(TmMessageListActivity.class.getName(), next.getComponent().getClassName());
        // Proves the list is opened for this conversation, the same id the seeded task was stored
        // under.
        assertEquals(String.valueOf(CONV), next.getStringExtra("convid"));
        // Built from the started intent so the list is a real, fully set-up activity that the
        // tests can keep using.
        list = Robolectric.buildActivity(TmMessageListActivity.class, next).setup().get();
    }

    @Test
    public void listShowsTheTimedMessagesTheServerHolds() throws Exception {
        waitForText(list, "meeting at three");
        // The no-data view is hidden once the list holds rows.
        assertEquals(View.GONE, list.findViewById(R.id.ll_nodata).getVisibility());
    }

    @Test
    public void createdTimedMessageIsSentAndListed() throws Exception {
        waitForText(list, "meeting at three");
        list.findViewById(R.id.btn_new).performClick();
        Intent next = Pages.nextStarted(list);
        assertEquals(TmCreateMessageActivity.class.getName(), next.getComponent().getClassName());
        Activity create = Robolectric.buildActivity(TmCreateMessageActivity.class, next).setup().get();

        // neither text nor file: refused, nothing sent
        create.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入内容或添加文件", ShadowToast.getTextOfLatestToast());
        // Still only the seeded task: the refused save sent nothing to the server.
        assertEquals(1, TmStandIn.tasks(CONV).size());

        ((EditText) create.findViewById(R.id.et_content)).setText("call the office");
        create.findViewById(R.id.btn_save).performClick();
        // The create screen closes only after the save completes, so its finishing is what the
        // test waits for, up to 50 rounds.
        for (int i = 0; i < 50 && !create.isFinishing(); i++) {
            idle(null);
        }
        assertTrue("the create screen stayed open", create.isFinishing());
        List<Map<String, Object>> held = TmStandIn.tasks(CONV);
        assertEquals(2, held.size());
        // The new message comes after the seeded one; is_cyclic 0 marks it as sent once rather
        // than repeating, and the assertion message prints the whole messages field.
        Map<String, Object> sent = held.get(1);
        assertEquals(0, ((Number) sent.get("is_cyclic")).intValue());
        assertTrue(String.valueOf(sent.get("messages")), String.valueOf(sent.get("messages")).contains("call the office"));
        waitForText(list, "call the office");
    }

    @Test
    public void editedTimedMessageShowsItsNewTextAndADeletedOneIsGone() throws Exception {
        waitForText(list, "meeting at three");
        View row = row(list);
        row.performClick();
        Intent next = Pages.nextStarted(list);
        assertEquals(TmCreateMessageActivity.class.getName(), next.getComponent().getClassName());
        // Tapping a row opens the same create screen, but with that message filled in, so saving
        // here edits it.
        Activity edit = Robolectric.buildActivity(TmCreateMessageActivity.class, next).setup().get();
        EditText content = (EditText) edit.findViewById(R.id.et_content);
        assertEquals("meeting at three", content.getText().toString());
        content.setText("meeting at four");
        edit.findViewById(R.id.btn_save).performClick();
        for (int i = 0; i < 50 && !edit.isFinishing(); i++) {
            idle(null);
        }
        assertTrue("the edit screen stayed open: " + ShadowToast.getTextOfLatestToast(), edit.isFinishing());
        // Still one task: the edit replaced the seeded message instead of adding a second one.
        assertEquals(1, TmStandIn.tasks(CONV).size());
        waitForText(list, "meeting at four");

        // long press, then the menu's "delete"
        row(list).performLongClick();
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        // Position 1 of the long-press menu is the delete entry; its child view is passed when the
        // menu has laid one out, and null otherwise.
        items.performItemClick(items.getChildCount() > 1 ? items.getChildAt(1) : null, 1, 1);
        for (int i = 0; i < 50 && !TmStandIn.tasks(CONV).isEmpty(); i++) {
            idle(null);
        }
        assertTrue(TmStandIn.tasks(CONV).isEmpty());
        // Waiting for the no-data view relays the list out each round, so the deleted row can no
        // longer be bound before the text check below.
        for (int i = 0; i < 50 && list.findViewById(R.id.ll_nodata).getVisibility() != View.VISIBLE; i++) {
            idle(list.findViewById(R.id.list_message));
        }
        assertFalse(ImUser.texts(list).toString().contains("meeting at four"));
    }

    /** The first timed-message row the list shows. */
    private static View row(Activity screen) throws InterruptedException {
        ViewGroup rows = (ViewGroup) screen.findViewById(R.id.list_message);
        // The list is laid out before its children are read; otherwise it may have no rows bound
        // to search.
        idle(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View found = find(rows.getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        throw new AssertionError("no timed-message row");
    }

    /**
     * Depth-first search that returns the view itself when it is a TmMessageListItemView,
     * otherwise the first match among its descendants, or null.
     */
    private static View find(View view) {
        if (view instanceof TmMessageListItemView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void waitForText(Activity screen, String text) throws InterruptedException {
        // Up to 50 rounds of idling and relayout; the final assertion puts the screen's whole text
        // in the failure message.
        for (int i = 0; i < 50 && !ImUser.texts(screen).toString().contains(text); i++) {
            idle(screen.findViewById(R.id.list_message));
        }
        assertTrue(ImUser.texts(screen).toString(), ImUser.texts(screen).toString().contains(text));
    }

    private static void idle(View list) throws InterruptedException {
        // Runs the tasks queued on the main looper, then sleeps 100 ms so background threads can
        // post their results for the next round.
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
        if (list != null) {
            // lay the list out at a phone's size so its rows are bound
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            // 480 by 800 is the same size as the measure specs above, so layout gives the list
            // exactly that space.
            list.layout(0, 0, 480, 800);
        }
    }
}
