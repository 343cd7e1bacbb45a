/*
 * Carries one word's span and spell state through checking. The three-argument constructor starts
 * it correct, unchecked, not a link and with null suggestions. Setters then record the outcome.
 * The five-argument form sets correctness and suggestions in one step, as WordUtil does for links.
 */
package com.nd.sdp.android.spell.checker.model;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;

/**
 * The check result of one word: its place in the text, whether it is right and what to use instead.
 */
public class WordCheckResult {

    private String mWord;
    private int mStart;
    private int mEnd;
    /**
     * Starts true, so an unchecked word reads as correct; use isChecked to tell a real pass from a
     * pending one.
     */
    private boolean mCorrect = true;
    /**
     * Null means no suggestions; toString prints it as "null" through Arrays.toString.
     */
    private String[] mSuggestions;
    /**
     * Stays false until setChecked is called.
     */
    private boolean mChecked;
    private boolean mLink;

    public WordCheckResult(String word, int start, int end) {
        mWord = word;
        mStart = start;
        mEnd = end;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public WordCheckResult(String word, int start, int end, boolean correct, String[] suggestions) {
        this(word, start, end);
        mCorrect = correct;
        mSuggestions = suggestions;
    }

    public String getWord() {
        return mWord;
    }

    public int getStart() {
        return mStart;
    }

    public int getEnd() {
        return mEnd;
    }

    public boolean isCorrect() {
        return mCorrect;
    }

    public void setCorrect(boolean correct) {
        mCorrect = correct;
    }

    public String[] getSuggestions() {
        return mSuggestions;
    }

    public void setSuggestions(String[] suggestions) {
        mSuggestions = suggestions;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        mChecked = checked;
    }

    public boolean isLink() {
        return mLink;
    }

    public void setLink(boolean link) {
        mLink = link;
    }

    @Override
    public String toString() {
        return "WordCheckResult{word=" + mWord + ", start=" + mStart + ", end=" + mEnd + ", correct=" + mCorrect
                + ", checked=" + mChecked + ", suggestions=" + Arrays.toString(mSuggestions) + "}";
    }
}
