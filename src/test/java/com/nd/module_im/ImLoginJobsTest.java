package com.nd.module_im;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.im.ImStandIn;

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

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.MyGroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the IM component does when the user signs in (its login event): the start-up steps sync the user's data. */
@RunWith(RobolectricTestRunner.class)
public class ImLoginJobsTest {

    private ImStandIn standIn;

    @Before
    public void signIn() throws Exception {
        standIn = ImUser.signIn();
    }

    @Test
    public void aGroupTheServerHoldsIsInTheGroupListAfterSignIn() throws Exception {
        // user 2002 made the group with 1001 in it before 1001 signed in on this device
        standIn.signIn("token-2002", 2002);
        long gid = createGroupAs2002("{\"gname\":\"spring hike\",\"invitees\":[\"1001\"]}");
        assertTrue(MyGroups.getInstance().getGroupList().isEmpty());

        MapScriptable<String, Object> login = new MapScriptable<String, Object>();
        login.put("uid", ImUser.ME);
        AppFactory.instance().getComponent("com.nd.social.im").loginInEvent(login);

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
        HttpURLConnection post = (HttpURLConnection) new URL("http://127.0.0.1:" + ImStandIn.HTTP_PORT
                + "/group/v0.2/groups").openConnection();
        post.setRequestMethod("POST");
        post.setRequestProperty("Authorization", "MAC id=\"token-2002\",nonce=\"n\",mac=\"m\"");
        post.setRequestProperty("Content-Type", "application/json");
        post.setDoOutput(true);
        OutputStream out = post.getOutputStream();
        out.write(body.getBytes(StandardCharsets.UTF_8));
        out.close();
        assertEquals(201, post.getResponseCode());
        InputStream in = post.getInputStream();
        String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        in.close();
        return Long.parseLong(answer.replaceAll(".*\"gid\":(\\d+).*", "$1"));
    }
}
