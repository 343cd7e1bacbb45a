/*
 * Holds one word and its offsets, set once in the constructor and read back through getters.
 * Nothing checks that start is below end or that the word matches the span. toString prints all
 * three fields for logs.
 */
package com.nd.sdp.android.spell.checker.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A word of a sentence with its start and end offsets.
 */
public class SentenceWordItem {

    private String mWord;
    private int mStart;
    private int mEnd;

    public SentenceWordItem(String word, int start, int end) {
        mWord = word;
        mStart = start;
        mEnd = end;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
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

    @Override
    public String toString() {
        return "SentenceWordItem{word=" + mWord + ", start=" + mStart + ", end=" + mEnd + "}";
    }
}
