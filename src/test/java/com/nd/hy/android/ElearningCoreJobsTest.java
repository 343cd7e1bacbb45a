package com.nd.hy.android;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.nd.android.store.Steps;
import com.nd.hy.android.course.activity.CourseListActivity;
import com.nd.hy.android.course.data.CourseQuestion;
import com.nd.hy.android.course.data.CourseStandardScoreInfo;
import com.nd.hy.android.course.utils.ExamBusinessUtil;
import com.nd.hy.android.elearning.compulsorynew.view.MainActivity;
import com.nd.hy.android.error.log.config.ConfigReader;
import com.nd.hy.android.error.log.config.ErrorLogConfig;
import com.nd.hy.android.elearning.compulsorynew.view.task.rank.TaskRankActivity;
import com.nd.hy.android.elearning.mystudy.view.EleMyStudyActivity;
import com.nd.hy.android.elearning.mystudy.view.enroll.EleMyStudyMyEnrollActivity;
import com.nd.hy.android.platform.course.core.views.CourseStudyActivity;
import com.nd.hy.android.search.tag.view.TestActivity;
import com.nd.hy.android.sdp.qa.view.base.ContainerActivity;
import com.nd.hy.android.sdp.qa.view.qa.CreateAndEditReplyDialogFragment;
import com.nd.hy.android.sdp.qa.view.qa.CreateQuestionActivity;
import com.nd.hy.android.video.player.model.PlayData;
import com.nd.hy.android.video.player.view.VideoPlayerActivity;
import com.nd.sdp.ele.android.download.core.service.proxy.local.LocalDownloadService;
import com.nd.sdp.ele.android.video.core.model.Quality;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.elearning.ElearningStandIn;
import com.nd.standin.etag.SearchTagStandIn;
import com.nd.standin.qa.QaStandIn;
import com.nd.sdp.uc.ShadowDrawableInflater;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * E-learning core from its cmp:// pages. The e-learning project key is sealed (RSAUtil has no key):
 * the jobs that need it are tried behind it, with the made-up ids of ElearningKey.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class ElearningCoreJobsTest {

    private static final String QA = "cmp://com.nd.sdp.component.elearning-qa/";
    private static final String MY_STUDY = "cmp://com.nd.sdp.component.ele-my-study/";
    private static final String COURSE = "cmp://com.nd.sdp.component.elearning-course/";
    private static final String COMPULSORY = "cmp://com.nd.sdp.component.ele-compulsory-learning-business/";

    @Before
    public void setUp() throws Exception {
        ElearningPages.guard();
    }

    @After
    public void tearDown() {
        ElearningPages.assertNoCrash();
    }

    @Test
    public void compulsoryLearningShowsItsTabsAndTheRankingPage() throws Exception {
        // The compulsory main page is checked by its activity type and by two tab labels, waiting
        // for the first and then reading the second from the same text list.
        Activity main = ElearningPages.openWrapped(COMPULSORY + "main");
        assertTrue(main instanceof MainActivity);
        ElearningPages.waitForText(main, "Studying");
        assertTrue(ElearningPages.texts(main).contains("Finished"));

        // The ranking page is reached by its own route, with the task id in the query, rather than
        // through a tab of the main page.
        Activity rank = ElearningPages.open(COMPULSORY + "force-learning_ranksummary_new?task_id=t1");
        assertTrue(rank instanceof TaskRankActivity);
        ElearningPages.waitForText(rank, "Rank month");
    }

    @Test
    public void myStudyOpensWithItsLearningAndEnrolmentTabs() throws Exception {
        Activity main = ElearningPages.open(MY_STUDY + "main");
        assertTrue(main instanceof EleMyStudyActivity);
        ElearningPages.waitForText(main, "Mine complete");

        Activity signup = ElearningPages.open(MY_STUDY + "signup");
        assertTrue(signup instanceof EleMyStudyMyEnrollActivity);
        ElearningPages.waitForText(signup, "My enroll underway tab title");
    }

    @Test
    public void aQuestionAskedOnACourseIsListedAndItsAnswerShowsUnderIt() throws Exception {
        // The signed-in user's display name is what the detail page shows under the question,
        // awaited below as the sign that the detail has loaded.
        Steps.aliceSignedIn();
        ElearningPages.guard();
        QaStandIn.install();
        QaStandIn.clear();
        String question = "How often should the bilge pump float switch be tested?";
        // ElearningKey.open writes non-empty ids into static fields of ElearningConfigs; the
        // finally block's seal writes empty strings back, so a failing assertion cannot leave the
        // ids set for later tests in the same JVM.
        ElearningKey.open();
        try {
            Activity list = ElearningPages.open(QA + "qa_list?target_id=c1&course_name=Seamanship");
            assertTrue(list instanceof ContainerActivity);
            ElearningPages.waitForText(list, "Ask a question");
            Pages.tap(Steps.withText(list.getWindow().getDecorView(), "Ask a question"));
            // Pages.follow resolves the activity that the list page started, here the ask form;
            // its content field and send button are then driven directly.
            Activity ask = Pages.follow(list);
            ((EditText) ask.findViewById(com.nd.hy.android.sdp.qa.R.id.et_content)).setText(question);
            ask.findViewById(com.nd.hy.android.sdp.qa.R.id.ele_qa_tv_send).performClick();
            // The new question shows up in the list that was still open behind the form, so the
            // send both created the question and refreshed the list.
            ElearningPages.waitForText(list, question);

            ((View) Steps.withText(list.getWindow().getDecorView(), question).getParent()).performClick();
            Activity detail = Pages.follow(list);
            ElearningPages.waitForText(detail, "Alice");
            ElearningPages.settle();
            // The reply button adds a dialog fragment instead of starting an activity, so settle
            // runs before the fragment is looked up by its tag.
            detail.findViewById(com.nd.hy.android.sdp.qa.R.id.ele_qa_tv_reply_question).performClick();
            ElearningPages.settle();
            // The reply form lives in a DialogFragment registered under
            // CreateAndEditReplyDialogFragment.TAG; its dialog's window decor view is the root
            // searched for the content field and the send button.
            View reply = ((DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                    .findFragmentByTag(CreateAndEditReplyDialogFragment.TAG)).getDialog().getWindow().getDecorView();
            ((EditText) reply.findViewById(com.nd.hy.android.sdp.qa.R.id.et_content)).setText("Monthly, by lifting it");
            reply.findViewById(com.nd.hy.android.sdp.qa.R.id.ele_qa_tv_send).performClick();
            // The answer appearing on the detail page shows that the reply was posted and the page
            // reloaded its answers.
            ElearningPages.waitForText(detail, "Monthly, by lifting it");
        } finally {
            ElearningKey.seal();
        }
    }

    @Test
    public void anEditInTheMiddleOfAQuestionOrAnAnswerLandsWhereTheCursorIs() throws Exception {
        Steps.aliceSignedIn();
        ElearningPages.guard();
        QaStandIn.install();
        QaStandIn.clear();
        ElearningKey.open();
        try {
            Activity list = ElearningPages.open(QA + "qa_list?target_id=c1&course_name=Seamanship");
            ElearningPages.waitForText(list, "Ask a question");
            Pages.tap(Steps.withText(list.getWindow().getDecorView(), "Ask a question"));
            Activity ask = Pages.follow(list);
            // the question typed, then the cursor put before "pump" and a word typed there
            EditText question = (EditText) ask.findViewById(com.nd.hy.android.sdp.qa.R.id.et_content);
            // Typed key by key, the cursor ends after the final '?'; the selection is then set to
            // index 21, the length of "How often should the ", which is just before "pump".
            type(question, "How often should the pump be tested?");
            question.setSelection("How often should the ".length());
            // Each of the six characters of "bilge " goes in at the cursor, which moves past it,
            // so the text becomes "How often should the bilge pump be tested?", the string awaited
            // in the list.
            type(question, "bilge ");
            ask.findViewById(com.nd.hy.android.sdp.qa.R.id.ele_qa_tv_send).performClick();
            String asked = "How often should the bilge pump be tested?";
            ElearningPages.waitForText(list, asked);

            ((View) Steps.withText(list.getWindow().getDecorView(), asked).getParent()).performClick();
            Activity detail = Pages.follow(list);
            ElearningPages.waitForText(detail, "Alice");
            ElearningPages.settle();
            detail.findViewById(com.nd.hy.android.sdp.qa.R.id.ele_qa_tv_reply_question).performClick();
            ElearningPages.settle();
            View reply = ((DialogFragment) ((FragmentActivity) detail).getSupportFragmentManager()
                    .findFragmentByTag(CreateAndEditReplyDialogFragment.TAG)).getDialog().getWindow().getDecorView();
            // the same in the answer: "by " typed after "Monthly, "
            EditText answer = (EditText) reply.findViewById(com.nd.hy.android.sdp.qa.R.id.et_content);
            // "Monthly, ".length() is 9, so the cursor goes before "lifting" and "by " lands
            // there, giving "Monthly, by lifting it".
            type(answer, "Monthly, lifting it");
            answer.setSelection("Monthly, ".length());
            type(answer, "by ");
            reply.findViewById(com.nd.hy.android.sdp.qa.R.id.ele_qa_tv_send).performClick();
            ElearningPages.waitForText(detail, "Monthly, by lifting it");
        } finally {
            ElearningKey.seal();
        }
    }

    /** Types the text at the cursor a key at a time, as the keyboard does. */
    private static void type(EditText field, String text) {
        // Each character replaces the current selection: with a collapsed cursor that is a pure
        // insertion, and because the Editable's selection is a point span it moves past the
        // inserted character, so the next key follows it. If a range is selected, the first key
        // replaces the whole range.
        for (char key : text.toCharArray()) {
            field.getText().replace(field.getSelectionStart(), field.getSelectionEnd(), String.valueOf(key));
        }
    }

    @Test
    public void theQuestionListTurnedWithTheScreenShowsOneList() throws Exception {
        Steps.aliceSignedIn();
        ElearningPages.guard();
        QaStandIn.install();
        QaStandIn.clear();
        ElearningKey.open();
        try {
            // A plain host activity is built so that goPage has a context to start from; the
            // intent it fires is captured rather than launched.
            Activity from = Robolectric.buildActivity(Activity.class).setup().get();
            AppFactory.instance().goPage(from, QA + "qa_list?target_id=c1&course_name=Seamanship");
            // The page is built through an ActivityController instead of Pages.follow so that the
            // test can drive a configuration change on it later.
            ActivityController<ContainerActivity> page =
                    Robolectric.buildActivity(ContainerActivity.class, Pages.nextStarted(from)).setup();
            ElearningPages.waitForText(page.get(), "Ask a question");
            // the screen turns: the page is made anew from its saved state and shown again, with one list
            RuntimeEnvironment.setQualifiers("+land");
            page.configurationChange().visible();
            ElearningPages.waitForText(page.get(), "Ask a question");
            // Counting the button's label finds a duplicate list: if the recreated page had added
            // a second list next to the restored one, the label would appear twice.
            assertEquals(1, Collections.frequency(ElearningPages.texts(page.get()), "Ask a question"));
        } finally {
            ElearningKey.seal();
        }
    }

    @Test
    public void anEmptyQuestionIsRejectedAndTheFormStays() throws Exception {
        // create_question starts the page from the component's context, as this does
        CreateQuestionActivity.start(RuntimeEnvironment.getApplication(), "c1", "Java", false);
        // The start call fires its intent from the application, so the intent is read from the
        // application's shadow, not from an activity's.
        Activity ask = Robolectric.buildActivity(CreateQuestionActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ((EditText) ask.findViewById(com.nd.hy.android.sdp.qa.R.id.et_content)).setText("   ");
        ask.findViewById(com.nd.hy.android.sdp.qa.R.id.ele_qa_tv_send).performClick();
        ElearningPages.waitForToast("Content cannot be empty");
        assertEquals(View.VISIBLE, ask.findViewById(com.nd.hy.android.sdp.qa.R.id.ele_qa_tv_send).getVisibility());
        // The form must not finish on a rejected send; the user stays on it to correct the text.
        assertTrue(!ask.isFinishing());
    }

    @Test
    public void searchByTagOpensItsPageWithTheTagsTheServerHolds() throws Exception {
        SearchTagStandIn.install();
        SearchTagStandIn.clear();
        // The second tag names "lang" as its parent, so "Java" sits under "Language"; waiting for
        // "Java" checks that the page shows the child tag and not only the root.
        SearchTagStandIn.addTag("auxo-open-course", "lang", null, "Language");
        SearchTagStandIn.addTag("auxo-open-course", "java", "lang", "Java");
        Activity tags = ElearningPages.openWrapped("cmp://com.nd.sdp.component.eltag/main");
        assertTrue(tags instanceof TestActivity);
        ElearningPages.waitForText(tags, "Java");
    }

    @Test
    @Config(shadows = SpeedMediaPlayer.class)
    public void playOpensThePlayerWhoseControlBarPlaysAndPausesTheVideo() throws Exception {
        // the host's part: its media player knows the source, a one-minute video whose first frame
        // shows a tenth of a second in
        ShadowMediaPlayer.MediaInfo media = new ShadowMediaPlayer.MediaInfo(60000, 0);
        media.scheduleInfoAtOffset(100, MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        // The media info is keyed by the decoded URL, and the page route below carries the same
        // URL percent-encoded, so the source is found only if the route decodes the parameter,
        // which the assertion on getVideoUrl also checks.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:18093/v.mp4"), media);
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.hy.android.video.video/play?videoUrl="
                + "http%3A%2F%2F127.0.0.1%3A18093%2Fv.mp4&title=Intro");
        Intent started = Pages.nextStarted(from);
        assertEquals(VideoPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The player page receives its PlayData as the serializable extra "event".
        PlayData data = (PlayData) started.getSerializableExtra("event");
        assertEquals("http://127.0.0.1:18093/v.mp4", data.getVideoUrl());
        Activity player = Robolectric.buildActivity(VideoPlayerActivity.class, started).setup().get();
        ElearningPages.waitForText(player, "Intro");
        ImageButton ctrl = (ImageButton) player.findViewById(com.nd.sdp.ele.android.video.R.id.btn_ctrl);
        TextView time = (TextView) player.findViewById(com.nd.sdp.ele.android.video.R.id.tv_time);

        // it plays by itself: the button offers the pause and the time moves
        String before = time.getText().toString();
        // Playback starts on its own: the wait ends once the button shows the pause icon and the
        // time label has moved away from the text it had before.
        waitForIconAndTime(ctrl, com.nd.sdp.ele.android.video.R.drawable.plt_vd_pause_selector, time, before);
        ctrl.performClick();
        // Passing null skips the time check, so after the pause only the play icon is awaited.
        waitForIconAndTime(ctrl, com.nd.sdp.ele.android.video.R.drawable.plt_vd_play_selector, time, null);
        String paused = time.getText().toString();
        // Two seconds of main-looper time with the time label unchanged show that the pause held.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(paused, time.getText().toString());
        ctrl.performClick();
        // After resuming, the label must leave the paused value, so the time moves on from where
        // it stopped.
        waitForIconAndTime(ctrl, com.nd.sdp.ele.android.video.R.drawable.plt_vd_pause_selector, time, paused);

        // the settings button shows the choices: the source's quality, checked, and the speeds; a speed sets it and
        // hides them
        Pages.tap(Steps.withText(player.getWindow().getDecorView(), "Settings"));
        RadioGroup qualities = (RadioGroup) player.findViewById(com.nd.sdp.ele.android.video.R.id.rg_quality);
        // The source's only quality, Standard, is the checked radio button; the radio ids are
        // Quality ids.
        assertEquals(Quality.Standard.getId(), qualities.getCheckedRadioButtonId());
        Pages.tap(Steps.withText(player.getWindow().getDecorView(), "1.5x"));
        // The shadow's static speed field holds whatever setPlaybackParams last received; the zero
        // tolerance requires exactly 1.5f.
        assertEquals(1.5f, SpeedMediaPlayer.speed, 0f);
        // Choosing a speed also hides the settings panel, so the quality group is no longer shown.
        assertFalse(qualities.isShown());

        // back stops the player: its "stop video player" dialog goes once the player is released
        player.onBackPressed();
        // One idle runs the release work queued by back; after it the activity is finishing and
        // its last dialog is gone.
        ShadowLooper.idleMainLooper();
        assertTrue(player.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The host's media player keeping the speed it is set to (the platform's does it natively). */
    @Implements(MediaPlayer.class)
    public static class SpeedMediaPlayer extends ShadowMediaPlayer {
        /**
         * Static, so one value is shared by every shadowed MediaPlayer in the JVM; it is not reset
         * between tests.
         */
        static float speed;

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            speed = params.getSpeed();
        }
    }

    /** Lets the clock run until the button shows the icon and the time label has left from (10 s at most). */
    static void waitForIconAndTime(ImageButton ctrl, int icon, TextView time, String from) throws Exception {
        // Each pass advances the main looper by 500 ms and then sleeps 100 ms of real time, so 100
        // passes give the player up to 50 s of looper time and about 10 s of wall time.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // The drawable's creating resource id identifies the current icon; the time condition
            // is met at once when from is null, otherwise only once the label differs from from.
            if (shadowOf(ctrl.getDrawable()).getCreatedFromResId() == icon
                    && (from == null || !from.equals(time.getText().toString()))) {
                return;
            }
            Thread.sleep(100);
        }
        // The failure message reports the icon and time actually reached, to show which of the two
        // conditions did not hold.
        fail("icon " + shadowOf(ctrl.getDrawable()).getCreatedFromResId() + ", time " + time.getText());
    }

    @Test
    public void theCourseListSaysItCouldNotLoad() throws Exception {
        // The download service is bound before the course list opens, so the page finds it bound
        // when it asks for it.
        bindDownloadService();
        Activity list = ElearningPages.open(COURSE + "courselist");
        assertTrue(list instanceof CourseListActivity);
        // No ElearningStandIn is installed in this test, unlike the next one, and the list ends on
        // its load-failure text.
        ElearningPages.waitForText(list, "Listview loadfail");
    }

    @Test
    public void aCourseTheServerDoesNotHoldOpensWithItsIntroductionTabAndReportsTheServersAnswer() throws Exception {
        ElearningStandIn.install();
        ElearningStandIn.clear();
        bindDownloadService();
        Activity course = ElearningPages.open(COURSE + "ecourse?courseId=c1");
        assertTrue(course instanceof CourseStudyActivity);
        ElearningPages.waitForText(course, "Str course introduce");
        // With the course store cleared, the course page still shows its introduction tab, and the
        // server's 404 comes back to the user as a toast.
        ElearningPages.waitForToast("404 Not Found");
    }

    @Test
    public void aCourseExamOfOneDayShowsItsDayAndHours() {
        // the duration the course's exam tab shows (CourseExamConverter), in seconds
        assertEquals("Cs remain time day hour 1 0",
                ExamBusinessUtil.formatRemainTime(RuntimeEnvironment.getApplication(), 86400));
    }

    @Test
    public void aQuestionWithItsManualScoringMarksIsPassedWhole() throws Exception {
        CourseStandardScoreInfo.MarkItem mark = new CourseStandardScoreInfo.MarkItem();
        mark.setScore("2");
        mark.setRemark("Names the class");
        CourseStandardScoreInfo scoring = new CourseStandardScoreInfo();
        scoring.setStandardCode("s1");
        scoring.setMarkItems(Collections.singletonList(mark));
        CourseQuestion.SubQuestion sub = new CourseQuestion.SubQuestion();
        sub.setStandardScoreInfoList(Collections.singletonList(scoring));
        CourseQuestion question = new CourseQuestion();
        question.setSubQuestions(Collections.singletonList(sub));

        // Writing the question to an ObjectOutputStream and reading it back fails if any class in
        // the nested chain, down to the mark item, is not serializable, as when the question is
        // passed in an intent or bundle.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(question);
        CourseQuestion passed = (CourseQuestion) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();

        assertEquals("2", passed.getSubQuestions().get(0).getStandardScoreInfoList().get(0)
                .getMarkItems().get(0).getScore());
    }

    @Test
    public void anErrorLogConfigAssetIsReadIntoAConfig() {
        // an asset holding an empty JSON object: a config with every setting left at its default
        ErrorLogConfig config = new ConfigReader().getConfig(RuntimeEnvironment.getApplication(),
                "app_factory/app/routes.json");

        assertNotNull(config);
    }

    /** The system's part: binding the download service the manifest declares. */
    public static void bindDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        // The service instance is created through Robolectric's service controller, so its
        // onCreate has run before onBind is asked for a binder.
        LocalDownloadService service = Robolectric.buildService(LocalDownloadService.class).create().get();
        // as on a device, only the download service's own intent gets its binder (the IM core service binds its own)
        Intent intent = new Intent(app, LocalDownloadService.class);
        // The binder is registered for this exact intent, so a bind by the download service's own
        // intent receives it while other bind requests are left as they were.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, LocalDownloadService.class), service.onBind(intent));
    }
}
