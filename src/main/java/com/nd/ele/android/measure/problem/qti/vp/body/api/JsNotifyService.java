/*
 * Receives notifications from the quiz page's JavaScript and turns them into ProblemContext
 * updates and EventBus events. onLoadQuizFinish stores two flags on the quiz and posts the
 * load-finished event that BaseBodyFragment listens for. onUserAnswerChange parses the answer
 * JSON, updates the stored answer and its result, and then posts a change event. When the page
 * asks for it, it also posts a follow-up event chosen by problem type.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.api;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.nd.ele.android.measure.problem.qti.data.manager.QtiAnswerResponseManager;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.Map;

/**
 * Description：QTI 题目内容区域 JS 的通知事件 Service
 */
public class JsNotifyService implements JsNotifyApi {
    private ProblemContext mProblemContext;

    public JsNotifyService(ProblemContext problemContext) {
        Ln.d("JsNotifyService create");
        mProblemContext = problemContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @JavascriptInterface
    @Override
    public void onLoadQuizFinish(int position, boolean isSupportQuizType, boolean autoChangePage) {
        Ln.d("onLoadQuizFinish position：%1$d; isSupportQuizType: " + isSupportQuizType, position);
        Quiz quiz = mProblemContext.getQuiz(position);
        // If there is no quiz at this position, no flags are stored and no events are posted.
        if (quiz != null) {
            // These flags are read back later. For example, BaseBodyPresenter.isSupportQuizType
            // counts only a stored Boolean true.
            quiz.putSerialExpand("IS_SUPPORT_QUIZ_TYPE", isSupportQuizType);
            quiz.putSerialExpand("AUTO_CHANGE_PAGE", autoChangePage);
            if (mProblemContext.getProblemType() == 3) {
                //加载题目完成Event事件，提供查看解析/暂存/提交三个btn的状态变更的信号
                EventBus.postEvent("ele.measure.problem.JS_SHOW_RESULT_OR_SUBMIT_BUTTON", position);
            }

            //加载题目完成Event事件
            EventBus.postEvent("ele.measure.problem.JS_LOAD_QUIZ_FINISHED", position);
        }
    }

    @JavascriptInterface
    @Override
    public void onUserAnswerChange(int position, String userAnswerJson, boolean needShowUndoDialog) {
        Ln.d("position: %1$d, userAnswerJson: %2$s", position, userAnswerJson);
        //需要更新答案
        if (mProblemContext.isResponseType(position)) {
            Ln.d("position: %1$d, need update user answer.", position);
            // An out-of-range position or an empty JSON string is dropped without an update or any
            // event.
            if (position >= 0 && position < mProblemContext.getCurrentQuizCount() && !TextUtils.isEmpty(userAnswerJson)) {
                //使用接收到的userAnswer (json)，更新 ProblemContext 中的userAnswer 实例
                updateUserAnswer(userAnswerJson, position);

                //answer 改变事件
                EventBus.postEvent("ele.measure.problem.JS_ON_ANSWER_CHANGE", position);

                // The follow-up event depends on the problem type: type 1 and type 3 each post
                // their own event, and any other type posts nothing.
                if (needShowUndoDialog) {
                    switch (mProblemContext.getProblemType()) {
                        case 1:
                            //自动跳到下一题
                            EventBus.postEvent("ele.measure.problem.ON_NEXT_QUIZ", position);
                            break;
                        case 3:
                            //展示刷牙信号
                            EventBus.postEvent("ele.measure.problem.JS_SHOW_BRUSH_RESULT", position);
                            break;

                        default:
                            break;
                    }
                }
            }

        }
    }

    /**
     * If the JSON fails to parse, the map stays null and is still passed to
     * QtiAnswerResponseManager, and the raw JSON is stored as content either way.
     */
    private void updateUserAnswer(String userAnswerJson, int position) {
        if (userAnswerJson != null) {
            Map userAnswerMap = null;
            try {
                userAnswerMap = ObjectMapperUtils.getMapperInstance().readValue(userAnswerJson, Map.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Creates the answer when none exists yet, so the first change for a quiz is stored
            // too.
            Answer userAnswer = mProblemContext.getUserAnswerIfNullCreate(position);
            if (userAnswer != null) {
                //更新update Result信息
                QtiAnswerResponseManager.updateUserAnswerResult(mProblemContext, userAnswer, userAnswerMap, position);
                userAnswer.setContent(userAnswerJson);
                userAnswer.updateDataChange();

                // Writes the changed answer back into the context at the same position.
                // JsDataBridgeService reads from there.
                mProblemContext.updateAnswerByIndex(position, userAnswer);
            }

        }
    }
}
