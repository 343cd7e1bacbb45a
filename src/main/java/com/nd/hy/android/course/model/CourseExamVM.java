package com.nd.hy.android.course.model;

import com.nd.sdp.imapp.fix.Hack;

/** One exam row of a course, ready for display. */
public class CourseExamVM {

    /** Where the user stands with the exam; the list chooses its status style by it. */
    public enum ExamStatus {
        UNKNOWN, START, CONTINUE, RETRY, UPCOMING, FINISHED, FINISHED_AND_SCORE, NEED_CORRECT, NO_CHANCE,
        INSUFFICIENT_HOURS, NOT_START, CHECKED_FAIL, CHECKED_ZERO, NEED_CHECK, CHECKED_SUCCESS, OVER, RESTUDY,
        HAS_SCORE, EXPIRED, HIDE
    }

    public String id;
    public String name;
    public String time;
    public String duration;
    public String status;
    public String score;
    public ExamStatus examStatus = ExamStatus.UNKNOWN;
    public boolean hasScore;
    public boolean isPassed;
    public boolean isRegist;
    public boolean enableClick;
    public boolean isNeedAutoAccess;

    public CourseExamVM() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
