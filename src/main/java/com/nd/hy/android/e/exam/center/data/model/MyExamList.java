/*
 * Holds a list of exam entries parsed from JSON by Jackson, together with a count taken from its
 * own key. Each nested entry carries schedule strings, attempt counters, scores and status codes
 * copied straight from the matching JSON keys. Both classes are plain Serializable beans with
 * getters and setters, so they can be passed whole between components. The only derived value is
 * the last-attempt status, which reads as -1 when the JSON gives none.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class MyExamList implements Serializable {
    /**
     * Inside this class the simple name UserExam resolves to the nested class below, not to the
     * top-level UserExam in the same package, so a list of the top-level type will not compile
     * here.
     */
    @JsonProperty("items")
    private List<UserExam> items;

    /**
     * Read from the JSON key count, not from the size of items; nothing here keeps the two equal,
     * and a missing key leaves the int at 0.
     */
    @JsonProperty("count")
    private int totalCount;


    /**
     * Returns the list as held, which is null when the JSON has no items key or sends null for it.
     */
    public List<UserExam> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setItems(List<UserExam> items) {
        this.items = items;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * One exam entry of the list; Jackson creates it through this no-argument constructor and then
     * fills the annotated fields.
     */
    public static class UserExam implements Serializable {

        public UserExam() {}

        @JsonProperty("begin_time")
        private String beginTime;

        @JsonProperty("end_time")
        private String endTime;

        @JsonProperty("duration")
        private int duration;

        /**
         * Chance and times are primitives, so an absent key reads as 0, the same as a real zero.
         */
        @JsonProperty("exam_chance")
        private int examChance;

        @JsonProperty("exam_times")
        private int examTimes;

        @JsonProperty("examinee_count")
        private int candicateCount;

        /**
         * Scores are floats while passingScore below is an int; a comparison between them promotes
         * the int to float, and a missing score key leaves 0.0f.
         */
        @JsonProperty("last_scores")
        private float lastScores;

        @JsonProperty("best_scores")
        private float bestScores;

        @JsonProperty("total_score")
        private float totalScore;

        @JsonProperty("passing_score")
        private int passingScore;

        @JsonProperty("status")
        private int status;
        /**
         * 当前重考的状态(-1->N/A, 1->未交卷, 2->需重考, 3->已完成)
         */
        @JsonProperty("last_status")
        private Integer lastStatus;
        /**
         * 最好成绩
         *
         * @return 1:通过;2:不通过;-1:未批改;-2:未参加
         */
        @JsonProperty("best_status")
        private int bestStatus;

        /**
         * Separate from last_status and best_status; these two pass statuses are plain ints with
         * no null fallback, so a missing key gives 0.
         */
        @JsonProperty("last_pass_status")
        private int lastPassStatus;

        @JsonProperty("best_pass_status")
        private int bestPassStatus;

        @JsonProperty("title")
        private String title;

        @JsonProperty("exam_id")
        private String examId;

        public String getBeginTime() {
            return beginTime;
        }

        public int getBestPassStatus() {
            return bestPassStatus;
        }

        public float getBestScores() {
            return bestScores;
        }

        public int getBestStatus() {
            return bestStatus;
        }

        public int getCandicateCount() {
            return candicateCount;
        }

        public int getDuration() {
            return duration;
        }

        public String getEndTime() {
            return endTime;
        }

        public int getExamChance() {
            return examChance;
        }

        public String getExamId() {
            return examId;
        }

        public int getExamTimes() {
            return examTimes;
        }

        public int getLastPassStatus() {
            return lastPassStatus;
        }

        public float getLastScores() {
            return lastScores;
        }

        /**
         * Turns a null field, left when the JSON omits last_status or sends null, into -1, so
         * callers never unbox a null; a response without the key yields -1, one with 2 yields 2.
         * Jackson writes this property through the getter, so a null is also written back out as
         * -1.
         */
        public Integer getLastStatus() {
            return lastStatus == null ? -1 : lastStatus;
        }

        public int getPassingScore() {
            return passingScore;
        }

        public int getStatus() {
            return status;
        }

        public String getTitle() {
            return title;
        }

        public float getTotalScore() {
            return totalScore;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public void setBestPassStatus(int bestPassStatus) {
            this.bestPassStatus = bestPassStatus;
        }

        public void setBestScores(float bestScores) {
            this.bestScores = bestScores;
        }

        public void setBestStatus(int bestStatus) {
            this.bestStatus = bestStatus;
        }

        public void setCandicateCount(int candicateCount) {
            this.candicateCount = candicateCount;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setExamChance(int examChance) {
            this.examChance = examChance;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public void setExamTimes(int examTimes) {
            this.examTimes = examTimes;
        }

        public void setLastPassStatus(int lastPassStatus) {
            this.lastPassStatus = lastPassStatus;
        }

        public void setLastScores(float lastScores) {
            this.lastScores = lastScores;
        }

        /**
         * Accepts null; because the getter returns -1 for null, storing null and storing -1 look
         * the same to any reader.
         */
        public void setLastStatus(Integer lastStatus) {
            this.lastStatus = lastStatus;
        }

        public void setPassingScore(int passingScore) {
            this.passingScore = passingScore;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalScore(float totalScore) {
            this.totalScore = totalScore;
        }
    }
}
