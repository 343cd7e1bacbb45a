/*
 * Opens the video call page through AppFactory as a signed-in user, then checks the call-screen
 * intent it starts and the float-window service it starts alongside. setUp signs Alice in before
 * each test, so the page has a caller. The test reads started activities and services from
 * Robolectric's records, in the order they were started.
 */
package com.nd.conference;

import android.app.Activity;
import android.content.Intent;

import com.nd.p2pcomm.P2PFloatWindowService;
import com.nd.p2pcomm.activity.P2PCommMainActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.nd.conference.Conferences.BOB;
import static com.nd.conference.Conferences.VIDEO;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video call from its cmp:// page; the call engine is a device, so the test ends where the call screen opens. */
@RunWith(RobolectricTestRunner.class)
public class VideoCallJobsTest {

    @Before
    public void setUp() throws Exception {
        Conferences.aliceSignedIn();
    }

    @Test
    public void aVideoCallOpensTheCallScreenOfThePeer() {
        Activity from = Conferences.host();
        AppFactory.instance().goPage(from, VIDEO + "videochat?peerUid=" + BOB + "&peerNickname=Bob");
        Intent call = Pages.nextStarted(from);
        assertEquals(P2PCommMainActivity.class.getName(), call.getComponent().getClassName());
        // The peer number travels as the string form of BOB. Both boolean extras default to false,
        // so a missing video or caller flag fails these checks.
        assertEquals(String.valueOf(BOB), call.getStringExtra(P2PCommMainActivity.INTENT_PEER_NUMBER));
        assertEquals("Bob", call.getStringExtra(P2PCommMainActivity.INTENT_PEER_DISPLAYNAME));
        assertTrue(call.getBooleanExtra(P2PCommMainActivity.INTENT_IS_VIDEO, false));
        assertTrue(call.getBooleanExtra(P2PCommMainActivity.INTENT_IS_CALLER, false));
        Intent window;
        // Pops started services one at a time and skips any without a component or of another
        // class. The loop ends on the float window, or on null once the queue is empty, which the
        // assertion below then reports.
        do {
            window = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (window != null && (window.getComponent() == null
                || !P2PFloatWindowService.class.getName().equals(window.getComponent().getClassName())));
        assertNotNull("the call's float window started", window);
    }
}
