/*
 * Resolves image URLs for collected emotions by asking SmileyManager for a resource description
 * and picking either the full image or the thumbnail from the returned JSON. Emotion names are
 * codes in square brackets whose two parts give the emotion id and its group; the groupId argument
 * plays no part in the lookup. The category icon is a fixed drawable and the file size is always
 * reported as 0.
 */
package com.nd.android.sdp.im.common.emotion.library.stragedy.files;

import android.content.Context;

import com.nd.android.sdp.im.common.emotion.library.R;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.module_emotion.smiley.sdk.manager.SmileyManager;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收藏Emotion文件路径策略
 *
 */
@SuppressWarnings("serial")
public class CollectionFileStrategy implements IFileStragedy, Serializable {
    public static final String GROUPID_COLLECTION = "u";
    public static final String JSON_KEY_EMOTION = "smiley";
    public static final String JSON_KEY_EMOTION_THUMB = "thumbnail";

    public CollectionFileStrategy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Passes the id and group along with the global context, current user id and app environment;
     * a reply that is not valid JSON gives null.
     */
    private JSONObject getEmotionUrlFromSDK(String emotiondId, String group) {
        String stringSmileUrl = SmileyManager.getInstance().findSmileyResourcePath(EmotionGlobalParams.getContext(),
                emotiondId, group, EmotionGlobalParams.getCurrentUid(), EmotionGlobalParams.getAppEnvironment());
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(stringSmileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            jsonObject = null;
        }

        return jsonObject;
    }

    /**
     * find() takes the first bracketed code anywhere in the name, so "hi [abc:def]" looks up id
     * "abc" in group "def"; \w* also lets empty parts such as "[:]" match, and a name with no
     * match returns null.
     */
    private JSONObject getImageUrl(String emotionName) {
        String emotionRegex = "\\[(\\w*):(\\w*)\\]";
        Pattern regexPattern = Pattern.compile(emotionRegex);
        Matcher matcher = regexPattern.matcher(emotionName);
        if (matcher.find()) {
            return getEmotionUrlFromSDK(matcher.group(1), matcher.group(2));
        }
        return null;
    }

    @Override
    public String getIconPath(String groupId, String emotionName, String type) {
        // 类别图标
        return "drawable://" + R.drawable.emotion_view_tab_collections;
    }

    @Override
    public long getFileSize(Context context, String groupId, String emotionName, String type) {
        return 0;
    }

    @Override
    public String getImagePath(String groupId, String emotionName, String type) {
        return getImagePath(groupId, emotionName, type, 0);
    }

    /**
     * Format 1 selects the full image and 0 the thumbnail; any other format, an unmatched name, a
     * failed lookup or a missing key returns the empty string.
     */
    @Override
    public String getImagePath(String groupId, String emotionName, String type, int format) {
        String URL = "";
        JSONObject jsonEmotion = getImageUrl(emotionName);
        if (jsonEmotion != null) {
            if (1 == format && jsonEmotion.has(JSON_KEY_EMOTION)) {
                URL = jsonEmotion.optString(JSON_KEY_EMOTION);
            } else if (0 == format && jsonEmotion.has(JSON_KEY_EMOTION_THUMB)) {
                URL = jsonEmotion.optString(JSON_KEY_EMOTION_THUMB);
            }
        }
        return URL;
    }
}
