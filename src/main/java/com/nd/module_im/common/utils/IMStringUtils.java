/*
 * Text and URL helpers for chat. They resolve stored image references into downloadable URLs,
 * compute percentage progress, highlight keyword matches, build preview text with emotion decoding
 * and a draft icon, and parse query-style parameter strings. Every method is static and stands
 * alone. The scheme prefixes declared at the top are what getFullImageUrl dispatches on.
 */
package com.nd.module_im.common.utils;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.webkit.URLUtil;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.contentService.ContentService;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.content.CsManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.utils.StringUtils;

public final class IMStringUtils {
    /**
     * Prefix of a user reference whose remainder is the uid, which is resolved to an avatar URL.
     */
    static final String PRE_USER = "user://";
    public static final String PRE_SMILEY = "smiley://";
    public static final String PRE_ASSETS = "assets://";
    public static final String PRE_DENTRY = "dentry://";
    public static final String PRE_FILE = "file://";
    static final String PRE_EVENT = "event://";


    private IMStringUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isUserDentry(String value) {
        // value must not be null, because startsWith is called on it directly.
        return value.startsWith(PRE_USER);
    }

    public static String getFullImageUrl(String originUrl, int nSzieType){
        String fixedUrl = originUrl;
        // Empty input and absolute http or https URLs are returned unchanged.
        if(TextUtils.isEmpty(originUrl) || URLUtil.isHttpUrl(originUrl) || URLUtil.isHttpsUrl(originUrl)){
            //http url
        } else if(isUserDentry(originUrl)){
            long uid = StringUtils.getLong(originUrl.replace(PRE_USER, ""));
            fixedUrl = UCManager.getInstance().getAvatarWithUid(uid, null, AvatarSizes.size);
        } else if(originUrl.startsWith(IMStringUtils.PRE_SMILEY)){
            fixedUrl = EmotionManager.getInstance().decodePic(fixedUrl);
        } else {
            // Any other value is treated as a content-service reference, with the dentry prefix
            // stripped if present.
            if(originUrl.startsWith(IMStringUtils.PRE_DENTRY)){
                fixedUrl = originUrl.replace(IMStringUtils.PRE_DENTRY, "");
            }

            // A size type of zero or less gets its URL from CsManager with null extra arguments. A
            // positive size type asks ContentService for a picture URL of that size type.
            if (nSzieType <= 0) {
                fixedUrl = CsManager.getDownCsUrlByRangeDen(fixedUrl, null, null);
            } else {
                fixedUrl = ContentService.instance.getDownloadPictureUrl(fixedUrl, nSzieType);
            }
        }

        return fixedUrl;
    }
    /**
     * 计算进度的值
     * @return 进度值
     */
    public static int getProgress(long size, long total) {
        int i = 0;
        if (total > 0) {
            // Gives an integer percentage truncated toward zero: 50 of 200 gives 25, and 1 of 3
            // gives 33. A total of zero or less yields 0. A size above the total is not capped, so
            // 300 of 200 gives 150.
            i = (int)((size / (total * 1.0f)) * 100);
        }
        return i;
    }

    public static CharSequence getHighlightSpannedContent(int color, @NonNull String text, @NonNull  String keyword){
        SpannableString spannableString = new SpannableString(text);
        // LITERAL makes regex characters in the keyword match as plain text, so "a.b" does not
        // match "axb". Each non-overlapping occurrence gets its own color span.
        Pattern pattern = Pattern.compile(keyword, Pattern.LITERAL);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static CharSequence getHighlightSpannedContentCaseLess(int color, @NonNull String text, @NonNull  String keyword){
        SpannableString spannableString = new SpannableString(text);
        // Same as getHighlightSpannedContent, except that letters match regardless of case.
        Pattern pattern = Pattern.compile(keyword, Pattern.LITERAL | Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(spannableString);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    public static CharSequence getSpannedContent(Context context, String content, int index, int colorId, int emotionSize){

        ForegroundColorSpan spanForeground = new ForegroundColorSpan(CommonSkinUtils.getColor(context, colorId));

        SpannableString spanContent = new SpannableString(content);
        // Colors the characters in [0, index). index must lie within the content length, or
        // setSpan throws.
        spanContent.setSpan(spanForeground, 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        CharSequence outContent = spanContent;

        // An emotionSize of 0 skips emotion decoding and returns the colored text as it is.
        if(emotionSize!= 0){
            //解码表情
            outContent = EmotionManager.getInstance().decode(outContent, emotionSize, emotionSize);
        }

        return outContent;
    }

    public static CharSequence getDraffSpannedContent(Context context, String content, int emotionSize){

        //草稿
        final String FLAG = context.getString(R.string.im_chat_conversation_draft);
        SpannableString iconText = new SpannableString(FLAG);
        // The image span covers the whole localized draft label, so the label's text is drawn as
        // the draft icon.
        ImageSpan imageSpan = new ImageSpan(context, R.drawable.chat_icon_draft, ImageSpan.ALIGN_BOTTOM);
        iconText.setSpan(imageSpan, 0, FLAG.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        CharSequence cs = EmotionManager.getInstance().decode(content, emotionSize, emotionSize);
        //草稿内容标记
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        // The result reads as the icon, one space, then the draft content with emotions decoded.
        ssb.append(iconText).append(" ").append(cs);

        return ssb;
    }

    public static MapScriptable<String, String> getParam(String params) {
        MapScriptable<String, String> map = new MapScriptable<>();

        // Empty or null input gives an empty map.
        if (!TextUtils.isEmpty(params)) {
            String[] ps = params.split("&");
            if (ps != null && ps.length > 0) {
                for (String p : ps) {
                    // Pairs without exactly one "=" are dropped. For "a=1&b&c=2=3&d=" only a=1 is
                    // kept, since "d=" splits into a single element.
                    String[] kv = p.split("=");
                    if (kv != null && kv.length == 2) {
                        map.put(kv[0], kv[1]);
                    }
                }
            }
        }

        return map;
    }
}
