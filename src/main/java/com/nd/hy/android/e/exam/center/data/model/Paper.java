/*
 * Describes an exam paper read from JSON: an identifier, a version number, a title and an ordered
 * list of parts, where each part has its own title and holds only the string identities of its
 * questions, not the questions themselves. Both classes are Serializable beans whose toString
 * methods nest, so printing a Paper also prints every part.
 */
package com.nd.hy.android.e.exam.center.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * Paper
 * <p/>
 * 试卷模型
 */
public class Paper implements Serializable {

    @JsonProperty("paper_id")
    private String paperId;

    @JsonProperty("version")
    private int version;

    @JsonProperty("title")
    private String title;

    @JsonProperty("parts")
    private List<PaperPart> paperParts;

    public String getPaperId() {
        return paperId;
    }

    public List<PaperPart> getPaperParts() {
        return paperParts;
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

    public void setPaperParts(List<PaperPart> paperParts) {
        this.paperParts = paperParts;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // The version is quoted like the strings even though it is an int, e.g.
        // Paper{paperId='p1', version='3', title='T', paperParts=[PaperPart{title='A',
        // questionIds=[q1, q2]}]}; a null list prints as null.
        return "Paper{" +
                "paperId='" + paperId + '\'' +
                ", version='" + version + '\'' +
                ", title='" + title + '\'' +
                ", paperParts=" + paperParts +
                '}';
    }

    public static class PaperPart implements Serializable {

        @JsonProperty("title")
        private String title;
        /**
         * Plain identity strings in the order of the JSON array; a missing key leaves the list
         * null.
         */
        @JsonProperty("question_identities")
        private List<String> questionIds;

        public List<String> getQuestionIds() {
            return questionIds;
        }

        public String getTitle() {
            return title;
        }

        public void setQuestionIds(List<String> questionIds) {
            this.questionIds = questionIds;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String toString() {
            return "PaperPart{" +
                    "title='" + title + '\'' +
                    ", questionIds=" + questionIds +
                    '}';
        }
    }
}
