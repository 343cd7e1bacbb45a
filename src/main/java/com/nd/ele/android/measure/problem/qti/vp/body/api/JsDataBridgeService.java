/*
 * Read-only bridge that the quiz page's JavaScript calls to pull data as strings. Each method is
 * exposed through @JavascriptInterface and reads from the shared ProblemContext or from the cache
 * and explain managers. Quiz and answer lookups check the position against the current quiz count
 * and return null when the position is out of range or nothing is stored there, so the page has to
 * handle null.
 */
package com.nd.ele.android.measure.problem.qti.vp.body.api;

import android.webkit.JavascriptInterface;

import com.nd.ele.android.measure.problem.qti.data.manager.QtiCacheManager;
import com.nd.ele.android.measure.problem.qti.data.manager.QtiExplainManager;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Description：QTI 题目内容区域的数据提供 Service
 */
public class JsDataBridgeService implements JsDataBridgeApi {

    /**
     * The fragment passes this same instance to JsNotifyService, so answers written by the notify
     * side are what getUserAnswerJson returns.
     */
    private ProblemContext mProblemContext;

    public JsDataBridgeService(ProblemContext problemContext) {
        Ln.d("JsDataBridgeService create");
        mProblemContext = problemContext;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JavascriptInterface
    @Override
    public String getQtiType() {
        return String.valueOf(mProblemContext.getProblemType());
    }

    @JavascriptInterface
    @Override
    public String getExplainJson(int position) {
        return QtiExplainManager.getExplainJson(mProblemContext, position);
    }

    @JavascriptInterface
    @Override
    public String getQuizJson(int position) {
        String quizJson = null;
        int quizNum = mProblemContext.getCurrentQuizCount();
        // The bounds check uses the count of currently loaded quizzes. With 5 quizzes, position 5
        // or -1 returns null without calling getQuiz.
        if (position >= 0 && position < quizNum) {
            Quiz quiz = mProblemContext.getQuiz(position);
            if (quiz != null) {
                quizJson = quiz.getContent();
            }
        }
        return quizJson;
    }

    @JavascriptInterface
    @Override
    public String getUserAnswerJson(int position) {
        String userAnswerJson = null;
        int quizNum = mProblemContext.getCurrentQuizCount();
        // Same range rule as getQuizJson; a position with no stored answer also yields null.
        if (position >= 0 && position < quizNum) {
            Answer userAnswer = mProblemContext.getUserAnswer(position);
            if (userAnswer != null) {
                userAnswerJson = userAnswer.getContentStr();
            }
        }
        return userAnswerJson;
    }

    @JavascriptInterface
    @Override
    public String getQuizPositionIndicator(int position) {
        // The index is zero-based, so one is added. For index 2 of 10 the result is "3/10". The
        // total count is used instead of the current count, so the indicator covers the whole
        // paper.
        int currentIndex = mProblemContext.getQuizIndexByPosition(position) + 1;
        int quizTotalNum = mProblemContext.getQuizTotalCount();
        StringBuilder sb = new StringBuilder();
        sb.append(currentIndex)
                .append("/")
                .append(quizTotalNum);
        return sb.toString();
    }

    @JavascriptInterface
    @Override
    public String getRefPath() {
        return QtiCacheManager.getInstance().getRefPath();
    }
}
