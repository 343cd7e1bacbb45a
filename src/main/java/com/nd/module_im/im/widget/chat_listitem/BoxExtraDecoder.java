package com.nd.module_im.im.widget.chat_listitem;

import android.text.Spannable;
import android.text.Spanned;

import com.nd.android.sdp.im.boxparser.library.ExtraDecoder;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Shows the emotion codes in the texts of a box item as emotion pictures at the text's size.
 */
class BoxExtraDecoder implements ExtraDecoder {

    final ChatItemView_Box boxView;

    BoxExtraDecoder(ChatItemView_Box boxView) {
        this.boxView = boxView;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void decode(Spannable text, int textSize) {
        if (text == null || text.length() == 0) {
            return;
        }
        CharSequence decoded = EmotionManager.getInstance().decode(text.toString(), textSize, textSize);
        // emotion spans replace their code in place, so offsets stay the same when lengths match
        if (decoded instanceof Spanned && decoded.length() == text.length()) {
            Spanned spanned = (Spanned) decoded;
            for (Object span : spanned.getSpans(0, spanned.length(), Object.class)) {
                text.setSpan(span, spanned.getSpanStart(span), spanned.getSpanEnd(span), spanned.getSpanFlags(span));
            }
        }
    }
}
