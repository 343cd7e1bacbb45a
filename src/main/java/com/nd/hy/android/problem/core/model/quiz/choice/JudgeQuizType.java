/*
 * Models true/false questions as single choice whose order names are the option texts themselves.
 * As a result, setAnswer inherited from SingleQuizType stores or clears the chosen option's text.
 */
package com.nd.hy.android.problem.core.model.quiz.choice;

import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.model.quiz.QuizTypeKey;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class JudgeQuizType extends SingleQuizType {

    public JudgeQuizType() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public QuizTypeKey getTypeKey() {
        return QuizTypeKey.JUDGE;
    }

    @Override
    public String getOptionOrderName(Quiz quiz, int index) {
        List<String> options = quiz.getOptions();
        // An out-of-range index or a missing option list gives an empty name.
        return (index >= 0 && options != null && index < options.size())
                ? options.get(index)
                : "";
    }
}
