/*
 * Carries two progress thresholds, one for required and one for optional courses, read from the
 * JSON keys require_hour and option_hour. ExamAccessRuleConverter turns it into a database string
 * and back.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 学习进度规则模型
 */
public class ExamAccessRule implements Serializable {

    /**
     * 要求必修课程进度
     */
    @JsonProperty("require_hour")
    private double requireHour;
    /**
     * 要求选修课程进度
     */
    @JsonProperty("option_hour")
    private double optionHour;

    public ExamAccessRule() {
        // Never prints, since Boolean.FALSE unboxes to false; both thresholds start at 0.0 until
        // set.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public double getOptionHour() {
        return optionHour;
    }

    public double getRequireHour() {
        return requireHour;
    }

    public void setOptionHour(double optionHour) {
        this.optionHour = optionHour;
    }

    public void setRequireHour(double requireHour) {
        this.requireHour = requireHour;
    }
}
