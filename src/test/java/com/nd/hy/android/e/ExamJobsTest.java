package com.nd.hy.android.e;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.provider.Settings;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.ele.android.measure.problem.view.quiz.ExamSubmitConfirmView;
import com.nd.ele.android.measure.problem.view.widget.AddSubView;
import com.nd.android.store.Steps;
import com.nd.ele.android.coin.certificate.main.viewpresenter.available.AvailableCoinCertificateDialogFragment;
import com.nd.hy.android.ElearningKey;
import com.nd.hy.android.ElearningPages;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.utils.ExamBusinessUtil;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.result.MeasureResultActivity;
import com.nd.hy.android.e.exam.center.main.view.sample.SampleListContainerActivity;
import com.nd.hy.android.ele.evaluation.MainActivity;
import com.nd.hy.android.ele.evaluation.R;
import com.nd.hy.android.ele.evaluation.view.evaluation.WriteEvaluationDialogFragment;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.view.history.HistoryResultListActivity;
import com.nd.hy.android.ele.exam.view.ranking.ExamRankingListActivity;
import com.nd.hy.android.problem.core.event.IEvent;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.choice.SingleQuizType;
import com.nd.hy.android.problem.core.theatre.DramaViewer;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.patterns.config.ProblemDataConfig;
import com.nd.hy.android.problem.patterns.view.quiz.input.ChoiceQuizInputView;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;
import com.nd.standin.appraise.AppraiseStandIn;
import com.nd.standin.coin.CoinCertificateStandIn;
import com.nd.standin.exam.ExamCentreStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Exams, exam centre, evaluation and coin certificates from their cmp:// pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class ExamJobsTest {

    /**
     * Each base ends in "/", so a page name and its query are appended directly, as in CENTER +
     * "exam_preparation?exam_id=e1".
     */
    private static final String CENTER = "cmp://com.nd.elearning.exam-center/";
    private static final String EXAM = "cmp://com.nd.hy.e-exam/";
    private static final String COIN = "cmp://com.nd.sdp.component.elearning-coin-certificate/";
    private static final String APPRAISE = "cmp://com.nd.sdp.component.elearning-appraise/";

    @Before
    public void setUp() throws Exception {
        ElearningPages.guard();
    }

    @After
    public void tearDown() {
        ElearningPages.assertNoCrash();
    }

    @Test
    public void theExamListAndAnExamsPreparationOpen() throws Exception {
        // The list is a tab page, so it is built from getPage's wrapper rather than through
        // goPage.
        Activity list = ElearningPages.openWrapped(CENTER + "exam-list");
        assertTrue(list instanceof SampleListContainerActivity);
        ElearningPages.waitForText(list, "Sort comprehensive");

        Activity prepare = ElearningPages.open(CENTER + "exam_preparation?exam_id=e1");
        assertTrue(prepare instanceof MeasurePrepareActivity);
        // No exam is seeded here, so the test only checks that the page opens and then runs the
        // looper so that anything it throws in the background is recorded before tearDown.
        ElearningPages.settle();
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void aTabletHeldInLandscapeWithAutoRotateOffKeepsAnExamsPreparationInLandscape() throws Exception {
        // An ACCELEROMETER_ROTATION of 0 is auto-rotate off; combined with the xlarge-land
        // qualifier, the page must keep the landscape the device already shows.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0);

        Activity prepare = ElearningPages.open(CENTER + "exam_preparation?exam_id=e1");
        assertTrue(prepare instanceof MeasurePrepareActivity);
        ElearningPages.settle();

        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, prepare.getRequestedOrientation());
    }

    @Test
    public void submittingAnExamOpensItsResultPage() throws Exception {
        Activity exam = Robolectric.buildActivity(Activity.class).setup().get();
        // A bare ProblemContext and UserExam are enough for gotoResult, so no answering page is
        // built.
        ProblemContext answers = new ProblemContext();
        answers.setTotalQuizCount(10);
        UserExamData data = new UserExamData();
        data.setCostTimes(90);
        UserExam userExam = new UserExam();
        userExam.setUserExamData(data);
        MeasureProblemConfig config = new MeasureProblemConfig.Builder()
                .setExamId("e1").setSessionId("s1").setExamName("Java basics")
                .setExamDurationSecond(60)
                .setMeasureModuleType(MeasureModuleType.EXAM)
                .setMeasureResponseType(MeasureResponseType.NORMAL_RESPONSE)
                .setResultPageBaseCmp(CENTER + "measure_result")
                .build();

        ExamResultManager.gotoResult(exam, answers, config, userExam);

        // nextStarted only reads the Intent that gotoResult started and does not build the result
        // activity, so the extras can be checked as sent.
        Intent result = Pages.nextStarted(exam);
        assertEquals(MeasureResultActivity.class.getName(), result.getComponent().getClassName());
        ResultConfig resultConfig = (ResultConfig) result.getSerializableExtra("RESULT_CONFIG");
        assertEquals("e1", resultConfig.getExamId());
        assertEquals("s1", resultConfig.getSessionId());
        // The extra holds the exam centre's own MeasureModuleType, not the measure-problem one
        // used in the config above, so the full class name is needed.
        assertEquals(com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType.EXAM,
                result.getSerializableExtra("MEASURE_MODEL_TYPE"));
    }

    @Test
    public void anExamIsTakenFromStartExamToItsResult() throws Exception {
        ExamCentreStandIn.install();
        ExamCentreStandIn.clear();
        long now = System.currentTimeMillis();
        // the admin's pass mark 9 of 15; one right answer scores 5, below it
        ExamCentreStandIn.addExam("qz", "Quay safety quiz", 3, 900, 9, 15, now - 3600 * 1000L, now + 3600 * 1000L);
        // Each question is worth 5 points. Picking "At the quay edge" (right, B) and "Anyone on
        // shift" (wrong, A) and leaving the third unanswered gives 5 + 0 + 0 = 5, below the pass
        // mark of 9, so the result must read 5 and Fail.
        ExamCentreStandIn.addQuestion("qz", "Where is the life ring kept?", "B", 5, "In the office", "At the quay edge");
        ExamCentreStandIn.addQuestion("qz", "Who may drive a crane?", "A", 5, "A trained driver", "Anyone on shift");
        ExamCentreStandIn.addQuestion("qz", "Are helmets needed?", "A", 5, "Yes", "No");

        Activity prepare = ElearningPages.open(CENTER + "exam_preparation?exam_id=qz");
        ElearningPages.waitForText(prepare, "Quay safety quiz");
        Pages.tap(prepare.findViewById(com.nd.hy.android.e.exam.center.main.R.id.tv_response));
        final Activity answering = Pages.follow(prepare);
        choose(answering, "At the quay edge");
        choose(answering, "Anyone on shift");

        // The submit button only opens a confirm dialog, found after settle under the tag
        // "showSubmitDialog"; its sure button does the hand-in.
        answering.findViewById(com.nd.ele.android.measure.problem.R.id.tv_submit).performClick();
        ElearningPages.settle();
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) answering).getSupportFragmentManager()
                .findFragmentByTag("showSubmitDialog");
        confirm.getView().findViewById(com.nd.hy.android.problem.extras.R.id.pbm_confirm_sure).performClick();

        Activity result = Pages.follow(answering);
        assertTrue(result instanceof MeasureResultActivity);
        ElearningPages.waitForText(result, "Quay safety quiz");
        TextView score = (TextView) result.findViewById(com.nd.hy.android.e.exam.center.main.R.id.tv_exam_result_score);
        // The score is loaded after the page opens, so the test waits for "5" before reading the
        // score view itself.
        ElearningPages.waitForText(result, "5");
        assertEquals("5", score.getText().toString());
        TextView passStatus = (TextView) result.findViewById(
                com.nd.hy.android.e.exam.center.main.R.id.tv_exam_result_pass_status);
        assertEquals("Fail", passStatus.getText().toString());
    }

    /** Taps the option showing the text, once the answering page shows it. */
    private static void choose(final Activity answering, final String option) throws Exception {
        // Options are drawn only once the question has loaded, so the test polls until a view
        // shows the text before it taps.
        Steps.waitFor("option " + option, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Steps.withText(answering.getWindow().getDecorView(), option) != null;
            }
        });
        // The text view sits inside the option's item, and the clickable view_item_click is found
        // from that parent.
        View item = (View) Steps.withText(answering.getWindow().getDecorView(), option).getParent();
        item.findViewById(com.nd.hy.android.problem.patterns.R.id.view_item_click).performClick();
        // Settling lets the answer be recorded before the next option is chosen.
        ElearningPages.settle();
    }

    @Test
    public void tappingPlusOnTheLargestFiveDigitScoreDoesNotCrash() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        AddSubView score = new AddSubView(page);
        page.setContentView(score);
        EditText input = (EditText) score.findViewById(com.nd.ele.android.measure.problem.R.id.et_input);
        // 99999 is the largest value five digits hold, so plus must go past the field's width; the
        // assertion only asks that the value not fall and that the click not throw.
        input.setText("99999");

        score.findViewById(com.nd.ele.android.measure.problem.R.id.tv_add).performClick();

        assertTrue(Float.parseFloat(input.getText().toString()) >= 99999);
    }

    @Test
    public void rankingAndHistoryPagesReportTheUnreachableServer() throws Exception {
        Activity ranking = ElearningPages.open(EXAM + "exam_ranking?exam_id=e1");
        assertTrue(ranking instanceof ExamRankingListActivity);
        ElearningPages.waitForText(ranking, "Rank board title");

        Activity history = ElearningPages.open(EXAM + "exam_history?exam_id=e1");
        assertTrue(history instanceof HistoryResultListActivity);
        ElearningPages.waitForText(history, "Get data error");
    }

    @Test
    public void anAppraisalIsListedUnderItsWritersNameWithTheNewAverage() throws Exception {
        // Signing in comes first; guard then runs again, clearing crashes and toasts recorded so
        // far, so only what follows sign-in is checked.
        Steps.aliceSignedIn();
        ElearningPages.guard();
        AppraiseStandIn.install();
        AppraiseStandIn.clear();
        String course = "a1592504-1234-40cf-a948-910d4fe70003";
        // Bob's appraisal of 2 is seeded under the same id as both object and target, so the
        // course page lists one earlier appraisal before Alice writes hers.
        AppraiseStandIn.add(course, course, "business_course", Steps.BOB, 2, "Too fast");
        ElearningKey.open();
        // seal sits in finally, so it runs even when an assertion or wait fails inside the block.
        try {
            Activity courses = ElearningPages.open(APPRAISE + "main");
            assertTrue(courses instanceof MainActivity);
            ElearningPages.waitForText(courses, "课程3");
            ((View) Steps.withText(courses.getWindow().getDecorView(), "课程3").getParent()).performClick();
            Activity appraisals = Pages.follow(courses);
            assertTrue(appraisals instanceof ContainerActivity);
            ElearningPages.waitForText(appraisals, "Bob");

            Thread.sleep(1000);
            appraisals.findViewById(R.id.ele_intro_sub_write_rate).performClick();
            ElearningPages.settle();
            // The write dialog is looked up by its TAG after settle, because it is added by a
            // fragment transaction that runs on the looper.
            DialogFragment write = (DialogFragment) ((FragmentActivity) appraisals).getSupportFragmentManager()
                    .findFragmentByTag(WriteEvaluationDialogFragment.TAG);
            View dialog = write.getDialog().getWindow().getDecorView();
            ((ViewGroup) dialog.findViewById(R.id.rbv_evaluation)).getChildAt(3).performClick();
            ((EditText) dialog.findViewById(R.id.et_content)).setText("Clear and well paced");
            dialog.findViewById(R.id.ele_qa_tv_send).performClick();
            ElearningPages.waitForText(appraisals, "Clear and well paced");
            assertTrue(ElearningPages.texts(appraisals).contains("Alice"));
            assertTrue(ElearningPages.texts(appraisals).contains("Score x 3.0"));
        } finally {
            ElearningKey.seal();
        }
    }

    @Test
    public void myCoinCertificatesAndThoseUsableForACourseAreListed() throws Exception {
        Steps.aliceSignedIn();
        ElearningPages.guard();
        CoinCertificateStandIn.install();
        CoinCertificateStandIn.clear();
        // 30 * 24 * 3600 is 2,592,000 and still fits an int; multiplying by 1000L makes the
        // product long, since 2,592,000,000 ms exceeds Integer.MAX_VALUE. That gives an expiry
        // about a month ahead.
        long month = System.currentTimeMillis() + 30 * 24 * 3600 * 1000L;
        // Alice gets two certificates for different objects, cc-lock and cc-knots, so the
        // available list for cc-lock must show one and omit the other.
        CoinCertificateStandIn.give(Steps.ALICE, "Radar unlock", "business_course", "cc-lock", "Radar plotting", month);
        CoinCertificateStandIn.give(Steps.ALICE, "Knots unlock", "business_course", "cc-knots", "Knots", month);

        Activity mine = ElearningPages.open(COIN + "my");
        ElearningPages.waitForText(mine, "Radar unlock");
        ElearningPages.waitForText(mine, "Knots unlock");

        // %20 in the query is an encoded space, so the page receives "Radar plotting" as the
        // object name.
        final Activity available = ElearningPages.open(COIN + "available?object_id=cc-lock&object_type=business_course"
                + "&object_name=Radar%20plotting");
        // The available page shows its list in a dialog fragment tagged with the fragment's class
        // name; its view exists only once the fragment has been created, hence the null checks
        // before searching it.
        Steps.waitFor("the usable certificate", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                DialogFragment list = (DialogFragment) ((FragmentActivity) available).getSupportFragmentManager()
                        .findFragmentByTag(AvailableCoinCertificateDialogFragment.class.getName());
                return list != null && list.getView() != null && Steps.withText(list.getView(), "Radar unlock") != null;
            }
        });
        DialogFragment list = (DialogFragment) ((FragmentActivity) available).getSupportFragmentManager()
                .findFragmentByTag(AvailableCoinCertificateDialogFragment.class.getName());
        assertNull(Steps.withText(list.getView(), "Knots unlock"));
    }

    @Test
    public void availableCertificatesNeedTheObjectTheyAreFor() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Unlike the valid call above, this query has no object_name.
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-coin-certificate/available"
                + "?object_id=c1&object_type=course");
        // The test requires that goPage start no activity at all for this URI, so nextStarted must
        // return null.
        assertNull(Pages.nextStarted(from));
    }

    @Test
    public void timesAreShownInTheExamsFormats() {
        // Cost times are in seconds: 0 shows "-", 125 is 2 min 5 s ("02:05"), and 3725 is 1 h 2
        // min 5 s, which adds an hour field ("1:02:05").
        assertEquals("-", ExamBusinessUtil.calculateCostTime(0));
        assertEquals("02:05", ExamBusinessUtil.calculateCostTime(125));
        assertEquals("1:02:05", ExamBusinessUtil.calculateCostTime(3725));

        android.content.Context context = RuntimeEnvironment.getApplication();
        // A negative remaining time gives the empty string. 125 s and 3725 s fill the no-hour and
        // no-day formats, and 90061 s is 1 day, 1 h, 1 min, 1 s, which fills the with-day format.
        assertEquals("", ExamBusinessUtil.formatRemainTime(context, -1));
        assertEquals("Remain time no hour 2 5", ExamBusinessUtil.formatRemainTime(context, 125));
        assertEquals("Remain time no day 1 2 5", ExamBusinessUtil.formatRemainTime(context, 3725));
        assertEquals("Remain time with day 1 1 1 1", ExamBusinessUtil.formatRemainTime(context, 90061));
    }

    @Test
    public void theSubmitConfirmedOnASingleAnalysedQuizIsPostedOnTheMainThread() throws Exception {
        ProblemContext problem = new ProblemContext();
        problem.setProblemType(3);
        problem.setTotalQuizCount(1);
        problem.updateQuizByIndex(0, new Quiz());
        // A CopyOnWriteArrayList is used because the post may come from any thread while the test
        // reads the list.
        final List<Thread> posted = new CopyOnWriteArrayList<Thread>();
        // A local ContextWrapper that also takes the quiz's events: only postEvent(String) is
        // recorded, which is what the confirm view calls.
        class Player extends ContextWrapper implements NotifyListener {
            Player() {
                super(RuntimeEnvironment.getApplication());
            }

            public void postEvent(String code) {
                posted.add(Thread.currentThread());
            }

            public void postEvent(String code, int position) {
            }

            public void postEvent(IEvent event) {
            }

            public void registerViewer(DramaViewer viewer) {
            }

            public int getCurrentQuizPosition() {
                return 0;
            }
        }
        // Null data config and zero positions are enough for the view to build its confirm button.
        View view = new ExamSubmitConfirmView().onCreateView(new Player(), problem, null, 0, 0);

        view.findViewById(com.nd.hy.android.problem.patterns.R.id.tv_quiz_input_confirm).performClick();
        // Up to 100 rounds, each advancing the looper 100 ms and sleeping 50 ms real time, stop as
        // soon as anything is posted.
        for (int i = 0; i < 100 && posted.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }

        // Exactly one post is allowed, and it must come from the test's own thread, the one the
        // main looper runs on under Robolectric.
        assertEquals(Collections.singletonList(Thread.currentThread()), posted);
    }

    @Test
    public void aSingleChoiceAnsweredWithAutoNextMovesToTheNextQuizOnTheMainThread() throws Exception {
        ProblemContext problem = new ProblemContext();
        problem.setProblemType(1);
        problem.setTotalQuizCount(2);
        Quiz quiz = new Quiz(new SingleQuizType());
        quiz.setOptions(Arrays.asList("Yes", "No"));
        problem.updateQuizByIndex(0, quiz);
        Answerer player = Robolectric.buildActivity(Answerer.class).setup().get();
        // Auto next is on, so tapping the single option should move to quiz 1 of 2 through the
        // listener.
        View view = new ChoiceQuizInputView().onCreateView(player, problem,
                new ProblemDataConfig.Builder().setSingleChoiceAutoNext(true).build(), 0, -1);

        view.findViewById(com.nd.hy.android.problem.patterns.R.id.view_item_click).performClick();
        // The same bounded wait as the submit test, ending once a move is recorded.
        for (int i = 0; i < 100 && player.moved.isEmpty(); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }

        // One move, made on the test's main-looper thread, is expected.
        assertEquals(Collections.singletonList(Thread.currentThread()), player.moved);
    }

    /** The quiz page as the choice view needs it: an activity that takes the quiz's events. */
    public static class Answerer extends FragmentActivity implements NotifyListener {
        /**
         * Records the thread of each postEvent(String, int), the call the choice view uses to move
         * on. The list is copy-on-write because it is filled and read across threads.
         */
        final List<Thread> moved = new CopyOnWriteArrayList<Thread>();

        public void postEvent(String code) {
        }

        public void postEvent(String code, int position) {
            moved.add(Thread.currentThread());
        }

        public void postEvent(IEvent event) {
        }

        public void registerViewer(DramaViewer viewer) {
        }

        public int getCurrentQuizPosition() {
            return 0;
        }
    }
}
