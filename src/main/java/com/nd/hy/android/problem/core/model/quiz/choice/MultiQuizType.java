/*
 * Models multiple choice, with options named by letters from A and each pick toggling that letter
 * in the answer.
 */
package com.nd.hy.android.problem.core.model.quiz.choice;

import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

public class MultiQuizType extends ChoiceQuizType {

    public MultiQuizType() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.MULTI;
    }

    @Override
    public String getOptionOrderName(Quiz quiz, int index) {
        // Index 0 gives "A" and index 2 gives "C".
        return String.valueOf((char) (index + 'A'));
    }

    @Override
    public void setAnswer(Quiz quiz, Answer answer, int index) {
        if (answer != null) {
            String orderName = getOptionOrderName(quiz, index);
            // Toggles the letter under that index: if the current text "AC" already contains "C",
            // picking index 2 stores "" there, otherwise it stores "C". A null answer is ignored.
            answer.setContent(
                    index,
                    answer.getContentTrimStr().contains(orderName)
                            ? ("")
                            : (orderName));
        }
    }
}
