/*
 * Holds a list response read from JSON, made of a "count" number and an "items" array whose
 * elements become nested Exam objects. count is stored as sent and is never computed from items,
 * so the two can differ, and items stays null when its key is missing. Exam repeats many keys of
 * ExamCenterInfo with types of its own: end_answer_time and status are strings, duration is a
 * long, total_score a float, and "id" lands in examId. Both classes are Serializable, so an
 * ExamList with its items can go through Java serialization as long as the list instance is
 * serializable too.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ExamList implements Serializable {

    /**
     * Filled from "count" as sent; it is not derived from items.size(), so 20 with three items is
     * possible.
     */
    @JsonProperty("count")
    private int totalCount;

    @JsonProperty("items")
    private List<Exam> items;

    public ExamList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stored list itself, possibly null; changes to it change this object.
     */
    public List<Exam> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setItems(List<Exam> items) {
        this.items = items;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Static, so Jackson can build each element without an enclosing ExamList instance.
     */
    public static class Exam implements Serializable {
        @JsonProperty("begin_time")
        private String beginTime;

        @JsonProperty("cover_url")
        private String coverUrl;

        @JsonProperty("create_time")
        private String createTime;

        @JsonProperty("cyclic_strategy")
        private int cyclicStrategy;

        /**
         * A long here, while ExamCenterInfo and ExamDetail read the same key into an int.
         */
        @JsonProperty("duration")
        private long duration;

        @JsonProperty("enabled")
        private boolean enabled;

        /**
         * Kept as text, unlike the int used for this key in ExamCenterInfo and ExamDetail.
         */
        @JsonProperty("end_answer_time")
        private String endAnswerTime;

        @JsonProperty("end_time")
        private String endTime;

        @JsonProperty("exam_chance")
        private int examChance;

        /**
         * Filled from the "id" key, not from "exam_id" as in ExamDetail.
         */
        @JsonProperty("id")
        private String examId;

        @JsonProperty("examinee_count")
        private int examineeCount;

        @JsonProperty("limit_number")
        private int limitNumber;

        @JsonProperty("number_limit_type")
        private int numberLimitType;

        @JsonProperty("offline_exam")
        private boolean offlineExam;

        @JsonProperty("offline_exam_type")
        private int offlineExamType;

        @JsonProperty("paper_location")
        private int paperLocation;

        @JsonProperty("passing_score")
        private int passingScore;

        @JsonProperty("room_count")
        private int roomCount;

        @JsonProperty("room_included")
        private boolean roomIncluded;

        /**
         * A String here, while ExamDetail reads "status" as an int.
         */
        @JsonProperty("status")
        private String status;

        @JsonProperty("sub_type")
        private int subType;

        @JsonProperty("title")
        private String title;

        /**
         * A primitive float, so a missing key reads as 0.0f, not null.
         */
        @JsonProperty("total_score")
        private float totalScore;

        @JsonProperty("type")
        private String type;

        /**
         * Boolean.FALSE unboxes to false, so the print never runs and every field starts at its
         * default.
         */
        public Exam() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getBeginTime() {
            return beginTime;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCyclicStrategy() {
            return cyclicStrategy;
        }

        public long getDuration() {
            return duration;
        }

        public String getEndAnswerTime() {
            return endAnswerTime;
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

        public int getExamineeCount() {
            return examineeCount;
        }

        public int getLimitNumber() {
            return limitNumber;
        }

        public int getNumberLimitType() {
            return numberLimitType;
        }

        public int getOfflineExamType() {
            return offlineExamType;
        }

        public int getPaperLocation() {
            return paperLocation;
        }

        public int getPassingScore() {
            return passingScore;
        }

        public int getRoomCount() {
            return roomCount;
        }

        public String getStatus() {
            return status;
        }

        public int getSubType() {
            return subType;
        }

        public String getTitle() {
            return title;
        }

        public float getTotalScore() {
            return totalScore;
        }

        public String getType() {
            return type;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isOfflineExam() {
            return offlineExam;
        }

        public boolean isRoomIncluded() {
            return roomIncluded;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        /**
         * Unlike the other setters, returns this, so the call can be chained, e.g.
         * exam.setCoverUrl(url).getTitle().
         */
        public Exam setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
            return this;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCyclicStrategy(int cyclicStrategy) {
            this.cyclicStrategy = cyclicStrategy;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public void setEndAnswerTime(String endAnswerTime) {
            this.endAnswerTime = endAnswerTime;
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

        public void setExamineeCount(int examineeCount) {
            this.examineeCount = examineeCount;
        }

        public void setLimitNumber(int limitNumber) {
            this.limitNumber = limitNumber;
        }

        public void setNumberLimitType(int numberLimitType) {
            this.numberLimitType = numberLimitType;
        }

        public void setOfflineExam(boolean offlineExam) {
            this.offlineExam = offlineExam;
        }

        public void setOfflineExamType(int offlineExamType) {
            this.offlineExamType = offlineExamType;
        }

        public void setPaperLocation(int paperLocation) {
            this.paperLocation = paperLocation;
        }

        public void setPassingScore(int passingScore) {
            this.passingScore = passingScore;
        }

        public void setRoomCount(int roomCount) {
            this.roomCount = roomCount;
        }

        public void setRoomIncluded(boolean roomIncluded) {
            this.roomIncluded = roomIncluded;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalScore(float totalScore) {
            this.totalScore = totalScore;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
