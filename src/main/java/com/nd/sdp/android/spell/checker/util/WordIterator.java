/*
 * Wraps a locale word BreakIterator over a slice of the text and reports offsets in the
 * coordinates of the whole sequence. setCharSequence stores the slice start as a shift. following
 * and getBeginning subtract that shift on the way in and add it back on the way out. Only
 * boundaries right after a letter or digit count as word ends. setCharSequence must be called
 * before the other methods.
 */
package com.nd.sdp.android.spell.checker.util;

import com.nd.sdp.imapp.fix.Hack;

import java.text.BreakIterator;
import java.util.Locale;

/**
 * Walks the word boundaries of a piece of text; offsets are relative to the start given.
 */
public class WordIterator {

    private final BreakIterator mIterator;
    private int mOffsetShift;

    public WordIterator(Locale locale) {
        mIterator = BreakIterator.getWordInstance(locale);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCharSequence(CharSequence charSequence, int start, int end) {
        mOffsetShift = start;
        mIterator.setText(charSequence.subSequence(start, end).toString());
    }

    /**
     * The end of the next word after offset, or DONE.
     */
    public int following(int offset) {
        // With a shift of 10, offset 12 becomes local 2; a word end found at local 5 is returned
        // as 15.
        int shifted = offset - mOffsetShift;
        do {
            shifted = mIterator.following(shifted);
            if (shifted == BreakIterator.DONE) {
                return BreakIterator.DONE;
            }
        } while (!isAfterLetterOrDigit(shifted));
        return shifted + mOffsetShift;
    }

    /**
     * The start of the word that ends at offset, or DONE.
     */
    public int getBeginning(int offset) {
        int shifted = offset - mOffsetShift;
        // A word begins only where one ends, so an offset not right after a letter or digit gives
        // DONE.
        if (!isAfterLetterOrDigit(shifted)) {
            return BreakIterator.DONE;
        }
        int begin = mIterator.preceding(shifted);
        return begin == BreakIterator.DONE ? BreakIterator.DONE : begin + mOffsetShift;
    }

    private boolean isAfterLetterOrDigit(int shiftedOffset) {
        String text = textOf();
        if (shiftedOffset < 1 || shiftedOffset > text.length()) {
            return false;
        }
        return Character.isLetterOrDigit(text.codePointBefore(shiftedOffset));
    }

    private String textOf() {
        java.text.CharacterIterator it = mIterator.getText();
        StringBuilder sb = new StringBuilder();
        // Rebuilds the slice char by char on each call, so each boundary test makes a full pass
        // over it.
        for (char c = it.first(); c != java.text.CharacterIterator.DONE; c = it.next()) {
            sb.append(c);
        }
        return sb.toString();
    }
}
