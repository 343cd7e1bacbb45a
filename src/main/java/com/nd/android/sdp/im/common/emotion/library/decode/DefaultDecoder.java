/*
 * Finds [group:emotion] markers, where both parts are word characters, and resolves them through a
 * group map taken from EmotionManager when the decoder is built. decode puts an EmotionSpan over
 * each known marker in the passed Spannable. decodeToText rewrites the text between the brackets
 * into the localized name or an unknown-emotion string.
 */
package com.nd.android.sdp.im.common.emotion.library.decode;

import android.content.Context;
import android.text.Spannable;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.span.EmotionSpan;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 默认解码器, 将文本中的 [组:表情] 标记转换为表情
 *
 */
public class DefaultDecoder implements IDecoder {

    /**
     * Captured once per decoder, so groups added to the manager later are not seen by this
     * instance.
     */
    private Map<String, Group> mGroupMap = EmotionManager.getInstance().getGroups();

    public DefaultDecoder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Spannable decode(Spannable text, int offsetW, int offsetH) {
        String s = text.toString();
        Pattern pm = Pattern.compile("\\[(\\w*):(\\w*)\\]");
        Matcher m = pm.matcher(s);
        while (m.find()) {
            String gId = m.group(1);
            String smileyId = m.group(2);
            Group g = mGroupMap.get(gId);
            // An unknown group stops the whole scan, so any later markers stay undecoded.
            if (g == null) {
                return text;
            }
            Emotion emotion = g.getEmotions().get(smileyId);
            // A known group with an unknown emotion id leaves the marker as plain text.
            if (emotion != null) {
                text.setSpan(new EmotionSpan(emotion, offsetW, offsetH), m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return text;
    }

    @Override
    public String decodeToText(Context context, String text) {
        StringBuilder sb = new StringBuilder(text);
        Pattern pm = Pattern.compile("\\[(\\w*):(\\w*)\\]");
        Matcher m = pm.matcher(sb);
        while (m.find()) {
            String gId = m.group(1);
            String smileyId = m.group(2);
            Group g = mGroupMap.get(gId);
            if (g == null) {
                return sb.toString();
            }
            Emotion emotion = g.getEmotions().get(smileyId);
            if (emotion != null) {
                // Only group 1 through group 2 is replaced, so the brackets survive: [g:s] becomes
                // [localized name].
                sb.replace(m.start(1), m.end(2), emotion.getLangText(Locale.getDefault()));
            } else {
                sb.replace(m.start(1), m.end(2), context.getString(R.string.emotion_unknown));
            }
            // A new matcher is needed because sb changed length, and the search restarts from the
            // beginning of sb.
            m = pm.matcher(sb);
        }
        return sb.toString();
    }
}
