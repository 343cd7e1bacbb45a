package com.nd.hy.android;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.store.Steps;
import com.nd.ele.android.measure.problem.R;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

/**
 * The question a course video stops for, answered in its exercise. A class of its own (a JVM of its own): the
 * components are built once per JVM, with the first test's application, and the exercise reads the question file
 * the course wrote under that application.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class CourseVideoQuestionJobsTest {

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
    @Config(qualifiers = "h1200dp")
    public void anInVideoQuestionAnsweredShowsItsAnswer() throws Exception {
        Activity course = ElearningListJobsTest.courseVideoWithAQuestion();
        // the video plays on to the question and stops for it; its exercise opens, a tap on an answer shows it
        for (int i = 0; i < 200 && Steps.withText(course.getWindow().getDecorView(), "Start exercise") == null; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Pages.tap(Steps.withText(course.getWindow().getDecorView(), "Start exercise"));
        ElearningPages.settle();
        Activity exercise = Pages.follow(course);
        ElearningPages.waitForText(exercise, "No");
        ((View) Steps.withText(exercise.getWindow().getDecorView(), "No").getParent())
                .findViewById(com.nd.hy.android.problem.patterns.R.id.view_item_click).performClick();
        ElearningPages.settle();
        assertEquals("A", ((TextView) exercise.findViewById(R.id.tv_standard_answer_value)).getText().toString());
        assertEquals("B", ((TextView) exercise.findViewById(R.id.tv_user_answer_value)).getText().toString());
        assertEquals(1, ((ImageView) exercise.findViewById(R.id.iv_answer_state)).getDrawable().getLevel());
    }
}
