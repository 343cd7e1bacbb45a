/*
 * Models an assessment paper as a tree read from JSON by Jackson. The top object carries id,
 * title, summary, question counts and a total score, and its item field leads down the tree: Item
 * holds test parts, each TestPart holds assessment sections, each AssessmentSection holds section
 * parts, and a SectionPart may in turn hold further assessment sections, so the nesting repeats as
 * deep as the JSON goes. ItemSessionControl and TimeLimits are reused at several levels to carry
 * rules and time settings. Most leaf values, numbers and flags included, are kept as strings.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class QtiPaper implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("title")
    private String title;
    @JsonProperty("summary")
    private String summary;
    /**
     * Root of the section tree; null when the JSON has no item key, and then none of the nested
     * parts can be reached.
     */
    @JsonProperty("item")
    private Item item;
    /**
     * Both counts are stored as given in the JSON; nothing here recomputes them from the tree, so
     * they are not checked against the number of section parts.
     */
    @JsonProperty("question_count")
    private int questionCount;
    @JsonProperty("sub_question_count")
    private int subQuestionCount;
    /**
     * A double here, while Item.score below is a string; the two are stored independently and
     * never reconciled in this class.
     */
    @JsonProperty("total_score")
    private double totalScore;

    public String getId() {
        return id;
    }

    public Item getItem() {
        return item;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getSubQuestionCount() {
        return subQuestionCount;
    }

    public String getSummary() {
        return summary;
    }

    public String getTitle() {
        return title;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItem(Item item) {
        this.item = item;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setSubQuestionCount(int subQuestionCount) {
        this.subQuestionCount = subQuestionCount;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    /**
     * A section inside a test part or a section part; its section_parts list is the step that lets
     * the tree recurse, since each SectionPart can again contain AssessmentSection objects.
     */
    public static class AssessmentSection implements Serializable {

        @JsonProperty("identifier")
        private String identifier;
        @JsonProperty("title")
        private String title;
        /**
         * Kept as the raw string from the JSON; any boolean or numeric meaning must be parsed by
         * the reader, and a missing key leaves null.
         */
        @JsonProperty("fixed")
        private String fixed;
        @JsonProperty("description")
        private String description;
        /**
         * Session rules set at this level; the same type also appears on TestPart and SectionPart,
         * and nothing here merges the levels, so code that decides which rule applies has to walk
         * the tree itself.
         */
        @JsonProperty("item_session_control")
        private ItemSessionControl itemSessionControl;
        @JsonProperty("section_parts")
        private List<SectionPart> mSectionParts;


        public String getDescription() {
            return description;
        }

        public String getFixed() {
            return fixed;
        }

        public String getIdentifier() {
            return identifier;
        }

        public ItemSessionControl getItemSessionControl() {
            return itemSessionControl;
        }

        public List<SectionPart> getSectionParts() {
            return mSectionParts;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFixed(String fixed) {
            this.fixed = fixed;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setItemSessionControl(ItemSessionControl itemSessionControl) {
            this.itemSessionControl = itemSessionControl;
        }

        public void setSectionParts(List<SectionPart> mSectionParts) {
            this.mSectionParts = mSectionParts;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Rules for attempts, feedback, solutions, comments, review, response validation and skipping,
     * each held as the string received; flags are not converted to boolean, so checks must compare
     * text, and null means the key was absent.
     */
    public static class ItemSessionControl implements Serializable {

        /**
         * A count carried as text; parse it before any arithmetic and expect null when the key is
         * missing.
         */
        @JsonProperty("max_attempts")
        private String maxAttempts;
        @JsonProperty("show_feedback")
        private String showFeedback;
        @JsonProperty("show_solution")
        private String showSolution;
        @JsonProperty("allow_comment")
        private String allowComment;
        @JsonProperty("allow_review")
        private String allowReview;
        @JsonProperty("validate_responses")
        private String validateResponses;
        @JsonProperty("allow_skipping")
        private String allowSkipping;

        public String getAllowComment() {
            return allowComment;
        }

        public String getAllowReview() {
            return allowReview;
        }

        public String getAllowSkipping() {
            return allowSkipping;
        }

        public String getMaxAttempts() {
            return maxAttempts;
        }

        public String getShowFeedback() {
            return showFeedback;
        }

        public String getShowSolution() {
            return showSolution;
        }

        public String getValidateResponses() {
            return validateResponses;
        }

        public void setAllowComment(String allowComment) {
            this.allowComment = allowComment;
        }

        public void setAllowReview(String allowReview) {
            this.allowReview = allowReview;
        }

        public void setAllowSkipping(String allowSkipping) {
            this.allowSkipping = allowSkipping;
        }

        public void setMaxAttempts(String maxAttempts) {
            this.maxAttempts = maxAttempts;
        }

        public void setShowFeedback(String showFeedback) {
            this.showFeedback = showFeedback;
        }

        public void setShowSolution(String showSolution) {
            this.showSolution = showSolution;
        }

        public void setValidateResponses(String validateResponses) {
            this.validateResponses = validateResponses;
        }
    }

    /**
     * The single root under QtiPaper; its test_parts list is the entry into the section tree, and
     * its own score and time limits sit beside that list rather than being derived from it.
     */
    public static class Item implements Serializable {

        @JsonProperty("identifier")
        private String identifier;
        @JsonProperty("title")
        private String title;
        @JsonProperty("description")
        private String description;
        @JsonProperty("meta_version")
        private String metaVersion;
        /**
         * Text, not a number, so unlike QtiPaper.totalScore it needs parsing before use.
         */
        @JsonProperty("score")
        private String score;
        @JsonProperty("time_limits")
        private TimeLimits timeLimits;
        @JsonProperty("test_parts")
        private List<TestPart> mTestParts;

        public String getDescription() {
            return description;
        }

        public String getIdentifier() {
            return identifier;
        }

        public String getMetaVersion() {
            return metaVersion;
        }

        public String getScore() {
            return score;
        }

        public List<TestPart> getTestParts() {
            return mTestParts;
        }

        public TimeLimits getTimeLimits() {
            return timeLimits;
        }

        public String getTitle() {
            return title;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setMetaVersion(String metaVersion) {
            this.metaVersion = metaVersion;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTestParts(List<TestPart> mTestParts) {
            this.mTestParts = mTestParts;
        }

        public void setTimeLimits(TimeLimits timeLimits) {
            this.timeLimits = timeLimits;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One entry of a section's section_parts; when its assessment_sections list is present it adds
     * another level of sections beneath this part.
     */
    public static class SectionPart implements Serializable {

        @JsonProperty("identifier")
        private String identifier;

        /**
         * Held as text; no set of allowed values is enforced here.
         */
        @JsonProperty("type")
        private String type;
        /**
         * 相对路径路径href
         */
        @JsonProperty("href")
        private String href;
        /**
         * 权重
         */

        @JsonProperty("weight")
        private String weight;

        /**
         * Same raw-string handling as AssessmentSection.fixed: parse before use, null when absent.
         */
        @JsonProperty("fixed")
        private String fixed;
        /**
         * 时间限制
         */

        @JsonProperty("time_limits")
        private TimeLimits timeLimits;
        /**
         * 规则控制
         */

        @JsonProperty("item_session_control")
        private ItemSessionControl itemSessionControl;
        /**
         * 小题部分
         */
        @JsonProperty("assessment_sections")
        private List<AssessmentSection> mAssessmentSections;

        /**
         * Returns null rather than an empty list when the JSON has no assessment_sections, so a
         * recursive walk must check for null before descending.
         */
        public List<AssessmentSection> getAssessmentSections() {
            return mAssessmentSections;
        }


        public String getFixed() {
            return fixed;
        }

        public String getHref() {
            return href;
        }

        public String getIdentifier() {
            return identifier;
        }

        public ItemSessionControl getItemSessionControl() {
            return itemSessionControl;
        }

        public TimeLimits getTimeLimits() {
            return timeLimits;
        }

        public String getType() {
            return type;
        }

        public String getWeight() {
            return weight;
        }

        public void setAssessmentSections(List<AssessmentSection> mAssessmentSections) {
            this.mAssessmentSections = mAssessmentSections;
        }

        public void setFixed(String fixed) {
            this.fixed = fixed;
        }

        public void setHref(String href) {
            this.href = href;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setItemSessionControl(ItemSessionControl itemSessionControl) {
            this.itemSessionControl = itemSessionControl;
        }

        public void setTimeLimits(TimeLimits timeLimits) {
            this.timeLimits = timeLimits;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }
    }

    /**
     * First level below Item; like AssessmentSection and SectionPart it may carry its own session
     * control and time limits, so the same kind of setting can appear at several depths of one
     * paper.
     */
    public static class TestPart implements Serializable {

        @JsonProperty("identifier")
        private String identifier;
        @JsonProperty("item_session_control")
        private ItemSessionControl itemSessionControl;
        @JsonProperty("time_limits")
        private TimeLimits timeLimits;
        @JsonProperty("assessment_sections")
        private List<AssessmentSection> mAssessmentSections;

        public List<AssessmentSection> getAssessmentSections() {
            return mAssessmentSections;
        }

        public String getIdentifier() {
            return identifier;
        }

        public ItemSessionControl getItemSessionControl() {
            return itemSessionControl;
        }

        public TimeLimits getTimeLimits() {
            return timeLimits;
        }

        public void setAssessmentSections(List<AssessmentSection> mAssessmentSections) {
            this.mAssessmentSections = mAssessmentSections;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public void setItemSessionControl(ItemSessionControl itemSessionControl) {
            this.itemSessionControl = itemSessionControl;
        }

        public void setTimeLimits(TimeLimits timeLimits) {
            this.timeLimits = timeLimits;
        }
    }

    /**
     * Minimum time, maximum time and the late-submission flag, each kept as the raw JSON string in
     * whatever format the source sends; parse before comparing, and expect null for a missing key.
     */
    public static class TimeLimits implements Serializable {

        @JsonProperty("min_time")
        private String minTime;
        @JsonProperty("max_time")
        private String maxTime;
        @JsonProperty("allow_late_submission")
        private String allowLateSubmission;

        public String getAllowLateSubmission() {
            return allowLateSubmission;
        }

        public String getMaxTime() {
            return maxTime;
        }

        public String getMinTime() {
            return minTime;
        }

        public void setAllowLateSubmission(String allowLateSubmission) {
            this.allowLateSubmission = allowLateSubmission;
        }

        public void setMaxTime(String maxTime) {
            this.maxTime = maxTime;
        }

        public void setMinTime(String minTime) {
            this.minTime = minTime;
        }
    }
}
