/*
 * Holds a titled list of quiz indexes for an answer card; the list is created lazily by the add
 * methods, so getQuizIndexes returns null until an index is added or a list is set.
 */
package com.nd.hy.android.problem.extras.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AnswerCardInfo implements Serializable {

    private List<Integer> mQuizIndexes;

    private String mTitle;

    public AnswerCardInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void addAllQuizIndexes(List<Integer> quizIndexes) {
        if (mQuizIndexes == null) {
            mQuizIndexes = new ArrayList<>();
        }
        // The first add creates the list; later adds append, so repeated calls accumulate and keep
        // duplicates.
        mQuizIndexes.addAll(quizIndexes);
    }

    public void addQuizIndexes(int quizIndex) {
        if (mQuizIndexes == null) {
            mQuizIndexes = new ArrayList<>();
        }
        mQuizIndexes.add(quizIndex);
    }


    public List<Integer> getQuizIndexes() {
        return mQuizIndexes;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Stores the caller's list itself, so later add calls modify that same list object.
     */
    public void setQuizIndexes(List<Integer> quizIndexes) {
        this.mQuizIndexes = quizIndexes;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
