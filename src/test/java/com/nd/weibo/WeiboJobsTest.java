package com.nd.weibo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.android.weiboui.activity.CircleSelectActivity;
import com.nd.android.weiboui.activity.HotWeiboActivity;
import com.nd.android.weiboui.activity.MicroblogCommentActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogGroupListActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogMoodActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.activity.VoteCreateActivity;
import com.nd.android.weiboui.activity.VoteDoActivity;
import com.nd.android.weiboui.adapter.ReportReasonAdapter;
import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PhotoPickerJobsTest;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.GeoInfo;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.PostTweetService;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.widget.weibo.footerView.FooterItemUpStepView;
import com.nd.cloudatlas.SessionStore;
import com.nd.cloudatlas.collect.EventInfo2;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.social.lbs.activity.LbsLocationActivity;
import com.nd.social.lbs.activity.LbsLocationPointActivity;
import com.nd.standin.content.ContentStandIn;
import com.nd.standin.social.InteractionStandIn;
import com.nd.standin.social.MicroblogStandIn;
import com.nd.standin.social.PageStandIn;
import com.nd.standin.server.StandInServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static com.nd.weibo.SocialPages.ALICE;
import static com.nd.weibo.SocialPages.BOB;
import static com.nd.weibo.SocialPages.open;
import static com.nd.weibo.SocialPages.waitFor;
import static com.nd.weibo.SocialPages.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The microblog (com.nd.social.weibo) from its cmp:// pages, against the microblog and interaction stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class, qualifiers = "w400dp-h2000dp")
public class WeiboJobsTest {

    /**
     * Prefix of every page address; a page name and optional query are appended, e.g. WEIBO +
     * "weiboDetailPage?id=" + id.
     */
    static final String WEIBO = "cmp://com.nd.social.weibo/";

    @Before
    public void setUp() throws Exception {
        // Every test acts as the ALICE user; the assertions on stored uids, praisers and
        // commenters compare against ALICE.
        SocialPages.aliceSignedIn();
    }

    /**
     * The scope last chosen on the square page outlives the page (and the test); each test starts on the square.
     * Image and list loads still under way land here, not in the next test's set-up, where a late layout fails.
     */
    @After
    public void forgetLastScope() throws Exception {
        // The scope test saves "Following" and then "Hot". Without this reset, the next test's
        // square page would reopen on that scope, just as the scope test itself expects for its
        // reopened page.
        SquareMenuManager.INSTANCE.saveLastScope(null);
        SocialPages.settle();
    }

    @AfterClass
    public static void stopStandIn() {
        // Runs once after all tests, so the same server answers every test of the class.
        StandInServer.stop();
    }

    /** Taps send on the compose page and runs the service it starts. */
    static void send(Activity compose) {
        // The click only records the service start; the post does not run yet.
        compose.findViewById(R.id.btn_compose_send).performClick();
        // Picks the recorded PostTweetService intent among the compose page's started services;
        // the check below fails when the send was refused.
        Intent post = SocialPages.nextService(compose, PostTweetService.class);
        assertNotNull(post);
        // Creates the service and hands it the recorded intent with flags 0 and start id 1;
        // callers then poll the store for the outcome.
        Robolectric.buildService(PostTweetService.class, post).create().startCommand(0, 1);
    }

    /** The page that the activity started for a result, of the class (earlier starts are skipped). */
    static ShadowActivity.IntentForResult startedForResult(Activity activity, Class<?> page) {
        // Holds the recorded start that is being checked in each pass of the loop.
        ShadowActivity.IntentForResult next;
        // Consumes recorded starts in order; the ones skipped before a match are gone, so a later
        // call cannot find them.
        while ((next = shadowOf(activity).getNextStartedActivityForResult()) != null) {
            // Compares class names, so each recorded intent must name its component explicitly.
            if (page.getName().equals(next.intent.getComponent().getClassName())) {
                return next;
            }
        }
        // Reached when the recorded starts run out without a match.
        throw new AssertionError("no " + page.getSimpleName() + " started");
    }

