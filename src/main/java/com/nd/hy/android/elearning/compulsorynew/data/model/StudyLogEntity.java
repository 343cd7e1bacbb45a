/*
 * Adds to BaseListEntity a week-task flag read from the JSON key week_is_finish, and turns its
 * three values into two boolean checks.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class StudyLogEntity<StudyLog> extends BaseListEntity<StudyLog> {

    @JsonProperty("week_is_finish")
    public Integer weekIsFinish;

    public StudyLogEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getWeekIsFinish() {
        return weekIsFinish;
    }

    /**
     *是不是周任务。
     * -1:不是，0: 否，1：是
     */
    public boolean isWeekTask() {
        // A null weekIsFinish counts as not a week task, as does -1.
        return weekIsFinish != null && -1 != weekIsFinish.intValue();
    }
    /**
     *是不是周任务，周任务是否完成
     */
    public boolean isWeekTaskFinish() {
        // Checking isWeekTask first also rules out null before weekIsFinish is unboxed, so only a
        // value of 1 returns true.
        return isWeekTask() && 1 == weekIsFinish.intValue();
    }
    public void setWeekIsFinish(Integer weekIsFinish) {
        this.weekIsFinish = weekIsFinish;
    }
}
