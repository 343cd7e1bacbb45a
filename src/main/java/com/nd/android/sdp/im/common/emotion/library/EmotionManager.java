/*
 * Singleton that loads the emotion groups and answers questions about emotion codes in text.
 * initData must run first: it sets the global context, starts the image loader once, fills mGroups
 * and creates the default decoder config. decode and decodeToText pass text through each
 * configured decoder in turn. The find and position methods match "[group:id]" codes with CODE and
 * single emoji code points against the group whose id is "e".
 */
package com.nd.android.sdp.im.common.emotion.library;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

import com.nd.android.sdp.im.common.emotion.library.bean.Emotion;
import com.nd.android.sdp.im.common.emotion.library.bean.Group;
import com.nd.android.sdp.im.common.emotion.library.decode.DefaultDecoder;
import com.nd.android.sdp.im.common.emotion.library.decode.EmojiDecoder;
import com.nd.android.sdp.im.common.emotion.library.decode.IDecoder;
import com.nd.android.sdp.im.common.emotion.library.getter.AssetsGroups;
import com.nd.android.sdp.im.common.emotion.library.getter.CollectionEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.getter.PresetEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.getter.SdcardEmotionGetter;
import com.nd.android.sdp.im.common.emotion.library.stragedy.IAssetsStragedyFactory;
import com.nd.android.sdp.im.common.emotion.library.stragedy.configs.AssetsConfigsStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.AssetsFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.CollectionFileStrategy;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionGlobalParams;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionImageLoader;
import com.nd.android.sdp.im.common.emotion.library.utils.EmotionTypeUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Entry of the emotion library: loads the emotion groups (built-in, preset, installed from the
 * mall, collected) and turns emotion codes in text into images ("[group:id]" and emoji).
 */
public class EmotionManager {
    private static final String SMILEY_PREFIX = "smiley://";
    /**
     * Captures the group id and the emotion id. Both are word characters and either may be empty,
     * as in "[:]".
     */
    private static final Pattern CODE = Pattern.compile("\\[(\\w*):(\\w*)\\]");
    private static EmotionManager sInstance;

    /**
     * Keyed by group id. Putting an existing id again replaces the group but keeps its first place
     * in the iteration order.
     */
    private final LinkedHashMap<String, Group> mGroups = new LinkedHashMap<String, Group>();
    private EmotionConfig mConfig;
    private IAssetsStragedyFactory mAssetsStragedyFactory;

    private EmotionManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized EmotionManager getInstance() {
        if (sInstance == null) {
            sInstance = new EmotionManager();
        }
        return sInstance;
    }

