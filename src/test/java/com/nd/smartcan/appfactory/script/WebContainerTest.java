/*
 * Opens pages through AppFactory.goPage from a bare Robolectric activity and checks where each one
 * leads. An https url reaches WebViewActivity, whose root shows a title and then a web view.
 * Light-app schemes naming an unregistered component start no activity.
 */
package com.nd.smartcan.appfactory.script;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The web container: an http(s) page opened through AppFactory shows in WebViewActivity and loads its url. */
@RunWith(RobolectricTestRunner.class)
public class WebContainerTest {

    @Test
    public void httpsPageOpensTheWebContainerWithItsTitleAndLoadsTheUrl() {
        // The _maf_webview_title query parameter supplies the title expected on screen, and the
        // whole url, query included, is what the web view must load.
        String url = "https://127.0.0.1:18093/notice/index.html?_maf_webview_title=Notice";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        Activity web = Pages.follow(from);
        assertEquals(WebViewActivity.class, web.getClass());

        // The casts below rely on child order under the page root: the title text view at 0 and
        // the web view at 1.
        ViewGroup root = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Notice", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals(url, shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());
    }

    @Test
    public void lightAppPageOfAnUnregisteredComponentOpensNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "local://com.nd.social.no_such_app/index.html");
        AppFactory.instance().goPage(from, "online://com.nd.social.no_such_app/index.html");
        assertNull(Pages.nextStarted(from));
    }
}
