package nd.sdp.android.im;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.nd.sdp.core.CoreService;
import com.nd.sdp.core.aidl.BaseSdpMessage;
import com.nd.sdp.core.aidl.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BaseNotification;
import com.nd.sdp.im.transportlayer.crossprocess.notification.BatchMessageArrived;
import com.nd.sdp.im.transportlayer.crossprocess.notification.OneMessageArrived;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.MacToken;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.im.ImStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import nd.sdp.android.im.contact.friend.IFriendAction;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.imCore.service.TransportService;
import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.CustomMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.DispatchMessageImpl;
import nd.sdp.android.im.core.orm.IMDbUtils;
import nd.sdp.android.im.notifyservice.NotifyService;
import nd.sdp.android.im.sdk.EnvironmentConfig;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.friend.MyFriends;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.verifyStrategy.GroupJoinPolicy;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM SDK from the start: user 1001 signed in, the SDK set up as the IM component does it (its
 * service settings from the app's config point it at the stand-in IM servers on 127.0.0.1).
 */
@RunWith(RobolectricTestRunner.class)
public class ImSdkTest {

    private static final long ME = 1001;
    private static final long PEER = 2002;
    private static String CONV;

    private Application app;
    private ImStandIn standIn;

    @Before
    public void signInAndStartSdk() throws Exception {
        app = RuntimeEnvironment.getApplication();
        standIn = ImStandIn.start();
        standIn.signIn("token-1001", ME);
        CONV = String.valueOf(standIn.p2pConversation(ME, PEER));

        CurrentUser user = new CurrentUser();
        user.setUserInfo(new User(ME));
        MacToken token = new MacToken();
        token.setAccessToken("token-1001");
        token.setMacKey("mac-key-1001");
        token.setMacAlgorithm("hmac-sha-256");
        token.setCurrentTime(new Date());
        // The token expires 3,600,000 ms (one hour) after setup, well beyond any test's waits.
        token.setExpireAt(new Date(System.currentTimeMillis() + 3600000L));
        user.setMacToken(token);
        user.setLoginTime(SystemClock.elapsedRealtime());
        UCManager.getInstance().setCurrentUser(user);
        UCManager.getInstance().initSecurityDelegate();

        // IMComponent's start: init, then the IM service settings of the app's config
        _IMManager.instance.init(app);
        EnvironmentConfig.setEnvinmentConfig(AppFactory.instance().getConfigManager().getServiceBean("com.nd.social.im"));
        // The database is closed before setIMManager, the same close-then-set order the restart
        // test uses.
        IMDbUtils.close();
        _IMManager.instance.setIMManager(ME, app);
    }

    @Test
    public void textMessageSentAndReceivedThroughAConversation() throws Exception {
        IConversation conversation = _IMManager.instance.createConversation(CONV, String.valueOf(PEER),
                EntityGroupType.P2P, MessageEntity.PERSON);
        assertTrue(conversation.sendMessage(MessageFactory.createTextMessage("hello 2002").create()));

        // the SDK hands the message to the core service (another process) as a start request
        Intent send = takeStarted(CoreService.class, 10003);
        BaseSdpMessage out = send.getExtras().getParcelable("MSG");
        assertEquals(CONV, out.getConversationId());
        // The send content is headers, a blank line (\r\n\r\n), then the text, the same layout the
        // injected arrival carries further down.
        assertTrue(out.getSendContent(), out.getSendContent().endsWith("\r\n\r\nhello 2002"));

        // starting IM: the core service connects to the configured host and sends its login frame
        _IMManager.instance.getCoreOperator().startIM();
        Intent start = takeStarted(CoreService.class, 10001);
        // Each recorded request is run by hand: startIM's request first with startId 1, then the
        // send recorded earlier with startId 2.
        Robolectric.buildService(CoreService.class, start).create().startCommand(0, 1);
        Robolectric.buildService(CoreService.class, send).create().startCommand(0, 2);
        ImStandIn.Login login = waitForLogin();
        assertEquals(String.valueOf(ME), login.uri);
        assertTrue(login.hasToken);
        assertTrue(login.payload, login.payload.contains("\"encrypt\":\"2\""));

        // every later frame is encrypted with a key the stand-in cannot have: a message from 2002
        // enters where the transport hands a decoded one to the SDK
        SDPArriveMessage arrived = new SDPArriveMessage();
        arrived.setOwnerUid(ME);
        arrived.setSenderUri(String.valueOf(PEER));
        arrived.setConversationId(CONV);
        arrived.setConvType(EntityGroupType.P2P.getValue());
        arrived.setContent("Content-Type:text/plain\r\n\r\nhello 1001");
        arrived.setMsgId(7);
        arrived.setInboxMsgId(70);
        // Seconds since the epoch go into the high 32 bits and the low 32 bits stay zero; division
        // binds tighter than the shift, so 5 seconds would give 5 << 32 = 21474836480.
        arrived.setTime(System.currentTimeMillis() / 1000 << 32);
        new OneMessageArrived(arrived).sendNotification();
        // A single arrival notice still starts NotifyService under the batch notice's id.
        Intent arrival = takeStarted(NotifyService.class, BatchMessageArrived.NOTIFY_ID);
        Robolectric.buildService(NotifyService.class, arrival).create().startCommand(0, 3);

        // Polls for up to 50 rounds of about 100 ms until the injected text is the conversation's
        // latest message.
        ISDPMessage latest = waitForLatest(conversation, "hello 1001");
        assertEquals(String.valueOf(PEER), latest.getSender());

        // stopping IM closes the connection
        _IMManager.instance.getCoreOperator().stopIM();
        // stopIM's request, code 10002, is run the same way as the others.
        Robolectric.buildService(CoreService.class, takeStarted(CoreService.class, 10002)).create().startCommand(0, 4);
        for (int i = 0; i < 50 && standIn.openConnections() > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, standIn.openConnections());
    }

    /**
     * Sends one message, then closes the database, sets the SDK up again for 1001 and clears the
     * cached conversations, so the conversation and its text must come back from storage.
     */
    @Test
    public void conversationAndItsMessagesSurviveARestart() throws Exception {
        IConversation conversation = _IMManager.instance.createConversation(CONV, String.valueOf(PEER),
                EntityGroupType.P2P, MessageEntity.PERSON);
        conversation.sendMessage(MessageFactory.createTextMessage("kept").create());

        // restart: database closed, every SDK instance dropped
        IMDbUtils.close();
        _IMManager.instance.setIMManager(ME, app);
        IMSDKInstanceHolder.INSTANCE.getConversationManager().clear();

        IConversation again = _IMManager.instance.getConversation(CONV);
        assertNotNull(again);
        assertEquals(String.valueOf(PEER), again.getChatterURI());
        assertEquals("kept", ((ITextMessage) again.getLatestMessage()).getText());
    }

    @Test
    public void conversationWithoutAnIdIsNotMade() {
        // Both a null id at creation and an empty id at lookup give null.
        assertNull(_IMManager.instance.createConversation(null, "", EntityGroupType.P2P, MessageEntity.PERSON));
        assertNull(_IMManager.instance.getConversation(""));
        // a message for an empty conversation id is not decoded
        assertNull(MessageDecoder.parseChatContent("Content-Type:text/plain\r\n\r\nx", "2002", 1, 1, 1, "", false, 0));
    }

    /** No parsers for file, audio, video, link, stream or psp event bodies: the code does not give their format. */
    @Test
    public void codecRoundTrip() {
        ISDPMessage text = MessageFactory.createTextMessage("hi\r\n\r\nthere").create();
        // The body keeps its own \r\n\r\n, so the decoder splits headers from body only at the
        // first blank line.
        assertEquals("hi\r\n\r\nthere", ((ITextMessage) decode(text.getSendContent())).getText());

        // a box body is its markup, kept as it came
        String markup = "<box data-summary=\"s\"><div class=\"row\">x</div></box>";
        ISDPMessage box = decode(MessageFactory.createBoxMessage(markup).create().getSendContent());
        assertTrue(box instanceof IBoxMessage);
        assertEquals(markup, box.getRawMessage());

        ISDPMessage event = MessageFactory.createDispatchEventMessage("{\"id\":\"e1\"}", "sign", "{\"a\":1}").create();
        DispatchMessageImpl dispatched = (DispatchMessageImpl) decode(event.getSendContent());
        // Only the event name is compared between the created and the decoded event.
        assertEquals(((DispatchMessageImpl) event).getEventName(), dispatched.getEventName());

        // a kind this client has no parser for is kept as it came, under its own content type
        ISDPMessage custom = decode("Content-Type:application/x-later\r\n\r\n<later/>");
        assertTrue(custom instanceof CustomMessageImpl);
        assertEquals("application/x-later", custom.getContentType());
        assertEquals("<later/>", custom.getRawMessage());
    }

    @Test
    public void pictureMessagePackedAndDecodedWithItsPicture() throws Exception {
        MessagePictureInfo info = new MessagePictureInfo();
        info.md5 = "5d41402abc4b2a76b9719d911017c592";
        info.name = "cat.png";
        info.dentryId = "dentry-cat";
        info.size = 2048;
        info.width = 640;
        info.height = 480;
        info.mime = "png";
        // Built from the md5, name, dentry id, size, dimensions and mime, with burn set; burn and
        // each of these must survive packing and decoding.
        ISDPMessage sent = MessageFactory.createPictureMessageByMd5(info).setIsBurn(true).create();

        ISDPMessage received = decode(sent.getSendContent());
        // the body is the img element MessageParseHelper writes, without an xml declaration
        assertTrue(received.getRawMessage(), received.getRawMessage().startsWith("<img src=\"dentry-cat\""));
        assertTrue(received instanceof IPictureMessage);
        assertTrue(received.isBurn());
        PictureFileImpl picture = ((IPictureMessage) received).getOriPicture();
        // The decoded picture's url is the dentry id that was packed.
        assertEquals("dentry-cat", picture.getUrl());
        assertEquals("5d41402abc4b2a76b9719d911017c592", picture.getMd5());
        assertEquals("cat.png", picture.getName());
        assertEquals("png", picture.getMimeType());
        assertEquals(2048, picture.getFilesize());
        assertEquals(640, picture.getWidth());
        assertEquals(480, picture.getHeight());
    }

    @Test
    public void voiceMessagePackedAndDecodedWithItsFile() throws Exception {
        MessageAudioInfo info = new MessageAudioInfo();
        info.md5 = "7d793037a0760186574b0282f2f435e7";
        info.name = "voice.amr";
        info.dentryId = "dentry-voice";
        info.size = 4096;
        info.duration = 7;
        info.mime = "amr";
        ISDPMessage received = decode(MessageFactory.createAudioMessageByMd5(info).setIsBurn(true).create().getSendContent());
        assertTrue(received instanceof IAudioMessage);
        assertTrue(received.isBurn());
        IAudioFile audio = ((IAudioMessage) received).getAudioFile();
        // Comparing two lists reports all six fields at once on failure; 4096L is written as a
        // Long because Integer and Long boxes never equal each other, so each expected value must
        // box to the same type as its getter's result.
        assertEquals(Arrays.<Object>asList("dentry-voice", "7d793037a0760186574b0282f2f435e7", "voice.amr", "amr", 4096L, 7),
                Arrays.<Object>asList(audio.getUrl(), audio.getMd5(), audio.getName(), audio.getMimeType(), audio.getFilesize(), audio.getDuration()));
    }

    @Test
    public void messagesNotMeantForThisUserAreDropped() {
        // Receivers listed without 1001 and a platform limited to ios both drop the message; a
        // receivers list that includes 1001 keeps it.
        assertNull(decode("Content-Type:text/plain\r\nContent-Receivers:3003,4004\r\n\r\nx"));
        assertNull(decode("Content-Type:text/plain\r\nSupport-Platform:ios\r\n\r\nx"));
        assertNotNull(decode("Content-Type:text/plain\r\nContent-Receivers:3003,1001\r\n\r\nx"));
    }

    @Test
    public void friendAddListDelete() throws Exception {
        MyFriends friends = _IMManager.instance.getMyFriends();
        FriendRequest request = new FriendRequest();
        request.uri = String.valueOf(PEER);
        assertTrue(friends.addFriend(request));
        assertTrue(standIn.areFriends(ME, PEER));

        // what the friend notice (pushed over the encrypted transport) makes the SDK do: fetch and keep the friend
        ((IFriendAction) friends).onAddFriend(String.valueOf(PEER));
        // Polls up to 50 idle rounds, about five seconds, until the local friend list holds 2002.
        for (int i = 0; i < 50 && !friends.isMyFriend(String.valueOf(PEER)); i++) {
            idle();
        }
        assertEquals(CONV, friends.getFriendLocal(String.valueOf(PEER)).getConvId());
        // With GET_ALL, offset 0 and -1 as passed, the list holds just the one friend.
        assertEquals(1, friends.getFriendListByPage(MyFriends.GET_ALL, 0, -1).getList().size());

        assertTrue(friends.removeFriend(String.valueOf(PEER)));
        assertFalse(friends.isMyFriend(String.valueOf(PEER)));
        assertFalse(standIn.areFriends(PEER, ME));
    }

    @Test
    public void groupCreateAndMemberList() throws Exception {
        // Two invited members plus the creator, with no join policy given.
        Group group = MyGroups.getInstance().createGroup("team", "hello", Arrays.asList("2002", "3003"),
                GroupMsgPolicy.Normal, (GroupJoinPolicy) null);
        assertEquals("team", group.getGroupName());
        // The conversation id is "grp" followed by the group id, so a gid of 42 would give grp42.
        assertEquals("grp" + group.getGid(), group.getConvid());

        List<String> uris = new ArrayList<String>();
        for (GroupMember member : group.getMembersAll()) {
            uris.add(member.getUri());
        }
        // The member list starts with the creator 1001, then the invited members in the order
        // given.
        assertEquals(Arrays.asList("1001", "2002", "3003"), uris);
    }

    @Test
    public void theTransportServiceStartsAndPassesOnTheStatusWhenTheNetworkChanges() {
        // The service is created before the connectivity broadcast is sent; idling the main looper
        // then lets the broadcast be delivered.
        Robolectric.buildService(TransportService.class).create();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ShadowLooper.idleMainLooper();
        Intent status = null;
        // Keeps the last broadcast with the status action, if more than one was sent.
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (IMConnectionLayerStatus.getBroadcastName().equals(sent.getAction())) {
                status = sent;
            }
        }
        assertNotNull(status);
        assertTrue(status.hasExtra("status"));
    }

    // ---- helpers

    private static ISDPMessage decode(String raw) {
        // Decodes raw as a message from 2002 in CONV, with the same fixed numeric arguments for
        // every call.
        return MessageDecoder.parseChatContent(raw, "2002", 5, 1000, 50, CONV, false, 0);
    }

    /** The next started Intent for the service carrying the given "CODE" (core) or "NOTIFY_ID" (notify). */
    private Intent takeStarted(Class<? extends Service> service, int code) {
        // Drains Robolectric's queue of recorded service starts until one matches; the Intents
        // taken on the way are kept only for the failure message and are not put back, so later
        // calls cannot see them.
        List<Intent> skipped = new ArrayList<Intent>();
        Intent found = null;
        Intent next;
        while (found == null && (next = shadowOf(app).getNextStartedService()) != null) {
            // A start for CoreService may also come as an Intent with the action
            // com.nd.sdp.im.core and no matching component.
            boolean forService = service.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())
                    || (service == CoreService.class && "com.nd.sdp.im.core".equals(next.getAction()));
            String key = service == CoreService.class ? "CODE" : BaseNotification.KEY_NOTIFY_ID;
            // getInt with -1 as default means an Intent lacking the key never matches, as no code
            // here is -1.
            if (forService && next.getExtras() != null && next.getExtras().getInt(key, -1) == code) {
                found = next;
            } else {
                skipped.add(next);
            }
        }
        assertNotNull("no start of " + service.getSimpleName() + " " + code + " among " + skipped, found);
        return found;
    }

    private ImStandIn.Login waitForLogin() throws InterruptedException {
        // Waits up to 100 × 100 ms, ten seconds, for any login frame.
        for (int i = 0; i < 100 && standIn.logins().isEmpty(); i++) {
            Thread.sleep(100);
        }
        assertFalse("no login frame reached the stand-in", standIn.logins().isEmpty());
        // The most recent login recorded is the one returned.
        return standIn.logins().get(standIn.logins().size() - 1);
    }

    private static ISDPMessage waitForLatest(IConversation conversation, String text) throws InterruptedException {
        ISDPMessage latest = null;
        // Each round runs the main looper's pending work and sleeps 100 ms before reading the
        // latest message; after 50 rounds it fails, showing what was last seen.
        for (int i = 0; i < 50; i++) {
            idle();
            latest = conversation.getLatestMessage();
            if (latest instanceof ITextMessage && text.equals(((ITextMessage) latest).getText())) {
                return latest;
            }
        }
        throw new AssertionError("latest message: " + latest);
    }

    /**
     * Runs what is queued on the main looper, then sleeps 100 ms so work on other threads can move
     * on.
     */
    private static void idle() throws InterruptedException {
        ShadowLooper.idleMainLooper();
        Thread.sleep(100);
    }
}
