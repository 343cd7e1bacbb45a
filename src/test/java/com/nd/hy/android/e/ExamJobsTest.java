package com.nd.hy.android.e;

import android.app.Activity;
import android.content.Intent;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.manager.ExamResultManager;
import com.nd.hy.android.ElearningPages;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.utils.ExamBusinessUtil;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.result.MeasureResultActivity;
import com.nd.hy.android.e.exam.center.main.view.sample.SampleListContainerActivity;
import com.nd.hy.android.ele.evaluation.MainActivity;
import com.nd.hy.android.ele.evaluation.view.base.ContainerActivity;
import com.nd.hy.android.ele.exam.data.model.UserExam;
import com.nd.hy.android.ele.exam.data.model.UserExamData;
import com.nd.hy.android.ele.exam.view.history.HistoryResultListActivity;
import com.nd.hy.android.ele.exam.view.ranking.ExamRankingListActivity;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.uc.ShadowDrawableInflater;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.Pages;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Exams, exam centre, evaluation and coin certificates (P15) from their cmp:// pages. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowDrawableInflater.class)
public class ExamJobsTest {

    private static final String CENTER = "cmp://com.nd.elearning.exam-center/";
    private static final String EXAM = "cmp://com.nd.hy.e-exam/";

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
        Activity list = ElearningPages.openWrapped(CENTER + "exam-list");
        assertTrue(list instanceof SampleListContainerActivity);
        ElearningPages.waitForText(list, "Sort comprehensive");

        Activity prepare = ElearningPages.open(CENTER + "exam_preparation?exam_id=e1");
        assertTrue(prepare instanceof MeasurePrepareActivity);
        ElearningPages.settle();
    }

    @Test
    public void submittingAnExamOpensItsResultPage() throws Exception {
        Activity exam = Robolectric.buildActivity(Activity.class).setup().get();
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

        Intent result = Pages.nextStarted(exam);
        assertEquals(MeasureResultActivity.class.getName(), result.getComponent().getClassName());
        ResultConfig resultConfig = (ResultConfig) result.getSerializableExtra("RESULT_CONFIG");
        assertEquals("e1", resultConfig.getExamId());
        assertEquals("s1", resultConfig.getSessionId());
        assertEquals(com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType.EXAM,
                result.getSerializableExtra("MEASURE_MODEL_TYPE"));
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
    public void evaluatingACourseIsRefusedWithoutTheProjectKey() throws Exception {
        Activity courses = ElearningPages.open("cmp://com.nd.sdp.component.elearning-appraise/main");
        assertTrue(courses instanceof MainActivity);
        ElearningPages.waitForText(courses, "课程0");

        Activity evaluations = ElearningPages.open("cmp://com.nd.sdp.component.elearning-appraise/evaluation_list"
                + "?target_id=c1&custom_id=c1&custom_type=course");
        assertTrue(evaluations instanceof ContainerActivity);
        ElearningPages.waitForToast("Operation fail");
    }

    @Test
    public void availableCertificatesNeedTheObjectTheyAreFor() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppFactory.instance().goPage(from, "cmp://com.nd.sdp.component.elearning-coin-certificate/available"
                + "?object_id=c1&object_type=course");
        assertNull(Pages.nextStarted(from));
    }

    @Test
    public void timesAreShownInTheExamsFormats() {
        assertEquals("-", ExamBusinessUtil.calculateCostTime(0));
        assertEquals("02:05", ExamBusinessUtil.calculateCostTime(125));
        assertEquals("1:02:05", ExamBusinessUtil.calculateCostTime(3725));

        android.content.Context context = RuntimeEnvironment.getApplication();
        assertEquals("", ExamBusinessUtil.formatRemainTime(context, -1));
        assertEquals("Remain time no hour 2 5", ExamBusinessUtil.formatRemainTime(context, 125));
        assertEquals("Remain time no day 1 2 5", ExamBusinessUtil.formatRemainTime(context, 3725));
        assertEquals("Remain time with day 1 1 1 1", ExamBusinessUtil.formatRemainTime(context, 90061));
    }
}
