/*
 * Models an exam paper bound by Jackson: an id, a version, a title and an ordered list of parts,
 * each part holding a title and the identities of its questions. PaperPart is a static nested
 * class, which lets Jackson create it without an enclosing Paper. Both levels have a toString, and
 * the parts' output nests inside the paper's output.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class Paper implements Serializable {

    @JsonProperty("paper_id")
    private String paperId;

    @JsonProperty("version")
    private int version;

    @JsonProperty("title")
    private String title;

    /**
     * Parts keep the order of the JSON array, and the list is null when the parts key is absent.
     */
    @JsonProperty("parts")
    private List<PaperPart> paperParts;

    public Paper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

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
        // version is printed in quotes even though it is an int, for example version='3'.
        // paperParts prints through the list's toString, which calls each PaperPart's toString.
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
         * Question identities are bound as strings from question_identities. The field name
         * differs from the key, so the JSON must use the key.
         */
        @JsonProperty("question_identities")
        private List<String> questionIds;

        public PaperPart() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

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
