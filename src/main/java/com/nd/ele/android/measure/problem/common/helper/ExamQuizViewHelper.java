/*
 * Classifies quizzes by their parts and sets up keyboard dismissal for views. A quiz part counts
 * as subjective when its type is blank or brief. isContainSubject and isContainObject apply this
 * test to a plain quiz directly, or to each non-null sub-quiz of a group, and report whether any
 * part is subjective or objective. isSingleAnalyseNeedConfirmBtn checks for a lone single-choice
 * question, and hideSoftKeyBoard hides the keyboard when a touch ends.
 */
package com.nd.ele.android.measure.problem.common.helper;

import android.view.MotionEvent;
import android.view.View;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.device.KeyBoardUtil;

public class ExamQuizViewHelper {
	
	public static void hideSoftKeyBoard(View view) {
		if (view != null) {
			// Setting this listener replaces any touch listener already set on the view.
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_UP) {
						KeyBoardUtil.hideSoftKeyBoard(v);
					}
					// Returning false leaves the touch unconsumed, so the view's own click and
					// scroll handling still runs.
					return false;
				}
			});
		}
	}

    /**
     * 是否包含客观题
     * @param context
     * @param quizPosition
     */
    public static boolean isContainObject(ProblemContext context, int quizPosition) {
        Quiz quiz = context.getQuiz(quizPosition);
        if (quiz == null) {
            return false;
        }
        if(quiz.isGroup()){
            for (Quiz subQuiz : quiz.getSubQuizzes()) {
                // A group with both kinds, for example one choice sub-quiz and one blank sub-quiz,
                // gives true both here and in isContainSubject.
                if (subQuiz != null && !isContainSubjectInSub(subQuiz)) {
                    return true;
                }
            }
            return false;
        }
        // A quiz with no type counts as objective, because isContainSubjectInSub returns false for
        // it.
        return !isContainSubjectInSub(quiz);
    }

    /**
     * 是否包含主观题
     * @param context
     * @param quizPosition
     */
    public static boolean isContainSubject(ProblemContext context, int quizPosition) {
        Quiz quiz = context.getQuiz(quizPosition);
        if (quiz == null) {
            return false;
        }
        if(quiz.isGroup()){
            for (Quiz subQuiz : quiz.getSubQuizzes()) {
                if (subQuiz != null && isContainSubjectInSub(subQuiz)) {
                    return true;
                }
            }
            return false;
        }
        return isContainSubjectInSub(quiz);
    }

    /**
     * 子题中是否包含主观题（组合题中题型：填空题，简答题）
     * @param subQuiz
     * @return
     */
    public static boolean isContainSubjectInSub(Quiz subQuiz) {
        if (subQuiz == null || subQuiz.getQuizType() == null) {
            return false;
        }
        QuizTypeKey quizType = subQuiz.getQuizType().getTypeKey();
        return quizType == QuizTypeKey.BRIEF || quizType == QuizTypeKey.BLANK;
    }

    /**
     * 判断单选解析是否需要显示确定按钮
     * @param quiz
     * @return
     */
    public static boolean isSingleAnalyseNeedConfirmBtn(Quiz quiz){
        if (quiz == null) {
            return false;
        }
        boolean hasSingleQuiz = false;
        if(quiz.isGroup()){
            // A group qualifies only when it has at most one sub-question and the first one is
            // single choice.
            hasSingleQuiz = quiz.getSubQuestionCount() <=1 && quiz.getSubQuestion(0) != null && quiz.getSubQuestion(0).isSingleChoice();
        }else {
            hasSingleQuiz = quiz.isSingleChoice();
        }
        return hasSingleQuiz;
    }
}
