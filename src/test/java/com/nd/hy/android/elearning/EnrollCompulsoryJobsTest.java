package com.nd.hy.android.elearning;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import com.nd.android.store.Steps;
import com.nd.hy.android.ElearningPages;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.elearning.compulsorynew.view.MainActivity;
import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.TaskDetailActivity;
import com.nd.hy.android.elearning.compulsorynew.view.task.detail.TaskDetailResourceListFrag;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.TaskRankActivity;
import com.nd.hy.android.enroll.activity.EnrollActivity;
import com.nd.hy.android.enroll.activity.EnrollFormsActivity;
import com.nd.hy.android.enroll.activity.EnrollResultActivity;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.compulsory.CompulsoryStandIn;
import com.nd.standin.elearnplus.ElearnplusStandIn;
import com.nd.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Enrolling in a learning unit against the enrolment stand-in (service.json points the enrol component's
 * eenroll_api and eenroll_gateway at it), and the compulsory tasks against the compulsory stand-in (its
 * eforcelearn2_host).
 */
@RunWith(RobolectricTestRunner.class)
public class EnrollCompulsoryJobsTest {

    /**
     * Page addresses are this prefix plus a page name and query string, e.g. ENROLL +
     * "enroll?unit_id=u5".
     */
    private static final String ENROLL = "cmp://com.nd.sdp.component.elearn-enroll/";
    private static final String COMPULSORY = "cmp://com.nd.sdp.component.ele-compulsory-learning-business/";

    @Before
    public void setUp() throws Exception {
        // Both stores are installed and then cleared on every run, so tasks, resources and
        // enrolments from an earlier test never leak into the next one; unit u5 is the only data
        // every test starts with.
        ElearningPages.guard();
        ElearnplusStandIn.install();
        CompulsoryStandIn.install();
        StandInServer.start();
        ElearnplusStandIn.clear();
        CompulsoryStandIn.clear();
        ElearnplusStandIn.addUnit("u5", 0, 0);
    }

    /**
     * The server is stopped before the crash check, so a failing assertNoCrash still leaves no
     * server running for the next test.
     */
    @After
    public void tearDown() {
        StandInServer.stop();
        ElearningPages.assertNoCrash();
    }

    @Test
    public void enrollingInAUnitWithoutFormIsSentAndTheResultPageSaysItSucceeded() throws Exception {
        // Opening the enrol page for u5 is enough to send the enrolment; no button is pressed
        // before the result page is started.
        Activity enroll = ElearningPages.open(ENROLL + "enroll?unit_id=u5");
        assertTrue(enroll instanceof EnrollActivity);
        Activity result = Pages.follow(enroll);
        assertTrue(result instanceof EnrollResultActivity);
        ElearningPages.waitForText(result, "Enroll result success Enroll");
        assertEquals(ElearnplusStandIn.SUCCESS, ElearnplusStandIn.enrolmentStatus("u5"));
        assertTrue(enroll.isFinishing());
    }

    @Test
    public void enrollingInAUnitTheServerDoesNotHoldShowsItsAnswerAndCloses() throws Exception {
        // u9 was never added, so the server's refusal reaches the user only as this toast, and the
        // page closes without recording anything.
        Activity enroll = ElearningPages.open(ENROLL + "enroll?unit_id=u9");
        ElearningPages.waitForToast("no enrolment of unit u9");
        assertTrue(enroll.isFinishing());
        assertEquals(-1, ElearnplusStandIn.enrolmentStatus("u9"));
    }

