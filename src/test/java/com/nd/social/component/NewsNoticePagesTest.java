package com.nd.social.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.sdp.cordova.library.CommonServiceApi;
import com.nd.android.store.Steps;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.social.component.news.activity.NewsDetailActivity;
import com.nd.social.component.news.activity.NewsTopicActivity;
import com.nd.social.component.notice.activity.NoticeDetailAcitivity;
import com.nd.social.component.notice.activity.NoticeIndexActivity;
import com.nd.social.component.notice.activity.PostNoticeAcitivity;
import com.nd.social.notice.R;

import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News (com.nd.social.news) and notices (com.nd.social.notice): their screens are web pages of the apps'
 * web bundles (not in the tree), so the native side is checked: each cmp:// page opens its screen on the
 * bundle page of the item it names, and what the pages ask of the native side (the post form's time
 * picker, the received list's menu) works.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsNoticePagesTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so every page below opens with a user already signed in.
        Steps.aliceSignedIn();
    }

    /** The url the page's web view was last told to load. */
    private static String loadedUrl(Activity page) {
        WebView web = webViewIn(page.getWindow().getDecorView());
        assertNotNull("no web view on " + page.getClass().getSimpleName(), web);
        return shadowOf(web).getLastLoadedUrl();
    }

    /**
     * Searches depth-first in child order and skips web views that have loaded nothing yet, so an
     * idle web view placed earlier in the tree is passed over. It returns null if none is found.
     */
    private static WebView webViewIn(View view) {
        if (view instanceof WebView && shadowOf((WebView) view).getLastLoadedUrl() != null) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webViewIn(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aNewsItemAndATopicOpenOnTheirPages() throws Exception {
        Activity detail = Steps.open("cmp://com.nd.social.news/newsDetail?newsid=7");
        assertTrue(detail instanceof NewsDetailActivity);
        // The trailing & requires more parameters after newsid=7, so a url ending in newsid=70
        // would not pass. The url is passed as the message so a failure shows what was loaded.
        assertTrue(loadedUrl(detail), loadedUrl(detail).contains("/webapp/app/mobile/newsDetail.html?newsid=7&"));

        Activity topic = Steps.open("cmp://com.nd.social.news/newsTopic?topicId=3");
        assertTrue(topic instanceof NewsTopicActivity);
        assertTrue(loadedUrl(topic), loadedUrl(topic).contains("topicDetail.html?topicid=3&"));
    }

    @Test
    public void noticePagesOpenTheReceivedListThePostFormAndADetail() throws Exception {
        Activity received = Steps.open("cmp://com.nd.social.notice/receivedNotice");
        assertTrue(received instanceof NoticeIndexActivity);
        assertTrue(loadedUrl(received), loadedUrl(received).contains("/webapp_notice/app/mobile/receiveList.html"));

        Activity post = Steps.open("cmp://com.nd.social.notice/postNotice");
        assertTrue(post instanceof PostNoticeAcitivity);
        // Only the start of the noticeId parameter is checked, since a new notice may carry an
        // empty or generated id.
        assertTrue(loadedUrl(post), loadedUrl(post).contains("new.html?noticeId="));

        Activity detail = Steps.open("cmp://com.nd.social.notice/receivedDetail?noticeid=5");
        assertTrue(detail instanceof NoticeDetailAcitivity);
        assertTrue(loadedUrl(detail), loadedUrl(detail).contains("receiveDetail.html?noticeId=5"));
    }

    @Test
    public void thePostFormRefusesAPublishTimeThatHasPassedAndHandsAFutureOneToThePage() throws Exception {
        Activity post = Steps.open("cmp://com.nd.social.notice/postNotice");
        WebView form = webViewIn(post.getWindow().getDecorView());
        // what new.html calls through window.webView when the publish time is tapped
        PostNoticeAcitivity.WebViewCallback page =
                (PostNoticeAcitivity.WebViewCallback) shadowOf(form).getJavascriptInterface("webView");
        // One day in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long day = 24L * 3600 * 1000;

        // A time one day back must be refused: the positive button shows the time tip as a toast
        // and leaves the picker open, and only the negative button closes it.
        page.showDateDialog(System.currentTimeMillis() - day);
        MaterialDialog picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(post.getString(R.string.notice_time_tip), Steps.latestToast());
        assertTrue(picker.isShowing());
        picker.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(picker.isShowing());

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.setTimeInMillis(System.currentTimeMillis() + day);
        // Tomorrow's time is cut to the whole minute, and the picker is handed that minute plus 30
        // s. For example, 10:15:30 must come back as the value for 10:15:00, so the picker keeps
        // minutes and drops seconds.
        tomorrow.set(Calendar.SECOND, 0);
        tomorrow.set(Calendar.MILLISECOND, 0);
        page.showDateDialog(tomorrow.getTimeInMillis() + 30 * 1000);
        picker = (MaterialDialog) ShadowDialog.getLatestDialog();
        picker.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(picker.isShowing());
        // The chosen time reaches the page as a loaded javascript: url, so the web view's last
        // loaded url is the setTime call itself.
        assertEquals("javascript:setTime('" + tomorrow.getTimeInMillis() + "');", shadowOf(form).getLastLoadedUrl());
    }

    @Test
    public void theMenuTheReceivedListSendsOpensThePostForm() throws Exception {
        Activity received = Steps.open("cmp://com.nd.social.notice/receivedNotice");
        final View menuButton = received.findViewById(R.id.notice_menu_btn);
        // The menu button stays hidden until the page has sent a menu.
        assertEquals(View.GONE, menuButton.getVisibility());
        // what receiveList.html sends through the Cordova actions the component registered
        String form = "file:///android_asset/webapp_notice/app/mobile/new.html?noticeId=";
        CommonServiceApi api = new CommonServiceApi();
        // The casts require the received-list activity to be a CordovaInterface and its loaded web
        // view to be a CordovaWebView.
        api.initialize((CordovaInterface) received, (CordovaWebView) webViewIn(received.getWindow().getDecorView()));
        // The single argument names the menu label, the params value and the url the entry should
        // open, which here is the post form.
        api.execute("action_menu", new JSONArray().put(new JSONObject().put("menu", "Post a notice")
                .put("params", "post_notice").put("url", form)), null);
        // The button may be shown by work posted to the main looper, so the test polls instead of
        // checking at once.
        Steps.waitFor("the menu button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return menuButton.getVisibility() == View.VISIBLE;
            }
        });

        menuButton.performClick();
        // The menu is not a child of the activity's views, so it is fetched as the application's
        // latest popup window.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Steps.withText(menu.getContentView(), "Post a notice").performClick();
        // Runs pending main-thread work so that the dismissal and the start of the next page
        // happen before the checks.
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isShowing());
        Activity post = Pages.follow(received);
        assertTrue(post instanceof PostNoticeAcitivity);
        // startsWith, because the opened page may append further parameters to the form url.
        assertTrue(loadedUrl(post), loadedUrl(post).startsWith(form));
    }
}
