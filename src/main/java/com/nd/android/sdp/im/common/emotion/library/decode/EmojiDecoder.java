/*
 * Maps each Unicode code point of the text to an emotion in the group keyed "e", looked up by the
 * code point's decimal string. decode covers each matching code point with an EmotionSpan in
 * place. decodeToText replaces each matching code point with its localized name in brackets. When
 * that group is absent, both methods return the input unchanged.
 */
package com.nd.android.sdp.im.common.emotion.library.decode;

import android.content.Context;
import android.text.Spannable;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;
import java.util.Map;

/**
 * 将文本中的 Emoji 字符转换为表情
 *
 */
public class EmojiDecoder implements IDecoder {

    /**
     * Snapshot of the manager's groups taken when the decoder is built.
     */
    private Map<String, Group> mGroupMap = EmotionManager.getInstance().getGroups();

    public EmojiDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Spannable decode(Spannable text, int offsetW, int offsetH) {
        // Steps by whole code points, moving 1 or 2 chars, so a surrogate pair is looked up and
        // spanned as one unit.
        for (int codePoint, i = 0; i < text.toString().length(); ) {
            codePoint = Character.codePointAt(text, i);
            int count = Character.charCount(codePoint);
            Group group = mGroupMap.get("e");
            if (group == null)
                return text;
            // For example, U+1F600 is looked up under the key "128512".
            Emotion emotion = group.getEmotions().get(String.valueOf(codePoint));
            if (emotion != null) {
                text.setSpan(new EmotionSpan(emotion, offsetW, offsetH), i, i + count, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            i += count;
        }
        // Spans are set on the passed text in place; the same text is returned.
        return text;
    }

    @Override
    public String decodeToText(Context context, String text) {
        StringBuilder sb = new StringBuilder(text);
        for (int codePoint, i = 0; i < sb.toString().length(); ) {
            codePoint = Character.codePointAt(sb, i);
            int count = Character.charCount(codePoint);
            int tmp = 0;
            Group group = mGroupMap.get("e");
            if (group == null)
                return text;
            Emotion emotion = group.getEmotions().get(String.valueOf(codePoint));
            if (emotion != null) {
                String temp = "[" + emotion.getLangText(Locale.getDefault()) + "]";
                tmp = temp.length();
                // For example, a two-char emoji replaced by "[smile]" grows sb by five chars, and
                // tmp becomes 7.
                sb.replace(i, i + count, temp);
            }
            // Skip past the replacement text, or the original character if nothing was replaced
            tmp = (tmp == 0) ? count : tmp;
            // Jumping past the inserted text keeps its own characters from being looked up again.
            i += tmp;
            if (i >= sb.length())
                break;
        }
        return sb.toString();
    }
}
