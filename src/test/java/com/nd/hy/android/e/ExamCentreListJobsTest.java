package com.nd.hy.android.e;

import android.app.Activity;
import android.view.View;

import com.nd.hy.android.ElearningPages;
import com.nd.hy.android.e.exam.center.main.view.list.my.MyExamListActivity;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.exam.ExamCentreStandIn;
import com.nd.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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
        ExamCentreStandIn.addExam("x7", "Java exam", 12, 5400, now - HOUR, now + 24 * HOUR);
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
}
