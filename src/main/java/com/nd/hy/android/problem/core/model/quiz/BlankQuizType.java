/*
 * Models fill-in-the-blank questions, where a user answer holds one sub-answer per blank.
 * createUserAnswer sizes that list through getBlankSpaceSize, and isDone and isRight then walk the
 * sub-answers recursively. When an answer has no sub-answers, they use its own trimmed text. A
 * submitted answer is judged by its stored result rather than by comparing text.
 */
package com.nd.hy.android.problem.core.model.quiz;

import android.text.TextUtils;

import com.nd.hy.android.commons.util.language.SerialSparseArray;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class BlankQuizType implements QuizType {

    public BlankQuizType() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.BLANK;
    }

    @Override
    public String getTypeName() {
        return null;
    }

    /**
     * Done as soon as any one blank has text: with three blanks and only the second filled, this
     * returns true. Without sub-answers, the answer's own trimmed content decides.
     */
    @Override
    public boolean isDone(Answer answer) {
        if (answer == null) {
            return false;
        }

        List<Answer> subAnswers = answer.getSubAnswers();
        if (subAnswers != null && !subAnswers.isEmpty()) {
            for (Answer item : subAnswers) {
                if (isDone(item)) {
                    return true;
                }
            }
            return false;
        }

        return !TextUtils.isEmpty(answer.getContentTrimStr());
    }

    @Override
    public boolean isRight(Answer standardAnswer, Answer userAnswer) {
        if (userAnswer == null) {
            return false;
        } else if (userAnswer.isSubmitted() || standardAnswer == null) {
            return userAnswer.getResult() == 1;
        }

        List<Answer> subAnswers = userAnswer.getSubAnswers();
        if (subAnswers != null && !subAnswers.isEmpty()) {
            List<Answer> standardSubAnswers = standardAnswer.getSubAnswers();
            // Blanks are matched by position, so a count mismatch can never be right.
            if (standardSubAnswers == null || standardSubAnswers.size() != subAnswers.size()) {
                return false;
            }

            int rightCount = 0;
            for (int i = 0; i < subAnswers.size(); ++i) {
                Answer sat = standardAnswer.getSubAnswers().get(i);
                Answer usa = subAnswers.get(i);
                if (isRight(sat, usa)) {
                    ++rightCount;
                }
            }
            // Every blank must be right, so 2 right out of 3 gives false.
            return rightCount == subAnswers.size();
        } else {
            SerialSparseArray<String> standardContents = standardAnswer.getContents();
            if (standardContents != null) {
                // A single blank accepts several standard texts, and matching any one of them with
                // the user's trimmed content is enough.
                for (int i = 0; i < standardContents.size(); ++i) {
                    if (userAnswer.getContentTrimStr().equals(standardContents.get(standardContents.keyAt(i)))) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    @Override
    public Answer createUserAnswer(Quiz quiz) {
        Answer answer = new Answer(this);
        int blankSpaceSize = getBlankSpaceSize(quiz);
        for (int i = 0; i < blankSpaceSize; ++i) {
            answer.addSubAnswer(new Answer(this));
        }
        return answer;
    }

    /**
     * Uses the option count as the blank count; with no options it falls back to the standard
     * answer's sub-answer count. With neither, the option count is kept. For example, no options
     * and a standard answer with 3 sub-answers gives 3 blanks.
     */
    public int getBlankSpaceSize(Quiz quiz) {
        int blankSpaceSize = quiz.getOptionSize();
        if (blankSpaceSize <= 0) {
            Answer standardAnswer = quiz.getStandardAnswer();
            if (standardAnswer != null) {
                blankSpaceSize = standardAnswer.getSubAnswerCount();
            }
        }
        return blankSpaceSize;
    }
}
