package com.nd.hy.android;

import android.app.Activity;
import android.view.View;

import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.elearning.ElearningStandIn;
import com.nd.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The course list and a course's introduction against the e-learning stand-in (service.json points the course
 * component's ecourse_host at it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class ElearningListJobsTest {

    private static final String COURSE = "cmp://com.nd.sdp.component.elearning-course/";

    @Before
    public void setUp() throws Exception {
        ElearningPages.guard();
        ElearningStandIn.install();
        StandInServer.start();
        ElearningStandIn.clear();
        ElearningStandIn.addCourse("c7", "Java basics", "Classes and <b>objects</b>", 7200);
    }

    @After
    public void tearDown() {
        ElearningPages.assertNoCrash();
    }

    @Test
    public void theCourseListShowsTheServersCourseAndATapOpensItsIntroduction() throws Exception {
        ElearningCoreJobsTest.bindDownloadService();
        Activity list = ElearningPages.open(COURSE + "courselist");
        assertTrue(list instanceof CourseListActivity);
        ElearningPages.waitForText(list, "Java basics");
        assertTrue(ElearningPages.texts(list).contains("Classes and objects"));

        View cell = list.findViewById(com.nd.hy.android.course.R.id.tv_course_search_title);
        while (!cell.hasOnClickListeners()) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        Activity course = Pages.follow(list);
        assertTrue(course instanceof CourseStudyActivity);
        assertEquals("c7", course.getIntent().getSerializableExtra("courseId"));
        ElearningPages.waitForText(course, "Java basics");
        ElearningPages.waitForText(course, "Classes and objects");
    }
}
