package com.nd.social.news;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nd.android.sdp.cordova.lib.CommonServiceApi;
import com.nd.android.store.Steps;
import com.nd.sdp.android.common.search_widget.SearchActivity;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.social.component.news.activity.NewsActivity;
import com.nd.social.component.news.activity.NewsDetailActivity;
import com.nd.social.component.news.views.BaseNewsWebView;
import com.nd.standin.news.NewsStandIn;
import com.nd.standin.search.PortalStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * News (com.nd.social.news): the home page and the item pages are pages of the news web bundle (not in the
 * tree), so the native side is checked: what the home page's scripts send becomes its tabs and opens an item;
 * the news search asks the news server (the stand-in) and a result opens its item.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    private static final long HOUR = 3600L * 1000;

    @Before
    public void setUp() throws Exception {
        NewsStandIn.install();
        PortalStandIn.install();
        Steps.aliceSignedIn();
        NewsStandIn.clear();
    }

    /** The web view under a view whose last loaded url holds part. */
    private static WebView loaded(View view, String part) {
        // String.valueOf turns an unloaded web view's null url into "null", so contains never
        // throws. The search is depth-first and the first match wins.
        if (view instanceof WebView && String.valueOf(shadowOf((WebView) view).getLastLoadedUrl()).contains(part)) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = loaded(((ViewGroup) view).getChildAt(i), part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Returns the first SearchView found depth-first, or null when there is none.
     */
    private static SearchView searchBox(View view) {
        if (view instanceof SearchView) {
            return (SearchView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                SearchView found = searchBox(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** What a page of the news bundle sends through the Cordova service actions the component registered. */
    private static void pageSends(WebView page, String action, String arg) throws Exception {
        // The web view's tag must hold its BaseNewsWebView container, since the Cordova interface
        // and web view for the action come from it.
        BaseNewsWebView container = (BaseNewsWebView) page.getTag();
        CommonServiceApi api = new CommonServiceApi();
        api.privateInitialize(container.getCordovaInterface(), container.getCordovaWebView(), null);
        // arg is parsed as one JSON object and passed as the action's only argument; no callback
        // context is given.
        api.execute(action, new JSONArray().put(new JSONObject(arg)), null);
    }

    /**
     * Arguments come in id, name pairs: ("c1","Company","c2","Industry") gives items
     * [{id:c1,name:Company},{id:c2,name:Industry}] with config style "text". An odd count fails at
     * the last index.
     */
    private static String categories(String... idsAndNames) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < idsAndNames.length; i += 2) {
            items.put(new JSONObject().put("id", idsAndNames[i]).put("name", idsAndNames[i + 1]));
        }
        return new JSONObject().put("config", new JSONObject().put("style", "text")).put("items", items).toString();
    }

    @Test
    public void theHomePageShowsATabPerCategoryWithItsListAndAnItemOpensItsDetail() throws Exception {
        final Activity home = Steps.open("cmp://com.nd.social.news/newsHomePage");
        assertTrue(home instanceof NewsActivity);
        WebView index = loaded(home.getWindow().getDecorView(), "/webapp/app/mobile/index.html");
        assertTrue("the category page is loaded", index != null);

        pageSends(index, "action_categories", categories("c1", "Company", "c2", "Industry"));
        // The second label appearing shows that the tabs have been built from the message.
        Steps.waitForText(home, "Industry");
        WebView company = loaded(home.getWindow().getDecorView(), "newsList.html");
        // The first tab's list loads the first category, with categoryId appended as the last
        // parameter.
        assertTrue(shadowOf(company).getLastLoadedUrl(), shadowOf(company).getLastLoadedUrl().endsWith("&categoryId=c1"));

        ((View) Steps.withText(home.getWindow().getDecorView(), "Industry").getParent()).performClick();
        Steps.waitFor("the second category's list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded(home.getWindow().getDecorView(), "&categoryId=c2") != null;
            }
        });

        String item = "file:///android_asset/webapp/app/mobile/newsDetail.html?newsid=n7";
        // action_skipTo with type "news" is what a list page sends to open an item. It is sent
        // from the second category's list, found by its categoryId.
        pageSends(loaded(home.getWindow().getDecorView(), "&categoryId=c2"), "action_skipTo",
                new JSONObject().put("url", item).put("type", "news").toString());
        Steps.waitFor("the detail page started", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The start may follow posted work, so the test waits until an activity has
                // actually been started from the home page.
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        Activity detail = Pages.follow(home);
        assertTrue(detail instanceof NewsDetailActivity);
        assertTrue("the item's page is loaded", loaded(detail.getWindow().getDecorView(), item) != null);
    }

    @Test
    public void aCategoryListWithoutANamedCategoryKeepsTheHomePageAndSaysSo() throws Exception {
        Activity home = Steps.open("cmp://com.nd.social.news/newsHomePage");
        WebView index = loaded(home.getWindow().getDecorView(), "/webapp/app/mobile/index.html");
        // An item with an empty name must not make tabs. A toast says so, the index web view stays
        // visible and no list page is loaded.
        pageSends(index, "action_categories", categories("c1", ""));
        Steps.waitForToast(home.getString(R.string.news_main_no_category));
        assertEquals(View.VISIBLE, home.findViewById(R.id.news_webView).getVisibility());
        assertNull(loaded(home.getWindow().getDecorView(), "newsList.html"));
    }

    @Test
    public void aTouchedTabShowsItsCategorysPage() throws Exception {
        Activity home = Steps.open("cmp://com.nd.social.news/newsHomePage");
        WebView index = loaded(home.getWindow().getDecorView(), "/webapp/app/mobile/index.html");
        pageSends(index, "action_categories", categories("c1", "Company", "c2", "Industry"));
        Steps.waitForText(home, "Industry");
        ((View) Steps.withText(home.getWindow().getDecorView(), "Industry").getParent()).performClick();
        Steps.settle();
        // Index 1 is the second tab, the one labelled "Industry".
        assertEquals(1, ((ViewPager) home.findViewById(R.id.news_view_pager)).getCurrentItem());
    }

    @Test
    public void anExternalHttpsCategoryLoadsItsPageAsGivenWithoutTheAppsBridges() throws Exception {
        final Activity home = Steps.open("cmp://com.nd.social.news/newsHomePage");
        WebView index = loaded(home.getWindow().getDecorView(), "/webapp/app/mobile/index.html");
        final String link = "https://partner.example.com/notes";
        // The first item carries its own url, so its tab must load that url as given instead of a
        // bundle list page.
        pageSends(index, "action_categories", new JSONObject().put("config", new JSONObject().put("style", "text"))
                .put("items", new JSONArray()
                        .put(new JSONObject().put("id", "c1").put("name", "Partner").put("url", link))
                        .put(new JSONObject().put("id", "c2").put("name", "Industry"))).toString());
        Steps.waitFor("the partner's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return loaded(home.getWindow().getDecorView(), "partner.example.com") != null;
            }
        });
        WebView partner = loaded(home.getWindow().getDecorView(), "partner.example.com");
        assertEquals(link, shadowOf(partner).getLastLoadedUrl());
        // The external page must have no JsHttpRequest JavaScript interface added.
        assertNull(shadowOf(partner).getJavascriptInterface("JsHttpRequest"));
    }

    @Test
    public void theNewsSearchListsTheServersMatchingNewsAndAResultOpensItsDetail() throws Exception {
        long now = System.currentTimeMillis();
        // Three items, two and one and three hours old. Only the first and third mention "ferry",
        // one in its title and one in its content, so the search should list those two and leave
        // out "Team outing".
        NewsStandIn.addNews("n1", "Ferry timetable changes", "Boats leave earlier from Monday", now - 2 * HOUR);
        NewsStandIn.addNews("n2", "Team outing", "Saturday by the lake", now - HOUR);
        NewsStandIn.addNews("n3", "Harbour works", "The ferry pier closes for a week", now - 3 * HOUR);

        Activity from = Steps.host();
        // Only builds the start intent on the host activity, and Robolectric then creates the
        // search page from that intent.
        SearchActivity.startSearch(from, "social_news", Collections.singletonList("social_news"), "ferry");
        final SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Pages.nextStarted(from))
                .setup().get();
        Steps.waitFor("the keyword in the search box", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                SearchView box = searchBox(search.getWindow().getDecorView());
                return box != null && "ferry".equals(box.getQuery().toString());
            }
        });
        // a net source is searched on its own page, as the result page's net-search entry asks
        search.showSearchResults(new ArrayList<String>(Collections.singletonList("social_news")));
        // The results appear on a second SearchActivity, which the first one started.
        final SearchActivity results = Robolectric.buildActivity(SearchActivity.class, Pages.nextStarted(search))
                .setup().get();
        View ferry = Steps.waitForText(results, "Ferry timetable changes");
        Steps.waitForText(results, "Harbour works");
        final RecyclerView list = (RecyclerView) results.findViewById(
                com.nd.sdp.android.common.search_widget.R.id.rv_search_list);
        // withText returning null shows that the item not matching "ferry" was left out of the
        // results.
        assertNull(Steps.withText(results.getWindow().getDecorView(), "Team outing"));

        // Climbs from the title text view up to the row that is a direct child of the result list,
        // since the row takes the click.
        while (ferry.getParent() != list) {
            ferry = (View) ferry.getParent();
        }
        ferry.performClick();
        Activity detail = Pages.follow(results);
        assertTrue(detail instanceof NewsDetailActivity);
        // The opened page must load the first item, with newsid=n1 followed by more parameters.
        assertTrue("the item's page is loaded", loaded(detail.getWindow().getDecorView(), "newsDetail.html?newsid=n1&") != null);
    }
}
