/*
 * Converts between the measurement side's codes and the problem framework's codes with static
 * switch tables. Response modes become problem type ints, and question type codes become QuizType
 * objects, with one table for exam data and one for QTI data. Answer result statuses are converted
 * in both directions by two tables that undo each other for most codes. Unknown question or status
 * codes fall back to an unknown quiz type or to 0, but an unlisted response mode throws.
 */
package com.nd.ele.android.measure.problem.manager;

import com.nd.ele.android.measure.problem.common.type.MeasureResponseType;
import com.nd.ele.android.measure.problem.manager.quiztype.ExamBlankQuizType;
import com.nd.ele.android.measure.problem.manager.quiztype.ExamBriefQuizType;
import com.nd.ele.android.measure.problem.manager.quiztype.ExamMultiQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiBaseQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiGroupQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.QtiUnknownQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.object.QtiJudgeQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.object.QtiMultiQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.object.QtiSingleQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.subject.QtiBlankQuizType;
import com.nd.ele.android.measure.problem.qti.data.quiztype.subject.QtiBriefQuizType;
import com.nd.hy.android.problem.core.model.quiz.GroupQuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizType;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.model.quiz.UnknownQuizType;
import com.nd.hy.android.problem.core.model.quiz.choice.IndeterminateQuizType;
import com.nd.hy.android.problem.core.model.quiz.choice.JudgeQuizType;
import com.nd.hy.android.problem.core.model.quiz.choice.SingleQuizType;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p/>
 * 测查exam和problem区别 答案状态码转化
 */
public class ExamCodeTable {

    public ExamCodeTable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 将测查MeasureResponseType类型转化为习题Problem相对应的类型
     *
     * @param examType 测查MeasureResponseType
     * @return 符合习题Problem的类型
     */
    public static int transformProblemType(MeasureResponseType examType) {

        // Defaults to 1 for a null type, and NORMAL_RESPONSE, CONTINUE_RESPONSE and PASS_BARRIER keep it.
        int problemType = 1;
        if (examType != null) {
            // Only the three analyse, review and brush modes change the default; for example
            // ERROR_ANALYSE yields 16 and BRUSH yields 3.
            switch (examType) {
                case NORMAL_RESPONSE:
                case CONTINUE_RESPONSE:
                case PASS_BARRIER:
                    break;
                case ALL_ANALYSE:
                    problemType = 17;
                    break;
                case ERROR_ANALYSE:
                    problemType = 16;
                    break;
                case REVIEW_RESPONSE:
                    problemType = 2;
                    break;
                case BRUSH:
                    problemType = 3;
                    break;
                default:
                    // Reached only by a MeasureResponseType constant not listed above, so a new
                    // mode added to that enum throws here until it gets a case.
                    throw new IllegalArgumentException("examType is not exit!");
            }
        }
        return problemType;
    }


    /**
     * 将QuizSubjectCode 转化为 QuizType
     *
     * @param typeCode
     * @return
     */
    public static QuizType transformQuizType(int typeCode) {
        QuizType quizType;
        // Codes 15, 20 and 25 get exam-specific subclasses, while 10, 30, 18 and 50 use the core
        // framework types directly; any other code becomes UnknownQuizType instead of failing.
        switch (typeCode) {
            case 10:
                quizType = new SingleQuizType();
                break;
            case 30:
                quizType = new JudgeQuizType();
                break;
            case 15:
                quizType = new ExamMultiQuizType();
                break;
            case 20:
                quizType = new ExamBlankQuizType();
                break;
            case 25:
                quizType = new ExamBriefQuizType();
                break;
            case 18:
                quizType = new IndeterminateQuizType();
                break;
            case 50:
                quizType = new GroupQuizType();
                break;
            default:
                quizType = new UnknownQuizType();
                break;
        }
        return quizType;
    }


    /**
     * 将答案结果状态转化成problem相应的结果
     *
     * @param status
     * @return
     */
    public static int restoreAnalyseResultStatue(int status) {
        int resultStaus;
        // Maps status 1 to 5, 2 to 7 and 16 to 1, and any other value to 0; for example an input
        // of 16 returns 1.
        switch (status) {
            case 1:
                resultStaus = 5;
                break;
            case 2:
                resultStaus = 7;
                break;
            case 16:
                resultStaus = 1;
                break;
            default:
                resultStaus = 0;
                break;
        }
        return resultStaus;
    }

    /**
     * 将problem的结果状态转化成Exam的AnswerResult
     *
     * @param status
     * @return
     */
    public static int transformAnswerResult(int status) {
        int resultStatus;
        // Undoes restoreAnalyseResultStatue: 5 goes back to 1, 7 back to 2 and 1 back to 16, so 2
        // becomes 7 and then 2 again. Status 9 also gives 2, and anything else gives 0.
        switch (status) {
            case 1:
                resultStatus = 16;
                break;
            case 5:
                resultStatus = 1;
                break;
            case 7:
            case 9:
                resultStatus = 2;
                break;
            default:
                resultStatus = 0;
        }
        return resultStatus;
    }


    /**
     * 将 QtiQuizType 转换为 QuizType
     *
     * @param qtiQuizTypeKey
     * @return
     */
    public static QuizType transferQtiQuizType(int qtiQuizTypeKey) {
        QtiBaseQuizType quizType;
        // Differs from transformQuizType: code 216 also maps to the blank type alongside 20, and
        // 18 shares the multi type with 15 instead of getting a separate indeterminate type.
        switch (qtiQuizTypeKey) {
            case 10:
                quizType = new QtiSingleQuizType();
                break;
            case 30:
                quizType = new QtiJudgeQuizType();
                break;
            case 20:
            case 216:
                quizType = new QtiBlankQuizType();
                break;
            case 25:
                quizType = new QtiBriefQuizType();
                break;
            case 15:
            case 18:
                quizType = new QtiMultiQuizType();
                break;
            case 50:
                quizType = new QtiGroupQuizType();
                break;
            default:
                quizType = new QtiUnknownQuizType();
                break;
        }
        return quizType;
    }

    /**
     * Returns true only when the type's key is SINGLE, JUDGE, MULTI or INDETERMINATE; a null type,
     * a null key or any other key gives false.
     */
    public static boolean isObject(QuizType quizType) {
        if (quizType != null) {
            QuizTypeKey quizTypeKey = quizType.getTypeKey();
            if (quizTypeKey != null) {
                switch (quizTypeKey) {
                    case SINGLE:
                    case JUDGE:
                    case MULTI:
                    case INDETERMINATE:
                        return true;
                    default:
                        break;
                }
            }
        }
        return false;
    }
}
