/*
 * Models a group question whose answer mirrors its sub-questions: createUserAnswer builds one
 * sub-answer per sub-quiz using that sub-quiz's own type, and isDone and isRight recurse through
 * that tree. Nodes whose type is not GROUP are handed to the Answer's own isDone or isRight, so
 * each child of a mixed group is checked by its own rules.
 */
package com.nd.hy.android.problem.core.model.quiz;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.sdp.imapp.fix.Hack;

public class GroupQuizType implements QuizType {
    public GroupQuizType() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.GROUP;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    @Override
    public boolean isDone(Answer answer) {
        if (answer == null) {
            return false;
        }
        QuizType answerQuizType = answer.getQuizType();
        // A node without a GROUP type is judged by the Answer's own isDone.
        if (answerQuizType == null || answerQuizType.getTypeKey() != QuizTypeKey.GROUP) {
            return answer.isDone();
        }

        int doneCount = 0;
        for (int i = 0; i < answer.getSubAnswerCount(); ++i) {
            if (isDone(answer.getSubAnswer(i))) {
                ++doneCount;
            }
        }
        // With the default where all are required, 3 sub-answers with 2 done gives false; a
        // subclass returning false from isGroupDoneByAll would get true.
        return isGroupDoneByAll()
                ? (doneCount == answer.getSubAnswerCount())
                : (doneCount > 0);
    }

    /**
     * 当全部小题目答完才算答完。子类可以覆盖此方法, 修改逻辑。
     */
    protected boolean isGroupDoneByAll() {
        return true;
    }

    @Override
    public boolean isRight(Answer standardAnswer, Answer userAnswer) {
        if (userAnswer == null) {
            return false;
        } else if (userAnswer.isSubmitted() || standardAnswer == null) {
            // Submitted answers, or ones with no standard answer, use the stored result, where 1
            // means right.
            return userAnswer.getResult() == 1;
        }

        QuizType quizType = userAnswer.getQuizType();
        if (quizType == null || quizType.getTypeKey() != QuizTypeKey.GROUP) {
            return userAnswer.isRight(standardAnswer);
        }

        int rightCount = 0;
        // 子题目一一对应
        for (int i = 0; i < userAnswer.getSubAnswerCount(); ++i) {
            Answer sat = standardAnswer.getSubAnswer(i);
            Answer usa = userAnswer.getSubAnswer(i);
            if (isRight(sat, usa)) {
                ++rightCount;
            }
        }

        // Every sub-answer must be right, so one wrong child makes the whole group wrong.
        return rightCount == userAnswer.getSubAnswerCount();
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        Answer answer = new Answer(this);
        if (quiz.getSubQuizzes() != null) {
            for (Quiz item : quiz.getSubQuizzes()) {
                answer.addSubAnswer(item.getQuizType().createUserAnswer(item));
            }
        }
        return answer;
    }
}
