/*
 * Connects the exam center module to the app-factory component framework. onInit runs once: it
 * resolves both server URLs into the data config and starts the search tag, share and app helpers.
 * afterInit keeps the component and registers the framework events that receiveEvent handles.
 * getPage and goPage turn page names and URL-decoded parameters into activity classes or launches.
 * receiveEvent re-posts framework events on the in-process EventBus. registerEvent depends on
 * mComponent, so afterInit must run after onInit or receive a non-null component; onDestroy tears
 * down the helpers started in onInit.
 */
package com.nd.hy.android.e.exam.center.main.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.e.exam.center.data.config.ExamCenterDataConfig;
import com.nd.hy.android.e.exam.center.main.common.config.PrepareConfig;
import com.nd.hy.android.e.exam.center.main.common.config.ResultConfig;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureModuleType;
import com.nd.hy.android.e.exam.center.main.common.type.MeasureResponseType;
import com.nd.hy.android.e.exam.center.main.config.ConditionConfig;
import com.nd.hy.android.e.exam.center.main.view.list.competition.container.CompetitionContainerActivity;
import com.nd.hy.android.e.exam.center.main.view.list.my.MyExamListActivity;
import com.nd.hy.android.e.exam.center.main.view.prepare.MeasurePrepareActivity;
import com.nd.hy.android.e.exam.center.main.view.result.MeasureResultActivity;
import com.nd.hy.android.e.exam.center.main.view.sample.SampleContainerActivity;
import com.nd.hy.android.e.exam.center.main.view.sample.SampleListContainerActivity;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatform;
import com.nd.hy.android.search.tag.config.EleSearchTagPlatformHelper;
import com.nd.hy.android.share.EleShareAppHelper;
import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class ExamCenterPlatformHelper implements ExamCenterPlatform {

    private ComponentBase mComponent;
    private boolean mHasInit;


    /**
     * Shared instance created lazily by getInstance.
     */
    private static ExamCenterPlatform mInstance;

    public ExamCenterPlatformHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The second null check, made while holding the class lock, stops two threads that both saw
     * null from each creating an instance.
     */
    public static ExamCenterPlatform getInstance() {
        if (mInstance == null) {
            synchronized (ExamCenterPlatformHelper.class) {
                if (mInstance == null) {
                    mInstance = new ExamCenterPlatformHelper();
                }
            }
        }
        return mInstance;
    }

    /**
     * Each name registered here is matched by a case of the same string in receiveEvent's switch.
     */
    private void registerEvent() {
        registerEvent("ELENROLL_STATE_CHANGE");
        registerEvent("ele.measure.ON_EXERCISE_SYNC_SUCCESS");
        registerEvent("ele.measure.ON_EXERCISE_SYNC_ERROR");

    }


    /**
     * The same string is passed as the event name and as the method. With no component stored by
     * onInit or afterInit, nothing is registered and only an error is logged.
     */
    private void registerEvent(String method) {
        if (mComponent != null) {
            AppFactory.instance().registerEvent(mComponent.getContext(), method, mComponent.getId(), method, false);
        } else {
            Ln.e("mComponent is null.");
        }

    }

    @Override
    public void afterInit(ComponentBase componentBase) {
        if (mComponent == null) {
            mComponent = componentBase;
        }
        EleSearchTagPlatformHelper.afterInit();
        registerEvent();
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        switch (pageUri.getPageName()) {
            case "exam-list":
                pageWrapper = new PageWrapper(SampleListContainerActivity.class.getName());
                break;
            case "myexam":
                pageWrapper = new PageWrapper(MyExamListActivity.class.getName());
                break;
            case "test":
                pageWrapper = new PageWrapper(SampleContainerActivity.class.getName());
                break;
            default:
                break;
        }
        return pageWrapper;
    }


    @Override
    public boolean goPage(Context context, PageUri pageUri) {
        boolean result = true;
        Ln.d("pageUri: " + pageUri.getPageUrl());
        String pageName = pageUri.getPageName();
        switch (pageName) {
            case "brainquiz":
                CompetitionContainerActivity.launch(context);
                break;
            case "exam_preparation":
                String examId = pageUri.getParamHaveURLDecoder("exam_id");
                String customData = pageUri.getParamHaveURLDecoder("custom_data");
                MeasurePrepareActivity.launchExam(context, new PrepareConfig.Builder()
                        .setExamId(examId)
                        .setCustomData(customData)
                        .build());
                break;
            case "exercise_preparation":
                String exerciseId = pageUri.getParamHaveURLDecoder("exercise_id");
                customData = pageUri.getParamHaveURLDecoder("custom_data");
                // Only the exact string "1" turns receiver progress on; any other value, including
                // an absent one, gives false.
                String receiverProgress = pageUri.getParamHaveURLDecoder("sync_progress");
                MeasurePrepareActivity.launchExercise(context, new PrepareConfig.Builder()
                        .setExamId(exerciseId)
                        .setCustomData(customData)
                        .setReceiverProgress("1".equals(receiverProgress))
                        .build());
                break;
            case "competition_prepare":
                examId = pageUri.getParamHaveURLDecoder("exam_id");
                MeasurePrepareActivity.launchCompetition(context, new PrepareConfig.Builder()
                        .setExamId(examId)
                        .build());
                break;
            // Module and response types arrive as strings and are converted by transferModuleType
            // and transferResponseType before launch.
            case "measure_result":
                examId = pageUri.getParamHaveURLDecoder("exam_id");
                String sessionId = pageUri.getParamHaveURLDecoder("session_id");
                customData = pageUri.getParamHaveURLDecoder("custom_data");
                String measureModelType = pageUri.getParamHaveURLDecoder("measure_model_type");
                String measureResponseType = pageUri.getParamHaveURLDecoder("measure_response_type");
                // result_origin equal to "1" marks the result as opened from history.
                String isFromHistory = pageUri.getParamHaveURLDecoder("result_origin");
                ResultConfig config = new ResultConfig.Builder()
                        .setExamId(examId)
                        .setSessionId(sessionId)
                        .setCustomData(customData)
                        .setMeasureResponseType(MeasureResponseType.transferResponseType(measureResponseType))
                        .setFromHistory("1".equals(isFromHistory))
                        .build();
                MeasureResultActivity.launch(context, MeasureModuleType.transferModuleType(measureModelType), config);
                break;
            case "exam_result":
                examId = pageUri.getParamHaveURLDecoder("exam_id");
                sessionId = pageUri.getParamHaveURLDecoder("session_id");
                isFromHistory = pageUri.getParamHaveURLDecoder("result_origin");
                // A null or empty exam id only logs an error, but the method still reports the
                // page as handled.
                if (TextUtils.isEmpty(examId)) {
                    Ln.e("exam_id is null.");
                } else {
                    config = new ResultConfig.Builder()
                            .setExamId(examId)
                            .setSessionId(sessionId)
                            .setFromHistory("1".equals(isFromHistory))
                            .build();
                    // Unlike measure_result, the module type is fixed to EXAM_COMPETITION, and no
                    // custom data or response type is set.
                    MeasureResultActivity.launch(context, MeasureModuleType.EXAM_COMPETITION, config);
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public void onDestroy() {
        EleSearchTagPlatformHelper.onDestroy();
        ExamCenterAppHelper.getInstance().destroy();
        ServerTimeUtils.onDestroy();
    }

    @Override
    public synchronized void onInit(ComponentBase componentBase) {
        if (mHasInit) {
            return;
        }
        if (componentBase == null) {
            Ln.e("componentBase is null.");
            return;
        }
        mComponent = componentBase;
        ProtocolConstant.ENV_TYPE envType = componentBase.getEnvironment();
        Context context = componentBase.getContext();
        // Both URLs come from ExamCenterPropertyHelper, which prefers the component configuration
        // and falls back to a per-environment default.
        String baseUrl = ExamCenterPropertyHelper.getBaseUrl(componentBase.getId(), envType);
        ExamCenterDataConfig.setInstance(new ExamCenterDataConfig.Builder()
                .setBaseUrl(baseUrl)
                .setExamBaseUrl(ExamCenterPropertyHelper.getExamBaseUrl(componentBase.getId(), envType))
                .build());
        EleSearchTagPlatformHelper.onInit(context, new EleSearchTagPlatform.Builder()
                .setEnvironment(envType)
                .build());
        EleShareAppHelper.getInstance().init(context, envType);
        ExamCenterAppHelper.getInstance().create(context);
        mHasInit = true;
    }

    /**
     * 事件接收器
     *
     * @param context  上下文环境
     * @param method   事件对应的方法名
     * @param mapValue 事件消息的附带内容
     */
    @Override
    public void receiveEvent(Context context, String method, MapScriptable mapValue) {
        // A null map ends handling for every event, including the ones below that never read it.
        Ln.d(method);
        if (mapValue == null) {
            return;
        }
        switch (method) {
            // Acts only when the item key equals "eassessment". tagId defaults to null and
            // sortType to 1 when the map lacks those keys.
            case "mutual_location":
                if (mapValue.containsKey("e-mutual-item-key")) {
                    if ("eassessment".equals((String) mapValue.get("e-mutual-item-key"))) {
                        String tagId = null;
                        int sortType = 1;
                        // Any non-null object is turned into text; an Integer 12 gives tagId "12".
                        if (mapValue.containsKey("TAG_ID")) {
                            Object temp = mapValue.get("TAG_ID");
                            if (temp != null) {
                                tagId = String.valueOf(temp);
                                Ln.d("tagId:" + tagId);
                            }
                        }
                        // Non-numeric text leaves sortType at 1; "2" gives 2, while "abc" is
                        // caught and stays 1.
                        if (mapValue.containsKey("TYPE_ID")) {
                            try {
                                String tempTypeId = String.valueOf(mapValue.get("TYPE_ID"));
                                Ln.d("sortType:" + tempTypeId);
                                sortType = Integer.valueOf(tempTypeId);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }

                        // Subscribers receive the filter as a ConditionConfig built from the tag
                        // id and sort type.
                        EventBus.postEvent("method_tag_filter_of_exam_center",
                                new ConditionConfig.Builder()
                                        .setTagId(tagId)
                                        .setSortType(sortType)
                                        .build());
                    }
                }
                break;
            case "ELENROLL_STATE_CHANGE":
                // Posted sticky, unlike the two sync events below.
                EventBus.postEventSticky("ele.ec.REFRESH_PREPARE_FRAGMENT");
                break;
            // Exercise sync results from the measure module are re-posted under ele.ec names.
            case "ele.measure.ON_EXERCISE_SYNC_SUCCESS":
                EventBus.postEvent("ele.ec.ON_EXERCISE_SYNC_SUCCESS");
                break;
            case "ele.measure.ON_EXERCISE_SYNC_ERROR":
                EventBus.postEvent("ele.ec.ON_EXERCISE_SYNC_ERROR");
                break;
            case "ele.ec.TEST_ON_EXERCISE_START":
                // An empty map is passed rather than null, because this receiver returns early on
                // a null map.
                AppFactory.instance().triggerEvent(context, "ele.measure.ON_EXERCISE_SYNC_SUCCESS",
                        new MapScriptable<>());
                break;
            case "ele.ec.TEST_ON_EXERCISE_SUBMIT":
                Ln.d("receive:ele.measure.ON_EXERCISE_SUBMIT");
                break;
            default:
                break;
        }

    }
}
