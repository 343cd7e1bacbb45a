/*
 * Checks that the IM component's login event pulls data held by ImStandIn into the SDK's friend
 * and group lists. Before each test, ImUser.signIn signs user 1001 in and sets up the IM manager.
 * Each test then posts to ImStandIn over HTTP as user 2002, fires the login event for 1001, and
 * polls the main looper until the SDK's list fills. After each test, the logout event ends the
 * session. The two private helpers share one POST path: createGroupAs2002 only adds reading the
 * group id out of the reply.
 */
package com.nd.module_im;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.im.ImStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the IM component does when the user signs in (its login event): the start-up steps sync the user's data. */
@RunWith(RobolectricTestRunner.class)
public class ImLoginJobsTest {

    /**
     * Kept from setup so each test can register user 2002's token with the same ImStandIn before
     * posting as that user.
     */
    private ImStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ImUser.signIn();
    }

    @After
    public void signOut() {
        // the app's logout event ends the IM session (and its friend sync), so the next login starts afresh
        AppFactory.instance().getComponent("com.nd.social.im").logOutEvent(new MapScriptable<String, Object>());
    }

    @Test
    public void aFriendTheServerHoldsIsInTheFriendListAfterSignIn() throws Exception {
        // user 2002 befriended 1001 (no approval needed) before 1001 signed in on this device
        standIn.signIn("token-2002", 2002);
        // postAs2002 always sends the token registered on the line above, so that registration
        // must come first.
        postAs2002("/friend/v0.1/requests?policy=friend_without_approval", "{\"uri\":\"1001\"}");

        MapScriptable<String, Object> login = new MapScriptable<String, Object>();
        login.put("uid", ImUser.ME);
        AppFactory.instance().getComponent("com.nd.social.im").loginInEvent(login);

        // what the friend screen lists: the friends of tag 0
        List<Friend> friends = null;
        // Polls for at most 300 rounds of 100 ms, about 30 s. Each round idles the main looper so
        // posted callbacks run, then rereads the list. The loop body runs at least once, so
        // friends is set before the assertions.
        for (int i = 0; i < 300 && (friends == null || friends.isEmpty()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            friends = _IMManager.instance.getMyFriends().getFriendListByPage(0, 0, -1).getList();
        }
        assertEquals(1, friends.size());
        assertEquals("2002", friends.get(0).getUserId());
    }

    @Test
    public void aGroupTheServerHoldsIsInTheGroupListAfterSignIn() throws Exception {
        // user 2002 made the group with 1001 in it before 1001 signed in on this device
        standIn.signIn("token-2002", 2002);
        long gid = createGroupAs2002("{\"gname\":\"spring hike\",\"invitees\":[\"1001\"]}");
        // The list is empty before the login event, so a group found afterwards can only come from
        // the sync the login starts.
        assertTrue(MyGroups.getInstance().getGroupList().isEmpty());

        MapScriptable<String, Object> login = new MapScriptable<String, Object>();
        login.put("uid", ImUser.ME);
        AppFactory.instance().getComponent("com.nd.social.im").loginInEvent(login);

        // Same polling as the friend test, but capped at 100 rounds, about 10 s.
        for (int i = 0; i < 100 && MyGroups.getInstance().getGroupList().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals(1, MyGroups.getInstance().getGroupList().size());
        Group group = MyGroups.getInstance().getGroupList().get(0);
        assertEquals(gid, group.getGid());
        assertEquals("spring hike", group.getGroupName());
    }

    private static long createGroupAs2002(String body) throws Exception {
        String answer = postAs2002("/group/v0.2/groups", body);
        // The regex replaces the whole reply with the digits after "gid":, for example
        // {"gid":42,"gname":"x"} becomes "42" and then 42. If there is no match, the reply is left
        // as is and parseLong throws.
        return Long.parseLong(answer.replaceAll(".*\"gid\":(\\d+).*", "$1"));
    }

    private static String postAs2002(String path, String body) throws Exception {
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + ImStandIn.HTTP_PORT
                + path).openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Authorization", "MAC id=\"token-2002\",nonce=\"n\",mac=\"m\"");
        post.setRequestProperty("Content-Type", "application/json");
        // HttpURLConnection refuses getOutputStream unless doOutput is set first.
        post.setDoOutput(true);
        OutputStream out = post.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        // Reading the response code after the body is closed sends the request. Any status but 201
        // fails the test before the body is read.
        assertEquals(201, post.getResponseCode());
        InputStream in = post.getInputStream();
        String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        return answer;
    }
}
