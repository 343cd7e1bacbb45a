package com.nd.module_im;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.android.common.search_widget.sdk.SdkUrls;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.im.ImStandIn;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.contact.friend.IFriendAction;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Friend list, group notice and IM search jobs of the IM component (com.nd.social.im), against the IM stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImGroupFriendJobsTest {

    private static final String IM = "cmp://com.nd.social.im/";

    private ImStandIn standIn;
    private Activity from;

    @Before
    public void signIn() throws Exception {
        standIn = ImUser.signIn();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void friendAddedWhileTheListIsOpenIsListedAndGoesWhenRemoved() throws Exception {
        // the rows look their users up at the user centre: 1001 signs in there too (an unknown token signs the user out)
        StandInServer.start();
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(ImUser.ME, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        UCManager.getInstance().clearLoginState();
        UCManager.getInstance().login("alice", "secret", "nd");
        standIn.signIn(UCManager.getInstance().getCurrentUser().getMacToken().getAccessToken(), ImUser.ME);
        AppFactory.instance().goPage(from, IM + "friend_list");
        Activity screen = Pages.follow(from);
        assertEquals(FriendActivity.class, screen.getClass());

        MyFriends friends = _IMManager.instance.getMyFriends();
        FriendRequest request = new FriendRequest();
        request.uri = "4004";
        assertTrue(friends.addFriend(request));
        // the friend notice (pushed over the transport) makes the SDK fetch the friend from the server
        ((IFriendAction) friends).onAddFriend("4004");
        for (int i = 0; i < 50 && !lists(screen, "4004"); i++) {
            idle();
        }
        assertTrue(lists(screen, "4004"));

        assertTrue(friends.removeFriend("4004"));
        for (int i = 0; i < 50 && lists(screen, "4004"); i++) {
            idle();
        }
        assertFalse(lists(screen, "4004"));
    }

    @Test
    public void ownerWritesTheGroupNoticeAndItIsShownNextTime() throws Exception {
        Group group = MyGroups.getInstance().createGroup("notice team", "", Arrays.asList("2002"),
                GroupMsgPolicy.Normal, (GroupJoinPolicy) null);
        Activity page = openNotice(group.getGid());

        // an empty notice is refused: nothing reaches the server
        ((EditText) page.findViewById(R.id.groupshow_edit)).setText("");
        shadowOf(page).clickMenuItem(R.id.menu_setting);
        assertEquals(page.getString(R.string.im_chat_group_notice_cant_be_empty), ShadowToast.getTextOfLatestToast());
        assertNull(standIn.group(group.getGid()).get("notice"));

        ((EditText) page.findViewById(R.id.groupshow_edit)).setText("meet at nine");
        shadowOf(page).clickMenuItem(R.id.menu_setting);
        for (int i = 0; i < 50 && !"meet at nine".equals(standIn.group(group.getGid()).get("notice")); i++) {
            idle();
        }
        assertEquals("meet at nine", standIn.group(group.getGid()).get("notice"));

        Activity again = openNotice(group.getGid());
        assertEquals("meet at nine", ((EditText) again.findViewById(R.id.groupshow_edit)).getText().toString());
    }

    @Test
    public void typingAGroupsNameInTheImSearchFindsTheGroup() throws Exception {
        MyGroups.getInstance().createGroup("orchid circle", "", Arrays.asList("2002"), GroupMsgPolicy.Normal,
                (GroupJoinPolicy) null);
        // the search widget's server has no portal for the IM search: the page falls back to the IM's providers
        Map<String, Object> widget = new HashMap<String, Object>();
        widget.put("host", "http://127.0.0.1:" + ImStandIn.HTTP_PORT + "/no-search-server");
        SdkUrls.init(new ConfigBean("com.nd.sdp.component.search-widget", widget));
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
        box.setQuery("orchid", false);
        for (int i = 0; i < 50 && !ImUser.texts(search).contains("orchid circle"); i++) {
            idle();
        }
        assertTrue(ImUser.texts(search).toString(), ImUser.texts(search).contains("orchid circle"));
    }

    @Test
    public void noticeOfAGroupNobodyHoldsOpensNothing() throws Exception {
        AppFactory.instance().goPage(from, IM + "groupNotice?gid=987654");
        assertNull(Pages.nextStarted(from));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.im_chat_enter_group_notice_faild),
                ShadowToast.getTextOfLatestToast());

        AppFactory.instance().goPage(from, IM + "groupNotice?gid=abc");
        assertNull(Pages.nextStarted(from));
    }

    /** Opens the notice page of a group by its cmp:// url: for its manager the editor opens once the notice has loaded. */
    private Activity openNotice(long gid) throws InterruptedException {
        AppFactory.instance().goPage(from, IM + "groupNotice?gid=" + gid);
        Intent next = Pages.nextStarted(from);
        assertEquals(GroupShowNoticeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("group_role", false));
        Activity page = Robolectric.buildActivity(GroupShowNoticeActivity.class, next).setup().get();
        EditText notice = (EditText) page.findViewById(R.id.groupshow_edit);
        for (int i = 0; i < 50 && notice.getHint() == null; i++) {
            idle();
        }
        assertEquals(page.getString(R.string.im_chat_group_enter_notice), notice.getHint().toString());
        return page;
    }

    private static boolean lists(Activity screen, String uid) {
        Adapter adapter = ((ListView) screen.findViewById(R.id.friendlist_friend_list_new)).getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof Friend && uid.equals(((Friend) item).getUserId())) {
                return true;
            }
        }
        return false;
    }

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

    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
    }
}
