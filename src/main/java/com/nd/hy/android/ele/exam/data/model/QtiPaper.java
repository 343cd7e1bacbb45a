/*
 * Models an exam paper as a tree that Jackson builds from JSON: QtiPaper holds one Item, whose
 * test parts each hold assessment sections, whose section parts can hold further assessment
 * sections, so the depth is set only by the data. TimeLimits appears at the Item, TestPart and
 * SectionPart levels, and ItemSessionControl at the TestPart, AssessmentSection and SectionPart
 * levels, so a caller that wants the rule for a node must choose which level to read. Every scalar
 * field below QtiPaper itself is a String, while the top-level counts and total are numeric. All
 * seven classes implement Serializable, so a whole paper can go through Java object serialization.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks every field reachable from here, so any new field type must also be
 * Serializable or writeObject throws NotSerializableException; no serialVersionUID is declared, so
 * the JVM derives one from the class shape, and changing the fields makes earlier serialized data
 * fail to load with InvalidClassException.
 */
public class QtiPaper implements Serializable {

    @JsonProperty("id")
    private String id;

    /**
     * The single root of the paper body; it is null when the JSON has no "item" key, so a walk of
     * the paper must null-check it first.
     */
    @JsonProperty("item")
    private Item item;

    /**
     * Missing counts stay 0, and neither count is recomputed from the tree, so they are only as
     * accurate as the JSON that supplied them.
     */
    @JsonProperty("question_count")
    private int questionCount;

    @JsonProperty("sub_question_count")
    private int subQuestionCount;

    @JsonProperty("summary")
    private String summary;

    @JsonProperty("title")
    private String title;

    /**
     * A double, unlike Item.score, which is a String: a total_score of 100 gives 100.0 here, while
     * the item's "100" needs Double.parseDouble before it can be compared.
     */
    @JsonProperty("total_score")
    private double totalScore;

    public QtiPaper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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
     * Root node of the paper body, reached through QtiPaper.getItem; its test parts list is where
     * traversal into the sections begins.
     */
    public static class Item implements Serializable {

        @JsonProperty("description")
        private String description;

        @JsonProperty("identifier")
        private String identifier;

        @JsonProperty("meta_version")
        private String metaVersion;

        /**
         * Kept as text, so arithmetic needs parsing first; Double.parseDouble throws
         * NullPointerException on null and NumberFormatException on non-numeric text.
         */
        @JsonProperty("score")
        private String score;

        @JsonProperty("time_limits")
        private TimeLimits timeLimits;

        @JsonProperty("title")
        private String title;

        /**
         * Null when the key is absent, and getTestParts returns this list itself rather than a
         * copy.
         */
        @JsonProperty("test_parts")
        private List<TestPart> mTestParts;

        public Item() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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
     * Shared by Item, TestPart and SectionPart; all three values are strings, so a limit must be
     * parsed before any numeric comparison, and an absent limit is null rather than zero.
     */
    public static class TimeLimits implements Serializable {

        @JsonProperty("allow_late_submission")
        private String allowLateSubmission;

        @JsonProperty("max_time")
        private String maxTime;

        @JsonProperty("min_time")
        private String minTime;

        public TimeLimits() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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

    /**
     * One part of the paper: the sections under it are held in mAssessmentSections, and its own
     * timeLimits and itemSessionControl sit beside those of the Item and of each section part.
     */
    public static class TestPart implements Serializable {

        @JsonProperty("identifier")
        private String identifier;

        @JsonProperty("item_session_control")
        private ItemSessionControl itemSessionControl;

        @JsonProperty("time_limits")
        private TimeLimits timeLimits;

        /**
         * Each entry can reach further sections through SectionPart.getAssessmentSections, so code
         * that visits every section has to recurse rather than loop over one level.
         */
        @JsonProperty("assessment_sections")
        private List<AssessmentSection> mAssessmentSections;

        public TestPart() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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
     * A section under a test part or nested in a section part; it has itemSessionControl but no
     * TimeLimits field, so timing for its contents is available only on the enclosing TestPart or
     * Item, or on its own section parts.
     */
    public static class AssessmentSection implements Serializable {

        @JsonProperty("description")
        private String description;

        /**
         * A string here, whereas QtiQuestion.ChoicesItem.fixed is a boolean; reading it as a flag
         * means a call such as Boolean.parseBoolean(fixed), which returns false for null and for
         * any text other than "true" in any letter case.
         */
        @JsonProperty("fixed")
        private String fixed;

        @JsonProperty("identifier")
        private String identifier;

        @JsonProperty("item_session_control")
        private ItemSessionControl itemSessionControl;

        /**
         * Null when the key is absent, and returned without copying.
         */
        @JsonProperty("section_parts")
        private List<SectionPart> mSectionParts;

        @JsonProperty("title")
        private String title;

        public AssessmentSection() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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
     * Holds both leaf fields such as href, type and weight and a nested assessment_sections list;
     * nothing here makes the two exclusive, so a visitor should check both.
     */
    public static class SectionPart implements Serializable {

        @JsonProperty("fixed")
        private String fixed;

        @JsonProperty("href")
        private String href;

        @JsonProperty("identifier")
        private String identifier;

        @JsonProperty("item_session_control")
        private ItemSessionControl itemSessionControl;

        @JsonProperty("time_limits")
        private TimeLimits timeLimits;

        @JsonProperty("type")
        private String type;

        /**
         * Kept as text like every other number in this tree; a missing weight is null, not 0, so
         * the caller has to pick a default before parsing.
         */
        @JsonProperty("weight")
        private String weight;

        /**
         * This link back to AssessmentSection makes the type recursive: a section holds section
         * parts, which hold sections, and so on to whatever depth the JSON has.
         */
        @JsonProperty("assessment_sections")
        private List<AssessmentSection> mAssessmentSections;

        public SectionPart() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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
     * Session rules attached at the test part, section and section part levels; every setting is a
     * string, so flags need Boolean.parseBoolean, and null stands for an absent key.
     */
    public static class ItemSessionControl implements Serializable {

        @JsonProperty("allow_comment")
        private String allowComment;

        @JsonProperty("allow_review")
        private String allowReview;

        @JsonProperty("allow_skipping")
        private String allowSkipping;

        /**
         * Held as text: Integer.parseInt("3") yields 3, while an absent key leaves null and
         * Integer.parseInt(null) throws NumberFormatException.
         */
        @JsonProperty("max_attempts")
        private String maxAttempts;

        @JsonProperty("show_feedback")
        private String showFeedback;

        @JsonProperty("show_solution")
        private String showSolution;

        @JsonProperty("validate_responses")
        private String validateResponses;

        public ItemSessionControl() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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
}
