/*
 * Holds one exam question as Jackson reads it from JSON. Each question has a shared stem
 * (complex_body), a type code, an explanation and a list of nested SubQuestion items, and each
 * item has its own body, options, score, answer and explanation. @JsonProperty ties every JSON
 * field to its key, so a Java field can be renamed without changing the JSON, but editing an
 * annotation changes the wire format. SubQuestion also has two @JsonIgnore fields, sqCode and
 * standardScoreInfoList, which parsing never fills. They are set only through their setters or the
 * full constructor.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class Question implements Serializable {

    /**
     * Filled from the JSON key "id", and read back through getQuestionId.
     */
    @JsonProperty("id")
    private String questionId;

    @JsonProperty("version")
    private int version;

    @JsonProperty("complex_body")
    private String complexBody;

    @JsonProperty("question_type")
    private int questionType;

    /**
     * Left null when the JSON has no "sub_items" key or gives it as null. getSubQuestionSize
     * guards against that, but getSubQuestions returns the null as is.
     */
    @JsonProperty("sub_items")
    private List<SubQuestion> subQuestions;

    @JsonProperty("complex_explain")
    private String complexExplain;

    /**
     * Jackson creates instances through this no-argument constructor and then fills the annotated
     * fields. Removing it breaks parsing unless another creator is declared.
     */
    public Question() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through this
     * question.
     */
    public Question(String questionId, int version, String complexBody, int questionType, List<SubQuestion> subQuestions, String complexExplain) {
        this.questionId = questionId;
        this.version = version;
        this.complexBody = complexBody;
        this.questionType = questionType;
        this.subQuestions = subQuestions;
        this.complexExplain = complexExplain;
    }

    public String getComplexBody() {
        return complexBody;
    }

    public String getComplexExplain() {
        return complexExplain;
    }

    public String getQuestionId() {
        return questionId;
    }

    public int getQuestionType() {
        return questionType;
    }

    /**
     * Treats a null list as empty. A question without "sub_items" gives 0, and one with three
     * items gives 3. Callers can use this instead of null-checking getSubQuestions.
     */
    public int getSubQuestionSize() {
        return subQuestions == null ? 0 : subQuestions.size();
    }

    /**
     * May return null, and it returns the stored list, so edits to it change this question.
     */
    public List<SubQuestion> getSubQuestions() {
        return subQuestions;
    }

    public int getVersion() {
        return version;
    }

    public void setComplexBody(String complexBody) {
        this.complexBody = complexBody;
    }

    public void setComplexExplain(String complexExplain) {
        this.complexExplain = complexExplain;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionType(int questionType) {
        this.questionType = questionType;
    }

    public void setSubQuestions(List<SubQuestion> subQuestions) {
        this.subQuestions = subQuestions;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Leaves out complexExplain, so two questions that differ only in their explanation print
        // the same. The list prints each element through SubQuestion.toString.
        return "Question{" +
                "questionId=\'" + questionId + '\'' +
                ", version=" + version +
                ", complexBody=\'" + complexBody + '\'' +
                ", questionType=" + questionType +
                ", subQuestions=" + subQuestions +
                '}';
    }

    /**
     * One answerable item within a question. Its JSON fields come from the server, while sqCode
     * and the scoring standards are attached only in code.
     */
    public static class SubQuestion implements Serializable {

        @JsonProperty("question_type")
        private int questionType;

        @JsonProperty("body")
        private String body;

        @JsonProperty("options")
        private List<String> options;

        @JsonProperty("score")
        private float score;

        @JsonProperty("answer")
        private String answer;

        @JsonProperty("explain")
        private String explain;

        @JsonIgnore
        private String sqCode;

        /**
         * Also ignored by JSON, so it is null after parsing. Each StandardScoreInfo in it carries
         * a standard code and its mark items.
         */
        @JsonIgnore
        private List<StandardScoreInfo> standardScoreInfoList;


        public SubQuestion() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * The only constructor that sets all eight fields at once, including the two that JSON
         * never fills. The options and standard lists are kept by reference.
         */
        public SubQuestion(int questionType, String body, List<String> options, float score, String answer, String explain, String sqCode, List<StandardScoreInfo> standardScoreInfoList) {
            this.questionType = questionType;
            this.body = body;
            this.options = options;
            this.score = score;
            this.answer = answer;
            this.explain = explain;
            this.sqCode = sqCode;
            this.standardScoreInfoList = standardScoreInfoList;
        }

        public String getAnswer() {
            return answer;
        }

        public String getBody() {
            return body;
        }

        public String getExplain() {
            return explain;
        }

        public List<String> getOptions() {
            return options;
        }

        public int getQuestionType() {
            return questionType;
        }

        public float getScore() {
            return score;
        }

        public String getSqCode() {
            return sqCode;
        }

        public List<StandardScoreInfo> getStandardScoreInfoList() {
            return standardScoreInfoList;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setExplain(String explain) {
            this.explain = explain;
        }

        public void setOptions(List<String> options) {
            this.options = options;
        }

        public void setQuestionType(int questionType) {
            this.questionType = questionType;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public void setSqCode(String sqCode) {
            this.sqCode = sqCode;
        }

        public void setStandardScoreInfoList(List<StandardScoreInfo> standardScoreInfoList) {
            this.standardScoreInfoList = standardScoreInfoList;
        }

        @Override
        public String toString() {
            // Prints only type, body, options and score. Answer, explanation, sqCode and the
            // scoring standards are left out.
            return "SubQuestion{" +
                    "questionType=" + questionType +
                    ", body=\'" + body + '\'' +
                    ", options=" + options +
                    ", score=" + score +
                    '}';
        }
    }
}
