package com.nd.hy.android.e;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.nd.hy.android.ElearningPages;
import com.nd.hy.android.e.exam.center.data.model.ExamDetail;
import com.nd.hy.android.e.exam.center.main.view.inject.DataLayerHelper;
import com.nd.hy.android.e.exam.center.main.view.list.center.ExamCenterListActivity;
import com.nd.hy.android.e.exam.center.main.view.list.my.MyExamListActivity;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.result.MeasureResultActivity;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.exam.ExamCentreStandIn;
import com.nd.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * My exams and an exam's preparation against the exam centre stand-in (service.json points the exam centre's
 * eassessment_host at it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class ExamCentreListJobsTest {

    private static final long HOUR = 3600 * 1000L;

    @Before
    public void setUp() throws Exception {
        ElearningPages.guard();
        ExamCentreStandIn.install();
        StandInServer.start();
        ExamCentreStandIn.clear();
        long now = System.currentTimeMillis();
        ExamCentreStandIn.addExam("x7", "Java exam", 12, 5400, 60, 100, now - HOUR, now + 24 * HOUR);
    }

    @After
    public void tearDown() {
        ElearningPages.assertNoCrash();
    }

    @Test
    public void myExamsShowTheServersExamAndATapOpensItsPreparation() throws Exception {
        Activity list = ElearningPages.openWrapped("cmp://com.nd.elearning.exam-center/myexam");
        assertTrue(list instanceof MyExamListActivity);
        ElearningPages.waitForText(list, "Java exam");
        assertTrue(ElearningPages.texts(list).contains("Duration 90"));

        list.findViewById(com.nd.hy.android.e.exam.center.main.R.id.ll_paper_list_item_root).performClick();
        Activity prepare = Pages.follow(list);
        assertTrue(prepare instanceof MeasurePrepareActivity);
        ElearningPages.waitForText(prepare, "Java exam");
        ElearningPages.waitForText(prepare, "Question count 12");
    }

    @Test
    public void theCentreListsASeededExamAndAnExerciseStartedOpensItsResult() throws Exception {
        long now = System.currentTimeMillis();
        ExamCentreStandIn.addExam("d1", "Daily drill", "exercise", 0, 5, 600, 3, 5, now - HOUR, now + HOUR, "tag-java");
        // the exam centre's list page (the learning hub's "eassessment" channel shows the same fragment)
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ExamCenterListActivity.launch(from, null);
        Activity centre = Pages.follow(from);
        ElearningPages.waitForText(centre, "Java exam");
        // sorted newest first, the exercise added last comes to the top
        centre.findViewById(com.nd.hy.android.e.exam.center.main.R.id.ele_rb_sort_new).performClick();
        ElearningPages.waitForText(centre, "Daily drill");

        // an exercise whose progress the course syncs: starting it prepares a session first
        Activity prepare = ElearningPages.open(
                "cmp://com.nd.elearning.exam-center/exercise_preparation?exercise_id=d1&sync_progress=1");
        ElearningPages.waitForText(prepare, "Daily drill");
        View start = prepare.findViewById(com.nd.hy.android.e.exam.center.main.R.id.tv_response);
        assertTrue(start.isEnabled());
        Pages.tap(start);
        ExamDetail detail = null;
        for (int i = 0; i < 200 && (detail == null || detail.getSessionId() == null); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            detail = DataLayerHelper.INSTANCE.getExamCenterService().getExamDetail("d1").toBlocking().first();
        }
        assertEquals(112, detail.getStatus());

        // handed in and marked by the answering component, the result page reads the session
        ExamCentreStandIn.finishSession(detail.getSessionId(), 4.5f, 95);
        Activity result = ElearningPages.open("cmp://com.nd.elearning.exam-center/measure_result?exam_id=d1&session_id="
                + detail.getSessionId() + "&measure_model_type=5");
        assertTrue(result instanceof MeasureResultActivity);
        ElearningPages.waitForText(result, "Daily drill");
        ElearningPages.waitForText(result, "4.5");
    }

    @Test
    public void aListLeftWhileItLoadsStillRefreshesWhenTheUserIsBack() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ExamCenterListActivity.launch(from, null);
        ActivityController<ExamCenterListActivity> page =
                Robolectric.buildActivity(ExamCenterListActivity.class, Pages.nextStarted(from)).setup();
        Activity centre = page.get();
        ElearningPages.waitForText(centre, "Java exam");

        // the user sorts by newest and leaves the app before the list comes back
        centre.findViewById(com.nd.hy.android.e.exam.center.main.R.id.ele_rb_sort_new).performClick();
        page.pause().stop();
        ElearningPages.settle();
        page.restart().resume();
        ElearningPages.settle();

        // back on the list, a new exam is out and the user pulls the list down (Robolectric draws no frames, so
        // the pull's end is the layout's refresh listener, which the list page is)
        long now = System.currentTimeMillis();
        ExamCentreStandIn.addExam("x8", "Safety exam", 10, 1800, 60, 100, now - HOUR, now + 24 * HOUR);
        for (Fragment fragment : ((FragmentActivity) centre).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SwipeRefreshLayout.OnRefreshListener) {
                ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
            }
        }
        ElearningPages.waitForText(centre, "Safety exam");
    }
}
