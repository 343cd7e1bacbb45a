/*
 * Acts as the single entry point of the exam component, held as a lazily created singleton. onInit
 * sets up data config, the database, media, sharing and app helpers once, and afterInit registers
 * for host events. goPage maps cmp page names to the exam, exercise, ranking, analysis, history or
 * video screens, and receiveEvent reacts to the two event names it knows. afterInit keeps a
 * component already stored by onInit and only adopts its own argument when none is stored. Page
 * parameters are read URL-decoded from the PageUri and checked before any screen is launched.
 */
package com.nd.hy.android.ele.exam.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.ele.android.measure.problem.common.config.MeasureProblemConfig;
import com.nd.ele.android.measure.problem.common.helper.ExamGoPageHelper;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.common.type.PaperType;
import com.nd.ele.android.measure.problem.provider.MeasureProblemConfigHelper;
import com.nd.ele.android.measure.problem.provider.MeasureProblemProvider;
import com.nd.ele.android.measure.problem.video.config.VideoProblemConfig;
import com.nd.ele.android.measure.problem.video.provider.VideoProblemProvider;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.cs.wrap.CsWrapperManager;
import com.nd.hy.android.ele.exam.common.config.HistoryConfig;
import com.nd.hy.android.ele.exam.data.common.PlatformType;
import com.nd.hy.android.ele.exam.data.config.ExamDataConfig;
import com.nd.hy.android.ele.exam.data.config.ExamPlatform;
import com.nd.hy.android.ele.exam.media.helper.ExamMediaHelper;
import com.nd.hy.android.ele.exam.media.helper.ExamMediaPlatform;
import com.nd.hy.android.ele.exam.view.history.HistoryResultListActivity;
import com.nd.hy.android.ele.exam.view.ranking.ExamRankingListActivity;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.raizlabs.android.dbflow.annotation.NotNull;
import com.raizlabs.android.dbflow.config.ExamDataGeneratedDatabaseHolder;
import com.raizlabs.android.dbflow.config.FlowConfig;
import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MeasurePlatformHelper implements MeasurePlatform {
    /**
     * Shared instance, created on the first getInstance call.
     */
    private static MeasurePlatform mInstance;
    /**
     * Becomes true only after onInit finishes with a non-null component. From then on it blocks
     * any repeat of the one-time library setup.
     */
    private boolean mHasInit;
    /**
     * The host component. Its id selects the property set used for the URLs, and its context and
     * id are used to register events. It stays null until onInit or afterInit supplies one.
     */
    private ComponentBase mMeasureComponent;

    private MeasurePlatformHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked creation: the outer null test avoids taking the lock once the instance
     * exists. The inner test stops two threads that both saw null from creating separate
     * instances.
     */
    public static MeasurePlatform getInstance() {
        if (mInstance == null) {
            synchronized (MeasurePlatformHelper.class) {
                if (mInstance == null) {
                    mInstance = new MeasurePlatformHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * 根据组件配置重新生成 ExamPlatform
     *
     * @param examPlatform
     * @return ExamPlatform
     */
    private ExamPlatform checkExamPlatform(@NotNull ExamPlatform examPlatform) {
        // Only the environment and the cmp host are copied across unchanged. The two submit
        // intervals are passed through MeasurePropertyHelper, and the three base URLs are looked
        // up by component id and environment.
        ProtocolConstant.ENV_TYPE envType = examPlatform.getEnvironment();
        String cmpHost = examPlatform.getCmpHost();
        int submitAnswerIntervalTime = MeasurePropertyHelper.getIntervalTime(examPlatform.getSubmitAnswerIntervalTime());
        int submitAnswerIntervalSubjects = MeasurePropertyHelper.getIntervalSubjects(examPlatform.getSubmitAnswerIntervalSubjects());

        String componentId;
        // With no stored component the URL lookups use an empty id.
        if (mMeasureComponent == null) {
            componentId = "";
        } else {
            componentId = mMeasureComponent.getId();
        }

        String baseUrl = MeasurePropertyHelper.getBaseUrl(componentId, envType);
        String resGatewayBaseUrl = MeasurePropertyHelper.getResGatewayBaseUrl(componentId, envType);
        String webFrontBaseUrl = MeasurePropertyHelper.getWebFrontBaseUrl(componentId, envType);

        return new ExamPlatform.Builder()
                .setEnvironment(envType)
                .setCmpHost(cmpHost)
                .setBaseUrl(baseUrl)
                .setResGatewayBaseUrl(resGatewayBaseUrl)
                .setWebFrontBaseUrl(webFrontBaseUrl)
                .setSubmitAnswerIntervalTime(submitAnswerIntervalTime)
                .setSubmitAnswerIntervalSubjects(submitAnswerIntervalSubjects)
                .build();
    }

    /**
     * Empty input and the string "4" map to QTI. Any other value, for example "1" or "2", maps to
     * E_LEARNING.
     */
    private PaperType getPaperType(String paperType) {
        PaperType type;

        if (TextUtils.isEmpty(paperType)) {
            type = PaperType.QTI;
        } else if (String.valueOf(4).equals(paperType)) {
            type = PaperType.QTI;
        } else {
            type = PaperType.E_LEARNING;
        }

        return type;
    }

    /**
     * Splits on '#', so "a#b#c" gives [a, b, c], and trailing separators are dropped, so "a#b#"
     * gives [a, b]. Empty input or the literal text null yields null rather than an empty list.
     * The result is copied into a fresh ArrayList, so it can grow, unlike the fixed-size
     * Arrays.asList view.
     */
    private List<String> getQuizIdList(String quizIdListStr) {
        List<String> quizIdList = null;
        if (!TextUtils.isEmpty(quizIdListStr) && !"null".equals(quizIdListStr)) {
            quizIdList = new ArrayList<>();
            quizIdList.addAll(Arrays.asList(quizIdListStr.split("#")));
        }
        return quizIdList;
    }

    private void registerEvent() {
        // The registered method name matches the onCloseHistoryResultList case that receiveEvent
        // handles.
        registerEvent("ele.measure.ON_CLOSE_HISTORY_RESULT_LIST", "onCloseHistoryResultList");
    }

    private void registerEvent(String eventName, String methodName) {
        // With no stored component this logs and registers nothing, so calling it before a
        // component is known has no effect.
        if (mMeasureComponent == null) {
            Ln.e("mMeasureComponent is null.");
            return;
        }

        AppFactory.instance().registerEvent(mMeasureComponent.getContext(), eventName, mMeasureComponent.getId(), methodName, false);
    }

    @Override
    public void afterInit(ComponentBase measureComponent) {
        // A component stored by onInit wins over the argument. The argument is only used when
        // afterInit runs first.
        if (mMeasureComponent == null) {
            mMeasureComponent = measureComponent;
        }

        ExamMediaHelper.getInstance().afterInit();

        // 注册事件
        registerEvent();
    }

    /**
     * 跳转页面
     *
     * @param context  Context
     * @param pageUri  PageUri
     * @param pageName String
     * @return boolean
     */
    @Override
    public boolean goPage(Context context, PageUri pageUri, String pageName) {
        boolean isOk;

        // Returns false only for an empty or unknown page name. A known page whose required
        // parameters are missing still returns true after logging, so the caller sees the uri as
        // handled even though no screen opens.
        if (TextUtils.isEmpty(pageName)) {
            isOk = false;
            Ln.e("pageName is empty.");
        } else {
            switch (pageName) {
                case "exam_preparation": {
                    // 考试准备页
                    String examId = pageUri.getParamHaveURLDecoder("exam_id");
                    if (TextUtils.isEmpty(examId)) {
                        examId = pageUri.getParamHaveURLDecoder("examId");
                    }
                    if (TextUtils.isEmpty(examId)) {
                        isOk = true;
                        Ln.e("exam_id is null.");
                    } else {
                        String customData = pageUri.getParamHaveURLDecoder("custom_data");

                        ExamGoPageHelper.toExamPrepare(context, examId, customData);

                        isOk = true;
                    }
                    break;
                }

                case "exercise_preparation": {
                    // 习题准备页
                    String exerciseId = pageUri.getParamHaveURLDecoder("exercise_id");
                    // The exercise id is required. custom_data and sync_progress are passed on as
                    // raw strings and may be null.
                    if (TextUtils.isEmpty(exerciseId)) {
                        isOk = true;
                        Ln.e("exercise_id is null.");
                    } else {
                        String customData = pageUri.getParamHaveURLDecoder("custom_data");
                        String syncProgress = pageUri.getParamHaveURLDecoder("sync_progress");

                        ExamGoPageHelper.toExercisePrepare(context, exerciseId, customData, syncProgress);

                        isOk = true;
                    }
                    break;
                }
                case "exam_response": {
                    // 考试作答页
                    String examId = pageUri.getParamHaveURLDecoder("exam_id");
                    if (TextUtils.isEmpty(examId)) {
                        isOk = true;
                        Ln.e("exam_id is null.");
                    } else {
                        String customData = pageUri.getParamHaveURLDecoder("custom_data");
                        String examType = pageUri.getParamHaveURLDecoder("exam_type");
                        String resultPageBaseCmp = pageUri.getParamHaveURLDecoder("result_page_cmp");
                        String paperTypeStr = pageUri.getParamHaveURLDecoder("paper_location");
                        String moduleTypeStr = pageUri.getParamHaveURLDecoder("measure_model_type");
                        String measureResponseTypeStr;
                        // exam_type 1 forces the pass-barrier response type and ignores any
                        // measure_response_type parameter. Any other exam_type, including a
                        // missing one, uses the parameter as given.
                        if ("1".equals(examType)) {
                            // 闯关
                            measureResponseTypeStr = MeasureResponseType.PASS_BARRIER.getValue();
                        } else {
                            measureResponseTypeStr = pageUri.getParamHaveURLDecoder("measure_response_type");
                        }

                        // Unlike the preparation pages, this builds the full problem config itself
                        // and asks for prepare info to be fetched first. A missing paper_location
                        // becomes QTI through getPaperType.
                        MeasureProblemConfig measureProblemConfig = new MeasureProblemConfig.Builder()
                                .setNeedGetPrepareInfo(true)
                                .setExamId(examId)
                                .setCustomData(customData)
                                .setResultPageBaseCmp(resultPageBaseCmp)
                                .setPaperType(getPaperType(paperTypeStr))
                                .setMeasureModuleType(MeasureModuleType.transferModuleType(moduleTypeStr))
                                .setMeasureResponseType(MeasureResponseType.transferResponseType(measureResponseTypeStr))
                                .build();
                        MeasureProblemProvider.responseExam(context, measureProblemConfig);

                        isOk = true;
                    }
                    break;
                }
                case "exam_ranking": {
                    // 排行榜列表
                    String examId = pageUri.getParamHaveURLDecoder("exam_id");
                    if (TextUtils.isEmpty(examId)) {
                        isOk = true;
                        Ln.e("exam_id is null.");
                    } else {
                        // ranking_type：排行榜类型，为2表示最新成绩
                        String rankingType = pageUri.getParamHaveURLDecoder("ranking_type");
                        String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                        String moduleTypeStr = pageUri.getParamHaveURLDecoder("measure_model_type");

                        // A latest-score ranking needs a session. For example, ranking_type=2
                        // without session_id logs and opens nothing, while any other ranking type
                        // launches even when session_id is null or empty.
                        if ("2".equals(rankingType) && TextUtils.isEmpty(sessionId)) {
                            isOk = true;
                            Ln.e("ranking_type is last score, session_id must not be null.");
                        } else {
                            ExamRankingListActivity.launch(context, examId, sessionId, rankingType, MeasureModuleType.transferModuleType(moduleTypeStr));
                            isOk = true;
                        }
                    }
                    break;
                }
                case "exam_analyse": {
                    // 考试解析页
                    String examId = pageUri.getParamHaveURLDecoder("exam_id");
                    if (TextUtils.isEmpty(examId)) {
                        isOk = true;
                        Ln.e("exam_id is null.");
                    } else {
                        String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                        // Analysis needs both exam_id and session_id. Its response type is always
                        // ALL_ANALYSE, whatever the uri carries.
                        if (TextUtils.isEmpty(sessionId)) {
                            isOk = true;
                            Ln.e("session_id is null.");
                        } else {
                            String paperTypeStr = pageUri.getParamHaveURLDecoder("paper_location");
                            String moduleTypeStr = pageUri.getParamHaveURLDecoder("measure_model_type");

                            MeasureProblemConfig measureProblemConfig = new MeasureProblemConfig.Builder()
                                    .setExamId(examId)
                                    .setSessionId(sessionId)
                                    .setMeasureModuleType(MeasureModuleType.transferModuleType(moduleTypeStr))
                                    .setMeasureResponseType(MeasureResponseType.ALL_ANALYSE)
                                    .setNeedGetPrepareInfo(true)
                                    .setPaperType(getPaperType(paperTypeStr))
                                    .build();
                            MeasureProblemProvider.analyseExam(context, measureProblemConfig);

                            isOk = true;
                        }
                    }
                    break;
                }
                case "exam_history": {
                    // 考试作答历史页
                    String examId = pageUri.getParamHaveURLDecoder("exam_id");
                    if (TextUtils.isEmpty(examId)) {
                        isOk = true;
                        Ln.e("exam_id is null.");
                    } else {
                        String customData = pageUri.getParamHaveURLDecoder("custom_data");
                        String resultPageCmp = pageUri.getParamHaveURLDecoder("result_page_cmp");
                        // Unlike exam_response, there is no pass-barrier override here: the
                        // response type comes straight from measure_response_type.
                        String measureResponseTypeStr = pageUri.getParamHaveURLDecoder("measure_response_type");

                        HistoryConfig historyConfig = new HistoryConfig.Builder()
                                .setExamId(examId)
                                .setCustomData(customData)
                                .setResultPageCmp(resultPageCmp)
                                .setMeasureResponseType(MeasureResponseType.transferResponseType(measureResponseTypeStr))
                                .build();

                        HistoryResultListActivity.launch(context, historyConfig);

                        isOk = true;
                    }
                    break;
                }

                case "video_exercise": {
                    // 视频练习页
                    String quizIdListStr = pageUri.getParamHaveURLDecoder("question_ids");
                    // Both question_ids and question_file_path must be present. The literal text
                    // null passes this check, but getQuizIdList then turns it into a null question
                    // list.
                    if (TextUtils.isEmpty(quizIdListStr)) {
                        isOk = true;
                        Ln.e("question_ids is null.");
                    } else {
                        // 视频题目路径
                        String questionFilePath = pageUri.getParamHaveURLDecoder("question_file_path");

                        if (TextUtils.isEmpty(questionFilePath)) {
                            isOk = true;
                            Ln.e("question_file_path is null.");
                        } else {
                            String customData = pageUri.getParamHaveURLDecoder("custom_data");
                            VideoProblemConfig config = new VideoProblemConfig.Builder()
                                    .setCustomData(customData)
                                    .setQuestionIdList(getQuizIdList(quizIdListStr))
                                    .setQuestionFilePath(questionFilePath)
                                    .build();

                            // The video config is wrapped into a generic measure config before the
                            // video provider opens it.
                            VideoProblemProvider.response(context, MeasureProblemConfigHelper.create(config));

                            isOk = true;
                        }
                    }
                    break;
                }

                // An unknown name returns false, and MeasureChannelHelper.goPage returns that
                // value to the host.
                default:
                    isOk = false;
                    break;
            }
        }

        return isOk;
    }

    @Override
    public void onDestroy() {
        ExamMediaHelper.getInstance().onDestroy();

        MeasureAppHelper.getInstance().destroy();
    }

    @Override
    public synchronized void onInit(ComponentBase measureComponent, ExamPlatform examPlatform) {
        if (mHasInit) {
            return;
        }

        if (measureComponent == null) {
            Ln.e("componentBase is null.");
        } else {
            mMeasureComponent = measureComponent;

            Context context = measureComponent.getContext();

            // The given platform is replaced by the rebuilt one, and the ExamPlatform singleton,
            // data config, media and sharing setup below all read from that rebuilt instance.
            examPlatform = checkExamPlatform(examPlatform);

            ExamPlatform.setInstance(examPlatform);

            // The data layer always gets the E_LEARNING platform type, whatever paper type a page
            // later asks for.
            ExamDataConfig examDataConfig = new ExamDataConfig.Builder()
                    .setBaseUrl(examPlatform.getBaseUrl())
                    .setResGatewayBaseUrl(examPlatform.getResGatewayBaseUrl())
                    .setPlatformType(PlatformType.E_LEARNING)
                    .build();
            ExamDataConfig.setInstance(examDataConfig);

            // 初始化数据库
            FlowManager.init(new FlowConfig.Builder(context)
                    .addDatabaseHolder(ExamDataGeneratedDatabaseHolder.class)
                    .build());

            CsWrapperManager.init(context);

            ExamMediaPlatform examMediaPlatform = new ExamMediaPlatform.Builder()
                    .setEnvironment(examPlatform.getEnvironment())
                    .build();
            ExamMediaHelper.getInstance().onInit(context, examMediaPlatform);

            EleShareAppHelper.getInstance().init(context, examPlatform.getEnvironment());

            MeasureAppHelper.getInstance().create(context);

            // Set last, so an exception in any step above leaves the flag false and a later call
            // runs the whole setup again from the start.
            mHasInit = true;
        }
    }

    @Override
    public void receiveEvent(Context context, String methodName, MapScriptable mapScriptable) {
        // Handles two method names. Any other name is logged at debug level and otherwise ignored.
        if (TextUtils.isEmpty(methodName)) {
            Ln.e("methodName is empty.");
        } else {
            Ln.d("methodName: " + methodName);

            switch (methodName) {
                case "onCloseHistoryResultList": {
                    // Posted as a sticky bus event, the same signal the close-history registration
                    // leads to.
                    EventBus.postEventSticky("ele.exam.CLOSE_SCORE_LIST");
                    break;
                }

                case "testOnExerciseStart": {
                    // 发送习题同步成功的事件
                    AppFactory.instance().triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_SUCCESS", new MapScriptable());
                    break;
                }
            }
        }
    }
}
