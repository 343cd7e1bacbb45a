/*
 * Sample screen whose buttons open exam and exercise pages. Each builds a cmp address from fixed
 * ids and hands it to AppFactory, or in one case to MeasureChannelHelper as a PageUri. afterCreate
 * binds each button to one private goto method, and each method fills a fresh parameter map before
 * composing the address with CmpUtils.montageCmpParam. The sync-progress flow first registers
 * event handlers under EXAM_COMPONENT_ID. The video flow does the same and also copies a question
 * asset into a private file whose name it passes on, so these steps must run before navigation.
 */
package com.nd.hy.android.ele.exam.view.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.utils.CmpUtils;
import com.nd.hy.android.commons.util.IOUtils;
import com.nd.hy.android.ele.exam.R;
import com.nd.hy.android.ele.exam.helper.MeasureChannelHelper;
import com.nd.hy.android.ele.exam.view.base.BaseFragment;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class SampleCmpFragment extends BaseFragment {

    /**
     * Sent only by gotoExamPrepare, URL-encoded there so its characters survive inside the cmp
     * query string.
     */
    public static final String CUSTOM_DATA = "DfdLSb/XFunACKG9OxEOioG+6g5OqNfmwdOJQEJkyMgx6gc7qhiKVloC7Unf5XT240P8uOclSeIcHwoY+A1rNUJXf0iLycKY";

    public static final String EXAM_ID = "a80f9ea8-b905-41ed-9584-a99f21b21863";

    /**
     * Component id under which registerSdpEvent registers every event handler.
     */
    public static final String EXAM_COMPONENT_ID = "com.nd.hy.e-exam";

    public static final String EXERCISE_ID = "7373f270-c4fc-48f3-8971-11feeb8234de";

    public static final String SESSION_ID = "6943aa6a-9183-488a-bbf7-8e07722c3c9e";

    /**
     * Relative name of the private file that gotoVideoExercise writes and then passes as
     * question_file_path; openFileOutput resolves it in the app's files directory.
     */
    public static final String VIDEO_QUESTION_FILE_PATH = "videoQuiz.txt";

    /**
     * Three question ids joined by '#' into one parameter value for the video exercise page.
     */
    public static final String VIDEO_QUESTION_IDS = "1fe39178-6505-406d-9443-83f780e96177#fa905f53-e85a-483a-998f-9c9861dfc4cd#fa905f53-e85a-483a-998f-9c9861dfc4c1";

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        final TextView tvExamPrepare = (TextView) findView(R.id.tv_exam_prepare);
        tvExamPrepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamPrepare();
            }
        });

        final TextView tvExamPrepareByMutual = (TextView) findView(R.id.tv_exam_prepare_by_mutual);
        tvExamPrepareByMutual.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExamPrepareByMutual();
            }
        });

        final TextView tvExercisePrepare = (TextView) findView(R.id.tv_exercise_prepare);
        tvExercisePrepare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExercisePrepare();
            }
        });

        final TextView tvExercisePrepareSyncProgress = (TextView) findView(R.id.tv_exercise_prepare_sync_progress);
        tvExercisePrepareSyncProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoExercisePrepareSyncProgress();
            }
        });

        final TextView tvVideoExercise = (TextView) findView(R.id.tv_video_exercise);
        tvVideoExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoVideoExercise();
            }
        });

        // Unlike the other buttons, this one opens SampleExamResponseActivity directly with an
        // explicit Intent instead of a cmp address.
        final TextView tvExamRespond = (TextView) findView(R.id.tv_exam_respond);
        tvExamRespond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SampleExamResponseActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_sample_fragment_cmp;
    }

    private void gotoExamPrepare() {
        Map<String, String> params = new HashMap<>();
        params.put("exam_id", EXAM_ID);
        // custom_data is URL-encoded here, while the other flows send plain custom_data values.
        params.put("custom_data", ProtocolUtils.URLEncoder(CUSTOM_DATA));
        String cmp = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exam_preparation", params);
        AppFactory.instance().goPage(getContext(), cmp);
    }

    /**
     * Differs from gotoExamPrepare in the target page eexam, the camelCase examId key and routing
     * through MeasureChannelHelper with a PageUri built from the composed path.
     */
    private void gotoExamPrepareByMutual() {
        Map<String, String> params = new HashMap<>();
        params.put("examId", EXAM_ID);
        params.put("custom_data", "custom_data_15");
        String path = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/eexam" , params);
        PageUri uri = new PageUri(path);
        MeasureChannelHelper measureChannelHelper = new MeasureChannelHelper();
        measureChannelHelper.goPage(getActivity(), uri);
    }

    private void gotoExercisePrepare() {
        Map<String, String> params = new HashMap<>();
        params.put("exercise_id", EXERCISE_ID);
        String cmp = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exercise_preparation", params);
        AppFactory.instance().goPage(getContext(), cmp);
    }

    private void gotoExercisePrepareSyncProgress() {
        // The start and submit handlers are registered before goPage so they are in place when the
        // page raises these events; each click registers them again.
        registerSdpEvent("ele.measure.ON_EXERCISE_START", "testOnExerciseStart");
        registerSdpEvent("ele.measure.ON_EXERCISE_SUBMIT", "testOnExerciseSubmit");
        Map<String, String> params = new HashMap<>();
        params.put("exercise_id", EXERCISE_ID);
        params.put("sync_progress", "1");
        params.put("custom_data", "custom_data_exercise_preparation");
        String cmp = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/exercise_preparation", params);
        AppFactory.instance().goPage(getContext(), cmp);
    }

    private void gotoVideoExercise() {
        registerSdpEvent("ele.measure.ON_SAVE_VIDEO_EXERCISE_ANSWER", "testOnSaveVideoExerciseAnswer");
        // The question JSON is written to the private file before navigation so the file named by
        // question_file_path exists when the page opens.
        saveFile(getContext(), VIDEO_QUESTION_FILE_PATH, getQuizJson("mock/elearning/question.json"));
        Map<String, String> params = new HashMap<>();
        params.put("question_ids", VIDEO_QUESTION_IDS);
        params.put("question_file_path", VIDEO_QUESTION_FILE_PATH);
        params.put("custom_data", "custom_data_video_exercise");
        String cmp = CmpUtils.montageCmpParam("cmp://com.nd.hy.e-exam/video_exercise", params);
        AppFactory.instance().goPage(getContext(), cmp);
    }

    /**
     * Reads an asset through the application context into a string; on IOException it prints the
     * stack trace and returns null, and the stream is closed in finally whether or not reading
     * succeeded.
     */
    public String getQuizJson(String uri) {
        InputStream inputStream = null;
        String json = null;
        try {
            inputStream = AppContextUtil.getContext().getAssets().open(uri);
            json = IOUtils.readToString(inputStream);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(inputStream);
        }
        return json;
    }

    /**
     * Registers methodName as the handler of event for this component through AppFactory, using
     * the fragment's context.
     */
    private void registerSdpEvent(String event, String methodName) {
        AppFactory.instance().registerEvent(getContext(), event, EXAM_COMPONENT_ID, methodName, false);
    }

    /**
     * Writes content in the platform default charset to a private file in the app's files
     * directory, replacing any earlier contents under MODE_PRIVATE; errors are only printed, so
     * callers cannot tell whether the write succeeded, and the stream is closed in finally either
     * way.
     */
    public static void saveFile(Context context, String fileName, String content) {
        FileOutputStream outputStream = null;
        try {
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            outputStream.write(content.getBytes());
            outputStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IOUtils.silentlyClose(outputStream);
        }
    }

}
