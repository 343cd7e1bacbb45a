package com.nd.module_im;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.nd.module_im.notify.MessageNotifier;
import com.nd.sdp.core.CoreService;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotification;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BatchMessageArrived;
import com.nd.sdp.im.transportlayer.crossprocess.notification.OneMessageArrived;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;

import nd.sdp.android.im.notifyservice.NotifyService;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A message arriving for user 1001 while no chat is open raises the app's notification. */
@RunWith(RobolectricTestRunner.class)
public class ImNotificationTest {

    @Test
    public void incomingMessageIsNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String conv = String.valueOf(ImUser.signIn().p2pConversation(ImUser.ME, 2002));
        // as IMComponent does once the IM manager is set for the signed-in user
        IMGlobalVariable.setContext(app);
        IMGlobalVariable.setUid(ImUser.ME);
        MessageNotifier.INSTANCE.stop();
        MessageNotifier.INSTANCE.start(app);
        // a chat with 2002 exists, none is open; new-message notices are on by default
        _IMManager.instance.createConversation(conv, "2002", EntityGroupType.P2P, MessageEntity.PERSON);
        IMGlobalVariable.setCurrChatConversationId(null);

        // the core service (its own process) is up, as the SDK starts it
        Robolectric.buildService(CoreService.class).create();

        // the transport's frames are encrypted with a key the stand-in cannot have: the message
        // enters where the transport hands a decoded one to the SDK
        SDPArriveMessage arrived = new SDPArriveMessage();
        arrived.setOwnerUid(ImUser.ME);
        arrived.setSenderUri("2002");
        arrived.setConversationId(conv);
        arrived.setConvType(EntityGroupType.P2P.getValue());
        arrived.setContent("Content-Type:text/plain\r\n\r\nhello 1001");
        arrived.setMsgId(7);
        arrived.setInboxMsgId(70);
        arrived.setTime(System.currentTimeMillis() / 1000 << 32);
        new OneMessageArrived(arrived).sendNotification();
        Intent arrival = null;
        for (Intent next; arrival == null && (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getExtras() != null
                    && next.getExtras().getInt(BaseNotification.KEY_NOTIFY_ID, -1) == BatchMessageArrived.NOTIFY_ID) {
                arrival = next;
            }
        }
        assertNotNull(arrival);
        Robolectric.buildService(NotifyService.class, arrival).create().startCommand(0, 1);

        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        for (int i = 0; i < 60 && notifications.getAllNotifications().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        List<Notification> shown = notifications.getAllNotifications();
        assertEquals(String.valueOf(_IMManager.instance.getConversation(conv).getLatestMessage()), 1, shown.size());
        CharSequence text = shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT);
        assertNotNull(text);
        assertEquals(true, text.toString().contains("hello 1001"));
    }
}