    @Test
    public void aMicroblogWithAVoteIsListedWithItAndAVoteOnItsPageIsCounted() throws Exception {
        // Opens the compose page fresh for this test; the store starts with no microblogs, as the
        // size check further down relies on.
        Activity compose = open(WEIBO + "weiboCompose");
        // The vote tap starts VoteCreateActivity for a result; the test builds that page by hand
        // from the recorded intent.
        compose.findViewById(R.id.tv_compose_vote).performClick();
        ShadowActivity.IntentForResult create = startedForResult(compose, VoteCreateActivity.class);
        // setup() takes the page through create, start and resume, so its views are laid out and
        // usable.
        Activity vote = Robolectric.buildActivity(VoteCreateActivity.class, create.intent).setup().get();
        ((EditText) vote.findViewById(R.id.et_vote_title)).setText("Swap Friday shift to Thursday?");
        // The two options go into the first and third rows of item_layout; each row's third child
        // is cast to the option's EditText.
        ViewGroup items = (ViewGroup) vote.findViewById(R.id.item_layout);
        ((EditText) ((ViewGroup) items.getChildAt(0)).getChildAt(2)).setText("Yes");
        ((EditText) ((ViewGroup) items.getChildAt(2)).getChildAt(2)).setText("No");
        // Finishing should end the page with a result code and intent, which the shadow then
        // exposes.
        vote.findViewById(R.id.btn_vote_create_finish).performClick();
        // Fails if the finish tap left the page open, for example when the entered title or
        // options were not accepted.
        assertTrue(vote.isFinishing());
        // Delivers the vote page's result to the compose page under the request code recorded with
        // create.intent, as the framework would.
        shadowOf(compose).receiveResult(create.intent, shadowOf(vote).getResultCode(), shadowOf(vote).getResultIntent());
        // The vote title shows on the compose page only after that result is handled.
        waitForText(compose, "Swap Friday shift to Thursday?");
        ((EditText) compose.findViewById(R.id.et_compose_content)).setText("Shift swap");
        send(compose);
        // The post is stored asynchronously, so the test polls until exactly one microblog exists.
        waitFor("the microblog stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MicroblogStandIn.microblogs().size() == 1;
            }
        });

        Activity square = open(WEIBO + "weiboSquareList");
        // The listed microblog shows the vote's title and its options.
        waitForText(square, "Swap Friday shift to Thursday?");
        waitForText(square, "Yes");
        // Tapping the vote block starts the vote page; Pages.follow opens the activity that the
        // square started.
        square.findViewById(R.id.top_view).performClick();
        final Activity page = Pages.follow(square);
        assertTrue(page instanceof VoteDoActivity);
        // The options are loaded once "No" shows, so the list rows below exist.
        waitForText(page, "No");
        ((ListView) page.findViewById(R.id.list_view)).getChildAt(0).performClick();
        page.findViewById(R.id.do_vote_btn).performClick();
        // The count text is the string resource formatted with 1, so one vote is confirmed by the
        // page itself.
        waitForText(page, page.getString(R.string.weibo_vote_do_vote_count, 1));
    }

    @Test
    public void aComposedMicroblogIsListedInTheSquareAndOnTheHomePageAndOpensItsPlace() throws Exception {
        Activity compose = open(WEIBO + "weiboCompose");
        ((EditText) compose.findViewById(R.id.et_compose_content)).setText("Hello from Alice");
        compose.findViewById(R.id.btn_compose_send).performClick();
        // Unlike send(), the recorded intent is taken before the service runs so the post
        // parameters can be changed first.
        Intent post = SocialPages.nextService(compose, PostTweetService.class);
        // no page of the tree picks a place; the post carries one as a pick would hand it over
        GeoInfo place = new GeoInfo();
        place.latitude = 24.45;
        place.longitude = 118.08;
        place.title = "North beach";
        ((PostParam) post.getSerializableExtra("postParam")).setGeoInfo(place);
        // The service runs with the PostParam that now carries the place.
        Robolectric.buildService(PostTweetService.class, post).create().startCommand(0, 1);
        waitFor("the microblog stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MicroblogStandIn.microblogs().size() == 1;
            }
        });
        // The stored content and author show that the compose text and the signed-in user reached
        // the store.
        assertEquals("Hello from Alice", MicroblogStandIn.microblogs().get(0).content);
        assertEquals(ALICE, MicroblogStandIn.microblogs().get(0).uid);

        Activity square = open(WEIBO + "weiboSquareList");
        // The square address opens MicroblogMainActivity.
        assertTrue(square instanceof MicroblogMainActivity);
        waitForText(square, "Hello from Alice");
        // The place title set on the PostParam is listed with the microblog.
        waitForText(square, "North beach");
        // Tapping the place starts the map page, which shows the same title.
        square.findViewById(R.id.tv_location).performClick();
        Activity map = Pages.follow(square);
        assertTrue(map instanceof LbsLocationActivity);
        assertEquals("North beach", ((TextView) map.findViewById(com.nd.social.lbs.R.id.tv_map_address_name)).getText().toString());

        // The home page of the ALICE user also lists her own microblog.
        Activity home = open(WEIBO + "weiboHomePage?uid=" + ALICE);
        assertTrue(home instanceof MicroblogHomePageActivity);
        waitForText(home, "Hello from Alice");
    }

    @Test
    public void aMicroblogWithAPickedPictureIsListedWithIt() throws Exception {
        // Reuses the photo picker test's device-photo set-up, so the picker has photos to list.
        new PhotoPickerJobsTest().devicePhotos();
        // the picture goes up through the content service's transfer, which needs writable storage
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Opens the compose page after the photos and the storage state are in place.
        Activity compose = open(WEIBO + "weiboCompose");
        compose.findViewById(R.id.tv_compose_picture).performClick();
        // The picture tap starts the picker for a result, which is built by hand like the vote
        // page.
        ShadowActivity.IntentForResult pick = startedForResult(compose, PhotoPickerActivity.class);
        final Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        // The tap below uses child 1 of the photo grid, so at least two children must be laid out
        // first.
        waitFor("the device's photos", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) picker.findViewById(com.nd.android.sdp.common.photopicker.R.id.rv_photos)).getChildCount() > 1;
            }
        });
        ((RecyclerView) picker.findViewById(com.nd.android.sdp.common.photopicker.R.id.rv_photos)).getChildAt(1)
                .findViewById(com.nd.android.sdp.common.photopicker.R.id.cb_select).performClick();
        // Confirming the selection finishes the picker with the chosen photo as its result.
        picker.findViewById(com.nd.android.sdp.common.photopicker.R.id.picker_done).performClick();
        // The chosen photo is handed back to the compose page under the request code recorded with
        // pick.intent.
        shadowOf(compose).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // Exactly one thumbnail in the compose strip confirms the single selected photo.
        assertEquals(1, ((ViewGroup) compose.findViewById(R.id.ll_compose_pictures)).getChildCount());
        ((EditText) compose.findViewById(R.id.et_compose_content)).setText("Buoy 7 repainted");
        send(compose);
        waitFor("the microblog stored", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MicroblogStandIn.microblogs().size() == 1;
            }
        });
        // One file under ROOT_PATH + "/microblog" in ContentStandIn shows that the picture was
        // uploaded along with the post.
        assertEquals(1, ContentStandIn.names(ContentStandIn.ROOT_PATH + "/microblog").size());

        Activity square = open(WEIBO + "weiboSquareList");
        waitForText(square, "Buoy 7 repainted");
        // findViewById returns the first picture grid on the page, which belongs to this only
        // microblog.
        GridView pictures = (GridView) square.findViewById(R.id.gvImageContent);
        assertEquals(View.VISIBLE, pictures.getVisibility());
        // The grid is visible and holds exactly one picture.
        assertEquals(1, pictures.getAdapter().getCount());
    }

    /** The clickable footer item of the microblog view that shows text. */
    static View footerItem(Activity page, String text) {
        // findViewById returns the first footer on the page; on a list page that is the first
        // microblog in view order.
        ViewGroup footer = (ViewGroup) page.findViewById(R.id.ll_footer_container);
        // Only direct children are checked; each is a footer item such as praise, comment or
        // repost.
        for (int i = 0; i < footer.getChildCount(); i++) {
            View item = footer.getChildAt(i);
            // Requiring a click listener skips children that only show text; the first clickable
            // child whose texts contain the text wins.
            if (item.hasOnClickListeners() && SocialPages.texts(item).contains(text)) {
                return item;
            }
        }
        // The message lists every text in the footer, so a count that differs from the expected
        // one shows in the failure.
        throw new AssertionError("no footer item " + text + " in " + SocialPages.texts(footer));
    }

    @Test
    public void aPraiseAndACommentFromTheDetailPageAreCountedOnIt() throws Exception {
        // BOB's microblog starts with one praise by BOB, so the praise item shows "1" before the
        // ALICE user acts.
        final String id = MicroblogStandIn.publish(BOB, "Bob's news").id;
        InteractionStandIn.praise("MICROBLOG", id, BOB);
        Activity detail = open(WEIBO + "weiboDetailPage?id=" + id);
        assertTrue(detail instanceof MicroblogDetailActivity);
        waitForText(detail, "Bob's news");
        // Waits for the praise count to show.
        waitForText(detail, "1");
        // Lets pending loads finish so the footer is not rebuilt under the taps that follow.
        SocialPages.settle();

        // Taps the praise item, found by its count "1".
        footerItem(detail, "1").performClick();
        waitFor("alice's praise", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return InteractionStandIn.praisers("MICROBLOG", id).contains(ALICE);
            }
        });
        // The count moves from 1 to 2 once the praise by ALICE is stored.
        waitForText(detail, "2");

        // The comment item is found by its label, since it has no count yet.
        footerItem(detail, detail.getString(R.string.weibo_comment)).performClick();
        // Pages.follow opens the comment page that the tap started.
        Activity comment = Pages.follow(detail);
        assertTrue(comment instanceof MicroblogCommentActivity);
        ((EditText) comment.findViewById(R.id.et_compose_content)).setText("Nice one");
        comment.findViewById(R.id.btn_compose_send).performClick();
        Intent post = SocialPages.nextService(comment, PostTweetService.class);
        // The comment is posted through the same PostTweetService path as a microblog.
        Robolectric.buildService(PostTweetService.class, post).create().startCommand(0, 1);
        waitFor("alice's comment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return InteractionStandIn.comments("MICROBLOG", id).size() == 1;
            }
        });
        // The stored comment keeps the typed text and the signed-in user.
        assertEquals("Nice one", InteractionStandIn.comments("MICROBLOG", id).get(0).content);
        assertEquals(ALICE, InteractionStandIn.comments("MICROBLOG", id).get(0).uid);

        // A freshly opened detail page reloads both counts from the store.
        Activity again = open(WEIBO + "weiboDetailPage?id=" + id);
        waitForText(again, "2");
        // The comment item shows 1; the call throws if no clickable item shows that text.
        footerItem(again, "1");
        // The praise item shows 2.
        footerItem(again, "2");
    }

    /** Taps the square page's title and, in the scope list it opens, the scope of that name. */
    static void chooseScope(Activity square, String name) {
        ((View) square.findViewById(R.id.weibo_main_title_text).getParent()).performClick();
        // Clicking the title's parent opens a popup, and the scope list is read from the most
        // recent popup window of the application.
        ListView scopes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lvContent);
        for (int i = 0; i < scopes.getAdapter().getCount(); i++) {
            // Scopes are matched by exact scopeName; the first match is clicked.
            if (name.equals(((MicroblogScope) scopes.getAdapter().getItem(i)).scopeName)) {
                // The row view is built fresh from the adapter, and the position doubles as the
                // item id.
                scopes.performItemClick(scopes.getAdapter().getView(i, null, scopes), i, i);
                return;
            }
        }
        // Reached when no listed scope has that name.
        throw new AssertionError("no scope " + name);
    }

    /** Waits until the page lists the one text and not the other. */
    static void waitForList(final Activity page, final String listed, final String notListed) throws Exception {
        // The description names both texts, so a timeout says which condition was expected.
        waitFor(listed + " without " + notListed, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads every text under the page's decor view, so both conditions are checked on
                // the same snapshot.
                List<String> texts = SocialPages.texts(page.getWindow().getDecorView());
                return texts.contains(listed) && !texts.contains(notListed);
            }
        });
    }

    @Test
    public void theSquarePageListsTheFollowingScopeUntilUnfollowedTheHotScopeAndReopensOnTheLastScope()
            throws Exception {
        // Only the diary's id is kept; the praise at the end of the test targets it.
        String diary = MicroblogStandIn.publish(BOB, "Bob's diary").id;
        // The ALICE user's own microblog is listed whichever way the follow changes.
        MicroblogStandIn.publish(ALICE, "Alice's note");
        // Adds a circle whose only member is the ALICE user.
        MicroblogStandIn.addCircle("Hikers", Arrays.asList(ALICE));
        // LinkedHashMap keeps the three menu entries in their insertion order.
        Map<String, String> menu = new LinkedHashMap<String, String>();
        menu.put("Square", "cmp://com.nd.social.weibo/weiboPublic");
        menu.put("Following", "cmp://com.nd.social.weibo/weiboMyFollow");
        menu.put("Hot", "cmp://com.nd.social.weibo/weiboHotPage");
        PageStandIn.addCategory("MICROBLOG", "weibomenupage", menu);
        // Raises the component's login event with an empty argument map after the menu category is
        // added.
        AppFactory.instance().getComponent("com.nd.social.weibo").loginInEvent(new MapScriptable<String, Object>());

        Activity home = open(WEIBO + "weiboHomePage?uid=" + BOB);
        // Before following, the home page of BOB offers the follow label.
        waitForText(home, home.getString(R.string.weibo_following_ta));
        home.findViewById(R.id.btFollow).performClick();
        // After the tap, the button shows the unfollow label, so the follow is in place.
        waitForText(home, home.getString(R.string.weibo_unfollow));

        final Activity square = open(WEIBO + "weiboSquareList");
        // The title can only be tapped once the selector is visible, which happens when the scopes
        // are loaded.
        waitFor("the scope selector", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return square.findViewById(R.id.weibo_main_title_selector).getVisibility() == View.VISIBLE;
            }
        });
        chooseScope(square, "Following");
        // The Following scope lists BOB's diary because the ALICE user now follows BOB.
        waitForText(square, "Bob's diary");

        // A second tap on the same button unfollows BOB.
        home.findViewById(R.id.btFollow).performClick();
        waitForText(home, home.getString(R.string.weibo_following_ta));
        Activity again = open(WEIBO + "weiboSquareList");
        // The new square page opens on the last chosen scope, saved by the earlier choice.
        assertEquals("Following", ((TextView) again.findViewById(R.id.weibo_main_title_text)).getText().toString());
        // With BOB unfollowed, only the note by the ALICE user is listed.
        waitForList(again, "Alice's note", "Bob's diary");

        // A praise makes BOB's diary the only praised microblog.
        InteractionStandIn.praise("MICROBLOG", diary, ALICE);
        chooseScope(again, "Hot");
        // The Hot scope then lists the praised diary and not the unpraised note.
        waitForList(again, "Bob's diary", "Alice's note");
    }

    /** The contents of the microblogs the page's list holds, in order. */
    static List<String> listed(Activity page) {
        // lvContent is a container; the ListView is its child with android.R.id.list.
        ListView list = (ListView) ((ViewGroup) page.findViewById(R.id.lvContent)).findViewById(android.R.id.list);
        List<String> contents = new ArrayList<String>();
        // Reads from the adapter, not the views, so rows scrolled out of sight are counted too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Items of any other type are skipped, so the result holds microblog contents only.
            if (item instanceof MicroblogInfoExt) {
                contents.add(((MicroblogInfoExt) item).getContent());
            }
        }
        return contents;
    }

    @Test
    public void aCircleListShowsItsOlderMicroblogsWhenScrolledToTheEnd() throws Exception {
        // addCircle returns the circle's id, which the posts below are published to.
        String circle = MicroblogStandIn.addCircle("Hikers", Arrays.asList(ALICE));
        for (int i = 1; i <= 25; i++) {
            // 25 posts, from "Hike 1" to "Hike 25".
            MicroblogStandIn.publish(ALICE, "Hike " + i, "2", circle);
        }
        Map<String, String> menu = new LinkedHashMap<String, String>();
        menu.put("Square", "cmp://com.nd.social.weibo/weiboPublic");
        PageStandIn.addCategory("MICROBLOG", "weibomenupage", menu);
        AppFactory.instance().getComponent("com.nd.social.weibo").loginInEvent(new MapScriptable<String, Object>());

        // Opens the square page only after the menu category and the login event are in place.
        final Activity square = open(WEIBO + "weiboSquareList");
        waitFor("the scope selector", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return square.findViewById(R.id.weibo_main_title_selector).getVisibility() == View.VISIBLE;
            }
        });
        // Switching to the Hikers circle loads its list from the newest post.
        chooseScope(square, "Hikers");
        // "Hike 25" is the last one published and shows first.
        waitForText(square, "Hike 25");
        SocialPages.settle();
        // Scrolls at most 10 times, stopping as soon as the oldest post "Hike 1" is loaded.
        for (int i = 0; i < 10 && !listed(square).contains("Hike 1"); i++) {
            Pages.scrollDown(square.findViewById(R.id.lvContent));
            SocialPages.settle();
        }
        List<String> listed = listed(square);
        // Each of the 25 posts is listed once, with "Hike 1" last at index 24.
        assertEquals(25, listed.size());
        assertEquals("Hike 1", listed.get(24));
    }

    @Test
    public void theCircleChoiceWithoutANetworkListsThePublicScopeAndStopsLoading() throws Exception {
        // The circle exists on the server but cannot be fetched once the network is gone.
        MicroblogStandIn.addCircle("Hikers", Arrays.asList(ALICE));
        Map<String, String> menu = new LinkedHashMap<String, String>();
        menu.put("Square", "cmp://com.nd.social.weibo/weiboPublic");
        PageStandIn.addCategory("MICROBLOG", "weibomenupage", menu);
        AppFactory.instance().getComponent("com.nd.social.weibo").loginInEvent(new MapScriptable<String, Object>());
        // The square page is opened while the network is still up, so its scopes load.
        final Activity square = open(WEIBO + "weiboSquareList");
        waitFor("the scope selector", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return square.findViewById(R.id.weibo_main_title_selector).getVisibility() == View.VISIBLE;
            }
        });

        // With no active network for the rest of the test, the circle page can only show what it
        // has without a request.
        shadowOf((ConnectivityManager) square.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity compose = open(WEIBO + "weiboCompose");
        compose.findViewById(R.id.tv_compose_scope).performClick();
        // The scope tap starts CircleSelectActivity for a result.
        ShadowActivity.IntentForResult choose = startedForResult(compose, CircleSelectActivity.class);
        final Activity circles = Robolectric.buildActivity(CircleSelectActivity.class, choose.intent).setup().get();
        waitFor("the public scope listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The public scope "Square" from the menu is listed even offline.
                return SocialPages.texts(circles.findViewById(R.id.lv_circle_select)).contains("Square");
            }
        });
        SocialPages.settle();
        // After settling, the pull-to-refresh spinner must have stopped instead of spinning on.
        assertFalse(((SwipeRefreshLayout) circles.findViewById(R.id.swipe_layout)).isRefreshing());
    }

    @Test
    public void aCommentOfAnotherUserOnMyMicroblogIsListedInMyMessageCentre() throws Exception {
        String mine = MicroblogStandIn.publish(ALICE, "Alice's news").id;
        String bobs = MicroblogStandIn.publish(BOB, "Bob's news").id;
        // BOB comments on the microblog of the ALICE user, which belongs in her message centre.
        InteractionStandIn.addComment("MICROBLOG", mine, ALICE, BOB, "Well done, Alice");
        // A comment by the ALICE user on BOB's microblog must not be listed for her.
        InteractionStandIn.addComment("MICROBLOG", bobs, BOB, ALICE, "Not to Alice");
        Activity box = open(WEIBO + "weiboMessageBoxPage");
        waitForText(box, "Well done, Alice");
        // Checked after the first wait, so the list is already loaded when the absence is tested.
        assertFalse(SocialPages.texts(box.getWindow().getDecorView()).contains("Not to Alice"));
    }

    @Test
    public void aPraiseOfAnotherUserOnMyMicroblogIsListedUnderPraisesInMyMessageCentre() throws Exception {
        String mine = MicroblogStandIn.publish(ALICE, "Alice's praised news").id;
        // BOB's praise on the microblog of the ALICE user.
        InteractionStandIn.praise("MICROBLOG", mine, ALICE, BOB);
        Activity box = open(WEIBO + "weiboMessageBoxPage");
        // Switches to the praises tab of the message centre.
        box.findViewById(R.id.weibo_msg_center_praises).performClick();
        waitForText(box, "Alice's praised news");
    }

    @Test
    public void aRepostFromTheDetailPageShowsInTheSquare() throws Exception {
        final String id = MicroblogStandIn.publish(BOB, "Bob's original").id;
        // The original is listed on the square before the repost is made.
        waitForText(open(WEIBO + "weiboSquareList"), "Bob's original");
        Activity detail = open(WEIBO + "weiboDetailPage?id=" + id);
        waitForText(detail, "Bob's original");
        // Lets pending loads finish before the footer is used.
        SocialPages.settle();

        // The repost item starts the compose page.
        footerItem(detail, detail.getString(R.string.weibo_transmit)).performClick();
        Activity compose = Pages.follow(detail);
        assertTrue(compose instanceof MicroblogComposeActivity);
        ((EditText) compose.findViewById(R.id.et_compose_content)).setText("Worth reading");
        compose.findViewById(R.id.btn_compose_send).performClick();
        Intent post = SocialPages.nextService(compose, PostTweetService.class);
        Robolectric.buildService(PostTweetService.class, post).create().startCommand(0, 1);
        waitFor("the repost", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The repost is a second microblog, so the test waits for two in the store.
                return MicroblogStandIn.microblogs().size() == 2;
            }
        });
        // The second stored microblog points back to the original and belongs to the ALICE user.
        assertEquals(id, MicroblogStandIn.microblogs().get(1).sourceId);
        assertEquals(ALICE, MicroblogStandIn.microblogs().get(1).uid);

        Activity square = open(WEIBO + "weiboSquareList");
        // The repost text shows on the square.
        waitForText(square, "Worth reading");
    }

    @Test
    public void aMicroblogOnlyForMeKeepsNoMentionOfAnotherUserWhoseIdHoldsMine() throws Exception {
        // the component's setting that offers the visibility choice on the compose page
        WeiboComponent.PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = true;
        try {
            Activity compose = open(WEIBO + "weiboCompose");
            compose.findViewById(R.id.tv_compose_scope).performClick();
            // The scope tap starts CircleSelectActivity; no page is built, the result is handed
            // back directly.
            ShadowActivity.IntentForResult select = startedForResult(compose, CircleSelectActivity.class);
            // the visibility page hands "only me" back
            shadowOf(compose).receiveResult(select.intent, Activity.RESULT_OK,
                    new Intent().putExtra("param_permission", PrivacyManager.PublishTypeConst.TYPE_SECRET));
            ((EditText) compose.findViewById(R.id.et_compose_content)).setText("<M " + ALICE + "2>@Carol</M> see you");
            send(compose);
            waitFor("the microblog stored", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return MicroblogStandIn.microblogs().size() == 1;
                }
            });
            // Only the markup is dropped; the mention's display text and the rest of the content
            // are kept.
            assertEquals("@Carol see you", MicroblogStandIn.microblogs().get(0).content);
        } finally {
            WeiboComponent.PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = false;
        }
    }

    @Test
    public void anEmptyMicroblogIsRefusedBeforeAnyRequest() throws Exception {
        // Opens the compose page with nothing stored yet.
        Activity compose = open(WEIBO + "weiboCompose");
        ((EditText) compose.findViewById(R.id.et_compose_content)).setText("   ");
        compose.findViewById(R.id.btn_compose_send).performClick();
        // The refusal is shown as a toast.
        assertEquals(compose.getString(R.string.weibo_compose_content_empty), ShadowToast.getTextOfLatestToast());
        // No service intent is recorded, so no post was attempted.
        assertNull(SocialPages.nextService(compose, PostTweetService.class));
        // The compose page stays open after the refusal.
        assertFalse(compose.isFinishing());
        // Settles before checking, so a late post would already be in the store.
        SocialPages.settle();
        assertTrue(MicroblogStandIn.microblogs().isEmpty());
    }

    @Test
    public void aSecondTapOnPraiseTakesThePraiseBack() throws Exception {
        final String id = MicroblogStandIn.publish(BOB, "Bob's news").id;
        Activity detail = open(WEIBO + "weiboDetailPage?id=" + id);
        // With no praise yet, the praise item shows this label in place of a count.
        String like = detail.getString(R.string.weibo_like);
        waitForText(detail, "Bob's news");
        SocialPages.settle();

        // The first tap praises, found by its label.
        footerItem(detail, like).performClick();
        waitFor("alice's praise", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return InteractionStandIn.praisers("MICROBLOG", id).contains(ALICE);
            }
        });
        // After the first tap the same item shows the count "1".
        footerItem(detail, "1").performClick();
        waitFor("the praise taken back", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return InteractionStandIn.praisers("MICROBLOG", id).isEmpty();
            }
        });
        // Once the praise is withdrawn, the label replaces the count.
        waitForText(detail, like);
    }

    @Test
    public void aTapBesideTheFooterItemsLeavesThemWorking() throws Exception {
        final String id = MicroblogStandIn.publish(BOB, "Bob's news").id;
        Activity detail = open(WEIBO + "weiboDetailPage?id=" + id);
        waitForText(detail, "Bob's news");
        SocialPages.settle();

        // A tap on the container itself, not on an item.
        detail.findViewById(R.id.ll_footer_container).performClick();
        // The praise item must still react after that tap.
        footerItem(detail, detail.getString(R.string.weibo_like)).performClick();
        waitFor("alice's praise", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return InteractionStandIn.praisers("MICROBLOG", id).contains(ALICE);
            }
        });
    }

    @Test
    public void aPraiseOnAMicroblogTheSquareDoesNotListLeavesTheListedOneAsItWas() throws Exception {
        // The square is loaded while only this microblog exists.
        MicroblogStandIn.publish(ALICE, "Alice's note");
        Activity square = open(WEIBO + "weiboSquareList");
        // The praise item's label is read from the square page for use on both pages.
        String like = square.getString(R.string.weibo_like);
        waitForText(square, "Alice's note");
        SocialPages.settle();
        // BOB's microblog is published after the square loaded, so the square does not list it.
        final String id = MicroblogStandIn.publish(BOB, "Bob's news").id;
        Activity detail = open(WEIBO + "weiboDetailPage?id=" + id);
        waitForText(detail, "Bob's news");
        SocialPages.settle();

        // The praise is given on the detail page of BOB's microblog.
        footerItem(detail, like).performClick();
        waitFor("alice's praise", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return InteractionStandIn.praisers("MICROBLOG", id).contains(ALICE);
            }
        });
        // The detail page's count confirms the praise.
        waitForText(detail, "1");
        SocialPages.settle();
        // The square's first listed microblog must still show the unpraised label; footerItem
        // throws otherwise.
        footerItem(square, like);
    }

    @Test
    public void aMicroblogThatIsGoneIsReportedOnItsDetailPage() throws Exception {
        // No microblog with this id exists in the store.
        final Activity detail = open(WEIBO + "weiboDetailPage?id=mb-gone");
        waitFor("the load failure", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The load failure is reported by toast with the detail page's failure string.
                return detail.getString(R.string.weibo_detail_load_fail).equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void everyPageOpensItsScreen() throws Exception {
        // The detail page needs an existing id.
        String id = MicroblogStandIn.publish(ALICE, "Hello").id;
        // LinkedHashMap opens the pages in insertion order.
        Map<String, Class<?>> pages = new LinkedHashMap<String, Class<?>>();
        pages.put("weiboSquareList", MicroblogMainActivity.class);
        pages.put("weiboHomePage?uid=" + BOB, MicroblogHomePageActivity.class);
        pages.put("weiboCompose", MicroblogComposeActivity.class);
        pages.put("weiboRelationPage?uid=" + ALICE, RelationshipActivity.class);
        pages.put("weiboDetailPage?id=" + id, MicroblogDetailActivity.class);
        pages.put("weiboMessageBoxPage", MicroblogMsgCenterActivity.class);
        pages.put("weiboHotPage?hotType=1", HotWeiboActivity.class);
        pages.put("weiboTopicsPartition", MicroblogTopicPartitionActivity.class);
        pages.put("groupWeiboList?gid=7", MicroblogGroupListActivity.class);
        // The mood page is given the current time in milliseconds as its target day.
        pages.put("weiboMood?weibo_key_target_day_in_mill=" + System.currentTimeMillis(), MicroblogMoodActivity.class);
        for (Map.Entry<String, Class<?>> page : pages.entrySet()) {
            // Opens each page in turn by its address.
            Activity opened = open(WEIBO + page.getKey());
            // The key is the failure message, so a mismatch names the page.
            assertEquals(page.getKey(), page.getValue(), opened.getClass());
            // Settles before the finishing check, so a page that closes itself after loading is
            // caught.
            SocialPages.settle();
            assertFalse(page.getKey(), opened.isFinishing());
        }
    }

    /** The id of the last analytics event recorded with one of the ids and a value holding the label (any value if null). */
    static String lastRecorded(String label, String... ids) {
        // Stays null when no event matches.
        String last = null;
        // Scans the session's events in order and keeps the last match.
        for (EventInfo2 event : SessionStore.getCurrentSession().getEventList()) {
            if (Arrays.asList(ids).contains(event.getId())
                    && (label == null || String.valueOf(event.getValue()).contains("\"" + label + "\""))) {
                last = event.getId();
            }
        }
        return last;
    }

    @Test
    public void aMicroblogPageBeginsItsAnalyticsSessionWhenShown() throws Exception {
        open(WEIBO + "weiboCompose");
        // Of the two event ids, the later record with the compose page's class name must be
        // "caRn".
        assertEquals("caRn", lastRecorded("MicroblogComposeActivity", "caRn", "caPn"));
    }

    @Test
    public void aPraiseFromTheTopAndTreadItemIsCountedAsAPraise() throws Exception {
        // The microblog id refers to a stored microblog; the mid is set to 1.
        MicroblogInfoExt microblog = new MicroblogInfoExt();
        microblog.setId(MicroblogStandIn.publish(BOB, "Bob's news").id);
        microblog.setMid(1);
        // The footer item is built directly on a bare Activity, outside any microblog page.
        FooterItemUpStepView item = new FooterItemUpStepView(Robolectric.buildActivity(Activity.class).setup().get());
        item.setMicroblog(microblog);
        // Taps the praise part of the combined item.
        item.getFooterItemView().findViewById(R.id.footer_item_praise_part).performClick();
        // Of the praise and cancel events, the last one recorded must be the praise.
        assertEquals("social_weibo_action_praise",
                lastRecorded(null, "social_weibo_action_praise", "social_weibo_action_cancel_praise"));
    }

    @Test
    public void theReportReasonsGivenToTheAdapterAreListed() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(page);
        // Two reasons are passed to the adapter.
        list.setAdapter(new ReportReasonAdapter(page, new String[]{"Spam", "Abuse"}));
        // The list shows one row per reason, so the count is 2.
        assertEquals(2, list.getCount());
        // Row 1 is built by the adapter and shows the second reason.
        assertTrue(SocialPages.texts(list.getAdapter().getView(1, null, list)).contains("Abuse"));
    }

    @Test
    public void thePlacePickersMapMovedBeforeAnyFixLooksForPlacesAroundItsCentre() throws Exception {
        // The place picker is built directly, without an address.
        Activity picker = Robolectric.buildActivity(LbsLocationPointActivity.class).setup().get();
        // no fix has come; the search for the places around the map's centre fails offline and says so
        Pages.tap(picker.findViewById(com.nd.social.lbs.R.id.map_point));
        waitFor("the nearby search's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Any toast counts, since only the arrival of the search's answer is checked.
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
    }
}
