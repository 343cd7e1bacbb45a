/*
 * Holds a group question without an answer, read from and written to the map under the question
 * key. isValid needs a non-empty question text.
 */
package nd.sdp.android.im.sdk.group.verifyStrategy.param.impl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.utils.cloneUtils.ClonableObject;
import nd.sdp.android.im.sdk.group.enumConst.ParamOrientationType;
import nd.sdp.android.im.sdk.group.verifyStrategy.param.IParam;

//问题，此处不要求包含答案
public class ParamQ extends ClonableObject implements IParam {

    private final String questionKey = "question";

    private String question; //群问题
    /**
     * Compared in equals and hashCode together with the question, but not read from or written to
     * the map.
     */
    private int questionType;

    public ParamQ() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ParamQ paramQ = (ParamQ) o;

        if (questionType != paramQ.questionType) return false;
        return question != null ? question.equals(paramQ.question) : paramQ.question == null;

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
        result = 31 * result + questionType;
        return result;
    }

    @Override
    public void initParam(Map<String, String> params) {
        // A map without the question key leaves the current question unchanged.
        if (params.containsKey(questionKey)) {
            question = params.get(questionKey);
        }
    }

    @Override
    public boolean isValid() {
        // Both null and "" count as invalid.
        return !TextUtils.isEmpty(question);
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    @Override
    public Map<String, String> toParam() {
        Map<String, String> params = new HashMap<>();

        // The question may be null here and is then stored as a null value.
        params.put(questionKey, question);

        return params;
    }
}
