/*
 * Models one exam attached to a course, read from JSON by Jackson and extending DBFlow's
 * BaseModel. The user's own state for that exam sits in a nested UserExamVoEntity, which holds the
 * max_user_data record, its paper, and that paper's parts with their question identities.
 * UserExamVoConverter turns the nested object into a String for a database column and back,
 * delegating both directions to ConvertUtils. Times are kept as the raw strings received, and
 * nothing here parses or compares them. Lists in the paper classes are copied on get and set,
 * while object-valued fields are shared by reference.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class CourseExamItem extends BaseModel {

    @JsonProperty("begin_time")
    private String beginTime;
    private String courseId;
    @JsonProperty("course_regist_type")
    private int courseRegistType;
    private int duration;
    @JsonProperty("end_time")
    private String endTime;
    /**
     * An examChance field exists both here and in UserExamVoEntity. The two come from separate
     * JSON objects, and nothing here keeps them in step.
     */
    @JsonProperty("exam_chance")
    private int examChance;
    private String id;
    @JsonProperty("passing_score")
    private int passingScore;
    @JsonProperty("progress_percent_condition")
    private int progressPercentCondition;
    private String title;
    @JsonProperty("total_score")
    private int totalScore;
    /**
     * Shared by reference: the getter and setter pass the same object, so edits made through
     * either side show up in this item.
     */
    @JsonProperty("user_exam_vo")
    private UserExamVoEntity userExamVo;
    private String userId;

    public CourseExamItem(){
        // Same never-taken branch as the other constructors: Boolean.FALSE unboxes to false.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    public String getBeginTime() {
        return beginTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public int getCourseRegistType() {
        return courseRegistType;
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

    public String getId() {
        return id;
    }

    public int getPassingScore() {
        return passingScore;
    }

    public int getProgressPercentCondition() {
        return progressPercentCondition;
    }

    public String getTitle() {
        return title;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public UserExamVoEntity getUserExamVo() {
        return userExamVo;
    }

    public String getUserId() {
        return userId;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseRegistType(int courseRegistType) {
        this.courseRegistType = courseRegistType;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public void setProgressPercentCondition(int progressPercentCondition) {
        this.progressPercentCondition = progressPercentCondition;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setUserExamVo(UserExamVoEntity userExamVo) {
        this.userExamVo = userExamVo;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public static class UserExamVoEntity {
        /**
         * DBFlow TypeConverter that lets a column hold a UserExamVoEntity as a String. getDBValue
         * runs when writing, and getModelValue runs when reading.
         */
        public static class UserExamVoConverter extends TypeConverter<String, CourseExamItem.UserExamVoEntity> {
            public UserExamVoConverter(){
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @Override
            public String getDBValue(CourseExamItem.UserExamVoEntity model) {
                // Both directions go through ConvertUtils. Keep them inverse, so that a value
                // written by getDBValue reads back through getModelValue into an entity with the
                // same field values.
                return ConvertUtils.getDBValue(model);
            }

            @Override
            public CourseExamItem.UserExamVoEntity getModelValue(String data) {
                // The class token tells ConvertUtils which type to build from the stored string.
                return ConvertUtils.getModelValue(data, CourseExamItem.UserExamVoEntity.class);
            }
        }

        public UserExamVoEntity(){
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
        /**
         * The field annotations fix the JSON names. The accessor names, such as getHistoryAble
         * next to isEnoughStudyHour, therefore do not change the keys.
         */
        @JsonProperty("enough_study_hour")
        private boolean enoughStudyHour;
        @JsonProperty("exam_chance")
        private int examChance;
        @JsonProperty("exam_id")
        private String examId;
        @JsonProperty("history_able")
        private boolean historyAble;
        /**
         * Nested object for the max_user_data key. Score breakdown, times and paper are reached
         * through it and shared by reference with whoever sets it.
         */
        @JsonProperty("max_user_data")
        private MaxUserDataEntity maxUserData;
        @JsonProperty("session_id")
        private String sessionId;
        /**
         * status and userCourseRegistStatus are raw int codes stored as received. This class
         * defines no constants for them and checks no values.
         */
        private int status;
        @JsonProperty("user_course_regist_status")
        private int userCourseRegistStatus;

        public int getExamChance() {
            return examChance;
        }

        public String getExamId() {
            return examId;
        }

        public boolean getHistoryAble() {
            return historyAble;
        }

        public MaxUserDataEntity getMaxUserData() {
            return maxUserData;
        }

        public String getSessionId() {
            return sessionId;
        }

        public int getStatus() {
            return status;
        }

        public int getUserCourseRegistStatus() {
            return userCourseRegistStatus;
        }

        public boolean isEnoughStudyHour() {
            return enoughStudyHour;
        }

        public void setEnoughStudyHour(boolean enoughStudyHour) {
            this.enoughStudyHour = enoughStudyHour;
        }

        public void setExamChance(int examChance) {
            this.examChance = examChance;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public void setHistoryAble(boolean historyAble) {
            this.historyAble = historyAble;
        }

        public void setMaxUserData(MaxUserDataEntity maxUserData) {
            this.maxUserData = maxUserData;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setUserCourseRegistStatus(int userCourseRegistStatus) {
            this.userCourseRegistStatus = userCourseRegistStatus;
        }

        /**
         * Attempt record under max_user_data. score sits beside objectiveScore and
         * subjectiveScore, and each is stored separately. No sum is computed or checked here, so a
         * score of 80 may arrive alongside any pair of parts.
         */
        public static class MaxUserDataEntity {
            public MaxUserDataEntity(){
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
            @JsonProperty("answered_count")
            private int answeredCount;
            /**
             * All four times are raw strings. No order, such as start before submit, is enforced
             * or parsed here.
             */
            @JsonProperty("finish_time")
            private String finishTime;
            @JsonProperty("mark_time")
            private String markTime;
            @JsonProperty("objective_score")
            private int objectiveScore;
            /**
             * Paper taken in this attempt, held by reference and replaced whole by setPaper.
             */
            @JsonProperty("paper")
            private PaperEntity paper;
            @JsonProperty("paper_question_type")
            private int paperQuestionType;
            private int score;
            @JsonProperty("start_time")
            private String startTime;
            @JsonProperty("subjective_score")
            private int subjectiveScore;
            @JsonProperty("submit_time")
            private String submitTime;

            public int getAnsweredCount() {
                return answeredCount;
            }

            public String getFinishTime() {
                return finishTime;
            }

            public String getMarkTime() {
                return markTime;
            }

            public int getObjectiveScore() {
                return objectiveScore;
            }

            public PaperEntity getPaper() {
                return paper;
            }

            public int getPaperQuestionType() {
                return paperQuestionType;
            }

            public int getScore() {
                return score;
            }

            public String getStartTime() {
                return startTime;
            }

            public int getSubjectiveScore() {
                return subjectiveScore;
            }

            public String getSubmitTime() {
                return submitTime;
            }

            public void setAnsweredCount(int answeredCount) {
                this.answeredCount = answeredCount;
            }

            public void setFinishTime(String finishTime) {
                this.finishTime = finishTime;
            }

            public void setMarkTime(String markTime) {
                this.markTime = markTime;
            }

            public void setObjectiveScore(int objectiveScore) {
                this.objectiveScore = objectiveScore;
            }

            public void setPaper(PaperEntity paper) {
                this.paper = paper;
            }

            public void setPaperQuestionType(int paperQuestionType) {
                this.paperQuestionType = paperQuestionType;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public void setSubjectiveScore(int subjectiveScore) {
                this.subjectiveScore = subjectiveScore;
            }

            public void setSubmitTime(String submitTime) {
                this.submitTime = submitTime;
            }

            /**
             * Describes the paper itself. parts is copied in and out like the other lists, and
             * version is stored as given.
             */
            public static class PaperEntity {
                public PaperEntity(){
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }
                @JsonProperty("paper_id")
                private String paperId;
                private List<PartsEntity> parts;
                private String title;
                private int version;

                public String getPaperId() {
                    return paperId;
                }

                public List<PartsEntity> getParts() {
                    return parts == null ? null : new ArrayList<PartsEntity>(parts);
                }

                public String getTitle() {
                    return title;
                }

                public int getVersion() {
                    return version;
                }

                public void setPaperId(String paperId) {
                    this.paperId = paperId;
                }

                public void setParts(List<PartsEntity> parts) {
                    // Null is skipped, so any earlier parts remain.
                    if (parts != null) {
                        this.parts = new ArrayList<PartsEntity>(parts);
                    }
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                public void setVersion(int version) {
                    this.version = version;
                }

                /**
                 * One section of the paper: a title plus the ordered identities of its questions.
                 * The ArrayList copies keep that order, so the first identity stays first.
                 */
                public static class PartsEntity {
                    public PartsEntity(){
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }
                    @JsonProperty("question_identities")
                    private List<String> questionIdentities;
                    private String title;

                    public List<String> getQuestionIdentities() {
                        // Copy on read: the caller may sort or trim the returned list without
                        // touching the stored identities.
                        return questionIdentities == null ? null : new ArrayList<String>(questionIdentities);
                    }

                    public String getTitle() {
                        return title;
                    }

                    public void setQuestionIdentities(List<String> questionIdentities) {
                        // Null leaves the current identities unchanged. Any other list is copied
                        // so later changes by the caller are not seen here.
                        if (questionIdentities != null) {
                            this.questionIdentities = new ArrayList<String>(questionIdentities);
                        }
                    }

                    public void setTitle(String title) {
                        this.title = title;
                    }
                }
            }
        }
    }
}
