/*
 * Robolectric tests that open the search page for a portal code and check which providers it ends
 * up with. Each test starts an HttpServer on a free loopback port whose /api/portals handler
 * answers with the JSON held in portals, and points SdkUrls at that server through the host entry
 * of a ConfigBean. startServer then polls until SearchManager's provider map holds FORUM_PORTAL,
 * so no test runs before that registration. openSearch follows the path from SearchManager through
 * the started intent to a built SearchActivity and pumps the main looper until providerIds is
 * filled.
 */
package com.nd.sdp.android.common.search_widget;

import android.app.Activity;
import android.content.Intent;

import com.evbeza.SectionSearchProvider;
import com.nd.sdp.android.common.search_widget.sdk.SdkUrls;
import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.demo.Pages;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

/**
 * The search widget: the search page opened for a portal that another part (the forum) registers, with
 * the portal served by a search server on this machine, and the provider lookup it rests on.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWidgetTest {

    /**
     * Used both as a provider key in SearchManager and as the portal code the server is asked
     * about.
     */
    private static final String FORUM_PORTAL = "social_forum_section";

    private HttpServer server;
    /**
     * Read by the handler at request time, so a test that reaches the server sets it first; a null
     * here makes getBytes throw inside the handler.
     */
    private String portals;

    @Before
    public void startServer() throws IOException, InterruptedException {
        // Port 0 lets the system pick a free port, which is read back later through
        // getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/portals", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // The byte length, not the character count, goes into sendResponseHeaders so the
                // declared length matches what is written.
                byte[] body = portals.getBytes("UTF-8");
                exchange.getResponseHeaders().add("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                // Closing the response body stream ends the exchange.
                out.close();
            }
        });
        server.start();
        Map<String, Object> service = new HashMap<String, Object>();
        service.put("host", "http://127.0.0.1:" + server.getAddress().getPort());
        SdkUrls.init(new ConfigBean("com.nd.sdp.component.search-widget", service));
        // the forum registers its providers and portals in its asynchronous start-up step
        for (int round = 0; round < 50 && !SearchManager.INSTANCE.getSearchProviderMap().containsKey(FORUM_PORTAL); round++) {
            // At most 50 rounds of 100 ms, about 5 seconds; if the code never appears, set-up goes
            // on anyway and the tests fail at their asserts.
            Thread.sleep(100);
        }
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, so every test gets its own server and port.
        server.stop(0);
    }

    /**
     * Builds a throwaway host activity, has SearchManager start the search from it, takes the
     * started intent from Pages.nextStarted and builds SearchActivity from it. Providers arrive
     * asynchronously, so it idles the main looper and sleeps until providerIds is non-null, up to
     * 50 rounds; an interrupt ends the wait early. The last idle runs whatever the final result
     * posted.
     */
    private static SearchActivity openSearch(String portalCode) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        SearchManager.INSTANCE.startSearchActivity(from, portalCode);
        Intent intent = Pages.nextStarted(from);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        for (int round = 0; round < 50 && search.providerIds == null; round++) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                break;
            }
        }
        ShadowLooper.idleMainLooper();
        return search;
    }

    @Test
    public void forumPortalOpensTheSearchPageWithTheServersPortal() {
        // The server lists two sources for the forum portal, and only the first of them has a
        // registered provider.
        portals = "{\"items\":[{\"portal_code\":\"" + FORUM_PORTAL + "\",\"keyword_status\":1,\"keyword_desc\":\"forum sections\","
                + "\"source_items\":[\"social_forum_post\",\"no_such_provider\"]}]}";
        SearchActivity search = openSearch(FORUM_PORTAL);
        // sources the server lists but no part registered are dropped
        assertEquals(Collections.singletonList("social_forum_post"), search.providerIds);
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("TAG_DEFAULT_FRAGMENT"));
        // The hint is the prefix string followed by the server's keyword_desc.
        assertEquals(search.getString(R.string.search_widget_search_hint_prefix) + "forum sections",
                String.valueOf(search.searchView.getQueryHint()));
    }

    @Test
    public void withoutAPortalOnTheServerTheRegisteredProvidersAreUsed() {
        // With no items the server has no portal for the code, so the portal registered on the
        // next line decides the providers.
        portals = "{\"items\":[]}";
        SearchManager.INSTANCE.registerSearchPortal("test_portal", Arrays.asList(FORUM_PORTAL, "no_such_provider"));
        SearchActivity search = openSearch("test_portal");
        assertEquals(Collections.singletonList(FORUM_PORTAL), search.providerIds);
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("TAG_DEFAULT_FRAGMENT"));
    }

    @Test
    public void withoutAPortalCodeTheDefaultProvidersAreUsed() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // With a null portal code the list passed here gives the providers, and one idle of the
        // looper is enough before the check.
        SearchActivity.startSearch(from, null, Collections.singletonList(FORUM_PORTAL), "");
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, Pages.nextStarted(from)).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(Collections.singletonList(FORUM_PORTAL), search.providerIds);
        assertNotNull(search.getSupportFragmentManager().findFragmentByTag("TAG_DEFAULT_FRAGMENT"));
    }

    @Test
    public void providersAreLookedUpByTheFirstCodeRegistered() {
        // Registering a null class under a code that already has one leaves the earlier class in
        // place, as the assert shows.
        SearchManager.INSTANCE.registerSearchProvider(FORUM_PORTAL, null);
        assertEquals(SectionSearchProvider.class, SearchManager.INSTANCE.getSearchProviderMap().get(FORUM_PORTAL));
        try {
            // An empty code throws IllegalArgumentException; fail runs only if no exception is
            // thrown.
            SearchManager.INSTANCE.registerSearchProvider("", SectionSearchProvider.class);
            fail("an empty code is refused");
        } catch (IllegalArgumentException expected) {
            // refused
        }
    }
}
