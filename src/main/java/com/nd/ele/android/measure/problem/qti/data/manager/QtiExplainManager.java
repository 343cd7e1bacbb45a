/*
 * Builds the per-sub-question answer explanation for one quiz as a JSON list of modeId/HTML pairs.
 * getExplainJson parses the quiz content as a QtiQuestion and collects three maps keyed by modeId:
 * reference answers, the user's chosen values and "showAnswer" feedback. It then picks one of
 * three HTML templates for each sub-question, depending on whether the module type is the custom
 * exam, the quiz type is objective, or neither. The measure type comes from the shared
 * QtiCacheManager, so its config must be set before this runs.
 */
package com.nd.ele.android.measure.problem.qti.data.manager;

import android.text.TextUtils;

import com.nd.ele.android.measure.problem.R;
import com.nd.ele.android.measure.problem.common.type.MeasureModuleType;
import com.nd.ele.android.measure.problem.manager.ExamCodeTable;
import com.nd.ele.android.measure.problem.qti.data.model.ExplainHtmlInfo;
import com.nd.ele.android.measure.problem.qti.data.quiztype.object.QtiJudgeQuizType;
import com.nd.ele.android.measure.problem.utils.NumberUtil;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.ele.exam.data.model.QtiQuestion;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QtiExplainManager {

    public QtiExplainManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when there is no quiz at the index or when JSON serialisation fails. Otherwise
     * it returns one entry per non-null sub-question.
     */
    public static String getExplainJson(ProblemContext problemContext, int quizIndex) {
        Quiz quiz = problemContext.getQuiz(quizIndex);
        if (quiz == null) {
            return null;
        }
        Answer answer = problemContext.getUserAnswer(quizIndex);
        QtiQuestion qtiQuestion = transferQtiQuestion(quiz);
        Map<String, String> refAnswerMap = getRefAnswerMap(qtiQuestion);
        Map<String, String> userAnswerMap = getUserAnswerMap(answer);
        Map<String, String> explainMap = getExplainMap(qtiQuestion);
        //包含所有详解信息
        List<ExplainHtmlInfo> explainHtmlInfoList = new ArrayList<>();
        // The sub-question position drives every lookup: subIndex 0 becomes modeId "RESPONSE_1-1",
        // which is used as the key into all three maps. The same position is used to fetch the
        // sub-answer for the result.
        for (int subIndex = 0; subIndex < quiz.getSubQuestionCount(); subIndex++) {
            Quiz subQuiz = quiz.getSubQuestion(subIndex);
            if (subQuiz == null) {
                continue;
            }
            String modeId = generateModeId(subIndex);
            //标准答案
            String refAnswerTitle = AppContextUtil.getString(R.string.hyee_standard_answer);
            String refAnswerResult = refAnswerMap == null ? null : refAnswerMap.get(modeId);
            // A missing or empty reference answer is shown as the localized "none" text instead of
            // an empty cell.
            String refAnswer = TextUtils.isEmpty(refAnswerResult) ? AppContextUtil.getString(R.string.hyee_user_answer_none) : refAnswerResult;
            //用户答案
            String userAnswer = userAnswerMap == null ? null : userAnswerMap.get(modeId);
            // The user-answer label stays empty when nothing was answered, so only the "undone"
            // text is shown in that slot.
            String userAnswerTitle = "";
            if (TextUtils.isEmpty(userAnswer)) {
                userAnswer = AppContextUtil.getString(R.string.hyee_user_answer_undone);
            } else {
                userAnswerTitle = AppContextUtil.getString(R.string.hyee_user_answer);
            }
            //解析
            String explainTitle = AppContextUtil.getString(R.string.hy_pbm_explain_title);
            String explainResult = explainMap == null ? null : explainMap.get(modeId);
            String explain = TextUtils.isEmpty(explainResult) ? AppContextUtil.getString(R.string.hy_pbm_explain_none) : explainResult;
            //判断对错
            int answerResult = getAnswerResult(answer, subIndex);
            String jsHtmlResult;
            QuizType quizType = subQuiz.getQuizType();
            // The custom-exam module type takes priority over the quiz type and shows only the
            // explanation block, with no answers or score.
            if (QtiCacheManager.getInstance().getMeasureType() == MeasureModuleType.EXAM_CUSTOM) {
                jsHtmlResult = String.format(HTML_EXPLAIN_CUSTOM, explainTitle, explain);
            } else if (ExamCodeTable.isObject(quizType)) {
                // The outer card class is binary: result 1 gives "success" and any other value
                // gives "error". The user-answer status uses the three-way mapping in
                // getObjectJsResult.
                String jsResult = answerResult == 1 ? "success" : "error";
                String objectJsResult = getObjectJsResult(answerResult);
                if (quizType instanceof QtiJudgeQuizType) {
                    // Judge quizzes store "YES"/"NO", so both answers are swapped for localized
                    // words before they go into the template.
                    refAnswer = transferJudgeAnswer(refAnswer);
                    userAnswer = transferJudgeAnswer(userAnswer);
                }
                jsHtmlResult = String.format(HTML_EXPLAIN_OBJECT_ELE, jsResult, refAnswerTitle, refAnswer, objectJsResult, userAnswerTitle, userAnswer, explainTitle, explain);
            } else {
                // In the subjective branch only result 16 is marked "error"; every other value,
                // including 0, is rendered as "success".
                String jsResult = answerResult == 16 ? "error" : "success";
                String score = "";
                // The score badge stays empty when the problem type is 3, so that template slot
                // renders blank.
                if (problemContext.getProblemType() != 3) {
                    score = getUserScore(answer, answerResult, subIndex);
                }
                jsHtmlResult = String.format(HTML_EXPLAIN_SUBJECTION_ELE, refAnswerTitle, jsResult, score, refAnswer, explainTitle, explain);
            }
            explainHtmlInfoList.add(new ExplainHtmlInfo(modeId, jsHtmlResult));
        }
        String jsonResult = null;
        try {
            // Serialises the list of ExplainHtmlInfo; on an IOException the trace is printed and
            // null is returned.
            jsonResult = ObjectMapperUtils.getMapperInstance().writeValueAsString(explainHtmlInfoList);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return jsonResult;
    }

    /**
     * Parses the quiz content string as JSON into a QtiQuestion; a parse failure yields null,
     * which makes the reference and explain maps null as well.
     */
    private static QtiQuestion transferQtiQuestion(Quiz quiz) {
        QtiQuestion qtiQuestion = null;
        if (quiz != null) {
            String content = quiz.getContent();
            try {
                qtiQuestion = ObjectMapperUtils.getMapperInstance().readValue(content, QtiQuestion.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return qtiQuestion;
    }

    /**
     * Maps each response identifier to its correct values joined with no separator, e.g. corrects
     * ["A","C"] become "AC". A single response without a corrects list makes the whole method
     * return null.
     */
    private static Map<String, String> getRefAnswerMap(QtiQuestion qtiQuestion) {
        if (qtiQuestion == null) {
            return null;
        }
        List<QtiQuestion.ResponsesItem> responses = qtiQuestion.getResponses();
        if (responses == null) {
            return null;
        }
        Map<String, String> refAnswerMap = new HashMap<>();
        for (QtiQuestion.ResponsesItem response : responses) {
            List<String> corrects = response.getCorrects();
            if (corrects == null) {
                return null;
            }
            String correctsResults = "";
            for (String correct : corrects) {
                correctsResults += correct;
            }
            refAnswerMap.put(response.getIdentifier(), correctsResults);
        }
        return refAnswerMap;
    }

    /**
     * Reads the answer content as a JSON object whose values are maps with a "value" list. For
     * example {"RESPONSE_1-1":{"value":["B","D"]}} gives "RESPONSE_1-1" → "BD". Entries whose
     * value is not a map are skipped, and non-string list items are dropped.
     */
    private static Map<String, String> getUserAnswerMap(Answer answer) {
        if (answer == null) {
            return null;
        }
        String contentStr = answer.getContentStr();
        if (TextUtils.isEmpty(contentStr)) {
            return null;
        }
        Map<String, Object> contentMap = null;
        try {
            contentMap = ObjectMapperUtils.getMapperInstance().readValue(contentStr, Map.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A parse failure or an empty object both yield null, so every sub-question is then shown
        // as undone.
        if (contentMap == null || contentMap.isEmpty()) {
            return null;
        }
        Map<String, String> userChooseMap = new HashMap<>();
        for (Object key : contentMap.keySet()) {
            Object object = contentMap.get(key);
            if (object == null || !(object instanceof Map)) {
                continue;
            }
            Object valueObject = ((Map) object).get("value");
            // Starts empty so that a key with no usable "value" list still maps to "", which the
            // caller treats as unanswered.
            String value = "";
            if (valueObject != null && valueObject instanceof ArrayList) {
                for (Object object1 : (ArrayList) valueObject) {
                    if (object1 == null || !(object1 instanceof String)) {
                        continue;
                    }
                    value += (String) object1;
                }
            }
            userChooseMap.put((String) key, value);
        }
        return userChooseMap;
    }

    /**
     * Only feedbacks identified as "showAnswer" are kept, numbered by their order of appearance.
     * The second such feedback is keyed "RESPONSE_2-1" even when other feedbacks come between
     * them. The pairing with sub-questions therefore depends on that order.
     */
    private static Map<String, String> getExplainMap(QtiQuestion qtiQuestion) {
        if (qtiQuestion == null) {
            return null;
        }
        List<QtiQuestion.Feedbacks> feedbacks = qtiQuestion.getFeedbacks();
        if (feedbacks == null) {
            return null;
        }
        Map<String, String> explainMap = new HashMap<>();
        int currentIndex = 0;
        for (QtiQuestion.Feedbacks explain : feedbacks) {
            if ("showAnswer".equals(explain.getIdentifier())) {
                explainMap.put(generateModeId(currentIndex), explain.getContent());
                currentIndex++;
            }
        }
        return explainMap;
    }

    private static int getAnswerResult(Answer answer, int subIndex) {
        int answerResult = 0;
        if (answer != null) {
            Answer subAnswer = answer.getSubAnswer(subIndex);
            if (subAnswer != null) {
                answerResult = subAnswer.getResult();
            }
        }
        return answerResult;
    }

    /**
     * generate modeId by subIndex
     *
     * @param subIndex 小题index
     * @return 小题modeId
     */
    private static String generateModeId(int subIndex) {
        int index = subIndex + 1;
        return String.format("RESPONSE_%1$s-1", index);
    }

    /**
     * Result 0 maps to "undo", 1 to "success" and every other value to "error"; the string becomes
     * the status class of the user-answer block.
     */
    private static String getObjectJsResult(int result) {
        String jsResult;
        switch (result) {
            case 0:
                jsResult = "undo";
                break;
            case 1:
                jsResult = "success";
                break;
            default:
                jsResult = "error";
        }
        return jsResult;
    }

    /**
     * Result 16 shows the localized "not corrected" text. A null answer shows a score of 0.
     * Otherwise the sub-answer score is formatted to two decimals and prefixed with "+" when it is
     * non-zero, e.g. 2.5 gets "+" while 0 gets none.
     */
    private static String getUserScore(Answer answer, int answerResult, int subIndex) {
        String score;
        if (answerResult == 16) {
            score = AppContextUtil.getString(R.string.hyee_not_correct);
        } else if (answer == null) {
            score = AppContextUtil.getString(R.string.hyee_user_score, 0);
        } else {
            int _plus = 0;
            Answer subAnswer = answer.getSubAnswer(subIndex);
            float score_f = subAnswer == null ? 0 : subAnswer.getScore();
            if (score_f != 0) {
                _plus = 1;
            }
            score = String.format("%1$s%2$s", _plus == 0 ? "" : "+", AppContextUtil.getString(R.string.hyee_user_score, NumberUtil.decimalFormatScore(score_f, 2)));
        }
        return score;
    }

    /**
     * Only the exact strings "YES" and "NO" are translated; any other value, including the
     * fallback "none" or "undone" text, passes through unchanged.
     */
    private static String transferJudgeAnswer(String value) {
        if (!TextUtils.isEmpty(value)) {
            switch (value) {
                case "YES":
                    value = AppContextUtil.getString(R.string.hyee_yes);
                    break;
                case "NO":
                    value = AppContextUtil.getString(R.string.hyee_no);
                    break;
            }
        }
        return value;
    }

    /**
     * Subjective layout. %1 is the reference title, %2 the status class, %3 the score, %4 the
     * reference answer, %5 the explain title and %6 the explanation.
     */
    private static final String HTML_EXPLAIN_SUBJECTION_ELE =
            "<div class=\"answer\">\n" +
                    "    <div class=\"analysis\">\n" +
                    "        <div class=\"tit dwb\">\n" +
                    "            <div class=\"flex1 ellipsis\">%1$s</div>\n" +
                    "            <span class=\"txt %2$s\">%3$s</span>\n" +
                    "        </div>\n" +
                    "        <div class=\"cont\">%4$s\n" +
                    "        </div>\n" +
                    "    </div>\n" +
                    "    <div class=\"analysis\">\n" +
                    "        <div class=\"tit dwb\">\n" +
                    "            <div class=\"flex1 ellipsis\">%5$s</div>\n" +
                    "        </div>\n" +
                    "        <div class=\"cont\">%6$s\n" +
                    "        </div>\n" +
                    "    </div>\n" +
                    "</div>";

    /**
     * Objective layout. %1 is the card class, %2 and %3 the reference title and answer, %4 the
     * user status class, %5 and %6 the user title and answer, and %7 and %8 the explain title and
     * text.
     */
    private static final String HTML_EXPLAIN_OBJECT_ELE =
            "<div class=\"answer\">\n" +
                    "    <div class=\"answer-check %1$s dwb\">\n" +
                    "        <div class=\"status yes flex1\">\n" +
                    "            <span class=\"label-name vm\">%2$s</span> <i class=\"vm\">%3$s</i>\n" +
                    "        </div>\n" +
                    "        <div class=\"status %4$s flex1\">\n" +
                    "            <span class=\"label-name\">%5$s</span> <i class=\"vm\">%6$s</i>\n" +
                    "        </div>\n" +
                    "        <div class=\"icon-box\">\n" +
                    "            <i class=\"status-icon\"></i>\n" +
                    "        </div>\n" +
                    "    </div>\n" +
                    "    <div class=\"analysis\">\n" +
                    "        <div class=\"tit dwb\">\n" +
                    "            <div class=\"flex1 ellipsis\">%7$s</div>\n" +
                    "        </div>\n" +
                    "        <div class=\"cont\">%8$s\n" +
                    "        </div>\n" +
                    "    </div>\n" +
                    "</div>";

    /**
     * Custom-exam layout with the explanation only: %1 is its title and %2 its body.
     */
    private static final String HTML_EXPLAIN_CUSTOM =
            "<div class=\"answer\">\n" +
                    "    <div class=\"analysis\">\n" +
                    "        <div class=\"tit dwb\">\n" +
                    "            <div class=\"flex1 ellipsis\">%1$s</div>\n" +
                    "        </div>\n" +
                    "        <div class=\"cont\">%2$s\n" +
                    "        </div>\n" +
                    "    </div>\n" +
                    "</div>";


}