    public synchronized void initData(final Context context) {
        // The application context is preferred so that the singleton does not keep an Activity
        // alive.
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EmotionGlobalParams.setContext(app);
        // The shared loader is set up once, on the first call only.
        if (!EmotionImageLoader.getInstance().isInited()) {
            EmotionImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(app));
        }
        // A factory set through setAssetsStragedyFactory before this call is kept; the anonymous
        // default is used only when none is set.
        if (mAssetsStragedyFactory == null) {
            final Context ctx = app;
            mAssetsStragedyFactory = new IAssetsStragedyFactory() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public IFileStragedy getFileStragedy() {
                    return new AssetsFileStragedy();
                }

                @Override
                public String[] getAssetsConfigs() {
                    return new AssetsConfigsStragedy().getConfigs(ctx);
                }
            };
        }
        // Groups are rebuilt on every call in this order: assets, then preset, then, only with a
        // mall, sdcard and collected groups. A later group with the same id replaces the earlier
        // one.
        mGroups.clear();
        for (Group group : AssetsGroups.getAssetsGroups()) {
            mGroups.put(group.getId(), group);
        }
        putAll(new PresetEmotionGetter().getEmotionGroups(app));
        if (EmotionGlobalParams.hasMall()) {
            putAll(new SdcardEmotionGetter().getEmotionGroups(app));
            putAll(new CollectionEmotionGetter().getEmotionGroups(app));
        }
        // Decoders are made once; later calls keep this config. Default decoding runs before emoji
        // decoding.
        if (mConfig == null) {
            mConfig = new EmotionConfig();
            mConfig.addDecoder(new DefaultDecoder());
            mConfig.addDecoder(new EmojiDecoder());
        }
    }

    private void putAll(List<Group> groups) {
        for (Group group : groups) {
            mGroups.put(group.getId(), group);
        }
    }

    public Map<String, Group> getGroups() {
        return mGroups;
    }

    public EmotionConfig getConfigs() {
        return mConfig;
    }

    public IAssetsStragedyFactory getAssetsStragedyFactory() {
        return mAssetsStragedyFactory;
    }

    public void setAssetsStragedyFactory(IAssetsStragedyFactory factory) {
        mAssetsStragedyFactory = factory;
    }

    /**
     * Sets emotion spans on the text (in place when it is Spannable) and returns it.
     */
    public CharSequence decode(CharSequence text, int width, int height) {
        if (text == null) {
            return null;
        }
        // Spannable input is changed in place. Any other text is wrapped in a new SpannableString.
        Spannable spannable = text instanceof Spannable ? (Spannable) text : new SpannableString(text);
        // Before initData the text comes back undecoded, though still as a Spannable.
        if (mConfig != null) {
            for (IDecoder decoder : mConfig.getDecoders()) {
                decoder.decode(spannable, width, height);
            }
        }
        return spannable;
    }

    /**
     * Replaces emotion codes by their names, e.g. "[sys:1001]" by "[微笑]".
     */
    public String decodeToText(Context context, String text) {
        if (text == null || mConfig == null) {
            return text;
        }
        for (IDecoder decoder : mConfig.getDecoders()) {
            text = decoder.decodeToText(context, text);
        }
        return text;
    }

    /**
     * The emotion of a code "[group:id]" (with or without "smiley://") or of an emoji character.
     */
    public Emotion findEmotion(String code) {
        if (code == null) {
            return null;
        }
        if (code.startsWith(SMILEY_PREFIX)) {
            code = code.substring(SMILEY_PREFIX.length());
        }
        Matcher m = CODE.matcher(code);
        // The whole string must be one code. Text around the code makes this branch fail.
        if (m.matches()) {
            Group group = mGroups.get(m.group(1));
            return group == null ? null : group.getEmotions().get(m.group(2));
        }
        Group emoji = mGroups.get("e");
        // Only a string that is exactly one code point is looked up. The emoji group is keyed by
        // the decimal value of that code point, so "😀" is looked up as "128512".
        if (emoji != null && code.length() > 0 && code.length() == Character.charCount(code.codePointAt(0))) {
            return emoji.getEmotions().get(String.valueOf(code.codePointAt(0)));
        }
        return null;
    }

    /**
     * Path of the full image of a picture emotion; mall and collected ones come from the smiley SDK.
     */
    public String decodePic(String code) {
        Emotion emotion = findEmotion(code);
        if (emotion != null) {
            // Format 1 asks for the full image.
            return emotion.getImagePath(1);
        }
        if (code != null && code.startsWith(SMILEY_PREFIX)) {
            code = code.substring(SMILEY_PREFIX.length());
        }
        // If no loaded group knows the code, the path is built by CollectionFileStrategy from the
        // code with its prefix removed.
        return new CollectionFileStrategy().getImagePath(null, code, null, 1);
    }

    public boolean isEmotionFromMall(String code) {
        Matcher m = CODE.matcher(code == null ? "" : code);
        // find is used here, not matches, so the first code anywhere in the text decides the
        // answer.
        if (!m.find()) {
            return false;
        }
        String groupId = m.group(1);
        Group group = mGroups.get(groupId);
        // True for an unknown group, or for a loaded group that has no group tag and is neither
        // "sys" nor "e".
        return group == null || (group.getGroupTag() == null && !"sys".equals(groupId) && !"e".equals(groupId));
    }

    public boolean isEmotionCollectable(String code) {
        Matcher m = CODE.matcher(code == null ? "" : code);
        if (!m.find()) {
            return false;
        }
        Group group = mGroups.get(m.group(1));
        // An unknown group counts as collectable, and so does any picture-type group.
        return group == null || group.getType() == EmotionTypeUtils.TYPE_PIC;
    }

    /**
     * Index of the first emotion code or emoji in the text, -1 when there is none.
     */
    public int getFirstEmotionPosition(String text) {
        int first = -1;
        Matcher m = CODE.matcher(text);
        while (m.find()) {
            // Codes whose group is not loaded are skipped, so "[x:1]" with no group x does not
            // count.
            if (mGroups.containsKey(m.group(1))) {
                first = m.start();
                break;
            }
        }
        Group emoji = mGroups.get("e");
        if (emoji != null) {
            // The emoji scan stops at the first code found, so the smaller index wins. In
            // "hi😀[sys:1001]" the code starts at 4, and the emoji found at 2 is returned.
            int end = first < 0 ? text.length() : first;
            // The loop steps by code point, so a surrogate pair is read as one character.
            for (int i = 0; i < end; i += Character.charCount(text.codePointAt(i))) {
                if (emoji.getEmotions().containsKey(String.valueOf(text.codePointAt(i)))) {
                    return i;
                }
            }
        }
        return first;
    }

    /**
     * The index itself, or the start of the emotion code it falls inside, so a cut there does not
     * split the code.
     */
    public int getExactTextIndex(String text, int index) {
        Matcher m = CODE.matcher(text);
        // Only codes that start before the index can contain it. The loop ends at the first code
        // starting at or after the index.
        while (m.find() && m.start() < index) {
            // For "ab[sys:1001]cd" and index 5, the code spans 2 to 12, so 2 is returned if group
            // sys is loaded.
            if (index < m.end() && mGroups.containsKey(m.group(1))) {
                return m.start();
            }
        }
        // An index on the low half of a surrogate pair moves back to its high half, so the emoji
        // is not split.
        if (index > 0 && index < text.length() && Character.isLowSurrogate(text.charAt(index))) {
            return index - 1;
        }
        return index;
    }
}
