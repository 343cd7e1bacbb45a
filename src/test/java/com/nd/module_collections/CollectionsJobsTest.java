package com.nd.module_collections;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.module_collections.sdk.bean.Favorite;
import com.nd.module_collections.ui.activity.CollectionsListActivity;
import com.nd.pbl.pblcomponent.PblJobsTest;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.standin.favorites.FavoritesStandIn;
import com.nd.standin.social.MicroblogStandIn;
import com.nd.weibo.SocialPages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Favourites (com.nd.social.collection): added through its event, listed on its cmp:// page. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsJobsTest {

    private static final String LIST_PAGE = "cmp://com.nd.social.collection/collection_main_page";

    @Before
    public void setUp() throws Exception {
        FavoritesStandIn.install();
        PblJobsTest.aliceSignedIn();
        FavoritesStandIn.clear();
    }

    /**
     * A null sourceId leaves the source_id key out entirely, which the no-source test relies on.
     * The content map holds the title plus " text".
     */
    private static MapScriptable favourite(String sourceId, String title) {
        MapScriptable params = new MapScriptable();
        if (sourceId != null) {
            params.put("source_id", sourceId);
        }
        params.put("content_type", "text");
        params.put("title", title);
        Map<String, Object> content = new HashMap<String, Object>();
        content.put("text", title + " text");
        params.put("content", content);
        return params;
    }

    private static void add(MapScriptable params) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The event is fired from a throwaway activity. Callers then wait on FavoritesStandIn for
        // the stored result.
        AppFactory.instance().triggerEvent(from, CollectionsComponent.EVENT_SAVE, params);
    }

    private static List<String> listed(Activity list) {
        List<String> titles = new ArrayList<String>();
        ListAdapter adapter = ((ListView) list.findViewById(R.id.lv_collectionslist)).getAdapter();
        // A null adapter yields an empty list. Rows that are not Favorite items are skipped, so
        // only real favourites are listed.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof Favorite) {
                titles.add(((Favorite) adapter.getItem(i)).title);
            }
        }
        return titles;
    }

    @Test
    public void anAddedFavouriteIsListed() throws Exception {
        add(favourite("weibo-1", "First note"));
        add(favourite("weibo-2", "Second note"));
        PblJobsTest.waitFor("the favourites stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FavoritesStandIn.titles().size() == 2;
            }
        });

        final Activity list = PblJobsTest.open(LIST_PAGE);
        assertTrue(list instanceof CollectionsListActivity);
        PblJobsTest.waitFor("the favourites listed, newest first", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The page lists the newest first, so the second favourite added comes first.
                return Arrays.asList("Second note", "First note").equals(listed(list));
            }
        });
        // With entries present, the empty view is GONE.
        assertEquals(View.GONE, list.findViewById(R.id.tv_collections_empty).getVisibility());
    }

    @Test
    public void aFavouriteWithoutItsSourceIsNotSent() throws Exception {
        add(favourite(null, "No source"));
        add(favourite("weibo-3", "With source"));
        PblJobsTest.waitFor("the favourite with a source stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for the one favourite that has a source. settle then leaves time for any
                // late request before the count checks.
                return FavoritesStandIn.titles().size() == 1;
            }
        });
        PblJobsTest.settle();
        assertEquals(Collections.singletonList("With source"), FavoritesStandIn.titles());
        // Only one add request reached the server, so the source-less favourite was never sent.
        assertEquals(1, FavoritesStandIn.addRequests());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() throws Exception {
        final Activity list = PblJobsTest.open(LIST_PAGE);
        PblJobsTest.waitFor("the empty view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // With no favourites, the empty view becomes visible and the adapter lists
                // nothing.
                return list.findViewById(R.id.tv_collections_empty).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(Collections.<String>emptyList(), listed(list));
    }

    /** The clickable item of the microblog footer that shows text. */
    private static View footerItem(Activity page, String text) {
        // Returns the first clickable footer child whose shown texts include text. It throws with
        // all the footer texts when none matches.
        ViewGroup footer = (ViewGroup) page.findViewById(com.nd.android.weiboui.R.id.ll_footer_container);
        for (int i = 0; i < footer.getChildCount(); i++) {
            if (footer.getChildAt(i).hasOnClickListeners() && SocialPages.texts(footer.getChildAt(i)).contains(text)) {
                return footer.getChildAt(i);
            }
        }
        throw new AssertionError("no footer item " + text + " in " + SocialPages.texts(footer));
    }

    @Test
    @Config(shadows = ShadowDrawableInflater.class, qualifiers = "w400dp-h2000dp")
    public void anotherUsersMicroblogCollectedFromItsFooterIsListed() throws Exception {
        // Bob publishes the microblog, so the signed-in user is collecting someone else's post.
        SocialPages.aliceSignedIn();
        String id = MicroblogStandIn.publish(SocialPages.BOB, "Bob's news").id;
        Activity detail = PblJobsTest.open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + id);
        assertTrue(detail instanceof MicroblogDetailActivity);
        SocialPages.waitForText(detail, "Bob's news");
        SocialPages.settle();

        // Taps the collect item, then waits until the favourite is stored.
        footerItem(detail, detail.getString(com.nd.android.weiboui.R.string.weibo_collect)).performClick();
        PblJobsTest.waitFor("the microblog stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FavoritesStandIn.titles().size() == 1;
            }
        });
        // The footer now shows a count of 1; footerItem throws if no clickable item shows it.
        footerItem(detail, "1");
        final Activity list = PblJobsTest.open(LIST_PAGE);
        PblJobsTest.waitFor("the microblog listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listed(list).size() == 1;
            }
        });

        // A freshly opened detail page still shows the count of 1. Tapping that item takes the
        // favourite back, leaving the server empty.
        Activity again = PblJobsTest.open("cmp://com.nd.social.weibo/weiboDetailPage?id=" + id);
        SocialPages.waitForText(again, "Bob's news");
        SocialPages.settle();
        footerItem(again, "1").performClick();
        PblJobsTest.waitFor("the favourite taken back", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return FavoritesStandIn.titles().isEmpty();
            }
        });
    }
}
