package com.nd.pbl.pblcomponent;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingActivity;
import com.nd.pbl.pblcomponent.setting.PblSettingTextActivity;
import com.nd.pbl.pblcomponent.setting.domain.SettingInfo;
import com.nd.pbl.pblcomponent.task.PblRewardActivity;
import com.nd.pbl.pblcomponent.sign.PblSignActivity;
import com.nd.pbl.pblcomponent.task.PblTaskActivity;
import com.nd.sdp.android.ranking.adapter.RankingListRecycleAdapter;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.UCUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.pbl.PblStandIn;
import com.nd.standin.server.StandInServer;
import com.nd.standin.server.UcStandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Points and levels (com.nd.pbl.pblcomponent) from its cmp:// pages, signed in against the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PblJobsTest {

    public static final String PBL = "cmp://com.nd.pbl.pblcomponent/";
    public static final long ALICE = 1001;

    /** Alice signed in through the user centre; she has no points yet. */
    public static void aliceSignedIn() throws Exception {
        // PblStandIn is cleared only after the user centre is reset and alice is registered in org
        // 1 under node 10. The final assertion confirms the login really made her the current
        // user.
        PblStandIn.install();
        StandInServer.start();
        UcStandIn.clear();
        UcStandIn.addOrg(1, "nd");
        UcStandIn.addNode(1, 10, 0, "Head office");
        UcStandIn.addUser(ALICE, "alice", "Alice", 1, 10, UCUtil.encryptMD5WithSalt("secret"));
        PblStandIn.clear();
        // over an earlier test's sign-in (see Steps.aliceSignedIn)
        UCManager.getInstance().login("alice", "secret", "nd");
        assertEquals(ALICE, UCManager.getInstance().getCurrentUserId());
    }

    /**
     * Pages.follow returns the activity that goPage started from the blank one.
     */
    public static Activity open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, url);
        return Pages.follow(from);
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        waitFor(what, condition, 10);
    }

    /**
     * Runs seconds times 20 rounds of 50 ms, so 10 seconds gives 200 rounds. The condition is
     * checked right after each idle, and an exception it throws ends the wait.
     */
    public static void waitFor(String what, Callable<Boolean> condition, int seconds) throws Exception {
        for (int i = 0; i < seconds * 20; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Runs pending work for 10 rounds of about 50 ms each, with no condition. Tests use it before
     * asserting that something did not happen.
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    @Before
    public void setUp() throws Exception {
        aliceSignedIn();
    }

    @Test
    public void signingInForTheDayShowsThePointsOnTheMePage() throws Exception {
        // Opening the sign page alone earns the day's points: no button is clicked.
        assertTrue(open(PBL + "sign") instanceof PblSignActivity);
        waitFor("the day's sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PblStandIn.points(ALICE) == PblStandIn.SIGN_POINTS;
            }
        });

        final Activity me = open(PBL + "me?me_head=true");
        assertTrue(me instanceof PblMeActivity);
        waitFor("the points on the me page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup bottom = (ViewGroup) me.findViewById(R.id.starapp_life_fragment_head_bottom);
                // The card must hold exactly one entry, and its value must equal the sign-in
                // points.
                return bottom.getChildCount() == 1
                        && String.valueOf(PblStandIn.SIGN_POINTS).equals(
                        ((TextView) bottom.getChildAt(0).findViewById(R.id.value)).getText().toString());
            }
        });
        // With only the sign-in points, the level shown is "1".
        assertEquals("1", ((TextView) me.findViewById(R.id.starapp_life_fragment_head_level_tv)).getText().toString());
    }

    @Test
    public void theSignedInUsersMePageShowsTheirCardAndFunctions() throws Exception {
        // Gives alice 205 points, which later shows as level "3".
        PblStandIn.addUser(ALICE, "Alice", 205);
        final Activity me = open(PBL + "me");
        assertTrue(me instanceof PblMeActivity);
        final ViewGroup functions = (ViewGroup) me.findViewById(R.id.starapp_life_fragment_func_viewPager);
        waitFor("the card and the functions", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup bottom = (ViewGroup) me.findViewById(R.id.starapp_life_fragment_head_bottom);
                return bottom != null && bottom.getChildCount() == 1
                        && "205".equals(((TextView) bottom.getChildAt(0).findViewById(R.id.value)).getText().toString())
                        && "[Daily sign-in, Tasks, Ranking]".equals(texts(functions, new ArrayList<String>()).toString());
            }
        });
        assertEquals("3", ((TextView) me.findViewById(R.id.starapp_life_fragment_head_level_tv)).getText().toString());

        // Laid out, the card and every function lie whole inside the window.
        final View points = ((ViewGroup) me.findViewById(R.id.starapp_life_fragment_head_bottom)).getChildAt(0).findViewById(R.id.value);
        final ArrayList<View> ranking = new ArrayList<View>();
        // findViewsWithText matches any text containing "Ranking", ignoring case. The first match
        // is the one checked.
        functions.findViewsWithText(ranking, "Ranking", View.FIND_VIEWS_WITH_TEXT);
        waitFor("the card and the functions on screen", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shown(points) && shown(me.findViewById(R.id.starapp_life_fragment_head_level_tv)) && shown(ranking.get(0));
            }
        });
    }

    /**
     * True only when the view has height and its visible rectangle is as large as the view. A 100
     * by 40 view with only 100 by 25 visible gives false.
     */
    private static boolean shown(View view) {
        Rect visible = new Rect();
        return view.getHeight() > 0 && view.getGlobalVisibleRect(visible)
                && visible.height() == view.getHeight() && visible.width() == view.getWidth();
    }

    private static List<String> texts(View view, List<String> into) {
        // Visibility is checked on the TextView alone, so ViewGroups are walked whatever their own
        // visibility is.
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && view.getId() == R.id.text) {
            into.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void theTaskListSignsInFromItsTask() throws Exception {
        final Activity tasks = open(PBL + "task");
        assertTrue(tasks instanceof PblTaskActivity);
        final ViewGroup list = (ViewGroup) tasks.findViewById(R.id.task_list_ll);
        waitFor("the task list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The list must hold exactly one task, not yet done, shown as "(0/1)".
                return list.getChildCount() == 1 && "Daily sign-in(0/1)".equals(titleOf(list));
            }
        });

        list.getChildAt(0).findViewById(R.id.taskPressLayout).performClick();
        waitFor("the task done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Daily sign-in(1/1)".equals(titleOf(list));
            }
        });
        // Clicking the task earns exactly the same points as the sign page does.
        assertEquals(PblStandIn.SIGN_POINTS, PblStandIn.points(ALICE));
    }

    private static String titleOf(ViewGroup taskList) {
        return ((TextView) taskList.getChildAt(0).findViewById(R.id.titleText)).getText().toString();
    }

    @Test
    public void aSecondSignInOnOneDayIsNotSent() throws Exception {
        open(PBL + "sign");
        waitFor("the first sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PblStandIn.points(ALICE) == PblStandIn.SIGN_POINTS;
            }
        });
        // The calendar load count is taken before the second visit. Waiting for it to grow shows
        // that visit loaded. settle then gives any stray sign-in time to be sent before doSign is
        // counted.
        final int calendarLoads = PblStandIn.calls("sign");
        open(PBL + "sign");
        waitFor("the calendar of the second visit", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PblStandIn.calls("sign") > calendarLoads;
            }
        });
        settle();
        assertEquals(1, PblStandIn.calls("doSign"));
        assertEquals(PblStandIn.SIGN_POINTS, PblStandIn.points(ALICE));
    }

    @Test
    public void withoutAutoSignOnlyTheSignButtonSignsIn() throws Exception {
        final Activity sign = open(PBL + "sign?auto_sign=false");
        waitFor("the calendar", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exactly one calendar load means the page is up, and settle then gives any
                // automatic sign-in time to show in doSign.
                return PblStandIn.calls("sign") == 1;
            }
        });
        settle();
        assertEquals(0, PblStandIn.calls("doSign"));

        sign.findViewById(R.id.signButton).performClick();
        waitFor("the sign-in by the button", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return PblStandIn.points(ALICE) == PblStandIn.SIGN_POINTS;
            }
        });
    }

    @Test
    public void aNicknameChangedInMyProfileShowsOnThePointsRanking() throws Exception {
        final Activity settings = open(PBL + "setting");
        assertTrue(settings instanceof PblSettingActivity);
        final ListView list = (ListView) settings.findViewById(R.id.starapp_life_personal_setting_list);
        // A one-element array lets the anonymous Callable store the row index, since it can only
        // capture effectively final locals.
        final int[] nick = {-1};
        waitFor("my profile fields", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is checked on every round because it may still be null early on. If
                // several rows match, the last index found wins.
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    SettingInfo.Item item = (SettingInfo.Item) list.getAdapter().getItem(i);
                    if ("nickName".equals(item.getCode()) && "Alice".equals(item.getValueText())) {
                        nick[0] = i;
                    }
                }
                return nick[0] >= 0;
            }
        });
        // No row view is passed: the position and id are both the found index.
        list.performItemClick(null, nick[0], nick[0]);
        final Activity edit = Pages.follow(settings);
        assertTrue(edit instanceof PblSettingTextActivity);
        ((EditText) edit.findViewById(R.id.editText)).setText("Ally");
        shadowOf(edit).clickMenuItem(R.id.starapp_life_menu_save);
        waitFor("the nickname saved", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The edit page finishing is taken as the sign that the save went through.
                return edit.isFinishing();
            }
        });
        // Back on my profile, the nickname row shows it beside its name.
        final View profile = open(PBL + "setting").getWindow().getDecorView();
        // Exactly one view may show "Ally". Its label is looked up in that view's parent row, and
        // equal tops put the name and value on one line.
        waitFor("the new nickname in its row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ArrayList<View> values = new ArrayList<View>();
                profile.findViewsWithText(values, "Ally", View.FIND_VIEWS_WITH_TEXT);
                TextView name = values.size() != 1 ? null : (TextView) ((View) values.get(0).getParent())
                        .findViewById(R.id.starapp_life_personal_setting_item_name);
                return name != null && "Nickname".equals(name.getText().toString()) && shown(values.get(0))
                        && values.get(0).getTop() == name.getTop();
            }
        });

        // The points ranking lists me under the new nickname.
        final View ranking = open("cmp://com.nd.pbl.pblrankinglist/rankingList").getWindow().getDecorView();
        waitFor("the new nickname on the points ranking", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rankedNames(ranking, new ArrayList<String>()).contains("Ally");
            }
        });
    }

    /**
     * Nicknames are read from the ranking adapter's data rather than from bound rows, so rows off
     * screen count too. Other RecyclerViews are walked as plain ViewGroups.
     */
    private static List<String> rankedNames(View view, List<String> into) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof RankingListRecycleAdapter) {
            for (RankingItemData item : ((RankingListRecycleAdapter) ((RecyclerView) view).getAdapter()).getRankingList()) {
                into.add(item.getNickName());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                rankedNames(((ViewGroup) view).getChildAt(i), into);
            }
        }
        return into;
    }

    @Test
    public void aLevelUpRewardClaimedIsGoneFromMyRewards() throws Exception {
        PblStandIn.addReward(ALICE, "levelUp2", "Level 2", 20);
        final Activity rewards = open(PBL + "reward");
        assertTrue(rewards instanceof PblRewardActivity);
        final ViewGroup list = (ViewGroup) rewards.findViewById(R.id.task_reward_ll);
        waitFor("my reward", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 1;
            }
        });
        // The row title joins the reward's name with its points: "Level 2" and 20 give "Level 2
        // x20".
        assertEquals("Level 2 x20", ((TextView) list.getChildAt(0).findViewById(R.id.titleText)).getText().toString());

        list.getChildAt(0).findViewById(R.id.receiveRewardImg).performClick();
        waitFor("the reward claimed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getChildCount() == 0;
            }
        });
        // Points started at zero in setUp, so after the claim they equal the reward's 20.
        assertEquals(20, PblStandIn.points(ALICE));
    }
}
