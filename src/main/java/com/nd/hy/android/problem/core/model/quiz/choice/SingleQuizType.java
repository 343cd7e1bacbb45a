/*
 * Models single choice with options named by letters from A; picking an option replaces the whole
 * answer text.
 */
package com.nd.hy.android.problem.core.model.quiz.choice;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

public class SingleQuizType extends ChoiceQuizType {

    public SingleQuizType() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.SINGLE;
    }

    @Override
    public String getOptionOrderName(Quiz quiz, int index) {
        // Index 0 gives "A"; JudgeQuizType overrides this to use option texts.
        return String.valueOf((char) (index + 'A'));
    }

    @Override
    public void setAnswer(Quiz quiz, Answer answer, int index) {
        String orderName = getOptionOrderName(quiz, index);
        // Picking the option already chosen clears it: with content "B", index 1 stores "", while
        // index 0 stores "A" in its place.
        answer.setContent(
                orderName.equals(answer.getContentTrimStr())
                        ? ("")
                        : (orderName));
    }
}
