package com.nd.sdp.android.opencourses;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.nd.android.store.Steps;
import com.nd.hy.android.ElearningCoreJobsTest;
import com.nd.hy.android.ElearningPages;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.sdp.android.opencourses.base.CourseProperty;
import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.sdp.uc.SignIn;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.elearning.ElearningStandIn;
import com.nd.standin.etag.SearchTagStandIn;
import com.nd.standin.opencourse.OpenCourseStandIn;
import com.nd.standin.server.StandInServer;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The open course list against the open course stand-in (service.json points the open-courses component's
 * eopencourses_host at it); a tapped course opens in the course component (its ecourse_host stand-in); the tag
 * filter against the tag stand-in (the eltag component's etag_host).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class OpenCoursesListJobsTest {

    @Before
    public void setUp() throws Exception {
        ElearningPages.guard();
        OpenCourseStandIn.install();
        ElearningStandIn.install();
        SearchTagStandIn.install();
        StandInServer.start();
        // The clears come after StandInServer.start, so each test sees only the courses, tags and
        // records it adds itself.
        OpenCourseStandIn.clear();
        ElearningStandIn.clear();
        SearchTagStandIn.clear();
        ElearningCoreJobsTest.bindDownloadService();
    }

    @After
    public void tearDown() {
        ElearningPages.assertNoCrash();
    }

    @Test
    public void theOpenCourseListShowsTheServersCourseAndATapOpensIt() throws Exception {
        // The same id oc3 is seeded on both servers. The list reads it from the open-course side,
        // and the course page opened by the tap loads it from the e-learning side, so the flow
        // needs both.
        OpenCourseStandIn.addCourse("oc3", "Open Java", "Streams for everyone", "12", 5);
        ElearningStandIn.addCourse("oc3", "Open Java", "Streams for everyone", 3600);

        Activity list = ElearningPages.open("cmp://com.nd.sdp.component.open-courses/main");
        assertTrue(list instanceof OpenCourseActivity);
        // waitForText polls until the title appears, because the rows fill in after the page's
        // fetch rather than at open.
        ElearningPages.waitForText(list, "Open Java");
        assertTrue(ElearningPages.texts(list).contains("Streams for everyone"));

        // findViewById returns the first tv_name in the tree. Here that is the only course, so it
        // is the row to be tapped.
        TextView name = (TextView) list.findViewById(R.id.tv_name);
        assertEquals("Open Java", name.getText().toString());
        ((View) name.getParent().getParent()).findViewById(R.id.ll_course_item).performClick();
        // Pages.follow picks up the activity the click just started, so it has to run after
        // performClick.
        Activity course = Pages.follow(list);
        assertTrue(course instanceof CourseStudyActivity);
        // The tapped course's id reaches the study page as a serializable extra named courseId.
        assertEquals("oc3", course.getIntent().getSerializableExtra("courseId"));
        ElearningPages.waitForText(course, "Open Java");
    }

    @Test
    public void pickingATagOfTheFilterNarrowsTheListToItsCourses() throws Exception {
        // The tags form a tree in the auxo-open-course scope: lang is the root (null parent), and
        // java and go are its children. The last argument of each addCourse below links that
        // course to one child tag.
        SearchTagStandIn.addTag("auxo-open-course", "lang", null, "Language");
        SearchTagStandIn.addTag("auxo-open-course", "java", "lang", "Java");
        SearchTagStandIn.addTag("auxo-open-course", "go", "lang", "Go");
        OpenCourseStandIn.addCourse("oc4", "Open Go", "Channels for everyone", "8", 2, "go");
        OpenCourseStandIn.addCourse("oc3", "Open Java", "Streams for everyone", "12", 5, "java");

        // both courses show before the filter
        Activity list = ElearningPages.open("cmp://com.nd.sdp.component.open-courses/main");
        ElearningPages.waitForText(list, "Open Go");
        assertTrue(ElearningPages.texts(list).contains("Open Java"));
        ElearningPages.waitForText(list, "Java");
        // Steps.withText finds a view under the decor view that shows Java and clicks it, which
        // picks the java tag in the filter.
        Steps.withText(list.getWindow().getDecorView(), "Java").performClick();
        // Copied into a final local so the anonymous Callable can read it.
        final Activity filtered = list;
        Steps.waitFor("the list narrowed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait is on Open Go disappearing, because Open Java is on screen both before
                // and after the filter. The check on Open Java afterwards shows the list narrowed
                // instead of emptying.
                return !ElearningPages.texts(filtered).contains("Open Go");
            }
        });
        assertTrue(ElearningPages.texts(list).contains("Open Java"));
    }

    @Test
    public void aSignedInUserOfAnOrganizationGetsTheListAndItsTagFilter() throws Exception {
        // seed resets the user directory and forgets any earlier login. The direct login that
        // follows then signs in a seeded account of the organization without going through the
        // login page.
        SignIn.seed();
        UCManager.getInstance().login("alice", "secret1", "nd");
        SearchTagStandIn.addTag("auxo-open-course", "lang", null, "Language");
        SearchTagStandIn.addTag("auxo-open-course", "java", "lang", "Java");
        OpenCourseStandIn.addCourse("oc3", "Open Java", "Streams for everyone", "12", 5, "java");

        // This is the same URL the signed-out tests open, so login state is the only difference.
        Activity list = ElearningPages.open("cmp://com.nd.sdp.component.open-courses/main");
        ElearningPages.waitForText(list, "Open Java");
        ElearningPages.waitForText(list, "Java");
    }

    @Test
    public void setUpAsAPrTrainListThePageListsTheSeededSpecialTrainWithItsCounts() throws Exception {
        SignIn.seed();
        UCManager.getInstance().login("alice", "secret1", "nd");
        // the component as configured here is an open-course list, so it asks with no PR project
        OpenCourseStandIn.addSpecialTrain("", "st1", null, "Road rules", 0);
        // st1a hangs under st1 and carries 10. The two addDone records against it feed the counts
        // line awaited below.
        OpenCourseStandIn.addSpecialTrain("", "st1a", "st1", "Signs", 10);
        OpenCourseStandIn.addDone("", 1001, "st1a", "q1");
        OpenCourseStandIn.addDone("", 1002, "st1a", "q2");

        // the page the component opens when its "isOpenCourse" property is false
        Activity main = ElearningPages.open("cmp://com.nd.sdp.component.open-courses/main");
        // The page is rebuilt by hand from the main page's context, with a CourseProperty whose
        // third argument is false.
        Intent intent = new Intent(main, OpenCourseActivity.class);
        intent.putExtra("COURSE_PROPERTY", new CourseProperty(null, null, false, false));
        // setup() drives create, start and resume, so the page begins loading before the waits
        // below.
        Activity list = Robolectric.buildActivity(OpenCourseActivity.class, intent).setup().get();
        try {
            ElearningPages.waitForText(list, "Road rules");
            ElearningPages.waitForText(list, "oc pr train question discription 10 1");
        } finally {
            // the tests after this one list the courses signed out
            UCManager.getInstance().clearLoginState();
        }
    }
}
