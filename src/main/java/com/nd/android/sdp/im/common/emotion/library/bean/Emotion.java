/*
 * Describes one emotion: its ids, file names and extensions, and its names in several languages.
 * The file strategy turns these into image paths and sizes, and the encoder turns the group and
 * emotion ids into the code placed in text. create picks the emotion kind and the encoder from the
 * class of the owning group. click inserts the emotion into an input view at the view's text size.
 */
package com.nd.android.sdp.im.common.emotion.library.bean;

import android.content.Context;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.emotion.library.EmotionHandlers;
import com.nd.android.sdp.im.common.emotion.library.encode.EmojiEncoder;
import com.nd.android.sdp.im.common.emotion.library.encode.Encoder;
import com.nd.android.sdp.im.common.emotion.library.encode.IEncoder;
import com.nd.android.sdp.im.common.emotion.library.stragedy.files.IFileStragedy;
import com.nd.android.sdp.im.common.emotion.library.view.IInputView;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Locale;

/**
 * One emotion of a group; its code is what the encoder gives, e.g. "[sys:1001]".
 */
public class Emotion implements Serializable {
    private static final long serialVersionUID = 4286163617434526121L;

    /**
     * Resolves the group directory, file name and extension into a file path or size.
     */
    protected IFileStragedy mFileStragedy;
    /**
     * Decides how the group and emotion ids are written into text by encode.
     */
    protected IEncoder mEncoder;
    protected String mId;
    protected String mFileName;
    protected String mGroupID;
    protected String mGroupDirName;
    protected int mGroupType;
    protected String mExt;
    protected String mThumbExt;
    protected String mThumbNail;
    protected String mShortcuts;
    /**
     * Keyed by locale string, such as "zh_CN", or by language alone, such as "zh".
     */
    protected HashMap<String, String> mLangTexts = new HashMap<String, String>();

    protected Emotion(IFileStragedy fileStragedy, IEncoder encoder) {
        mFileStragedy = fileStragedy;
        mEncoder = encoder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Emoji are encoded as the character itself, picture groups give picture emotions, the rest
     * are "[group:id]" codes.
     */
    public static Emotion create(IFileStragedy fileStragedy, Class<? extends Group> groupClass) {
        // Emoji groups are checked first, so an emoji group class that also extends a picture
        // group still gets the emoji encoder.
        if (EmojiGroup.class.isAssignableFrom(groupClass)) {
            return new Emotion(fileStragedy, new EmojiEncoder());
        }
        // Both picture group kinds give a PicEmotion, which uses the ordinary code encoder.
        if (PicGroup.class.isAssignableFrom(groupClass) || TextPicGroup.class.isAssignableFrom(groupClass)) {
            return new PicEmotion(fileStragedy, new Encoder());
        }
        return new Emotion(fileStragedy, new Encoder());
    }

    public String encode() {
        // The result is the code that EmotionRecentsManager stores and compares.
        return mEncoder.encode(mGroupID, mId);
    }

    public void click(Context context, IInputView view) {
        // The text size is used for both width and height, so the inserted image is square and
        // about one line high.
        int size = (int) view.getTextSize();
        EmotionHandlers.addEmotion(view, this, size, size);
    }

    public void setHistorymageViewProperty(ImageView ivHistoryPic) {
        ivHistoryPic.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    public String getThumbFileName() {
        // Uses the three-argument path lookup with the thumbnail extension.
        return mFileStragedy.getImagePath(mGroupDirName, mFileName, mThumbExt);
    }

    /**
     * format 1 is the full image, 0 the thumbnail.
     */
    public String getImagePath(int format) {
        // Any format other than 1 takes the thumbnail extension, but the format itself is still
        // passed on to the strategy.
        return mFileStragedy.getImagePath(mGroupDirName, mFileName, format == 1 ? mExt : mThumbExt, format);
    }

    public long getFileSize(Context context) {
        return mFileStragedy.getFileSize(context, mGroupDirName, mFileName, mExt);
    }

    public void putLangText(Locale locale, String text) {
        // Keyed by Locale.toString, so Locale.SIMPLIFIED_CHINESE is stored under "zh_CN".
        mLangTexts.put(locale.toString(), text);
    }

    public void putLangText(String locale, String text) {
        mLangTexts.put(locale, text);
    }

    /**
     * The text of the exact locale, else of its language, else English, else any.
     */
    public String getLangText(Locale locale) {
        // For zh_CN the lookups are "zh_CN", then "zh", then "en", then any stored entry.
        String text = mLangTexts.get(locale.toString());
        if (text == null) {
            text = mLangTexts.get(locale.getLanguage());
        }
        if (text == null) {
            text = mLangTexts.get(Locale.ENGLISH.toString());
        }
        if (text == null && !mLangTexts.isEmpty()) {
            // HashMap order is unspecified, so which entry comes back in this last fallback is not
            // fixed.
            text = mLangTexts.values().iterator().next();
        }
        // An empty string, never null, is returned when no text is stored at all.
        return text == null ? "" : text;
    }

    public IFileStragedy getFileStragedy() {
        return mFileStragedy;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    public String getGroupID() {
        return mGroupID;
    }

    public void setGroupID(String groupID) {
        mGroupID = groupID;
    }

    public String getGroupDirName() {
        return mGroupDirName;
    }

    public void setGroupDirName(String groupDirName) {
        mGroupDirName = groupDirName;
    }

    public int getGroupType() {
        return mGroupType;
    }

    public void setGroupType(int groupType) {
        mGroupType = groupType;
    }

    public String getExt() {
        return mExt;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public String getThumbExt() {
        return mThumbExt;
    }

    public void setThumbExt(String thumbExt) {
        mThumbExt = thumbExt;
    }

    public String getThumbNail() {
        return mThumbNail;
    }

    public void setThumbNail(String thumbNail) {
        mThumbNail = thumbNail;
    }

    public String getShortcuts() {
        return mShortcuts;
    }

    public void setShortcuts(String shortcuts) {
        mShortcuts = shortcuts;
    }
}
