package com.nd.social.component;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.android.store.Steps;
import com.nd.social.component.news.activity.NewsDetailActivity;
import com.nd.social.component.news.activity.NewsTopicActivity;
import com.nd.social.component.notice.activity.NoticeDetailAcitivity;
import com.nd.social.component.notice.activity.NoticeIndexActivity;
import com.nd.social.component.notice.activity.PostNoticeAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News (com.nd.social.news) and notices (com.nd.social.notice): their screens are web pages of the apps'
 * web bundles (not in the tree), so the native side is checked: each cmp:// page opens its screen on the
 * bundle page of the item it names.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsNoticePagesTest {

    @Before
    public void setUp() throws Exception {
        Steps.aliceSignedIn();
    }

    /** The url the page's web view was last told to load. */
    private static String loadedUrl(Activity page) {
        WebView web = webViewIn(page.getWindow().getDecorView());
        assertNotNull("no web view on " + page.getClass().getSimpleName(), web);
        return shadowOf(web).getLastLoadedUrl();
    }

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
        assertTrue(loadedUrl(post), loadedUrl(post).contains("new.html?noticeId="));

        Activity detail = Steps.open("cmp://com.nd.social.notice/receivedDetail?noticeid=5");
        assertTrue(detail instanceof NoticeDetailAcitivity);
        assertTrue(loadedUrl(detail), loadedUrl(detail).contains("receiveDetail.html?noticeId=5"));
    }
}
