/*
 * Keeps TextHolder spans in the chat input in step with edits. Typing right after a span removes
 * the span, so its text stays but is no longer one unit. Deleting at a span's end removes the
 * whole spanned text, such as an @name, in one step. The watcher detaches itself during each
 * change so its own edits do not call it again.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.Editable;
import android.text.TextWatcher;

import com.nd.module_im.im.widget.TextHolder;
import com.nd.sdp.imapp.fix.Hack;

class SpanDeleteWatcher implements TextWatcher {
    final ChatBottomView view;
    private int lastLength;

    SpanDeleteWatcher(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Length before the change; onTextChanged compares it with the new length to tell an
        // insertion from a deletion.
        lastLength = s.length();

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Removed while editing because replace below would call this watcher again; it is added
        // back at the end.
        view.inputEditText.removeTextChangedListener(this);

        Editable input = view.inputEditText.getText();

        if (s.length() > lastLength) { // text added: drop the span right before the insertion point
            if (lastLength > 0) {
                TextHolder[] spans = input.getSpans(start - 1, start, TextHolder.class);
                if (spans.length > 0) {
                    input.removeSpan(spans[0]);
                }
            }
        } else {
            // Deletion or a same-length replace. Backspacing the last character of "@Ann" (span 0
            // to 4) leaves a span of 0 to 3 and start 3, so 0 to 3 is deleted and the whole
            // mention goes. A deletion inside the span only removes the span.
            TextHolder[] spans = input.getSpans(start - 1, start, TextHolder.class);
            if (spans.length > 0) {
                TextHolder holder = spans[0];
                int startOfSpan = input.getSpanStart(holder);
                int endOfSpan = input.getSpanEnd(holder);
                if (start == endOfSpan) {
                    // remove wrapped text for text click, like @name
                    input.replace(startOfSpan, start, "");
                }
                input.removeSpan(holder);
            }
        }
        view.inputEditText.addTextChangedListener(this);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
