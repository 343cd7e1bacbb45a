/*
 * Keeps an EditText's cursor and selection from landing inside an EmotionSpan, so an emotion's
 * encoded text is skipped or selected as one unit. onSelectionChangeCombat takes new selection
 * bounds and moves them out to span edges. getSelectionEndCompbat returns a selection end that
 * covers a whole encoded emotion when a one-character selection starts where that emotion's text
 * begins.
 */
package com.nd.android.sdp.im.common.emotion.library.utils;

import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.sdp.imapp.fix.Hack;

public class CopyCompbat {

    public CopyCompbat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Querying from selStart - 1 also finds a span that ends right at the caret. Selections that
     * end at the very end of the text are left unchanged. A caret with no range jumps to the span
     * end: a caret at 3 inside a span covering 2 to 6 becomes 6..6. With a range, a start that
     * falls inside the first found span moves back to that span's start.
     */
    public static void onSelectionChangeCombat(EditText editText, int selStart, int selEnd) {
        boolean hasRange = selStart != selEnd;

        Editable editable = editText.getEditableText();
        if (!TextUtils.isEmpty(editable) && selEnd < editable.length()) {
            EmotionSpan[] spans = editable.getSpans(selStart - 1, selEnd, EmotionSpan.class);

            if (spans.length > 0) {
                // Moves the selection end forward to the end of the last overlapping span, when
                // that lies further on, so the span is covered whole.
                int start = editable.getSpanEnd(spans[spans.length - 1]);
                if(selEnd > start) {
                    start = selEnd;
                }

                if (!hasRange) {
                    selStart = start;
                } else {
                    int spanStart = editable.getSpanStart(spans[0]);
                    int spanEnd = editable.getSpanEnd(spans[0]);
                    if(selStart >= spanStart && selStart < spanEnd) {
                        selStart = spanStart;
                    }
                }

                editText.setSelection(selStart, start);
            }

        }
    }

    /**
     * Only acts when exactly one character is selected, that is, start equals selEnd - 1. It then
     * tries each span after the start whose encoded text matches the text at start. For example,
     * start 4 with a seven-character code at 4 gives an end of 11. The loop stops at the first
     * code that would run past the text's end.
     */
    public static int getSelectionEndCompbat(EditText editText) {
        int start = editText.getSelectionStart();
        int selEnd;
        CharSequence cs = editText.getText();

        if (cs instanceof Spanned) {
            selEnd = ((Spanned) cs).getSpanEnd(Selection.SELECTION_END);

            Editable editable = editText.getEditableText();

            EmotionSpan[] spans = editable.getSpans(start, cs.length(), EmotionSpan.class);
            if (spans != null && spans.length > 0 && start == selEnd - 1) {
                for (EmotionSpan span : spans) {
                    String tmp = span.getEmotion().encode();
                    if (tmp.length() + start > cs.length()) {
                        break;
                    }
                    if (!TextUtils.isEmpty(tmp)) {
                        String part = cs.subSequence(start, tmp.length() + start).toString();
                        if (tmp.equals(part)) {
                            selEnd = tmp.length() + start;
                            break;
                        }
                    }
                }
            }
        } else {
            selEnd = editText.getSelectionEnd();
        }

        return selEnd;
    }
}