    @Test
    public void theCompulsoryPageListsTodaysTasksFromTheServerAndATapOpensTheTaskDetailWithItsResources() throws Exception {
        // The task's title is what the list row shows and what the tap below looks for.
        CompulsoryStandIn.addTask("t7", "Safety rules", "Read the rules", 1);
        CompulsoryStandIn.addResource("t7", "r1", "Exit plan", "auxo-open-course", 2f, 0.5f);
        Activity main = ElearningPages.openWrapped(COMPULSORY + "main");
        assertTrue(main instanceof MainActivity);
        ElearningPages.waitForText(main, "Safety rules");

        // The title's TextView is not itself clickable, so this climbs to the nearest ancestor
        // with a click listener; if none has one, the walk leaves the view tree and the test fails
        // with an exception.
        View row = Steps.withText(main.getWindow().getDecorView(), "Safety rules");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity detail = Pages.follow(main);
        assertTrue(detail instanceof TaskDetailActivity);
        ElearningPages.waitForText(detail, "Safety rules");
        // the resources tab shows a row for what the server listed for the task, on screen (frames run)
        RecyclerView rows = resourceTab(detail).getView().findViewById(R.id.rv_list);
        // Up to 400 rounds, each advancing the looper 20 ms and sleeping 50 ms of wall time (about
        // 20 s at most), so both background work and frame callbacks get a chance to bind the row.
        for (int i = 0; i < 400 && !onScreen(Steps.withText(rows, "Exit plan")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        assertTrue(onScreen(Steps.withText(rows, "Exit plan")));
        // Exactly one row, matching the single resource added for t7.
        assertEquals(1, rows.getAdapter().getItemCount());
        // the header's back arrow leaves the task (a tap within 600 ms of the last one counts as a double tap)
        for (int i = 0; i < 30 && !detail.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
            detail.findViewById(R.id.tv_header_left).performClick();
        }
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aTasksPageRefreshedAfterAReturnShowsTheNewProgress() throws Exception {
        CompulsoryStandIn.addTask("t7", "Safety rules", "Read the rules", 1);
        CompulsoryStandIn.addResource("t7", "r1", "Exit plan", "auxo-open-course", 2f, 0f);
        Activity main = ElearningPages.openWrapped(COMPULSORY + "main");
        ElearningPages.waitForText(main, "Safety rules");
        View row = Steps.withText(main.getWindow().getDecorView(), "Safety rules");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // a tap within 600 ms of the last one (an earlier test's too, by the wall clock) counts as a double tap
        Thread.sleep(600);
        row.performClick();
        // The detail page is built from the started intent with an ActivityController, unlike
        // Pages.follow, so the test can later run it through pause, stop, restart and resume.
        ActivityController<TaskDetailActivity> page =
                Robolectric.buildActivity(TaskDetailActivity.class, Pages.nextStarted(main)).setup();
        ElearningPages.waitForText(page.get(), "Task detail summary 0 0");
        // the caller (0, nobody signed in) studies an hour of the two meanwhile; back on the page, it shows half done
        CompulsoryStandIn.addStudy("t7", 0, "Me", "2020-01-01", 30, 1f);
        // Stopping and restarting the page is what makes it reload; after the study record is
        // added, the summary becomes 50 (one hour of the resource's two, as a percentage) followed
        // by the 30 given to addStudy.
        page.pause().stop().restart().resume();
        ElearningPages.waitForText(page.get(), "Task detail summary 50 30");
    }

    @Test
    public void aTasksResourceRowOpensItsCourse() throws Exception {
        CompulsoryStandIn.addTask("t8", "Harbour pilotage", "Pass the pilot course", 1);
        // The resource id c21 is expected to come back as the courseId extra of the course page.
        CompulsoryStandIn.addResource("t8", "c21", "Tide tables for pilots", "other", 2f, 0f);
        Activity main = ElearningPages.openWrapped(COMPULSORY + "main");
        ElearningPages.waitForText(main, "Harbour pilotage");
        View row = Steps.withText(main.getWindow().getDecorView(), "Harbour pilotage");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        // a tap within 600 ms of the last one (an earlier test's too, by the wall clock) counts as a double tap
        Thread.sleep(600);
        row.performClick();
        Activity detail = Pages.follow(main);
        View tab = resourceTab(detail).getView();
        RecyclerView rows = tab.findViewById(R.id.rv_list);
        // Same bounded polling as in the first task test: about 20 s of wall time at most.
        for (int i = 0; i < 400 && !onScreen(Steps.withText(rows, "Tide tables for pilots")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(50);
        }
        // the list has rows: the empty state goes with its container, and the list takes the whole tab
        assertFalse(tab.findViewById(R.id.tv_empty).isShown());
        // Equal heights confirm that the list has taken over the space the empty state would
        // otherwise use.
        assertEquals(tab.getHeight(), rows.getHeight());
        // a touch on the resource's row just below the middle of the tab (the list fills the tab, its pull-to-refresh
        // holds it) opens the course page of the course component
        int[] at = new int[2];
        // The touch is aimed at the tab's horizontal centre and 8 px below its vertical middle, in
        // window coordinates, so it lands on the row.
        tab.getLocationInWindow(at);
        float x = at[0] + tab.getWidth() / 2f;
        float y = at[1] + tab.getHeight() / 2f + 8;
        long now = SystemClock.uptimeMillis();
        // Dispatching from the root view sends the events through every parent's touch handling,
        // including the pull-to-refresh layout, as a real finger would; down and up at the same
        // point 50 ms apart make a tap rather than a drag.
        tab.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        tab.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work posted to the main looper before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent course = Pages.nextStarted(detail);
        assertTrue(course != null);
        assertEquals(CourseStudyActivity.class.getName(), course.getComponent().getClassName());
        // courseId is read as a serializable extra and must equal the resource id c21.
        assertEquals("c21", course.getSerializableExtra("courseId"));
    }

    @Test
    public void theRankSummaryChartsTheAverageHoursOfTheServersOneReport() throws Exception {
        CompulsoryStandIn.addTask("t7", "Safety rules", "Read the rules", 1);
        // Today's date in the default time zone and in the same yyyy-MM-dd form the study record
        // uses, so the study falls within the current month shown by the rank page.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // the caller (0, nobody signed in) earned two course hours today; the server reports one line of averages
        CompulsoryStandIn.addStudy("t7", 0, "Me", today, 30, 2f);
        Activity rank = ElearningPages.open(COMPULSORY + "force-learning_ranksummary_new?task_id=t7");
        assertTrue(rank instanceof TaskRankActivity);
        ElearningPages.waitForText(rank, "Rank month");
        LineChartView chart = (LineChartView) rank.findViewById(R.id.line_chart);
        // Up to 40 settle rounds until some chart point has the value 2, the hours recorded by
        // addStudy.
        for (int i = 0; i < 40 && !charts(chart, 2f); i++) {
            ElearningPages.settle();
        }
        assertTrue(charts(chart, 2f));
    }

    /**
     * Returns true as soon as any point on any line has exactly this Y value, and false while the
     * chart has no data yet; exact float comparison works here because 2f is representable
     * exactly.
     */
    private static boolean charts(LineChartView chart, float hours) {
        if (chart.getLineChartData() == null) {
            return false;
        }
        for (Line line : chart.getLineChartData().getLines()) {
            for (PointValue point : line.getValues()) {
                if (point.getY() == hours) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void anEnrolmentFormIsFilledInAndSubmittedThenShownAsSent() throws Exception {
        ElearnplusStandIn.addUnit("u6", 1, 0);
        ElearnplusStandIn.addFormItem("u6", "full_name", "Full name", "text", true);
        Activity enroll = ElearningPages.open(ENROLL + "enroll?unit_id=u6");
        Activity form = Pages.follow(enroll);
        assertTrue(form instanceof EnrollFormsActivity);
        ElearningPages.waitForText(form, "Full name");
        ((EditText) form.findViewById(R.id.e_enroll_value)).setText("Ada Lovelace");
        form.findViewById(R.id.e_enroll_enroll).performClick();
        Activity result = Pages.follow(form);
        assertTrue(result instanceof EnrollResultActivity);
        ElearningPages.waitForText(result, "Enroll result success Enroll");

        // The enrolment-info page for the same unit must show the submitted answer again in a form
        // whose field can no longer be edited.
        Activity info = ElearningPages.open(ENROLL + "enrollinfo?unit_id=u6");
        Activity sent = Pages.follow(info);
        assertTrue(sent instanceof EnrollFormsActivity);
        ElearningPages.waitForText(sent, "Ada Lovelace");
        assertFalse(sent.findViewById(R.id.e_enroll_value).isEnabled());
    }

    @Test
    public void aLongEnrolmentFormKeepsWhatWasTypedInItsFirstFieldAfterScrollingDownAndBack() throws Exception {
        ElearnplusStandIn.addUnit("u7", 1, 0);
        // Thirty fields make the form longer than the screen, so its RecyclerView must recycle
        // rows while scrolling; the test checks that the typed text survives that recycling.
        for (int i = 1; i <= 30; i++) {
            ElearnplusStandIn.addFormItem("u7", "f" + i, "Field " + i, "text", false);
        }
        Activity form = Pages.follow(ElearningPages.open(ENROLL + "enroll?unit_id=u7"));
        ElearningPages.waitForText(form, "Field 1");
        RecyclerView list = form.findViewById(R.id.e_enroll_form_list);
        ((EditText) ((View) Steps.withText(list, "Field 1").getParent()).findViewById(R.id.e_enroll_value))
                .setText("Ada Lovelace");
        // the finger drags the form up to its last field, then down again to its first
        for (int i = 0; i < 40 && !onScreen(Steps.withText(list, "Field 30")); i++) {
            // Dragging from 80% down to 20% of the list's height moves the content up, towards the
            // last field; at most 40 drags.
            drag(list, 0.8f, 0.2f);
        }
        assertTrue(onScreen(Steps.withText(list, "Field 30")));
        for (int i = 0; i < 40 && !onScreen(Steps.withText(list, "Field 1")); i++) {
            drag(list, 0.2f, 0.8f);
        }
        // The row is looked up again after scrolling, since the view that now shows Field 1 may be
        // a different, rebound one.
        View first = (View) Steps.withText(list, "Field 1").getParent();
        assertEquals("Ada Lovelace", ((EditText) first.findViewById(R.id.e_enroll_value)).getText().toString());
    }

    @Test
    public void leavingTheEnrolPageWhileItLoadsClosesItQuietly() throws Exception {
        Activity enroll = ElearningPages.open(ENROLL + "enroll?unit_id=u5");
        // back at once, before the server has answered: the page goes, and its answers come in after it
        enroll.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(enroll);
        InstrumentationRegistry.getInstrumentation().callActivityOnStop(enroll);
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(enroll);
        ElearningPages.settle();
        ElearningPages.settle();
        assertTrue(enroll.isFinishing());
        assertEquals(null, shadowOf(enroll).getNextStartedActivity());
        // No next activity and no toast show that answers arriving late were ignored.
        assertEquals(null, ShadowToast.getTextOfLatestToast());
    }

    /** A finger drags across the list from one height to another (fractions of its height), in small steps. */
    private static void drag(View list, float from, float to) {
        // Worked example: a list 800 px tall dragged from 0.8 to 0.2 starts at y 640 and ends at y
        // 160; each of the ten MOVE events, 40 ms apart, moves 48 px.
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        float y0 = at[1] + list.getHeight() * from;
        float y1 = at[1] + list.getHeight() * to;
        long now = SystemClock.uptimeMillis();
        View root = list.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 40, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
        }
        // UP comes 440 ms after DOWN, 40 ms after the last move; idling 500 ms afterwards lets any
        // fling and the rebinding of rows finish.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 440, MotionEvent.ACTION_UP, x, y1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Null-safe: isShown requires every ancestor to be visible, and getGlobalVisibleRect returns
     * false when the view is clipped entirely out of its parents, e.g. a recycled row scrolled off
     * the list.
     */
    private static boolean onScreen(View view) {
        return view != null && view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /**
     * For each top-level fragment the child fragments are checked before the fragment itself; null
     * entries and fragments without children are skipped, and an AssertionError is thrown when no
     * resources fragment exists.
     */
    private static TaskDetailResourceListFrag resourceTab(Activity detail) {
        for (Fragment f : ((FragmentActivity) detail).getSupportFragmentManager().getFragments()) {
            List<Fragment> inner = f == null ? null : f.getChildFragmentManager().getFragments();
            for (Fragment c : inner == null ? new ArrayList<Fragment>() : inner) {
                if (c instanceof TaskDetailResourceListFrag) {
                    return (TaskDetailResourceListFrag) c;
                }
            }
            if (f instanceof TaskDetailResourceListFrag) {
                return (TaskDetailResourceListFrag) f;
            }
        }
        throw new AssertionError("no resources tab");
    }
}
