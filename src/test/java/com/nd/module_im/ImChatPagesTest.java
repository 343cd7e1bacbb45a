package com.nd.module_im;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.IContactMemoryCache;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.im.activity.ComCfgActivity;
import com.nd.module_im.im.activity.QuickReplyAcitivty;
import com.nd.module_im.im.bean.QuickReply;
import com.nd.module_im.search_v2.activity.SearchTypesActivity;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.standin.im.ImStandIn;
import com.nd.standin.server.UcStandIn;
import com.nd.smartcan.appfactory.demo.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** IM chat pages (com.nd.social.im) opened by cmp:// url with user 1001 signed in. */
@RunWith(RobolectricTestRunner.class)
public class ImChatPagesTest {

    /**
     * Common url prefix; each test appends a page name and its query.
     */
    private static final String IM = "cmp://com.nd.social.im/";

    /**
     * Launcher activity that every goPage starts from; Pages.nextStarted and Pages.follow read
     * what it started.
     */
    private Activity from;

    @Before
    public void signIn() throws Exception {
        // Runs before every test; the draft test calls it a second time to set up as if the app
        // had started again.
        ImUser.signIn();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void chatPageOpensTheChatWithTheContact() {
        AppFactory.instance().goPage(from, IM + "chat?uid=2002");
        Intent chat = Pages.nextStarted(from);
        // goPage only records the start, so the test builds ChatActivity itself from the recorded
        // intent.
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        // Not finishing after setup means the page went through create, start and resume without
        // closing itself.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void recentListShowsTheConversationsLatestMessageAndItsTime() throws Exception {
        IConversation conversation = _IMManager.instance.createConversation(String.valueOf(ImStandIn.start().p2pConversation(ImUser.ME, 2002)), "2002",
                EntityGroupType.P2P, MessageEntity.PERSON);
        // The send's result is asserted so that a refused send fails here, not later as a missing
        // row.
        assertTrue(conversation.sendMessage(MessageFactory.createTextMessage("hello recent").create()));

        AppFactory.instance().goPage(from, IM + "chat_list");
        assertEquals(RecentContactActivity.class.getName(), Pages.nextStarted(from).getComponent().getClassName());
        // The page is requested a second time so that Pages.follow has a start to open after the
        // class check used the first one.
        AppFactory.instance().goPage(from, IM + "chat_list");
        Activity recent = Pages.follow(from);
        View list = recent.findViewById(R.id.lv_recent_contact);
        // Polls up to 50 rounds until some text on the screen holds the sent message.
        for (int i = 0; i < 50 && !ImUser.texts(recent).toString().contains("hello recent"); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            // lay the list out at a phone's size so its rows are bound
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        assertTrue(ImUser.texts(recent).toString(), ImUser.texts(recent).toString().contains("hello recent"));
        // a message sent today shows on its row as the hour and minute it was sent (seconds in the time's high 32 bits)
        String sent = new SimpleDateFormat("HH:mm").format(new Date((conversation.getLatestMessage().getTime() >> 32) * 1000L));
        // The row is found by its content text, not by its position in the list.
        assertEquals(sent, rowTime((ViewGroup) list, "hello recent"));
    }

    /** The time shown on the list's row whose content holds the text. */
    private static String rowTime(ViewGroup list, String content) {
        // Only children that are laid out are scanned, so the list must be measured and laid out
        // before this is called.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = (TextView) list.getChildAt(i).findViewById(R.id.im_chat_recent_content);
            // Rows with no content view are skipped rather than failing the cast check.
            if (shown != null && shown.getText().toString().contains(content)) {
                // Reads the time view of the same row whose content matched.
                return ((TextView) list.getChildAt(i).findViewById(R.id.im_chat_recent_time)).getText().toString();
            }
        }
        // No match fails the test and names the missing text.
        throw new AssertionError("no row holds " + content);
    }

    @Test
    public void draftLeftInAChatIsBackInItsInputWhenTheChatOpensAfterARestart() throws Exception {
        // The id is taken before the page opens so the loop below can wait until the SDK's
        // conversation with 2002 carries it.
        String conv = String.valueOf(ImStandIn.start().p2pConversation(ImUser.ME, 2002));
        AppFactory.instance().goPage(from, IM + "chat?uid=2002");
        ActivityController<ChatActivity> first = Robolectric.buildActivity(ChatActivity.class, Pages.nextStarted(from)).setup();
        // The draft is typed only once the chat's conversation exists with the expected id.
        for (int i = 0; i < 50 && !conv.equals(conversationIdWith2002()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        ((EditText) first.get().findViewById(R.id.et_sendmessage)).setText("see you at nine");
        // Runs the whole leaving sequence before the restart, so anything the page does on pause,
        // stop or destroy is done by then.
        first.pause().stop().destroy();

        // the app starts again: the SDK set up anew reads the conversations and their drafts from the database
        ImUser.signIn();
        AppFactory.instance().goPage(from, IM + "chat?uid=2002");
        Activity again = Robolectric.buildActivity(ChatActivity.class, Pages.nextStarted(from)).setup().get();
        EditText input = (EditText) again.findViewById(R.id.et_sendmessage);
        // The draft may be filled in after setup returns, so the input is polled while it is still
        // empty.
        for (int i = 0; i < 50 && input.getText().length() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertEquals("see you at nine", input.getText().toString());
    }

    private static String conversationIdWith2002() {
        IConversation conversation = _IMManager.instance.getConversation("2002", EntityGroupType.P2P);
        // Returns null while the SDK has no P2P conversation with 2002, so the loop keeps waiting
        // instead of throwing.
        return conversation == null ? null : conversation.getConversationId();
    }

    @Test
    public void chatPagesMoreButtonShowsAndATapOpensTheFunctionPanel() {
        AppFactory.instance().goPage(from, IM + "chat?uid=1002");
        Intent chat = Pages.nextStarted(from);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowLooper.idleMainLooper();
        View more = screen.findViewById(R.id.btn_more);
        View panel = screen.findViewById(R.id.gvBottomFunction);
        assertTrue(more.isShown());
        // The size goes into the failure message. isShown alone does not prove the button was laid
        // out with any area.
        assertTrue(more.getWidth() + "x" + more.getHeight(), more.getWidth() > 0 && more.getHeight() > 0);
        // The function panel starts hidden, and only the tap below shows it.
        assertFalse(panel.isShown());

        Pages.tap(more);
        assertTrue(panel.isShown());
    }

    @Test
    public void quickRepliesCanStillBeDraggedAfterEditingIsLeft() {
        // the settings entry of the chat's quick reply popup opens the quick reply page
        Activity page = Robolectric.buildActivity(QuickReplyAcitivty.class, new Intent(from, QuickReplyAcitivty.class))
                .setup().get();
        // two replies of the user's own after the default one
        for (String reply : new String[]{"on my way", "call you later"}) {
            ((EditText) page.findViewById(R.id.etText)).setText(reply);
            page.findViewById(R.id.btn_add).performClick();
        }
        ShadowLooper.idleMainLooper();
        ListView replies = (ListView) page.findViewById(R.id.lvQuickReply);
        replies.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        replies.layout(0, 0, 480, 800);
        // Three rows: the default reply plus the two added above.
        assertEquals(3, replies.getChildCount());
        // The first reply's text is kept so the drag's result can be checked by content.
        String first = ((QuickReply) replies.getAdapter().getItem(0)).getText();

        // edit, then leave editing from the same toolbar item
        shadowOf(page).clickMenuItem(R.id.chat_action_edit);
        // The second click leaves the editing that the first click entered; dragging is checked
        // after that.
        shadowOf(page).clickMenuItem(R.id.chat_action_edit);

        // the first reply dragged down onto the third
        float x = replies.getWidth() / 2f;
        // Drag points are the vertical centres of rows 0 and 2. With rows 60 px tall at tops 0, 60
        // and 120, the drag runs from y 30 to y 150.
        float down = replies.getChildAt(0).getTop() + replies.getChildAt(0).getHeight() / 2f;
        float up = replies.getChildAt(2).getTop() + replies.getChildAt(2).getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // All three events share one down time, so they form a single gesture, 100 ms apart.
        replies.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, down, 0));
        replies.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, x, up, 0));
        replies.dispatchTouchEvent(MotionEvent.obtain(now, now + 200, MotionEvent.ACTION_UP, x, up, 0));
        ShadowLooper.idleMainLooper();
        // After the drop, the adapter holds the remembered first reply at index 2.
        assertEquals(first, ((QuickReply) replies.getAdapter().getItem(2)).getText());
    }

