package com.nd.hy.android;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The questions a course video stops for, answered in their exercise, which is then left. A class of its own (a JVM
 * of its own), and one test: the components are built once per JVM, with the first test's application, and the
 * exercise reads the question file the course wrote under that application.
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
    public void anInVideoQuestionAnsweredShowsItsAnswerTheCardOpensTheOtherAndTheVideoPlaysOnWhenItIsLeft() throws Exception {
        Activity course = ElearningListJobsTest.courseVideoWithAQuestion();
        // the video plays on to the question and stops for it; its exercise opens, a tap on an answer shows it, the
        // user's answer in a visible colour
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
        assertEquals(0xFF, Color.alpha(((TextView) exercise.findViewById(R.id.tv_user_answer_value)).getCurrentTextColor()));

        // the answer card lists both questions, the first (shown) marked wrong; the second's number opens it
        Pages.tap(exercise.findViewById(R.id.tv_card));
        PopupWindow card = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ElearningPages.settle();
        assertEquals(6, Steps.withText(card.getContentView(), "1").getBackground().getLevel());
        Pages.tap(Steps.withText(card.getContentView(), "2"));
        ElearningPages.settle();
        assertFalse(card.isShowing());
        assertEquals("Quiz current position 2 2", ((TextView) exercise.findViewById(R.id.tv_card)).getText().toString());

        // the page left, the video plays on from the question: the question took it back a second (to 0:29), and the
        // time label may show it played past the question before it stopped
        TextView time = (TextView) course.findViewById(com.nd.sdp.ele.android.video.R.id.tv_time);
        String stopped = time.getText().toString();
        Pages.tap(exercise.findViewById(R.id.tv_back));
        ElearningPages.settle();
        // the exit dialog's Sure, as it shows
        Pages.tap(Steps.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Confirm"));
        ElearningPages.settle();
        assertTrue(exercise.isFinishing());
        ElearningCoreJobsTest.waitForIconAndTime(
                (ImageButton) ((View) time.getParent()).findViewById(com.nd.sdp.ele.android.video.R.id.btn_ctrl),
                com.nd.sdp.ele.android.video.R.drawable.plt_vd_pause_selector, time, stopped);
        // (not from 0:00; a second's rounding allowed)
        String now = time.getText().toString();
        int seconds = Integer.parseInt(now.substring(0, 1)) * 60 + Integer.parseInt(now.substring(2, 4));
        assertTrue(stopped + " to " + now, seconds >= 28 && seconds < 60);
    }
}
