/*
 * Holds a group question together with its expected answer, kept in the map under the question and
 * answer keys. initParam reads whichever of the two keys are present, isValid needs both texts to
 * be non-empty, and toParam always writes both.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

//问题与答案
public class ParamQA extends ClonableObject implements IParam {

    private final String questionKey = "question";
    private final String answerKey = "answer";

    private String question; //群问题
    private String answer; //群答案

    public ParamQA() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParamQA paramQA = (ParamQA) o;

        // Null-aware comparison: two null questions match, while a null and a non-null question do
        // not.
        if (question != null ? !question.equals(paramQA.question) : paramQA.question != null) return false;
        return answer != null ? answer.equals(paramQA.answer) : paramQA.answer == null;

    }

    public String getAnswer() {
        return answer;
    }

    @Override
    public ParamOrientationType getOritention() {
        return ParamOrientationType.DOWN;
    }

    public String getQuestion() {
        return question;
    }

    @Override
    public int hashCode() {
        int result = question != null ? question.hashCode() : 0;
        result = 31 * result + (answer != null ? answer.hashCode() : 0);
        return result;
    }

    @Override
    public void initParam(Map<String, String> params) {
        // Each field is set only if its key is present, so a map holding only an answer keeps the
        // earlier question.
        if (params.containsKey(questionKey)) {
            question = params.get(questionKey);
        }

        if (params.containsKey(answerKey)) {
            answer = params.get(answerKey);
        }
    }

    @Override
    public boolean isValid() {
        // Both parts are required; a question with an empty or null answer is invalid.
        return !TextUtils.isEmpty(question) && !TextUtils.isEmpty(answer);
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> params = new HashMap<>();

        params.put(questionKey, question);
        // Both keys are always written, even when a value is null.
        params.put(answerKey, answer);

        return params;
    }
}