    @Test
    public void searchListsTheRecentContactNamedAsTheKeywordFirst() throws Exception {
        // recent chats with Ann (login joann) and Annabel, their users loaded as the recent list shows them
        UcStandIn.addUser(6006, "joann", "Ann", 1, 10, "x");
        UcStandIn.addUser(7007, "bob", "Annabel", 1, 10, "x");
        for (long uid : new long[]{6006, 7007}) {
            assertTrue(_IMManager.instance.createConversation(String.valueOf(ImStandIn.start().p2pConversation(ImUser.ME, uid)),
                    String.valueOf(uid), EntityGroupType.P2P, MessageEntity.PERSON).sendMessage(MessageFactory.createTextMessage("hi").create()));
            // Subscribing starts each user's load into the memory cache, the same load the recent
            // list uses to show names.
            ContactCacheManager.getInstance().getCache(ContactCacheType.USER).get(String.valueOf(uid)).subscribe();
        }
        // Polls until both users are in the cache, so the search can match them by name.
        for (int i = 0; i < 50 && (users().getFromCache("6006") == null || users().getFromCache("7007") == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        Activity search = Robolectric.buildActivity(SearchTypesActivity.class, new Intent(from, SearchTypesActivity.class)).setup().get();
        ((SearchView) search.findViewById(R.id.search_view)).setQuery("ann", false);
        RecyclerView results = (RecyclerView) search.findViewById(R.id.rvSearchResult);
        // The localized section title of recent contacts; it identifies the section among the
        // results.
        String usually = search.getString(R.string.im_chat_search_type_usually);
        View section = null;
        for (int i = 0; i < 50 && section == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
            results.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            results.layout(0, 0, 480, 800);
            for (int c = 0; c < results.getChildCount(); c++) {
                // Each result child is assumed to have a section name view; the matching child is
                // the recent contacts section.
                if (usually.equals(((TextView) results.getChildAt(c).findViewById(R.id.tvSectionName)).getText().toString())) {
                    section = results.getChildAt(c);
                }
            }
        }
        // Fails with a message when no section appeared within the 50 rounds.
        assertTrue("no recent contacts found", section != null);
        // Ann is named exactly as the keyword (her login joann only holds it mid-way); Annabel only starts with it
        assertEquals("6006", ((SearchResultItem2) section.findViewById(R.id.vStubResult1).getTag()).getKey());
        assertEquals("7007", ((SearchResultItem2) section.findViewById(R.id.vStubResult2).getTag()).getKey());
    }

    private static IContactMemoryCache<User> users() {
        // Same user cache that the search test fills at subscribe time.
        return ContactCacheManager.getInstance().getCache(ContactCacheType.USER);
    }

    @Test
    public void settingPageOpensTheImSettings() {
        AppFactory.instance().goPage(from, IM + "setting");
        // Pages.follow builds the activity that was started, so its class is compared directly.
        assertEquals(ComCfgActivity.class.getName(), Pages.follow(from).getClass().getName());
    }

    @Test
    public void chatWithoutAContactOrWithANegativeTypeOpensNothing() {
        AppFactory.instance().goPage(from, IM + "chat?name=nobody");
        // A null next start means no page was opened for a url without a contact id.
        assertNull(Pages.nextStarted(from));
        // The refusal is reported as a toast, read back as the latest toast shown.
        assertEquals("contactId is empty !", ShadowToast.getTextOfLatestToast());

        AppFactory.instance().goPage(from, IM + "chat?uid=2002&type=-1");
        // A negative type is refused as well, with its own toast naming the type.
        assertNull(Pages.nextStarted(from));
        assertEquals("unknown type:-1", ShadowToast.getTextOfLatestToast());
    }
}
