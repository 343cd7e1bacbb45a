package com.nd.sdp.android.ranking;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;

import com.nd.pbl.pblcomponent.PblJobsTest;
import com.nd.sdp.android.ranking.adapter.RankingListRecycleAdapter;
import com.nd.sdp.android.ranking.entiy.RankingHonors;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.itemView.RankingHonorView;
import com.nd.sdp.android.ranking.itemView.RankingItemButtomView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.standin.pbl.PblStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The ranking (com.nd.pbl.pblrankinglist) from its cmp:// page, against the points stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RankingJobsTest {

    /**
     * This is the component prefix; page names such as rankingList are appended to it.
     */
    private static final String RANKING = "cmp://com.nd.pbl.pblrankinglist/";

    @Before
    public void setUp() throws Exception {
        // The two users added next hold 12 and 3 points. Once the signed-in user's daily sign-in
        // points land, those points sit between them in the ranking.
        PblJobsTest.aliceSignedIn();
        PblStandIn.addUser(2002, "Bob", 12);
        PblStandIn.addUser(2003, "Carol", 3);
    }

    @Test
    public void theRankingListsUsersByPointsWithTheDaysSignIn() throws Exception {
        // Opening the sign page signs the user in for the day. The wait holds until the server
        // records exactly SIGN_POINTS for that user, so the ranking fetched afterwards includes
        // them.
        PblJobsTest.open("cmp://com.nd.pbl.pblcomponent/sign");
        PblJobsTest.waitFor("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PblStandIn.points(PblJobsTest.ALICE) == PblStandIn.SIGN_POINTS;
            }
        });

        final Activity ranking = PblJobsTest.open(RANKING + "rankingList");
        assertTrue(ranking instanceof RankingMainActivity);
        // The expected order is top to bottom by points: 12, then the signed-in user's sign-in
        // points, then 3.
        final List<String> expected = Arrays.asList("12 points", "5 points", "3 points");
        PblJobsTest.waitFor("the ranking list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(points(ranking.getWindow().getDecorView()));
            }
        });
        // and shows them as rows on screen
        PblJobsTest.waitFor("the rows on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ArrayList<View> found = new ArrayList<View>();
                // Exactly one match is required, so a duplicated row or a leftover view showing
                // the same text fails the check.
                ranking.getWindow().getDecorView().findViewsWithText(found, "12 points", View.FIND_VIEWS_WITH_TEXT);
                Rect shown = new Rect();
                // A visible rect as tall as the view itself means the row is fully on screen, not
                // clipped and not zero-sized.
                return found.size() == 1 && found.get(0).isShown() && found.get(0).getGlobalVisibleRect(shown)
                        && shown.height() == found.get(0).getHeight();
            }
        });

        // the payment component reports a result to the shop while the page is open: the page lets it pass
        MapScriptable result = new MapScriptable();
        result.put("code", "PAYMENT/PAY_SUCCESS");
        // The event is fired at the ranking page itself. settle then lets any handler run before
        // the checks that the page did not finish and its rows did not change.
        AppFactory.instance().triggerEvent(ranking, "payment_event_pay_result", result);
        PblJobsTest.settle();
        assertFalse(ranking.isFinishing());
        assertEquals(expected, points(ranking.getWindow().getDecorView()));
    }

    @Test
    public void theWaterfallViewShowsTheRankedUsers() throws Exception {
        final Activity ranking = PblJobsTest.open(RANKING + "rankingList");
        PblJobsTest.waitFor("the ranking list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return points(ranking.getWindow().getDecorView()).contains("12 points");
            }
        });
        // clickMenuItem fires the options-menu item on the shadow activity directly, which
        // switches the page to its waterfall layout.
        shadowOf(ranking).clickMenuItem(R.id.ranking_menu_to_show_water_fall);
        // each card's lower half shows the name and the value, with a height on screen
        PblJobsTest.waitFor("the users as waterfall cards", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shownInACard(ranking.getWindow().getDecorView(), "Bob")
                        && shownInACard(ranking.getWindow().getDecorView(), "12 points");
            }
        });
    }

    /** Whether a view in a card's lower half shows text, with a height on screen. */
    private static boolean shownInACard(View root, String text) {
        // Each match is walked up through its parents, and the walk stops at the root, whose
        // parent is not a View. A match counts only if some ancestor is a RankingItemButtomView
        // and the match itself is shown, has positive height and has a visible rect.
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            for (View up = view; up.getParent() instanceof View; up = (View) up.getParent()) {
                if (up instanceof RankingItemButtomView && view.isShown() && view.getHeight() > 0
                        && view.getGlobalVisibleRect(new Rect())) {
                    return true;
                }
            }
        }
        // Reached when there is no match, or when no match sits inside a card's lower half with a
        // height on screen.
        return false;
    }

    @Test
    public void anUnknownPageOfTheRankingOpensNothing() throws Exception {
        // A bare activity serves as the page that goPage starts from.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, RANKING + "noSuchPage");
        // No activity is started, and the page reports through a toast whose text is asserted
        // next.
        assertNull(Pages.nextStarted(from));
        assertEquals("参数错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRankingRowsHonorsReboundToAnotherUserShowOnlyTheNewHonor() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        RankingHonorView honors = new RankingHonorView(page);
        // Binding twice on one view imitates a recycled row rebound to another user. A child count
        // of 1 shows the first honor was removed rather than appended to.
        honors.setDataAndType(honored("Top seller"), RankingHonorView.VERTICAL);
        honors.setDataAndType(honored("Most helpful"), RankingHonorView.VERTICAL);

        assertEquals(1, honors.getChildCount());
        ArrayList<View> found = new ArrayList<View>();
        honors.findViewsWithText(found, "Most helpful", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
    }

    /**
     * Builds row data carrying a single honor with the given description; no other field is set.
     */
    private static RankingItemData honored(String desc) {
        RankingHonors honor = new RankingHonors();
        honor.setDesc(desc);
        RankingItemData data = new RankingItemData();
        data.setRankingHonorses(new RankingHonors[]{honor});
        return data;
    }

    /** The descriptions of the ranked rows the list holds, top to bottom. */
    private static List<String> points(View view) {
        // An adapter-backed RecyclerView contributes its whole ranking list, including rows not
        // yet bound to views. Every ViewGroup's children are then searched as well, so lists found
        // deeper in the tree are added in tree order.
        List<String> found = new ArrayList<String>();
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof RankingListRecycleAdapter) {
            for (RankingItemData item : ((RankingListRecycleAdapter) ((RecyclerView) view).getAdapter()).getRankingList()) {
                found.add(item.getDescription());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(points(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
