/*
 * Response model for a page of evaluations, filled by Jackson from the JSON names on each field:
 * the average score, whether the current user has already evaluated, the total count, and the
 * page's items, each carrying its author in a nested user object. Most values have getters only
 * and are set by Jackson through the annotated fields; the list and the total also have setters.
 */
package com.nd.hy.android.ele.evaluation.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EvaluationResult {

    @JsonProperty("avg_star")
    private float avgStar;

    @JsonProperty("items")
    private List<EvaluationItem> evaluationItemList;

    @JsonProperty("current_user_appraise")
    private boolean isUserEvaluate;

    @JsonProperty("total_number")
    private int total;

    public EvaluationResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public float getAvgStar() {
        return avgStar;
    }

    public List<EvaluationItem> getEvaluationItemList() {
        // Hands out a fresh copy so callers can change the returned list without touching this
        // result; a missing items array stays null rather than becoming an empty list.
        return evaluationItemList == null ? null : new ArrayList<>(evaluationItemList);
    }

    public int getTotal() {
        return total;
    }

    public boolean isUserEvaluate() {
        return isUserEvaluate;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through in
     * every copy the getter makes.
     */
    public void setEvaluationItemList(List<EvaluationItem> evaluationItemList) {
        this.evaluationItemList = evaluationItemList;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class EvaluationItem {

        @JsonProperty("content")
        private String content;

        @JsonProperty("create_time")
        private Date createTime;

        @JsonProperty("star")
        private float star;

        @JsonProperty("user_id")
        private long userId;

        /**
         * Author details nested in the item; the user id inside it is read separately from the
         * item's own user_id field, and the two are not checked against each other.
         */
        @JsonProperty("user_info")
        private EvaluationUserInfo userInfo;

        public EvaluationItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getContent() {
            return content;
        }

        public Date getCreateTime() {
            return createTime;
        }

        public float getStar() {
            return star;
        }

        public long getUserId() {
            return userId;
        }

        public EvaluationUserInfo getUserInfo() {
            return userInfo;
        }
    }

    public static class EvaluationUserInfo {

        @JsonProperty("name")
        private String nickName;

        @JsonProperty("user_id")
        private long userId;

        public EvaluationUserInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getNickName() {
            return nickName;
        }

        public long getUserId() {
            return userId;
        }
    }
}
