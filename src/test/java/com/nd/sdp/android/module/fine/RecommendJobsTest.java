package com.nd.sdp.android.module.fine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.ElearningCoreJobsTest;
import com.nd.hy.android.ElearningPages;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.sdp.android.module.fine.db.converter.DateStringConverter;
import com.nd.sdp.android.recom.sdk.model.RecommendConfig;
import com.nd.sdp.android.recom.sdk.model.RecommendContent;
import com.nd.sdp.android.recom.sdk.model.RecommendInfo;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.elearning.ElearningStandIn;
import com.nd.standin.recommend.RecommendStandIn;
import com.nd.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The recommendation page against the recommend stand-in (service.json points the recommend component's
 * erecommend_host at it); a tapped open course opens in the course component (its ecourse_host stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class RecommendJobsTest {

    @Before
    public void setUp() throws Exception {
        ElearningPages.guard();
        RecommendStandIn.install();
        ElearningStandIn.install();
        StandInServer.start();
        // Clearing after the server starts drops data an earlier test in the same JVM left behind,
        // so each test adds its own.
        RecommendStandIn.clear();
        ElearningStandIn.clear();
        ElearningCoreJobsTest.bindDownloadService();
    }

    @After
    public void tearDown() {
        ElearningPages.assertNoCrash();
    }

    @Test
    public void theRecommendationsShowTheServersCourseAndATapOpensIt() throws Exception {
        // The group id g1 ties the content added next to this group.
        RecommendStandIn.addGroup("g1", "Picked for you", "auxo-open-course");
        // The content id rc7 matches the course added on the next line, so the tapped item opens a
        // course the server knows.
        RecommendStandIn.addContent("g1", "rc7", "Kotlin basics", 42);
        ElearningStandIn.addCourse("rc7", "Kotlin basics", "From zero to classes", 1800);

        Activity recommend = ElearningPages.open("cmp://com.nd.sdp.component.elearning-recommend/main");
        assertTrue(recommend instanceof RecommendActivity);
        ElearningPages.waitForText(recommend, "Picked for you");
        assertTrue(ElearningPages.texts(recommend).contains("Kotlin basics"));

        TextView name = (TextView) recommend.findViewById(R.id.ele_fr_tv_name);
        assertEquals("Kotlin basics", name.getText().toString());
        ((View) name.getParent().getParent()).findViewById(R.id.ele_fr_rl_recommend).performClick();
        Activity course = Pages.follow(recommend);
        assertTrue(course instanceof CourseStudyActivity);
        // The course id arrives as the serializable extra courseId.
        assertEquals("rc7", course.getIntent().getSerializableExtra("courseId"));
        ElearningPages.waitForText(course, "Kotlin basics");
    }
    @Test
    public void withNothingRecommendedThePagesStateFragmentShowsItsEmptyView() throws Exception {
        Activity recommend = ElearningPages.open("cmp://com.nd.sdp.component.elearning-recommend/main");
        View state = recommend.findViewById(R.id.ele_fr_common_state);
        // Nothing was added, so the list stays empty; up to 10 settle rounds wait for the empty
        // view to appear.
        for (int i = 0; i < 10 && !state.findViewById(R.id.ele_fr_state_empty).isShown(); i++) {
            ElearningPages.settle();
        }
        assertTrue(state.findViewById(R.id.ele_fr_state_empty).isShown());
        assertFalse(state.findViewById(R.id.ele_fr_state_loading).isShown());
    }

    @Test
    public void aDateStoredUnderOneLanguageIsReadBackAfterTheDeviceLanguageChanged() {
        Locale before = Locale.getDefault();
        // A fixed instant keeps the result independent of the clock.
        Date stored = new Date(1700000000000L);
        try {
            Locale.setDefault(Locale.US);
            // Written under US and read back under GERMANY; equal dates show the stored text
            // parses regardless of the default locale. The finally block restores the default so
            // later tests are unaffected.
            String value = new DateStringConverter().getDBValue(stored);
            Locale.setDefault(Locale.GERMANY);
            assertEquals(stored, new DateStringConverter().getModelValue(value));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void aFilledRecommendationFromTheServerIsPassedWhole() throws Exception {
        RecommendConfig config = new RecommendConfig();
        config.setTitle("Picked for you");
        RecommendContent content = new RecommendContent();
        content.setTitle("Kotlin basics");
        RecommendInfo info = new RecommendInfo();
        info.setRecommendConfig(config);
        info.setRecommendContentList(Collections.singletonList(content));

        // Writing and reading back through object streams needs every field reached from
        // RecommendInfo to be Serializable, otherwise writeObject throws NotSerializableException.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(info);
        RecommendInfo passed = (RecommendInfo) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("Picked for you", passed.getRecommendConfig().getTitle());
        assertEquals("Kotlin basics", passed.getRecommendContentList().get(0).getTitle());
    }
}
