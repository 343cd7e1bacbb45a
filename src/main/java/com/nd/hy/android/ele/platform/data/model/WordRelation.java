/*
 * Describes one relation of a word: a duration, a subjective flag and a list of question ids,
 * mapped to and from JSON by Jackson through the annotated fields.
 */
package com.nd.hy.android.ele.platform.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class WordRelation {
    @JsonProperty
    private Integer duration;
    /**
     * This is a primitive boolean, so it reads false when the JSON leaves it out, while duration
     * and questionIds stay null.
     */
    @JsonProperty
    private boolean isSubjective;
    @JsonProperty
    private List<Integer> questionIds;

    public WordRelation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getDuration() {
        return duration;
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public boolean isSubjective() {
        return isSubjective;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public void setIsSubjective(boolean isSubjective) {
        this.isSubjective = isSubjective;
    }

    public void setQuestionIds(List<Integer> questionIds) {
        this.questionIds = questionIds;
    }
}
