/*
 * Opens IM chat-room pages through AppFactory.goPage or RoomDetailActivity.start, follows each
 * started activity with Pages.follow, and checks the outcome against ChatRoomStandIn's rooms and
 * the latest toast. Before each test, signIn resets ChatRoomStandIn, starts StandInServer and
 * builds a plain resumed host activity in from. The private helpers search the live view tree for
 * shown text, climb to a clickable ancestor and poll with waitFor. waitFor idles the main looper
 * between checks, because server replies reach the pages asynchronously.
 */
package com.nd.android.im.chatroom_ui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.im.chatroom_ui.view.activity.ChatroomTestActivity;
import com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallActivity_Anonymous;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomDetailActivity;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomMemberActivity;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomTagActivity;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomDetailActivity;
import com.nd.module_im.ImUser;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.chatroom.ChatRoomStandIn;
import com.nd.standin.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Chat-room pages the IM component offers through its chat-room plugin (ChatRoomFunction), against the chat-room stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomPagesTest {

    /**
     * Page URI prefix of the IM component; each test appends the page name.
     */
    private static final String IM = "cmp://com.nd.social.im/";
    /**
     * Ids of the other users; CAROL is only registered in the admin test.
     */
    private static final long BOB = 1002;
    private static final long CAROL = 1003;

    /**
     * Host activity every navigation starts from, rebuilt for each test.
     */
    private Activity from;

    @Before
    public void signIn() throws Exception {
        ImUser.signIn();
        System.setProperty("standin.log", "true");
        ChatRoomStandIn.install();
        StandInServer.start();
        // Cleared after install and server start so each test begins with no rooms or members left
        // from an earlier test.
        ChatRoomStandIn.clear();
        // Registers the IM session token and own id so the server accepts the pages' requests as
        // ImUser.ME.
        ChatRoomStandIn.signIn(ImUser.token(), ImUser.ME);
        ChatRoomStandIn.addUser(ImUser.ME, "Me");
        ChatRoomStandIn.addUser(BOB, "Bob");
        ChatRoomStandIn.addSubject("s1", "Music");
        // setup() drives the activity to resumed so it can start other activities.
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void hallPageOpensTheRoomHall() {
        AppFactory.instance().goPage(from, IM + "chat_room_hall");
        Activity hall = Pages.follow(from);
        assertEquals(ChatroomHallActivity_Anonymous.class.getName(), hall.getClass().getName());
        // Checks that the hall stays open rather than finishing right after start.
        assertFalse(hall.isFinishing());
    }

    @Test
    public void roomPageWithoutARoomOpensNothing() {
        AppFactory.instance().goPage(from, IM + "chat_room");
        // Without a room id the page starts no activity at all.
        assertNull(Pages.nextStarted(from));
    }

    @Test
    public void hallListsARoomOfTheServer() throws Exception {
        ChatRoomStandIn.addRoom("Night owls", "s1", BOB, 3);
        AppFactory.instance().goPage(from, IM + "chat_room_hall");
        // The hall loads its rooms from the server asynchronously, so the name is waited for
        // rather than looked up once.
        waitForShownText(Pages.follow(from), "Night owls");
    }

    @Test
    public void aRoomIsCreatedWithItsSubjectDetailsAndInvitedMember() throws Exception {
        // Walks hall, create menu and subject to reach the detail step.
        Activity detail = detailPage();
        ((EditText) detail.findViewById(R.id.room_create_detail_edit_title)).setText("Jazz corner");
        ((EditText) detail.findViewById(R.id.room_create_detail_edit_intro)).setText("Late jazz");
        detail.findViewById(R.id.create_room_done_button).performClick();
        Activity members = Pages.follow(detail);
        assertTrue(members instanceof CreateRoomMemberActivity);

        // The text view showing the name may take no clicks, so clickable climbs to the row that
        // does.
        clickable(waitForShownText(members, "Bob")).performClick();
        members.findViewById(R.id.btn_finish_select).performClick();
        // Room creation and invitation are separate asynchronous steps; the wait needs exactly one
        // room and a non-empty invite list.
        waitFor("the room's invitation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ChatRoomStandIn.rooms().size() == 1 && !ChatRoomStandIn.rooms().get(0).invited().isEmpty();
            }
        });
        ChatRoomStandIn.Room room = ChatRoomStandIn.rooms().get(0);
        assertEquals("Jazz corner", room.name);
        assertEquals("Late jazz", room.summary);
        assertEquals("s1", room.subjectId);
        assertEquals(ImUser.ME, room.ownerId);
        // The server holds invited ids as strings, so BOB is converted before comparing.
        assertEquals(Arrays.asList(String.valueOf(BOB)), room.invited());
        // The toast text is read before the wait so the callable compares plain strings.
        final String done = members.getString(R.string.chatroom_invite_member_done_toast);
        waitFor("the done toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return done.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void aRoomWithoutANameGoesNoFurther() throws Exception {
        Activity detail = detailPage();
        detail.findViewById(R.id.create_room_done_button).performClick();
        // An empty title gives only the prompt toast; no next page starts and no room reaches the
        // server.
        assertEquals(detail.getString(R.string.chatroom_create_room_please_input_title), ShadowToast.getTextOfLatestToast());
        assertNull(Pages.nextStarted(detail));
        assertTrue(ChatRoomStandIn.rooms().isEmpty());
    }

    @Test
    public void chatRoomComponentPageListsTheNewRoomsOfTheServer() throws Exception {
        ChatRoomStandIn.addRoom("Night owls", "s1", BOB, 3);
        // Opens the chat-room component's own test page instead of an IM page.
        AppFactory.instance().goPage(from, "cmp://com.nd.social.chatroom/test");
        Activity page = Pages.follow(from);
        assertTrue(page instanceof ChatroomTestActivity);
        page.findViewById(R.id.btn_get_chatroom_list_new).performClick();
        waitFor("the room count", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page toasts the count of new rooms, and exactly one was added, hence
                // "result:1".
                return "result:1".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void aMemberMadeAdminIsListedAsAdminAndAKickedOneIsGone() throws Exception {
        ChatRoomStandIn.addUser(CAROL, "Carol");
        // ImUser.ME owns the room, so the detail page offers owner controls such as the member
        // list link.
        ChatRoomStandIn.Room room = ChatRoomStandIn.addRoom("Jazz corner", "s1", ImUser.ME, 1);
        ChatRoomStandIn.addMember(room, BOB);
        ChatRoomStandIn.addMember(room, CAROL);
        RoomDetailActivity.start(from, room.id);
        final Activity detail = Pages.follow(from);
        // The member link gets its click listener only after the room's detail has loaded.
        waitFor("the owner's member list link", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.ll_member_container).hasOnClickListeners();
            }
        });

        detail.findViewById(R.id.ll_member_container).performClick();
        final Activity members = Pages.follow(detail);
        // Label the member list shows beside an administrator.
        final String admin = members.getString(R.string.chatroom_administrator);
        chooseInMemberMenu(members, "Bob", R.string.im_chat_grant_administration);
        waitFor("Bob's admin badge", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownText(memberRow(members, "Bob"), admin) != null;
            }
        });
        chooseInMemberMenu(members, "Carol", R.string.chatroom_room_chat_out_of_room);
        waitFor("Carol gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searches the whole window, so the condition holds only when no row shows the
                // name any more.
                return shownText(members.getWindow().getDecorView(), "Carol") == null;
            }
        });

        // opened again, the list is the server's
        members.finish();
        // Reopening makes a fresh list from the server, which shows that both changes were stored
        // there and not only in the first list.
        detail.findViewById(R.id.ll_member_container).performClick();
        Activity again = Pages.follow(detail);
        waitForShownText(again, "Bob");
        assertTrue(shownText(memberRow(again, "Bob"), admin) != null);
        assertNull(shownText(again.getWindow().getDecorView(), "Carol"));
    }

    @Test
    public void aJoinPolicyChangeThatFailedIsNotSentWithALaterRename() throws Exception {
        // The test's final check expects this room's policy to still be 0.
        final ChatRoomStandIn.Room room = ChatRoomStandIn.addRoom("Jazz corner", "s1", ImUser.ME, 1);
        RoomDetailActivity.start(from, room.id);
        final Activity detail = Pages.follow(from);
        // the room's detail is loaded before its policy can be switched
        waitFor("the owner's policy switch beside the room's name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the switch and the loaded name are required, so the switch is clicked only
                // on a loaded detail.
                return detail.findViewById(R.id.ll_policy_click).isShown()
                        && shownText(detail.getWindow().getDecorView(), "Jazz corner") != null;
            }
        });

        // the server cannot be reached while the policy is switched
        StandInServer.stop();
        detail.findViewById(R.id.sc_invite_policy).performClick();
        final String failed = detail.getString(R.string.chatroom_modify_fail);
        waitFor("the failure toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return failed.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The server is restarted before the rename so that the rename alone can succeed.
        StandInServer.start();

        detail.findViewById(R.id.ll_name_click).performClick();
        // The latest dialog is the rename input opened by the name row.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Jazz club");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the new name", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads the room record the server updates; polling covers the round trip.
                return "Jazz club".equals(room.name);
            }
        });
        // Policy still 0 shows the failed switch was not resent along with the rename.
        assertEquals(0, room.policy);
    }

    /** Long-presses the member's row and picks the label in the menu that opens. */
    private static void chooseInMemberMenu(Activity page, String name, int label) throws Exception {
        // The row must be shown before its position in the list can be resolved.
        waitForShownText(page, name);
        ListView list = (ListView) page.findViewById(R.id.lv_member_list);
        View row = memberRow(page, name);
        int position = list.getPositionForView(row);
        // Calls the list's long-click listener directly, with the row's real position and id, to
        // open the member menu.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        MaterialDialog menu = (MaterialDialog) ShadowDialog.getLatestDialog();
        ListView items = menu.getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Menu items are compared by their string form against the label resource.
            if (page.getString(label).equals(String.valueOf(items.getAdapter().getItem(i)))) {
                // A fresh item view is built for the click because the menu's rows may not be laid
                // out.
                items.performItemClick(items.getAdapter().getView(i, null, items), i, i);
                return;
            }
        }
        // Reached only when no menu item matches the label.
        fail("no \"" + page.getString(label) + "\" in the menu of " + name);
    }

    /** The member list's row that shows the name. */
    private static View memberRow(Activity page, String name) {
        ListView list = (ListView) page.findViewById(R.id.lv_member_list);
        // Only rows currently laid out as children are searched; the result is null when none
        // shows the name.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shownText(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Hall, its create menu, the subject "Music": the room detail step. */
    private Activity detailPage() throws Exception {
        AppFactory.instance().goPage(from, IM + "chat_room_hall");
        Activity hall = Pages.follow(from);
        shadowOf(hall).clickMenuItem(R.id.chatroom_action_create);
        Activity tags = Pages.follow(hall);
        assertTrue(tags instanceof CreateRoomTagActivity);
        clickable(waitForShownText(tags, "Music")).performClick();
        Activity detail = Pages.follow(tags);
        assertTrue(detail instanceof CreateRoomDetailActivity);
        assertEquals("s1", detail.getIntent().getStringExtra("subject_id"));
        return detail;
    }

    private static View clickable(View view) {
        // Climbs parents until one has a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Up to 400 rounds of 50 ms, about 20 seconds, idling the main looper before each check so
        // posted work runs.
        for (int i = 0; i < 400; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        // The latest toast is included because pages report errors through toasts.
        fail("timed out waiting for " + what + " (latest toast: " + ShadowToast.getTextOfLatestToast() + ")");
    }

    private static View shownText(View root, String text) {
        if (root == null) {
            return null;
        }
        // Matches only a shown TextView whose whole text equals the given text.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first search; the first match in child order is returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View waitForShownText(final Activity page, final String text) throws Exception {
        waitFor("\"" + text + "\" on " + page.getClass().getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownText(page.getWindow().getDecorView(), text) != null;
            }
        });
        // Searches again after the wait to return the matching view itself.
        return shownText(page.getWindow().getDecorView(), text);
    }
}
