/*
 * Grades one quiz locally against its standard answer and announces the outcome. localMarkAnswer
 * reads the user answer and quiz at a position from the ProblemContext and writes RIGHT or ERROR
 * into the answer, and into each sub-answer of a group quiz. It then flags the quiz to show its
 * result and posts the show-result event followed by the quiz-done event through the
 * NotifyListener.
 */
package com.nd.hy.android.problem.patterns.view.quiz;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.NotifyListener;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

public class MarkAnswerHelper {

    public static void localMarkAnswer(ProblemContext problemContext, NotifyListener notifyListener, int quizPosition) {
        Answer userAnswer = problemContext.getUserAnswer(quizPosition);
        Quiz quiz = problemContext.getQuiz(quizPosition);
        // With no answer or no quiz nothing is marked and no event is posted.
        if (userAnswer == null || quiz == null) {
            return;
        }
        // 组合题需要通过子答案设置该题结果
        if (quiz.isGroup()) {
            int rightCount = 0;
            for (int i = 0; i < quiz.getSubQuestionCount(); i++) {
                Quiz subQuiz = quiz.getSubQuestion(i);
                Answer subUserAnswer = userAnswer.getSubAnswer(i);
                if (subQuiz != null && subUserAnswer != null) {
                    if (subUserAnswer.isRight(subQuiz.getStandardAnswer())) {
                        rightCount++;
                        subUserAnswer.setResult(Answer.RIGHT);
                    } else {
                        subUserAnswer.setResult(Answer.ERROR);
                    }
                }
            }
            // Only a full count is RIGHT. Sub-pairs skipped above for null are not counted, so
            // with 3 sub-questions and 2 right, or one unanswered, the group is ERROR.
            userAnswer.setResult(rightCount == quiz.getSubQuestionCount() ? Answer.RIGHT : Answer.ERROR);
        } else {
            userAnswer.setResult(userAnswer.isRight(quiz.getStandardAnswer()) ? Answer.RIGHT : Answer.ERROR);
        }

        quiz.setShowResult(true);
        notifyListener.postEvent("problem.ON_SHOW_QUIZ_RESULT", quizPosition);
        notifyListener.postEvent("problem.core.ON_QUIZ_DONE", quizPosition);
    }
}
