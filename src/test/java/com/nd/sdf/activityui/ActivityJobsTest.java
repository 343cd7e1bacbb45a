package com.nd.sdf.activityui;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.APSService;
import com.nd.android.store.Steps;
import com.nd.sdf.activity.service.lbs.AmpHelper;
import com.nd.sdf.activityui.activity.MainActivity;
import com.nd.sdf.activityui.base.ActCallStyle;
import com.nd.sdf.activityui.base.widget.pagination.ActOffsetActPageInfo;
import com.nd.sdf.activityui.activity.SearchActivity;
import com.nd.sdf.activityui.business.jsInterface.ActActivityListJsInterface;
import com.nd.sdf.activityui.fragment.MainActivityFragment;
import com.nd.sdf.activityui.fragment.SearchActivityFragment;
import com.nd.sdf.activityui.ui.activity.ActActivityDetail;
import com.nd.sdf.activityui.ui.activity.ActApplyFormActivity;
import com.nd.sdf.activityui.ui.activity.ActMyActivity;
import com.nd.sdf.activityui.ui.adapter.ActivityListAdapter;
import com.nd.sdf.activityui.ui.uiInterface.IActEditTextChangeCallback;
import com.nd.sdf.activityui.ui.utils.ActComInputLimitTextWatcher;
import com.nd.sdf.activityui.ui.view.ActActivityListView;
import com.nd.sdf.activityui.ui.view.impl.NormalActivityItemViewImp;
import com.nd.sdf.activityui.ui.widget.ActActivityNoDataHeader;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityFilterParam;
import com.nd.sdp.entiprise.activity.sdk.activity.model.ActivityModule;
import com.nd.social.lbs.activity.LbsLocationActivity;
import com.nd.standin.activity.ActivityStandIn;
import com.nd.smartcan.appfactory.demo.Pages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Activities (com.nd.social.activity) from their cmp:// pages, against the activity stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ActivityJobsTest {

    /**
     * Prefix of every page address opened here; a page name and query string are appended to it,
     * as in actDetail?actId=a1.
     */
    private static final String ACT = "cmp://com.nd.social.activity/";
    /**
     * One day in milliseconds, 24 × 3600 × 1000 = 86,400,000, kept as a long so the sums with
     * System.currentTimeMillis() below stay in long arithmetic.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() throws Exception {
        // each test is a new process: the location helper made (with its client) for an earlier
        // test's application is not this one's
        Field amap = AmpHelper.class.getDeclaredField("mInstance");
        // mInstance is a private static field, so the access check has to be lifted before
        // set(null, null) can clear it.
        amap.setAccessible(true);
        amap.set(null, null);
        ActivityStandIn.install();
        Steps.aliceSignedIn();
        ActivityStandIn.clear();
        ActivityStandIn.signIn(Steps.ALICE);
        // One timestamp serves both activities, so their dates sit exactly whole days from the
        // same instant.
        long now = System.currentTimeMillis();
        // a1's dates straddle the present and a2's lie wholly in the past; the detail tests depend
        // on that split, because a1 offers sign-up and a2 shows its sign-up closed.
        ActivityStandIn.addActivity("a1", "Spring hike", now - DAY, now + DAY, false, 0);
        ActivityStandIn.addActivity("a2", "Winter run", now - 3 * DAY, now - DAY, false, 0);
    }

    @Test
    public void theListPageListsTheActivitiesForNoAreaWhenTheLocationFails() throws Exception {
        // The page's location lookup binds APSService, so the binding has to be registered on the
        // application before the page opens.
        bindLocationService();
        Activity list = Steps.open(ACT + "actList");
        assertTrue(list instanceof MainActivity);
        // waitForListed moves the main looper's clock on every poll, which the location lookup
        // needs before the list appears.
        waitForListed(list);
    }

    @Test
    public void theListPageListsTheActivitiesWithNoNoticeOfNone() throws Exception {
        bindLocationService();
        Activity list = Steps.open(ACT + "actList");
        waitForListed(list);
        // the notice that nothing matched is for the recommended list, not for the activities found
        assertNull(ofType(list.getWindow().getDecorView(), ActActivityNoDataHeader.class));
    }

    @Test
    public void anActivityJoinedIsListedAsMine() throws Exception {
        // Final because the anonymous Callables below read it.
        final Activity detail = Steps.open(ACT + "actDetail?actId=a1");
        assertTrue(detail instanceof ActActivityDetail);
        // the layout shows the button before the detail has loaded; it signs up once it says so
        final String signUp = detail.getString(R.string.act_str_activity_button_apply);
        final Button apply = (Button) detail.findViewById(R.id.btn_act_activity_detail_apply);
        Steps.waitFor("the sign-up button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return apply.getVisibility() == View.VISIBLE && signUp.equals(apply.getText().toString());
            }
        });
        apply.performClick();
        Steps.waitFor("the sign-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // a1 was added with false where a4 below was added with true, and the sign-ups
                // differ to match: ACCEPTED here, WAITING for a4.
                return ActivityStandIn.signUp("a1", Steps.ALICE) == ActivityStandIn.ACCEPTED;
            }
        });
        // Once the sign-up is accepted, the state text changes to the approve_success string.
        final String accepted = detail.getString(R.string.act_str_activity_button_apply_approve_success);
        Steps.waitFor("the detail showing the sign-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return accepted.equals(((TextView) detail.findViewById(R.id.tv_act_activity_detail_apply)).getText().toString());
            }
        });

        // The my-list page takes the user id as uid; it must list a1, which Alice joined, and must
        // not list a2, which she never signed up for.
        Activity mine = Steps.open(ACT + "actMyList?uid=" + Steps.ALICE);
        assertTrue(mine instanceof ActMyActivity);
        Steps.waitForText(mine, "Spring hike");
        // withText searches the whole decor view, so no view on the page may show Winter run.
        assertNull(Steps.withText(mine.getWindow().getDecorView(), "Winter run"));
    }

    @Test
    public void anotherUsersActivityShowsItsDetailAndPlaceAndTakesItsApplyForm() throws Exception {
        long now = System.currentTimeMillis();
        // a4 is created while Bob is signed in, so it belongs to a user other than Alice, who
        // signs back in before opening it.
        ActivityStandIn.signIn(Steps.BOB);
        ActivityStandIn.addActivity("a4", "Tide pool walk", now - DAY, now + DAY, true, 0);
        ActivityStandIn.describe("a4", "North beach", "Rock pools & crabs");
        ActivityStandIn.locate("a4", 24.45, 118.08);
        ActivityStandIn.setApplyForm("a4", "<script src=\"@submit.js\"></script><form><input name=\"phone\"></form>");
        ActivityStandIn.signIn(Steps.ALICE);
        final Activity detail = Steps.open(ACT + "actDetail?actId=a4");
        final WebView page = (WebView) detail.findViewById(R.id.act_wv_activity_detail);
        // The page must show a begin time two days after now, formatted to the minute; Locale.ROOT
        // keeps the digits the same whatever the device locale.
        final String begins = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(now + 2 * DAY));
        Steps.waitFor("the name, time, place and description", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Robolectric's WebView renders nothing, so the test reads the HTML last handed to
                // loadDataWithBaseURL, which is null until the detail has loaded.
                ShadowWebView.LoadDataWithBaseURL shown = shadowOf(page).getLastLoadDataWithBaseURL();
                // The description's & must appear as &amp;, so the page escapes the text before
                // putting it into its HTML.
                return shown != null && shown.data.contains("Tide pool walk") && shown.data.contains(begins)
                        && shown.data.contains("North beach") && shown.data.contains("Rock pools &amp; crabs");
            }
        });

        // the map row opens the location page with the place
        detail.findViewById(R.id.act_layout_show_map).performClick();
        // The map row's click starts LbsLocationActivity, and the place name set by describe shows
        // in its address view.
        Activity map = Pages.follow(detail);
        assertTrue(map instanceof LbsLocationActivity);
        assertEquals("North beach", ((TextView) map.findViewById(com.nd.social.lbs.R.id.tv_map_address_name)).getText().toString());

        Button apply = (Button) detail.findViewById(R.id.btn_act_activity_detail_apply);
        // For a4 the button still reads as plain sign-up, but the tap below leads to the apply
        // form rather than to a sign-up.
        waitForButton(apply, detail.getString(R.string.act_str_activity_button_apply));
        apply.performClick();
        final Activity form = Pages.follow(detail);
        assertTrue(form instanceof ActApplyFormActivity);
        WebView formPage = (WebView) form.findViewById(R.id.wb_content);
        // In the HTML handed to the form's WebView, the @submit.js source has been rewritten to
        // the asset path.
        assertTrue(shadowOf(formPage).getLastLoadDataWithBaseURL().data.contains("file:///android_asset/webapp_activity/js/submit.js"));
        // the form's script hands the fields to the bridge (Robolectric's WebView runs no script)
        ((ActActivityListJsInterface) shadowOf(formPage).getJavascriptInterface("ActAndroid"))
                .doSubmitApplyFrame("{\"phone\":\"5550100\"}");
        // All three must hold together: the form has closed itself, Alice's sign-up for a4 is
        // WAITING, and the phone field was stored with it.
        Steps.waitFor("the sign-up with its form", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return form.isFinishing() && ActivityStandIn.signUp("a4", Steps.ALICE) == ActivityStandIn.WAITING
                        && "5550100".equals(ActivityStandIn.form("a4", Steps.ALICE).get("phone"));
            }
        });
        // back on the detail, the sign-up waiting for approval can be cancelled
        shadowOf(detail).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // While the sign-up waits for approval, the same button offers to cancel it.
        waitForButton(apply, detail.getString(R.string.act_str_activity_button_apply_cancel));
    }

    @Test
    public void anActivityWhoseSignUpClosedOffersNoSignUp() throws Exception {
        final Activity detail = Steps.open(ACT + "actDetail?actId=a2");
        // a2's dates are both past, so the detail shows the time_pass string and hides the sign-up
        // button entirely, as the last assertion checks.
        final String closed = detail.getString(R.string.act_str_activity_button_apply_time_pass);
        Steps.waitFor("the closed sign-up", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return closed.equals(((TextView) detail.findViewById(R.id.tv_act_activity_detail_apply)).getText().toString());
            }
        });
        assertEquals(View.GONE, detail.findViewById(R.id.btn_act_activity_detail_apply).getVisibility());
    }

    @Test
    public void aParticipantChecksInAtAnActivityUnderWayAndTheDialogsCloseOffersTheCheckOut() throws Exception {
        long now = System.currentTimeMillis();
        // a1's dates are moved to an hour either side of now and Alice becomes an accepted
        // participant, so the detail offers check-in instead of sign-up.
        ActivityStandIn.setDates("a1", now - 3600 * 1000, now + 3600 * 1000);
        ActivityStandIn.addSignUp("a1", Steps.ALICE, ActivityStandIn.ACCEPTED);
        Activity detail = Steps.open(ACT + "actDetail?actId=a1");
        Button button = (Button) detail.findViewById(R.id.btn_act_activity_detail_apply);
        waitForButton(button, detail.getString(R.string.act_str_activity_button_apply_sign_in));
        button.performClick();
        Steps.waitFor("the check-in dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // getLatestDialog returns the dialog most recently created, so the date view is
                // what tells the check-in dialog apart from any other.
                Dialog dialog = ShadowDialog.getLatestDialog();
                return dialog != null && dialog.isShowing()
                        && dialog.findViewById(R.id.act_dialog_tv_sign_in_content_date) != null;
            }
        });
        // Taken only once the wait has passed, so the dialog tapped and then watched is the
        // check-in dialog.
        final Dialog checkedIn = ShadowDialog.getLatestDialog();
        // a touch on the dialog's Close (before: squeezed to no height by an empty SwipeRefreshLayout in the
        // check-in's content, whose touch threw NullPointerException)
        Pages.tap(Steps.withText(checkedIn.getWindow().getDecorView(), detail.getString(R.string.act_str_closed)));
        Steps.waitFor("the dialog closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !checkedIn.isShowing();
            }
        });
        // After the dialog closes, the same button offers check-out.
        waitForButton(button, detail.getString(R.string.act_str_activity_button_apply_sign_out));
    }

    @Test
    public void anActivityFoundBySearchIsSignedUpForListedAsHotAndCancelled() throws Exception {
        long now = System.currentTimeMillis();
        // a3 is added with true, like a4, so signing up for it leaves Alice WAITING, as asserted
        // below.
        ActivityStandIn.addActivity("a3", "Autumn fair", now - DAY, now + DAY, true, 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SearchActivityFragment search = SearchActivityFragment.newInstance("Autumn");
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, search).commit();
        // Running the pending transaction at once creates the fragment's views before listIn looks
        // for its list.
        host.getSupportFragmentManager().executePendingTransactions();
        search.setSearchKey("Autumn");
        final ListView found = listIn(host.getWindow().getDecorView());
        Steps.waitFor("the activity found", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one match: Autumn fair is the only name containing Autumn, so a1 and a2
                // must not appear.
                return names(found).equals(java.util.Collections.singletonList("Autumn fair"));
            }
        });
        // The position counts header views, as ListView positions do, so this clicks the first
        // real item.
        found.performItemClick(found, found.getHeaderViewsCount(), 0);
        final Activity detail = Pages.follow(host);
        assertTrue(detail instanceof ActActivityDetail);

        final Button button = (Button) detail.findViewById(R.id.btn_act_activity_detail_apply);
        final TextView state = (TextView) detail.findViewById(R.id.tv_act_activity_detail_apply);
        waitForButton(button, detail.getString(R.string.act_str_activity_button_apply));
        // the sign-up bar stays on screen below the page's scrolling content
        assertTrue(onScreen(button));
        Pages.tap(button);
        waitForButton(button, detail.getString(R.string.act_str_activity_button_apply_cancel));
        // Next to the cancel button, the state text shows the approve string.
        assertEquals(detail.getString(R.string.act_str_activity_button_apply_approve), state.getText().toString());
        assertTrue(onScreen(state) && onScreen(button));
        assertEquals(ActivityStandIn.WAITING, ActivityStandIn.signUp("a3", Steps.ALICE));

        // the hot tab puts the activity signed up for first
        // the list page as the main page shows it for an unknown area
        final FragmentActivity main = Robolectric.buildActivity(android.support.v7.app.AppCompatActivity.class).setup().get();
        // The list page is hosted as a fragment in a bare AppCompatActivity, with empty strings
        // and 0 passed to newInstance.
        final MainActivityFragment tabs = MainActivityFragment.newInstance("", 0, "");
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tabs).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        Steps.waitFor("the newest list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View list = main.findViewById(R.id.main_listview);
                // 3 counts a1, a2 and a3; before the first load the adapter may be missing, in
                // which case names returns an empty list.
                return list != null && names(listIn(list)).size() == 3;
            }
        });
        final ListView listed = listIn(main.findViewById(R.id.main_listview));
        // In the newest list, Spring hike comes first.
        assertEquals("Spring hike", names(listed).get(0));
        // Asks the fragment for the hot list directly, with an empty area and a default filter;
        // the same ListView then refills.
        tabs.getHotActivity("", new ActivityFilterParam());
        Steps.waitFor("the hot list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Autumn fair, the only activity Alice has a pending sign-up for in this test,
                // must now head the list.
                return names(listed).size() == 3 && names(listed).get(0).equals("Autumn fair");
            }
        });

        // The detail is still open; its button cancels the sign-up and then reads as plain sign-up
        // again.
        Pages.tap(button);
        waitForButton(button, detail.getString(R.string.act_str_activity_button_apply));
        // After the cancel, signUp returns 0 for Alice on a3.
        assertEquals(0, ActivityStandIn.signUp("a3", Steps.ALICE));
    }

    @Test
    public void theListPagesSearchFindsAnActivityByPartOfItsNameAndSaysWhenNoneMatches() throws Exception {
        bindLocationService();
        Activity list = Steps.open(ACT + "actList");
        // the page's location lookup holds the (shared) location service until it ends
        waitForListed(list);
        // The search item may not be in the toolbar's menu yet, so the test waits for it before
        // invoking it.
        final Toolbar bar = (Toolbar) list.findViewById(R.id.toolbar);
        Steps.waitFor("the search action", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return bar.getMenu().findItem(R.id.act_menu_search) != null;
            }
        });
        // performIdentifierAction runs the item's action as a tap on the menu would.
        bar.getMenu().performIdentifierAction(R.id.act_menu_search, 0);
        final Activity search = Pages.follow(list);
        assertTrue(search instanceof SearchActivity);

        // Clear shows only once there is text
        assertFalse(search.findViewById(R.id.btnCleanInput).isShown());
        ((TextView) search.findViewById(R.id.etInput)).setText("hik");
        // hik is only part of Spring hike's name, and only a1 contains it.
        Pages.tap(search.findViewById(R.id.btnSearch));
        final ListView found = listIn(search.findViewById(R.id.act_search_container));
        Steps.waitFor("the activity found", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return names(found).equals(java.util.Collections.singletonList("Spring hike"));
            }
        });
        // Kept so the dialog opened by the second search can be told apart from this one.
        Dialog searching = ShadowDialog.getLatestDialog();
        assertFalse(searching.isShowing());
        // the results fill the page below the one-line search bar: the row is there to touch
        Steps.waitFor("the row on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return onScreen(Steps.withText(found, "Spring hike"));
            }
        });
        Pages.tap(Steps.withText(found, "Spring hike"));
        // the list clicks the row once its pressed state has shown
        ShadowLooper.idleMainLooper(ViewConfiguration.getPressedStateDuration(), TimeUnit.MILLISECONDS);
        Activity detail = Pages.follow(search);
        assertTrue(detail instanceof ActActivityDetail);
        // The detail receives the activity id in the ACTIVITY_ID extra: a1 for Spring hike.
        assertEquals("a1", detail.getIntent().getStringExtra("ACTIVITY_ID"));

        ((TextView) search.findViewById(R.id.etInput)).setText("sail");
        Pages.tap(search.findViewById(R.id.btnSearch));
        // The second search must create a new dialog rather than show the first one again.
        assertTrue(ShadowDialog.getLatestDialog() != searching);
        View none = Steps.waitForText(search, search.getString(R.string.act_activity_search_nodata));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Called before the no-data text is checked to be fully on screen.
        Steps.settle();
        assertTrue(onScreen(none));
    }

    @Test
    public void aListPagedByTenKeepsItsLimitOnceTheFirstPageLoads() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Offset 0 and a limit of 10: a first page of ten.
        ActOffsetActPageInfo page = new ActOffsetActPageInfo(0, 10);
        // The null second argument is passed as it stands; the adapter is only driven through
        // updateData here.
        ActivityListAdapter adapter = new ActivityListAdapter(host, null, page);
        java.util.List<ActivityModule> ten = new java.util.ArrayList<ActivityModule>();
        for (int i = 0; i < 10; i++) {
            ActivityModule module = new ActivityModule();
            // Only the id is set; p0 to p9 keep the ten items distinct.
            module.setActivityId("p" + i);
            ten.add(module);
        }
        adapter.updateData(ten);
        // a full first page of ten leaves more to load, from the tenth, ten at a time
        assertTrue(adapter.isShowLoadMoreView());
        // Worked through: started at 0 with ten loaded, so the next load starts at 0 + 10 = 10 and
        // still asks for 10.
        assertEquals(10, page.getOffsetForRequest(ActCallStyle.CALL_STYLE_LOADMORE));
        assertEquals(10, page.getLimitForRequest(ActCallStyle.CALL_STYLE_LOADMORE));
    }

    @Test
    public void anInputWithNoLimitPassesTheTextAfterItChangedToItsCallback() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(host);
        // A limit of 0 is the case under test: even with no limit, changes must reach the
        // callback.
        ActComInputLimitTextWatcher watcher = new ActComInputLimitTextWatcher(host, 0, input);
        final java.util.List<String> after = new java.util.ArrayList<String>();
        watcher.setTextChangeCallback(new IActEditTextChangeCallback() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                after.add(s.toString());
            }
        });
        input.setText("hike");
        // A singleton list: afterTextChanged ran exactly once, with the full new text.
        assertEquals(java.util.Collections.singletonList("hike"), after);
    }

    @Test
    public void aSearchAskedWhileTheListLoadsLeavesTheListItsFilterBar() throws Exception {
        // The area code is set in ActiveComponent's static componentDataMap before the view starts
        // loading.
        ActiveComponent.componentDataMap.put(ActiveComponent.PROPERTY_ACT_AREA_CODE, "0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final ActActivityListView view = new ActActivityListView(host);
        host.setContentView(view);
        view.setData(host, new NormalActivityItemViewImp());
        // Starts the first load; the search right after it arrives while that load is still
        // running.
        view.doGetActivityListTask(ActCallStyle.CALL_STYLE_INIT, new HashMap<String, String>());
        // asked while the list still loads, the search is dropped
        HashMap<String, String> search = new HashMap<String, String>();
        search.put("NAME", "hike");
        view.doGetSearchActivityListTask(ActCallStyle.CALL_STYLE_SEARCH, search);
        final ListView listed = listIn(view);
        Steps.waitFor("the activities listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Winter run (a2) does not match hike, so seeing it shows that the unfiltered
                // first load filled the list.
                return names(listed).contains("Winter run");
            }
        });
        // The filter bar must still be visible once the list has loaded, since the search was
        // dropped.
        assertEquals(View.VISIBLE, view.findViewById(R.id.llFilter).getVisibility());
    }

    /** The host's part: binding the AMap SDK's location service the manifest declares. */
    public static void bindLocationService() {
        // APSService is created through Robolectric, and its onBind binder is registered for this
        // intent, so a bindService call on the application connects to it.
        Application app = RuntimeEnvironment.getApplication();
        APSService service = Robolectric.buildService(APSService.class).create().get();
        Intent intent = new Intent(app, APSService.class);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, APSService.class), service.onBind(intent));
    }

    private static void waitForListed(Activity list) throws Exception {
        // the location SDK locates only once 2.8 s have passed on the clock since boot (it takes a
        // younger GPS fix as fresh); the test's clock stands still unless moved, so it runs on here
        final View root = list.getWindow().getDecorView();
        Steps.waitFor("the activity listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the main looper's clock 100 ms forward, so the 2.8 s mark is
                // passed after about 28 polls.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
                // Spring hike is a1, the activity whose dates include now.
                return Steps.withText(root, "Spring hike") != null;
            }
        });
    }

    /**
     * Waits until the button is visible and shows exactly the given text; the description passed
     * to Steps.waitFor includes that text.
     */
    private static void waitForButton(final Button button, final String text) throws Exception {
        Steps.waitFor("the button saying " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return button.getVisibility() == View.VISIBLE && text.equals(button.getText().toString());
            }
        });
    }

    /**
     * True only when the view exists, is shown, has a height, and is visible over its whole
     * height: the clipped rectangle from getGlobalVisibleRect must be as tall as the view. A
     * 48-pixel-high view with only 30 pixels visible gives 30 against 48, so false.
     */
    private static boolean onScreen(View view) {
        Rect visible = new Rect();
        return view != null && view.isShown() && view.getHeight() > 0 && view.getGlobalVisibleRect(visible)
                && visible.height() == view.getHeight();
    }

    /**
     * Depth-first search, parent before children, for the first view that is an instance of the
     * type and is shown; a hidden match is skipped, but its children are still searched.
     */
    private static View ofType(View view, Class<?> type) {
        if (type.isInstance(view) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = ofType(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search, parent before children, for the first ListView, returning the view
     * itself when it is one, or null when the tree has none.
     */
    private static ListView listIn(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView list = listIn(((ViewGroup) view).getChildAt(i));
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }

    /**
     * Collects getName for each adapter item that is an ActivityModule, in adapter order; other
     * items are skipped, and a missing adapter gives an empty list.
     */
    private static java.util.List<String> names(ListView list) {
        java.util.List<String> names = new java.util.ArrayList<String>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof ActivityModule) {
                names.add(((ActivityModule) item).getName());
            }
        }
        return names;
    }
}
