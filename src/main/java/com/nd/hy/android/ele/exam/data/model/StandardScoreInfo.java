/*
 * Describes one scoring standard parsed from JSON: a standard code plus a list of MarkItem
 * entries, each pairing a remark with a score. Question.SubQuestion keeps a list of these, set
 * only in code.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class StandardScoreInfo implements Serializable {

    @JsonProperty("mark_items")
    private List<MarkItem> markItems;

    @JsonProperty("standard_code")
    private String standardCode;

    public StandardScoreInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<MarkItem> getMarkItems() {
        return markItems;
    }

    public String getStandardCode() {
        return standardCode;
    }

    public void setMarkItems(List<MarkItem> markItems) {
        this.markItems = markItems;
    }

    public void setStandardCode(String standardCode) {
        this.standardCode = standardCode;
    }

    public static class MarkItem implements Serializable {

        @JsonProperty("remark")
        private String remark;

        /**
         * Held as a String exactly as read from "score", so callers that add or compare scores
         * must parse it first.
         */
        @JsonProperty("score")
        private String score;

        public MarkItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getRemark() {
            return remark;
        }

        public String getScore() {
            return score;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setScore(String score) {
            this.score = score;
        }
    }
}
