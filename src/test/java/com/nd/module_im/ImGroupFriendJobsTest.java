/*
 * Drives the IM component's friend, group, group notice and IM search pages under Robolectric and
 * checks each effect both on screen and in the server state held by standIn. signIn runs before
 * each test, taking standIn from ImUser.signIn and building the launcher activity that pages are
 * opened from. Flows that need user names first call signInAtUserCentre, which fills the user
 * centre's users, logs in there and hands the access token to standIn. The helpers chain:
 * openGroupChat creates the group conversation and opens its chat, openGroupPage taps the chat
 * toolbar and its top menu item to reach the group page, and waitForMembers and assertListsMembers
 * poll that page until loading ends. Every wait loop calls idle(), which here only pumps the main
 * looper and sleeps 100 ms, without any layout.
 */
package com.nd.module_im;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.android.sdp.common.ChooseACropImageActivity;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.group.activity.GroupDetailActivity;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.group.activity.SearchGroupsActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.im.activity.FriendDetailActivity;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.module_im.im.widget.TextHolder;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.qrcode.QrcodeOperation;
import com.nd.module_im.viewInterface.chatnav.item.GroupNavItem;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.standin.album.AlbumStandIn;
import com.nd.standin.content.ContentStandIn;
import com.nd.standin.im.ImStandIn;
import com.nd.standin.search.PortalStandIn;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.contact.friend.IFriendAction;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupSearchType;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Friend list and requests, groups (join, members, add member, no-disturb, transfer, quit), group notice and IM search jobs of the IM component (com.nd.social.im), against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImGroupFriendJobsTest {

    private static final String IM = "cmp://com.nd.social.im/";

    /**
     * Server-side friends, groups, concern and no-disturb state for the signed-in user; tests
     * assert against it as well as against the pages.
     */
    private ImStandIn standIn;
    private Activity from;

    @Before
    public void signIn() throws Exception {
        standIn = ImUser.signIn();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void friendAddedWhileTheListIsOpenIsListedAndGoesWhenRemoved() throws Exception {
        Activity screen = openFriendList();

        MyFriends friends = _IMManager.instance.getMyFriends();
        FriendRequest request = new FriendRequest();
        // A request to add user 4004; addFriend must report success before the notice below is
        // delivered.
        request.uri = "4004";
        assertTrue(friends.addFriend(request));
        // the friend notice (pushed over the transport) makes the SDK fetch the friend from the server
        ((IFriendAction) friends).onAddFriend("4004");
        // lists() reads the friend list adapter again on each round, so the loop sees rows added
        // after the page opened.
        for (int i = 0; i < 50 && !lists(screen, "4004"); i++) {
            idle();
        }
        assertTrue(lists(screen, "4004"));

        // Removal is checked the same way: poll until the row has left the open list.
        assertTrue(friends.removeFriend("4004"));
        for (int i = 0; i < 50 && lists(screen, "4004"); i++) {
            idle();
        }
        assertFalse(lists(screen, "4004"));
    }

    @Test
    public void specialConcernSwitchedOnInTheChatSettingsOpenedFromTheToolbarIsHeldAndSwitchedOffIsDropped() throws Exception {
        // the settings item looks 2002's name up at the user centre before it opens the page
        signInAtUserCentre(2002);
        // the chat with 2002: its toolbar's item opens the top menu, whose settings item opens the chat settings
        _IMManager.instance.createConversation(String.valueOf(standIn.p2pConversation(ImUser.ME, 2002)), "2002",
                EntityGroupType.P2P, MessageEntity.PERSON);
        AppFactory.instance().goPage(from, IM + "chat?uid=2002");
        Activity chat = Pages.follow(from);
        ChatBottomView bottom = (ChatBottomView) chat.findViewById(R.id.chatBottomView);
        for (int i = 0; i < 50 && (bottom.getBottomList() == null || bottom.getBottomList().isEmpty()); i++) {
            idle();
        }
        View item = chat.findViewById(R.id.chat_menu_detail);
        assertTrue(item != null && item.isShown());
        Pages.tap(item);
        // The top menu is the content view of the latest popup window; each child is cast to
        // TextView, so a child of another type would throw ClassCastException.
        ViewGroup topMenu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < topMenu.getChildCount(); i++) {
            // Items are matched by the text of the string resource, and every matching item is
            // clicked.
            if (((TextView) topMenu.getChildAt(i)).getText().toString().equals(chat.getString(R.string.im_chat_top_menu_p2p_setting))) {
                topMenu.getChildAt(i).performClick();
            }
        }
        Intent next = Pages.nextStarted(chat);
        assertEquals(FriendDetailActivity.class.getName(), next.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so the switch already shows
        // its loaded state.
        Activity settings = Robolectric.buildActivity(FriendDetailActivity.class, next).setup().get();
        SwitchCompat concern = (SwitchCompat) settings.findViewById(R.id.sw_concern);
        // Concern starts off for a contact that was never marked.
        assertFalse(concern.isChecked());
        concern.performClick();
        // Polls the server-side state, not the switch, so the toggle is only counted once it has
        // reached the server.
        for (int i = 0; i < 50 && !standIn.isConcern(ImUser.ME, 2002); i++) {
            idle();
        }
        assertTrue(standIn.isConcern(ImUser.ME, 2002));
        concern.performClick();
        for (int i = 0; i < 50 && standIn.isConcern(ImUser.ME, 2002); i++) {
            idle();
        }
        assertFalse(standIn.isConcern(ImUser.ME, 2002));
    }

    @Test
    public void specialConcernSwitchedOnShowsOnWhenTheChatSettingsOpenAgainAndSwitchedOffShowsOff() throws Exception {
        // Same path as the test above, but here the check is what the switch shows each time the
        // settings page is rebuilt.
        signInAtUserCentre(3003);
        _IMManager.instance.createConversation(String.valueOf(standIn.p2pConversation(ImUser.ME, 3003)), "3003",
                EntityGroupType.P2P, MessageEntity.PERSON);
        AppFactory.instance().goPage(from, IM + "chat?uid=3003");
        Activity chat = Pages.follow(from);
        ChatBottomView bottom = (ChatBottomView) chat.findViewById(R.id.chatBottomView);
        for (int i = 0; i < 50 && (bottom.getBottomList() == null || bottom.getBottomList().isEmpty()); i++) {
            idle();
        }
        Pages.tap(chat.findViewById(R.id.chat_menu_detail));
        ViewGroup topMenu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < topMenu.getChildCount(); i++) {
            if (((TextView) topMenu.getChildAt(i)).getText().toString().equals(chat.getString(R.string.im_chat_top_menu_p2p_setting))) {
                topMenu.getChildAt(i).performClick();
            }
        }
        Intent next = Pages.nextStarted(chat);
        Activity settings = Robolectric.buildActivity(FriendDetailActivity.class, next).setup().get();
        ((SwitchCompat) settings.findViewById(R.id.sw_concern)).performClick();
        for (int i = 0; i < 50 && !standIn.isConcern(ImUser.ME, 3003); i++) {
            idle();
        }
        // One more round after the server changed, so the page finishes its own handling before it
        // is closed.
        idle();
        settings.finish();

        // Building from the same intent gives a new activity, so the checked state has to come
        // from what the page loads, not from the old switch.
        settings = Robolectric.buildActivity(FriendDetailActivity.class, next).setup().get();
        SwitchCompat concern = (SwitchCompat) settings.findViewById(R.id.sw_concern);
        assertTrue(concern.isChecked());
        concern.performClick();
        for (int i = 0; i < 50 && standIn.isConcern(ImUser.ME, 3003); i++) {
            idle();
        }
        idle();
        settings.finish();

        settings = Robolectric.buildActivity(FriendDetailActivity.class, next).setup().get();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sw_concern)).isChecked());
    }

    @Test
    public void friendRequestAcceptedMakesBothFriendsAndARefusedOneDoesNot() throws Exception {
        // Two pending requests to the signed-in user, from 4014 and from 4015.
        standIn.addFriendRequest(4014, ImUser.ME, "hello");
        standIn.addFriendRequest(4015, ImUser.ME, "hi");
        // what the request's system message in the chat list does on "agree" / "refuse"
        MyFriends friends = _IMManager.instance.getMyFriends();
        // The request from 4014 is accepted and the one from 4015 refused; both calls must report
        // true.
        assertTrue(friends.acceptFriend("4014", 0L));
        assertTrue(friends.rejectFriend("4015"));
        try {
            // A refused request can no longer be accepted: the call must throw DaoException, and
            // returning normally fails the test.
            friends.acceptFriend("4015", 0L);
            fail("a settled request was accepted again");
        } catch (DaoException expected) {
            // the server holds no such request any more
        }

        Activity screen = openFriendList();
        for (int i = 0; i < 50 && !lists(screen, "4014"); i++) {
            idle();
        }
        assertTrue(lists(screen, "4014"));
        // Checked only after 4014 appears, so the list has loaded by the time 4015 is found
        // missing.
        assertFalse(lists(screen, "4015"));
        // and on the other side
        assertTrue(standIn.areFriends(4014, ImUser.ME));
        assertFalse(standIn.areFriends(4015, ImUser.ME));
    }

    @Test
    public void groupOfAnotherUserJoinedByQrCodeShowsItsMembersAndQuittingDropsIt() throws Exception {
        signInAtUserCentre(2002, 3003);
        long gid = standIn.addGroup(2002, "hiking club", 1, 3003);
        // A scanned code whose text ends with the group's gid opens the group's search card rather
        // than the group itself.
        QrcodeOperation.INSTANCE.getActivityWithQRCodeType(from, "http://im.example/s/group/" + gid);
        Intent next = Pages.nextStarted(from);
        assertEquals(SearchGroupDetailActivity.class.getName(), next.getComponent().getClassName());
        Activity card = Robolectric.buildActivity(SearchGroupDetailActivity.class, next).setup().get();
        assertTrue(ImUser.texts(card).contains("hiking club"));
        card.findViewById(R.id.btn_group_action).performClick();
        // Polls the local group store until the joined group appears there.
        for (int i = 0; i < 50 && MyGroups.getInstance().getLocalGroupByGid(gid) == null; i++) {
            idle();
        }
        assertTrue(myGroups().contains(gid));

        AppFactory.instance().goPage(from, IM + "group_detail?groupId=" + gid);
        Activity detail = Pages.follow(from);
        assertEquals(GroupDetailActivity.class, detail.getClass());
        TextView count = (TextView) detail.findViewById(R.id.tv_group_member_count);
        // The member count string formatted with "3": the signed-in user plus 2002 and 3003.
        String three = detail.getString(R.string.im_chat_group_member_count_display, "3");
        for (int i = 0; i < 50 && !three.equals(count.getText().toString()); i++) {
            idle();
        }
        assertEquals(three, count.getText().toString());
        count.performClick();
        Activity memberPage = Pages.follow(detail);
        ListView rows = (ListView) memberPage.findViewById(R.id.group_member_base_list);
        for (int i = 0; i < 50 && members(rows).size() < 3; i++) {
            idle();
        }
        // members() sorts the uris, so the comparison does not depend on the order of the rows.
        assertEquals(Arrays.asList("1001", "2002", "3003"), members(rows));

        detail.findViewById(R.id.tv_group_quit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        for (int i = 0; i < 50 && !detail.isFinishing(); i++) {
            idle();
        }
        assertTrue(detail.isFinishing());
        assertFalse(myGroups().contains(gid));
        // On the server the group falls back to two members once the signed-in user has quit.
        assertEquals(2, ((Number) standIn.group(gid).get("member_num")).intValue());
    }

    @Test
    public void groupOfAnotherUserFoundByNameOnTheJoinGroupPageIsJoined() throws Exception {
        signInAtUserCentre(2002);
        long gid = standIn.addGroup(2002, "Lighthouse", 1);
        // the chat page's "groups" entry, then its menu's "join group"
        new GroupNavItem().launch(from);
        Activity groupsPage = Pages.follow(from);
        shadowOf(groupsPage).clickMenuItem(R.id.chat_menu_join_group);
        Activity page = Pages.follow(groupsPage);
        assertEquals(SearchGroupsActivity.class, page.getClass());

        // the page opens on the recommended groups; the search's answer replaces them
        searchBox(page.getWindow().getDecorView()).setQuery("Lighthouse", false);
        View recommended = page.findViewById(R.id.tv_recommend_groups);
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rlv_list);
        // Waits for both: the recommended header gone and the group's name shown.
        for (int i = 0; i < 50 && (recommended.getVisibility() != View.GONE || !ImUser.texts(page).contains("Lighthouse")); i++) {
            idle();
        }
        assertTrue(ImUser.texts(page).toString(), ImUser.texts(page).contains("Lighthouse"));
        assertEquals(View.GONE, recommended.getVisibility());
        // The search answer has replaced the recommendations with a single row.
        assertEquals(1, rows.getAdapter().getItemCount());

        rows.getChildAt(0).performClick();
        Activity card = Pages.follow(page);
        assertEquals(SearchGroupDetailActivity.class, card.getClass());
        TextView join = (TextView) card.findViewById(R.id.btn_group_action);
        String joinWord = card.getString(R.string.im_chat_request_join_group);
        // Waits for the card's button to read as the join request text, which shows the card has
        // loaded the signed-in user's relation to the group.
        for (int i = 0; i < 50 && !joinWord.equals(join.getText().toString()); i++) {
            idle();
        }
        assertEquals(joinWord, join.getText().toString());
        assertTrue(ImUser.texts(card).contains("Lighthouse"));
        join.performClick();
        for (int i = 0; i < 50 && MyGroups.getInstance().getLocalGroupByGid(gid) == null; i++) {
            idle();
        }
        assertTrue(myGroups().contains(gid));
        // Joining raises the server's member count to two: the owner and the signed-in user.
        assertEquals(2, ((Number) standIn.group(gid).get("member_num")).intValue());
    }

    @Test
    public void searchOnTheJoinGroupPageChangedOnlyInCaseStillFindsTheGroup() throws Exception {
        signInAtUserCentre(2002);
        standIn.addGroup(2002, "Kite club", 1);
        new GroupNavItem().launch(from);
        Activity groupsPage = Pages.follow(from);
        shadowOf(groupsPage).clickMenuItem(R.id.chat_menu_join_group);
        Activity page = Pages.follow(groupsPage);
        SearchView box = searchBox(page.getWindow().getDecorView());
        View noResult = page.findViewById(R.id.tv_group_search_no_result);
        // the page opens on the recommended groups; the search's answer replaces them
        View recommended = page.findViewById(R.id.tv_recommend_groups);
        // A lower-case query must still find "Kite club".
        box.setQuery("kite", false);
        for (int i = 0; i < 50 && (recommended.getVisibility() != View.GONE || !ImUser.texts(page).contains("Kite club")); i++) {
            idle();
        }
        assertEquals(View.GONE, recommended.getVisibility());
        assertTrue(ImUser.texts(page).toString(), ImUser.texts(page).contains("Kite club"));

        // a new search, from its first result
        box.setQuery("Kite", false);
        // Up to 20 rounds while the no-result hint stays hidden; the loop ends early only if it
        // appears, so passing means it stayed hidden for those rounds.
        for (int i = 0; i < 20 && noResult.getVisibility() != View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.GONE, noResult.getVisibility());
        assertTrue(ImUser.texts(page).toString(), ImUser.texts(page).contains("Kite club"));
    }

    @Test
    public void searchOnTheJoinGroupPageListsTheMatchesPastItsFirstPageOnceScrolledToTheEnd() throws Exception {
        signInAtUserCentre(2002);
        // 25 groups named "Kite 1" to "Kite 25", more than one 20-row page of results.
        for (int i = 1; i <= 25; i++) {
            standIn.addGroup(2002, "Kite " + i, 1);
        }
        new GroupNavItem().launch(from);
        Activity groupsPage = Pages.follow(from);
        shadowOf(groupsPage).clickMenuItem(R.id.chat_menu_join_group);
        Activity page = Pages.follow(groupsPage);
        searchBox(page.getWindow().getDecorView()).setQuery("kite", false);
        for (int i = 0; i < 50 && !ImUser.texts(page).contains("Kite 1"); i++) {
            idle();
        }
        assertTrue(ImUser.texts(page).toString(), ImUser.texts(page).contains("Kite 1"));

        // the first page holds 20; dragging the list to its end brings the other five
        View list = page.findViewById(R.id.rlv_list);
        // Scrolls up to 30 times, stopping once "Kite 1" has been scrolled away and "Kite 25" is
        // shown.
        for (int i = 0; i < 30 && (ImUser.texts(page).contains("Kite 1") || !ImUser.texts(page).contains("Kite 25")); i++) {
            Pages.scrollDown(list);
            idle();
        }
        assertTrue(ImUser.texts(page).toString(), ImUser.texts(page).contains("Kite 25"));
        assertFalse(ImUser.texts(page).toString(), ImUser.texts(page).contains("Kite 1"));
    }

    @Test
    public void recommendedGroupsOnTheJoinGroupPageArePagedPastTheFirstTenOnceScrolledToTheEnd() throws Exception {
        signInAtUserCentre(2002);
        for (int i = 1; i <= 15; i++) {
            standIn.addGroup(2002, "Harbour " + i, 1);
        }
        // those and any other group 1001 is not in, as the server recommends them all at once
        int recommended = MyGroups.getInstance().searchGroup(GroupSearchType.RecommendGroupFromServer, "", 0, 100).size();
        new GroupNavItem().launch(from);
        Activity groupsPage = Pages.follow(from);
        shadowOf(groupsPage).clickMenuItem(R.id.chat_menu_join_group);
        Activity page = Pages.follow(groupsPage);
        RecyclerView rows = (RecyclerView) page.findViewById(R.id.rlv_list);
        for (int i = 0; i < 50 && rows.getAdapter().getItemCount() < 10; i++) {
            idle();
        }
        assertEquals(View.VISIBLE, page.findViewById(R.id.tv_recommend_groups).getVisibility());

        // a page holds 10; dragging the list to its end brings the others, each once
        for (int i = 0; i < 30; i++) {
            Pages.scrollDown(rows);
            idle();
        }
        assertTrue(recommended >= 15);
        // The final row count equals the server's count, so each recommended group is listed
        // exactly once.
        assertEquals(recommended, rows.getAdapter().getItemCount());
    }

    @Test
    public void ownerWritesTheGroupNoticeAndItIsShownNextTime() throws Exception {
        // The signed-in user creates the group, so openNotice can expect the manager's role and
        // the editor.
        Group group = MyGroups.getInstance().createGroup("notice team", "", Arrays.asList("2002"),
                GroupMsgPolicy.Normal, (GroupJoinPolicy) null);
        Activity page = openNotice(group.getGid());

        // an empty notice is refused: nothing reaches the server
        ((EditText) page.findViewById(R.id.groupshow_edit)).setText("");
        // Saving an empty notice only shows a toast; the server's notice stays null.
        shadowOf(page).clickMenuItem(R.id.menu_setting);
        assertEquals(page.getString(R.string.im_chat_group_notice_cant_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(standIn.group(group.getGid()).get("notice"));

        ((EditText) page.findViewById(R.id.groupshow_edit)).setText("meet at nine");
        shadowOf(page).clickMenuItem(R.id.menu_setting);
        // Polls the server until the saved text arrives.
        for (int i = 0; i < 50 && !"meet at nine".equals(standIn.group(group.getGid()).get("notice")); i++) {
            idle();
        }
        assertEquals("meet at nine", standIn.group(group.getGid()).get("notice"));

        // A new notice page loads the saved text into its editor.
        Activity again = openNotice(group.getGid());
        assertEquals("meet at nine", ((EditText) again.findViewById(R.id.groupshow_edit)).getText().toString());
    }

    @Test
    public void ownerChangesTheGroupsAvatarAndNameOnItsPage() throws Exception {
        // the group avatar goes up to the content service, served beside the album's, on a device with its storage mounted
        AlbumStandIn.install();
        // Marks external storage as mounted before the avatar flow runs.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Group group = MyGroups.getInstance().createGroup("kite club", "", Arrays.asList("2002"), GroupMsgPolicy.Normal,
                (GroupJoinPolicy) null);
        AppFactory.instance().goPage(from, IM + "group_detail?groupId=" + group.getGid());
        Activity detail = Pages.follow(from);
        ImageView avatar = (ImageView) detail.findViewById(R.id.iv_group_avatar);
        // The avatar is only clickable once the page has loaded the group, so the wait is for its
        // click listener.
        for (int i = 0; i < 50 && !avatar.hasOnClickListeners(); i++) {
            idle();
        }

        // the avatar: the picker crops a picture and hands its path back
        File picture = new File(detail.getFilesDir(), "kite.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 64 by 48 ARGB_8888 bitmap written as PNG; the height of 48 is checked later to tell it
        // apart from the placeholder.
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // Granted before the tap so any permission check made by the avatar's click sees it
        // granted.
        shadowOf(detail.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        avatar.performClick();
        Intent crop = Pages.nextStarted(detail);
        assertEquals(ChooseACropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The crop result is delivered as if the picker had returned, with the picture's path
        // under CROP_IMAGE_PATH.
        shadowOf(detail).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra(ChooseACropImageActivity.CROP_IMAGE_PATH, picture.getPath()));
        // Where the content service holds the group's avatar, derived from the gid.
        String stored = GroupFactory.getGroupAvatarPath(String.valueOf(group.getGid()));
        // shown in place of the placeholder shape, at the picture's height
        for (int i = 0; i < 50 && !(avatar.getDrawable() instanceof BitmapDrawable); i++) {
            idle();
        }
        // The uploaded bytes match the picture file byte for byte.
        assertTrue(Arrays.equals(Files.readAllBytes(picture.toPath()), ContentStandIn.bytesAt(stored)));
        // Height 48 shows the drawn bitmap is the picture itself, not a placeholder of another
        // size.
        assertEquals(48, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getHeight());

        // the name, in the group list
        detail.findViewById(R.id.tv_group_name).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_friend_group_name)).setText("kite flyers");
        // Confirms the rename dialog; the loop below polls the server's gname.
        edit.findViewById(R.id.tv_dialog_ok).performClick();
        for (int i = 0; i < 50 && !"kite flyers".equals(standIn.group(group.getGid()).get("gname")); i++) {
            idle();
        }
        // A newly opened group list must show the new name.
        new GroupNavItem().launch(from);
        Activity groupsPage = Pages.follow(from);
        for (int i = 0; i < 50 && !ImUser.texts(groupsPage).contains("kite flyers"); i++) {
            idle();
        }
        assertTrue(ImUser.texts(groupsPage).toString(), ImUser.texts(groupsPage).contains("kite flyers"));
    }

    @Test
    public void noDisturbSetOnTheGroupsPageIsHeldByTheServerAndShownWhenItOpensAgain() throws Exception {
        Group group = MyGroups.getInstance().createGroup("quiet team", "", Arrays.asList("2002"), GroupMsgPolicy.Normal,
                (GroupJoinPolicy) null);
        Activity chat = openGroupChat(group);
        Activity page = openGroupPage(chat);
        SwitchCompat noDisturb = (SwitchCompat) page.findViewById(R.id.sw_group_no_disturb);
        assertFalse(noDisturb.isChecked());
        noDisturb.performClick();
        // Polls the local NoDisturbManager first, then checks that the server holds the same
        // setting.
        for (int i = 0; i < 50 && !NoDisturbManager.INSTANCE.isNoDisturb(group.getConvid()); i++) {
            idle();
        }
        assertTrue(standIn.isNoDisturb(ImUser.ME, group.getConvid()));
        page.finish();

        // A newly built group page shows the switch on.
        assertTrue(((SwitchCompat) openGroupPage(chat).findViewById(R.id.sw_group_no_disturb)).isChecked());
    }

    @Test
    public void memberAddedOnTheGroupsPageIsListedOnceWhenItOpensAgain() throws Exception {
        Group group = MyGroups.getInstance().createGroup("choir", "", Arrays.asList("2002", "3003"), GroupMsgPolicy.Normal,
                (GroupJoinPolicy) null);
        Activity chat = openGroupChat(group);
        Activity page = openGroupPage(chat);
        waitForMembers(page);
        // the member picker hands the chosen users back
        page.findViewById(R.id.tv_group_add_member).performClick();
        Intent picker = Pages.nextStarted(page);
        assertEquals(SelectMemberActivity.class.getName(), picker.getComponent().getClassName());
        // The picker's result carries the chosen uids under "uids", here only 4004.
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("uids", new ArrayList<String>(Arrays.asList("4004"))));
        // Server count goes from three (the creator, 2002, 3003) to four.
        for (int i = 0; i < 50 && ((Number) standIn.group(group.getGid()).get("member_num")).intValue() < 4; i++) {
            idle();
        }
        assertEquals(4, ((Number) standIn.group(group.getGid()).get("member_num")).intValue());
        page.finish();

        // A rebuilt page must show four members, each once.
        assertListsMembers(openGroupPage(chat), 4);
    }

    @Test
    public void afterHandingTheGroupOverTheReopenedPageListsEachMemberOnce() throws Exception {
        Group group = MyGroups.getInstance().createGroup("relay", "", Arrays.asList("2002", "3003", "4004"),
                GroupMsgPolicy.Normal, (GroupJoinPolicy) null);
        Activity chat = openGroupChat(group);
        Activity page = openGroupPage(chat);
        waitForMembers(page);
        // the member chooser hands the new owner back
        page.findViewById(R.id.tv_group_transfer).performClick();
        Intent chooser = Pages.nextStarted(page);
        assertEquals(GroupMemberChooseActivity.class.getName(), chooser.getComponent().getClassName());
        // The chooser's result names 2002 as the new owner under RESULT_KEY_URI.
        shadowOf(page).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra(GroupMemberChooseActivity.RESULT_KEY_URI, "2002"));
        String handed = page.getString(R.string.im_chat_transfer_group_successfully);
        // The success toast is the signal that the hand-over has been handled.
        for (int i = 0; i < 50 && !handed.equals(ShadowToast.getTextOfLatestToast()); i++) {
            idle();
        }
        assertEquals("2002", standIn.group(group.getGid()).get("owner_uri"));
        page.finish();

        // The owner change keeps the member count at four: the signed-in user, 2002, 3003 and
        // 4004.
        assertListsMembers(openGroupPage(chat), 4);
    }

    @Test
    public void memberChooserOpenedWithoutAGroupClosesItself() throws Exception {
        // The intent carries no group extras at all.
        Activity chooser = Robolectric.buildActivity(GroupMemberChooseActivity.class,
                new Intent(from, GroupMemberChooseActivity.class)).setup().get();
        // The chooser finishes itself during setup.
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void invitationLinkPageShowsItsEmptyHintAgainWhenTheLinkIsGoneAfterOneWasShown() throws Exception {
        Group group = MyGroups.getInstance().createGroup("lantern", "", Arrays.asList("2002", "3003"),
                GroupMsgPolicy.Normal, (GroupJoinPolicy) null);
        Activity groupPage = openGroupPage(openGroupChat(group));
        waitForMembers(groupPage);
        groupPage.findViewById(R.id.tv_group_invitation).performClick();
        Intent next = Pages.nextStarted(groupPage);
        assertEquals(GroupInvitationDetailActivity.class.getName(), next.getComponent().getClassName());
        // The controller is kept so the page can be paused and resumed around each result, as it
        // would be while the editor is in front of it.
        ActivityController<GroupInvitationDetailActivity> controller =
                Robolectric.buildActivity(GroupInvitationDetailActivity.class, next).setup();
        GroupInvitationDetailActivity page = controller.get();
        // the group has no link yet: the page says so
        for (int i = 0; i < 50 && page.findViewById(R.id.tv_main_hint) == null; i++) {
            idle();
        }
        View hint = page.findViewById(R.id.tv_main_hint);
        assertTrue(hint.isShown());

        // the editor hands a new link back: it is shown instead
        Invitation link = new ObjectMapper().readValue(
                "{\"url\":\"http://invite.example/g?id=1\",\"days\":0,\"policy\":\"ALLOW_ALL_INVITEE\"}", Invitation.class);
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.chat_menu_edit, 0);
        Intent editor = Pages.nextStarted(page);
        controller.pause();
        shadowOf(page).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("invitation", link));
        controller.resume();
        // Checked right after resume with no idle, so the hint is hidden while the page handles
        // the result.
        assertFalse(hint.isShown());

        // the editor hands no link back, the link is gone: the page says so again
        ((Toolbar) page.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.chat_menu_edit, 0);
        editor = Pages.nextStarted(page);
        controller.pause();
        // An empty result intent, with no invitation extra.
        shadowOf(page).receiveResult(editor, Activity.RESULT_OK, new Intent());
        controller.resume();
        for (int i = 0; i < 50 && !hint.isShown(); i++) {
            idle();
        }
        assertTrue(hint.isShown());
    }

    @Test
    public void memberPickedAfterTypingAtInTheGroupChatIsMentionedInItsInput() throws Exception {
        // the mention names the member as the user centre holds them
        signInAtUserCentre(2002, 3003);
        Group group = MyGroups.getInstance().createGroup("crew", "", Arrays.asList("2002", "3003"), GroupMsgPolicy.Normal,
                (GroupJoinPolicy) null);
        Activity chat = openGroupChat(group);
        EditText input = (EditText) chat.findViewById(R.id.et_sendmessage);
        // an "@" typed in a group chat opens the member picker
        input.setText("@");
        Intent started = Pages.nextStarted(chat);
        assertEquals(GroupMemberAtActivity.class.getName(), started.getComponent().getClassName());
        Activity picker = Robolectric.buildActivity(GroupMemberAtActivity.class, started).setup().get();
        ListView rows = (ListView) picker.findViewById(R.id.group_member_base_list);
        for (int i = 0; i < 50 && !members(rows).contains("2002"); i++) {
            idle();
        }
        // the list shows the "all members" row first: the user scrolls to a member and ticks it
        View tick = visibleTick(rows);
        for (int i = 0; i < 10 && tick == null; i++) {
            Pages.scrollDown(rows);
            // until the fling has stopped
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            tick = visibleTick(rows);
        }
        // The check box's tag is the member it stands for; its uri is used to build the expected
        // mention.
        String uri = ((GroupMember) tick.getTag()).getUri();
        Pages.tap(tick);
        Pages.tap(picker.findViewById(R.id.btn_finish_select));
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed to the chat by hand, as the two
        // activities were built separately.
        shadowOf(chat).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        // "User " followed by the uri is the display name signInAtUserCentre gave every other
        // user, so picking 2002 gives "@User 2002 " with a trailing space.
        String mention = "@User " + uri + " ";
        for (int i = 0; i < 50 && !input.getText().toString().endsWith(mention); i++) {
            idle();
        }
        // The whole input equals the mention, so the "@" typed earlier was replaced rather than
        // kept.
        assertEquals(mention, input.getText().toString());
        TextHolder[] held = input.getText().getSpans(0, input.length(), TextHolder.class);
        assertEquals(1, held.length);
        // A single TextHolder span over the mention holds the member's uri.
        assertEquals(uri, held[0].text);
    }

    @Test
    public void typingAGroupsNameInTheImSearchFindsTheGroup() throws Exception {
        // the search server's portal of the chat list's search: a hint for its box, the IM's own providers
        PortalStandIn.install();
        // The portal's id, and the name that ends the search box's hint.
        PortalStandIn.addPortal("im_recent_contact_portal", "groups and contacts");
        MyGroups.getInstance().createGroup("orchid circle", "", Arrays.asList("2002"), GroupMsgPolicy.Normal,
                (GroupJoinPolicy) null);
        // Waits until the "im_group" search provider is registered.
        for (int i = 0; i < 50 && !SearchManager.INSTANCE.getSearchProviderMap().containsKey("im_group"); i++) {
            idle();
        }

        // what the recent list's search menu does
        SearchManager.INSTANCE.startSearchActivity(from, "im_recent_contact_portal");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Pages.nextStarted(from)).setup().get();
        // the page is ready for a query once its providers are settled
        for (int i = 0; i < 50 && search.getSupportFragmentManager().findFragmentByTag("TAG_DEFAULT_FRAGMENT") == null; i++) {
            idle();
        }
        SearchView box = searchBox(search.getWindow().getDecorView());
        // The hint is the prefix string followed by the portal's name.
        assertEquals(search.getString(R.string.search_widget_search_hint_prefix) + "groups and contacts",
                String.valueOf(box.getQueryHint()));
        box.setQuery("orchid", false);
        for (int i = 0; i < 50 && !ImUser.texts(search).contains("orchid circle"); i++) {
            idle();
        }
        assertTrue(ImUser.texts(search).toString(), ImUser.texts(search).contains("orchid circle"));
    }

    @Test
    public void noticeOfAGroupNobodyHoldsOpensNothing() throws Exception {
        // An unknown gid starts nothing and shows the failure toast.
        AppFactory.instance().goPage(from, IM + "groupNotice?gid=987654");
        assertNull(Pages.nextStarted(from));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.im_chat_enter_group_notice_faild),
                ShadowToast.getTextOfLatestToast());

        // A non-numeric gid also starts nothing.
        AppFactory.instance().goPage(from, IM + "groupNotice?gid=abc");
        assertNull(Pages.nextStarted(from));
    }

    /** Opens the notice page of a group by its cmp:// url: for its manager the editor opens once the notice has loaded. */
    private Activity openNotice(long gid) throws InterruptedException {
        AppFactory.instance().goPage(from, IM + "groupNotice?gid=" + gid);
        Intent next = Pages.nextStarted(from);
        assertEquals(GroupShowNoticeActivity.class.getName(), next.getComponent().getClassName());
        // The creator opens the page with group_role true.
        assertTrue(next.getBooleanExtra("group_role", false));
        Activity page = Robolectric.buildActivity(GroupShowNoticeActivity.class, next).setup().get();
        EditText notice = (EditText) page.findViewById(R.id.groupshow_edit);
        // The hint is set only once the notice has loaded, so a null hint means still loading.
        for (int i = 0; i < 50 && notice.getHint() == null; i++) {
            idle();
        }
        assertEquals(page.getString(R.string.im_chat_group_enter_notice), notice.getHint().toString());
        return page;
    }

    /** The group's chat, its conversation made as the IM transport would. */
    private Activity openGroupChat(Group group) throws Exception {
        // The conversation is created from the group's convid, with its gid as a String, type
        // GROUP and GROUP_MEMBER as the entity.
        _IMManager.instance.createConversation(group.getConvid(), String.valueOf(group.getGid()), EntityGroupType.GROUP,
                MessageEntity.GROUP_MEMBER);
        // type=2 with the gid as id opens the group's chat rather than a one-to-one chat.
        AppFactory.instance().goPage(from, IM + "chat?type=2&id=" + group.getGid());
        Activity chat = Pages.follow(from);
        ChatBottomView bottom = (ChatBottomView) chat.findViewById(R.id.chatBottomView);
        // Same readiness check as the one-to-one chats: the bottom bar has bound its functions.
        for (int i = 0; i < 50 && (bottom.getBottomList() == null || bottom.getBottomList().isEmpty()); i++) {
            idle();
        }
        return chat;
    }

    /** The group's page, from the chat toolbar's item: its top menu's group settings item. */
    private Activity openGroupPage(Activity chat) throws Exception {
        Pages.tap(chat.findViewById(R.id.chat_menu_detail));
        ViewGroup topMenu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < topMenu.getChildCount(); i++) {
            // Matched by the group settings string, as the one-to-one chat matches its settings
            // item.
            if (((TextView) topMenu.getChildAt(i)).getText().toString().equals(chat.getString(R.string.im_chat_top_menu_grp_setting))) {
                topMenu.getChildAt(i).performClick();
            }
        }
        Intent next = Pages.nextStarted(chat);
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(GroupDetailActivity.class, next).setup().get();
    }

    /** Until the page has listed the members it holds and those the server gave since. */
    private static void waitForMembers(Activity page) throws InterruptedException {
        View loading = page.findViewById(R.id.pb_group_members);
        // If the progress bar is never shown, the loop exits at once and the assertion passes.
        for (int i = 0; i < 50 && loading.getVisibility() == View.VISIBLE; i++) {
            idle();
        }
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** The page shows the count of members and one avatar each, once loading (which may start late) is done. */
    private static void assertListsMembers(Activity page, int members) throws InterruptedException {
        TextView count = (TextView) page.findViewById(R.id.tv_group_member_count);
        ViewGroup avatars = (ViewGroup) page.findViewById(R.id.ll_group_members);
        String shown = page.getString(R.string.im_chat_group_member_count_display, String.valueOf(members));
        // Up to 100 rounds, until both the count text and the number of avatar views match.
        for (int i = 0; i < 100 && !(shown.equals(count.getText().toString()) && avatars.getChildCount() == members); i++) {
            idle();
        }
        // Then waits for loading to end, so the final checks do not run while a late reload could
        // still change them.
        waitForMembers(page);
        assertEquals(shown, count.getText().toString());
        assertEquals(members, avatars.getChildCount());
    }

    /** 1001 signed in at the user centre too, which holds the other users given: pages look their users up there. */
    private void signInAtUserCentre(long... others) throws Exception {
        // The user centre is started and cleared, so users added by an earlier test do not remain.
        StandInServer.start();
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        // The signed-in user and each other uid are added under org 1 and node 10; the others get
        // the display name "User " plus their uid.
        UcStandIn.addUser(ImUser.ME, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        for (long uid : others) {
            UcStandIn.addUser(uid, "user" + uid, "User " + uid, 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        }
        // over an earlier test's sign-in (see Steps.aliceSignedIn)
        UCManager.getInstance().login("alice", "secret", "nd");
        // The access token of the new login is passed to standIn together with the user's id,
        // linking the IM side to the same sign-in.
        standIn.signIn(UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken(), ImUser.ME);
    }

    /** The friend list page, for 1001 signed in at the user centre. */
    private Activity openFriendList() throws Exception {
        // The friend page looks users up at the user centre, so the signed-in user is added there
        // first.
        signInAtUserCentre();
        AppFactory.instance().goPage(from, IM + "friend_list");
        Activity screen = Pages.follow(from);
        assertEquals(FriendActivity.class, screen.getClass());
        return screen;
    }

    /**
     * The gids of the groups held locally, for contains checks.
     */
    private static List<Long> myGroups() {
        List<Long> gids = new ArrayList<Long>();
        for (Group group : MyGroups.getInstance().getGroupList()) {
            gids.add(group.getGid());
        }
        return gids;
    }

    private static List<String> members(ListView rows) {
        List<String> uris = new ArrayList<String>();
        Adapter adapter = rows.getAdapter();
        // A null adapter gives an empty list instead of an exception.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Rows that are not GroupMember, such as the all-members row, are skipped.
            if (adapter.getItem(i) instanceof GroupMember) {
                uris.add(((GroupMember) adapter.getItem(i)).getUri());
            }
        }
        // Sorted so that callers can compare with a fixed list.
        Collections.sort(uris);
        return uris;
    }

    /** The check box of the first member the list shows with the box's centre, where a tap lands, or null. */
    private static View visibleTick(ListView rows) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            View tick = row.findViewById(R.id.checkbox);
            // The check box's centre in list coordinates: a row at top -30 with the box at 10 and
            // 40 high gives -30 + 10 + 20 = 0, which counts as visible, while a row top of -31
            // gives -1 and does not.
            int centre = row.getTop() + tick.getTop() + tick.getHeight() / 2;
            if (centre >= 0 && centre < rows.getHeight()
                    && rows.getItemAtPosition(rows.getFirstVisiblePosition() + i) instanceof GroupMember) {
                return tick;
            }
        }
        return null;
    }

    private static boolean lists(Activity screen, String uid) {
        // The friend list's adapter is read each call; a null adapter lists nobody.
        Adapter adapter = ((ListView) screen.findViewById(R.id.friendlist_friend_list_new)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Matched by the friend's user id string.
            if (item instanceof Friend && uid.equals(((Friend) item).getUserId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first over the view tree, returning the first SearchView found, or null.
     */
    private static SearchView searchBox(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SearchView found = searchBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Unlike the chat tests' idle, this performs no layout: it only runs the main looper's queued
     * tasks and sleeps 100 ms.
     */
    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
    }
}
