/*
 * Static helpers for forum text. They shorten post content to a display width without cutting
 * through links, @-mentions or bracketed smileys, turn text into clickable spans, format counts,
 * merge a thread into a post and track when the user last posted. Truncation runs from
 * buildTruncatedContent into truncateWithTags, which collects tag spans from findUrlTags,
 * findAtTags and findSmileyTags and weighs plain text with measureTextWidth, then hands the result
 * to buildClickableContent. recordCreatePostTime and isPostIntervalElapsed share
 * lastCreatePostTime and a per-user preference key; markUserInfoFetched and isUserInfoFetched
 * share one flag in the user's additional properties.
 */
package com.nd.schoollife.ui.common.helpers;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;

import com.common.android.utils.StringUtils;
import com.nd.android.mycontact.common.UserHelper;
import com.nd.forum.ForumComponent;
import com.nd.schoollife.SchoolLifeContext;
import com.nd.schoollife.bussiness.bean.PostInfoBean;
import com.nd.schoollife.bussiness.bean.ThreadInfoBean;
import com.nd.schoollife.common.bean.structure.TagPosition;
import com.nd.schoollife.common.utils.DensityUtil;
import com.nd.schoollife.common.utils.PreferenceHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lib.dependency.nd.com.forumui.R;

import utils.AfWebViewUtils;
import utils.ContentUtils;
import utils.UrlUtils;
import utils.urlParam.UrlMacroparameterUtils;
import utils.wbAtUtils.WbRegexUtils;

/**
 * 文本工具类
 */
public final class ForumTextUtils {


    /**
     * Shared building blocks of the three reply patterns below; the digits after "ReplyTo" are
     * required, so "<ReplyTo >" does not match.
     */
    private static String replyToPrefixRegex = "<ReplyTo [0-9]+>";
    /**
     * Reluctant "any" match: in the full pattern it makes a match stop at the first closing tag,
     * so two replies in one string match separately.
     */
    private static String lazyAnyRegex = ".+?";

    /**
     * 匹配"<ReplyTo 77>"
     */
    public final static Pattern REPLY_TO_START_PATTERN = Pattern.compile(replyToPrefixRegex);

    /**
     * 匹配"<ReplyTo 77>[回复内容]</ReplyTo>"
     */
    public final static Pattern REPLY_TO_FULL_PATTERN = Pattern.compile(replyToPrefixRegex + lazyAnyRegex + "</ReplyTo>");

    /**
     * 匹配"</ReplyTo>"之前的内容，不包括"</ReplyTo>"
     */
    public final static Pattern REPLY_TO_LOOKAHEAD_PATTERN = Pattern.compile(lazyAnyRegex + "(?=" + "</ReplyTo>" + ")");

    /**
     * Time in milliseconds of the last successful post in this process; 0 means not yet loaded,
     * which makes isPostIntervalElapsed read the stored value.
     */
    private static long lastCreatePostTime = 0;

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 此方法用于在截取超过限定长度的字符串时，不将表情(图片url链接、at标记等)进行截取
     *
     * @param context                    上下文
     * @param longString                 可能包含表情标记的长字符串
     * @param oraginalWidthExceptPadding 控件两侧的留白宽度(dp)
     * @param originalTextSize           文字大小
     * @param maxLine                    最大行数
     * @return 裁剪后的包含表情标记的短字符串
     */
    public static SpannableString buildTruncatedContent(Context context, final String longString,
                                                        int oraginalWidthExceptPadding, float originalTextSize,
                                                        int maxLine) {
        // The available width in px divided by the text size gives roughly how many characters fit
        // per line; times maxLine gives the total, less 3 for the "..." suffix. Example: 1080 px
        // screen, 32 dp padding at density 3 (96 px), size 40, 2 lines gives 984 / 40 * 2 - 3 =
        // 46.2, truncated to 46 width units.
        int screenWidth = DensityUtil.getScreenWidth(context);
        int textWidth = (int) ((screenWidth - DensityUtil.dipToPx(context, oraginalWidthExceptPadding))
                / originalTextSize * maxLine - 3);
        String shortString = truncateWithTags(longString, textWidth);

        return buildClickableContent(context, shortString);

    }

    /**
     * 将字符串中的表情、at和链接解析为可点击的内容
     *
     * @param context     上下文
     * @param shortString 原始字符串
     * @return 解析后的内容
     */
    public static SpannableString buildClickableContent(Context context, final String shortString) {
        // Null or empty input yields an empty span and never reaches the parser.
        if (TextUtils.isEmpty(shortString)) {
            return SpannableString.valueOf("");
        }
        return ContentUtils.resolveSmileyAtUrl(context, shortString, new ContentUtils.IClickContentListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void clickUrl(Context context, String url) {
                // Before opening a link, macros in the URL are filled from the signed-in user's
                // uid and display name.
                UrlMacroparameterUtils.UrlParamValue paramValue = new UrlMacroparameterUtils.UrlParamValue();
                paramValue.toUid = SchoolLifeContext.getCurrentUid();
                paramValue.displayName = UserHelper.getUserDisplayName(SchoolLifeContext.getCurrentUser());
                AfWebViewUtils.startAfWebView(context, UrlMacroparameterUtils.replaceUrlParam(url, paramValue));
            }

            @Override
            public void clickTag(Context context, String str) {

            }

            @Override
            public void clickAt(Context context, long uid) {
                // A tapped mention opens the profile page of the mentioned uid.
                ForumComponent.goAvatarPage(context, uid);
            }
        });
    }

    /**
     * 合并ThreadInfo和PostInfo对象成PostInfo
     */
    public static PostInfoBean prependThreadInfo(PostInfoBean post, ThreadInfoBean thread) {
        try {
            // Nothing changes unless the post reports itself valid; the same post instance is
            // returned in every case.
            if (post != null && post.isValidObject()) {
                if (post.getThreadPost() == null) {
                    post.setThreadPost(new ArrayList<ThreadInfoBean>());
                }
                // The thread is inserted at index 0 only while the list holds fewer than two
                // items, so repeated calls cannot grow it without limit.
                if (post.getThreadPost().size() < 2 && thread != null) {
                    post.getThreadPost().add(0, thread); //将主题的List 第一个位置放入 主题 ThreadInfoBean 对象
                }
            }
        } catch (Exception e) {
            // Any exception is only printed; the caller still gets the post back.
            e.printStackTrace();
        }
        return post;
    }

    /**
     * 获取 创建 帖子/主题 成功 时 保存的时间 的 key-value 的 key
     */
    public static String getCreatePostSuccessKey() {
        // The uid is part of the key, so each signed-in user has their own stored post time.
        return "forumCreatePostSuccessKey -- " + SchoolLifeContext.getCurrentUid();
    }

    /**
     * 格式化数量
     */
    public static String formatCount(Context context, long count) {
        String ret;
        try {
            // The long is converted to float before comparing, so very large counts lose low
            // digits; only the displayed rounding is affected.
            float cur = Float.parseFloat(String.valueOf(count));
            // At 100,000,000 or more the count is scaled and formatted with the pattern from the
            // forum_billion resource. English divides by 1e9, other locales by 1e8, so 150,000,000
            // becomes 0.15 in English and 1.5 elsewhere.
            if (cur >= 100000000) {
                DecimalFormat decimalFormat = new DecimalFormat(context.getString(R.string.forum_billion));
                double countDb = 0;
                if (isEnglishLocale(context)) {
                    countDb = cur / 1000000000;
                } else {
                    countDb = cur / 100000000;
                }
                ret = decimalFormat.format(countDb);
            } else if (cur >= 10000) {
                DecimalFormat decimalFormat = new DecimalFormat(context.getString(R.string.forum_ten_thousand));
                double countDb = 0;
                if (isEnglishLocale(context)) {
                    countDb = cur / 1000;
                } else {
                    countDb = cur / 10000;
                }
                ret = decimalFormat.format(countDb);
            } else {
                // Below 10,000 the plain integer is shown.
                ret = String.valueOf((int) cur);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any failure, such as a bad pattern in the resource, the raw number is returned.
            ret = String.valueOf(count);
        }
        return ret;
    }

    /**
     * 将字符串截取到最多maxLen个字符<b>多余的部分用...替代</b>，字符串为空或maxLen不大于0时返回""
     */
    public static final String ellipsize(String value, int maxLen) {
        String ret = "";
        // Empty or null input, or a non-positive limit, yields "".
        if (StringUtils.isEmpty(value) || maxLen <= 0) {
            ret = "";
        } else {
            // The result may be up to maxLen + 3 characters, because the dots are appended after
            // cutting; "abcdef" with maxLen 4 gives "abcd...".
            if (value.length() > maxLen) {
                ret = value.substring(0, maxLen);
                ret += "...";
            } else {
                ret = value;
            }
        }
        return ret;
    }

    public static boolean isEnglishLocale(Context context) {
        String currentLang = context.getResources().getConfiguration().locale.getLanguage();// 得到当前语言环境
        if (currentLang == null) {
            return false;
        } else if (currentLang.toLowerCase().contains("en")) {
            return true;
        }
        return false;
    }

    public static boolean isUserInfoFetched(User user) {
        if (user == null) {
            return false;
        }
        Map<String, Object> additionalProperties = user.getAdditionalProperties();
        if (additionalProperties == null) {
            return false;
        }
        Object isAllreadyGetUserInfoObj = additionalProperties.get("forum_isAllreadyGetUserInfo");
        // Only a stored Boolean true counts as fetched; a missing entry, another type or false all
        // give false.
        return isAllreadyGetUserInfoObj == null ? false : (isAllreadyGetUserInfoObj instanceof Boolean) ? ((Boolean) isAllreadyGetUserInfoObj).booleanValue() ? true : false : false;
    }

    /**
     * 统计字符串中的字符个数
     *
     * @param text 文本
     * @return 字符个数
     */
    public static int getCharCount(String text) {
        // One count per char index, so the result equals text.length(); a character outside the
        // Basic Multilingual Plane, stored as two chars, adds two.
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            Character.codePointAt(text, i);
            count++;
        }
        return count;
    }

    /**
     * @param text         文本
     * @param isPlainText  未使用
     * @param maxTotalSize 最大允许长度
     * @return float[0] 文本总长度, float[1] 文本截取maxTotalSize时的截取位置
     */
    public static float[] measureTextWidth(String text, boolean isPlainText, int maxTotalSize) {
        // ret[0] accumulates the display width; ret[1] ends as the number of leading chars whose
        // running width stays within maxTotalSize.
        float[] ret = new float[2];
        int charNum = 0;

        for (int i = 0; i < text.length(); i++) {
            int c = Character.codePointAt(text, i);
            // Code points 0..255 (ASCII and Latin-1) count as half a unit and all others as one.
            // Example: "ab中" with limit 1 reaches widths 0.5, 1.0, 2.0, so the result is {2.0, 2}.
            if (c >= 0 && c <= 255) {
                // 半角字符算半个长度
                ret[0] += 0.5f;
            } else {
                ret[0] += 1.0f;
            }
            // The width only grows, so once it passes the limit no later char is counted and
            // charNum is always a prefix length, usable with substring.
            if (ret[0] <= maxTotalSize) {
                charNum++;
            }
        }
        ret[1] = charNum;
        return ret;
    }

    /**
     * @param originalStr 原始字符串
     * @param maxLen      显示修改后的内容长度
     * @return 裁剪后的字符串
     */
    private static String truncateWithTags(String originalStr, int maxLen) {
        // 边界值检测提前
        if (TextUtils.isEmpty(originalStr) || originalStr.length() < maxLen) {
            // This compares the char count with maxLen even though maxLen is a width in units; a
            // string shorter than maxLen chars is returned unchanged.
            return originalStr;
        }

        // 返回结果
        StringBuilder tempStr = new StringBuilder();

        // 将所有可能包含的链接，表情，at信息存入position，at中有可能包含表情
        List<TagPosition> position = new ArrayList<TagPosition>();

        // 上述潜在文本中的url有可能在mavLen之前或之后，但url作为一个整体，不应该被裁剪，这里修正maxLen
        List<TagPosition> urlPositions = findUrlTags(originalStr);
        for (TagPosition tag : urlPositions) {
            // A URL that straddles the cut point moves maxLen to the URL's end, so the whole URL
            // stays inside the limit.
            if (tag.getEnd() >= maxLen && tag.getStart() <= maxLen) {
                maxLen = tag.getEnd();
                break;
            }
        }

        // URL, @ and smiley spans go into one list so they can be walked in start order; a smiley
        // inside an @ tag appears twice until the nested check removes it.
        position.addAll(urlPositions);
        position.addAll(findAtTags(originalStr));
        position.addAll(findSmileyTags(originalStr));

        // 按照起始位置进行升序排列
        Collections.sort(position);
        //返回结果的长度
        float textLen = 0;
        //长度与positon起始位置同步
        float truncatedLen = 0;

        // Without tags the string is cut at the measured prefix, and dots are added only when its
        // full width exceeded maxLen.
        if (position.isEmpty()) {// 如果没有匹配的正则表达式,则直接进行字符串裁剪
            float[] ab = measureTextWidth(originalStr, true, maxLen);
            textLen = ab[0];
            truncatedLen = ab[1];
            int realLen = (int) truncatedLen;
            tempStr.append(originalStr.substring(0, realLen));
            if (textLen > maxLen) {
                tempStr.append("...");
            }
            return tempStr.toString();
        }

        //truncatedLen为结果在originalStr中的截取位置
        for (int i = 0; i < position.size(); i++) {
            // In the loop, textLen is display width used so far and truncatedLen is the index in
            // originalStr where the output will be cut.
            TagPosition tag = position.get(i);
            int startIndex = tag.getStart();
            int endIndex = tag.getEnd();

            // 位于前一个标签内部的标签(如at中的表情)已随外层标签计算，不再单独处理
            if (i > 0 && startIndex < position.get(i - 1).getEnd()) {
                // Removing and decrementing i keeps the loop on the element that moved into this
                // slot.
                position.remove(i--);
                continue;
            }

            // 第一个标签之前的字符,长度>0
            if (i == 0) {
                if (startIndex > 0) {
                    // 此时走的一定是字符卫片计算，一个汉字，算作一个长度，其他算半个长度
                    float[] ab1 = measureTextWidth(originalStr.substring(0, startIndex), true, maxLen);
                    textLen = ab1[0];
                    truncatedLen = ab1[1];
                    if (textLen > maxLen) {
                        int realLen = (int) truncatedLen;
                        tempStr.append(originalStr.substring(0, realLen)).append("...");
                        return tempStr.toString();
                    }
                }
            } else {
                // 处于中间的非表情字段长度
                int previousEndIndex = position.get(i - 1).getEnd();
                // ccLen is the plain text between the previous tag's end and this tag's start.
                int ccLen = startIndex - previousEndIndex;

                // 如果标签之间的非表情字段的的长度>0
                if (ccLen > 0) {
                    String subStr = originalStr.substring(startIndex - ccLen, startIndex);

                    // The gap is measured against only the width still left, so ab1[1] is the
                    // number of its chars that fit.
                    float scl = maxLen - textLen;
                    // 此时走的一定是字符卫片计算，一个汉字，算作一个长度，其他算半个长度
                    float[] ab1 = measureTextWidth(subStr, true, (int) scl);

                    textLen += ab1[0];
                    if (textLen > maxLen) {
                        // When the gap overflows, maxLen + ab1[0] - textLen equals scl, the width
                        // that was left before the gap, and that value is added to the cut index.
                        // Example: maxLen 10, width before 8, gap width 4 gives textLen 12 and
                        // adds 2.
                        truncatedLen += maxLen + ab1[0] - textLen;
                        break;
                    } else if (Float.valueOf(textLen).intValue() == maxLen) {
                        truncatedLen += ab1[1];
                        break;
                    } else {
                        truncatedLen += ab1[1];
                    }
                }
            }
            // Each tag adds a fixed or name-based width to textLen but its full char length to
            // truncatedLen, so a tag is either kept whole or dropped.
            switch (tag.getType()) {
                case AT: {
                    String targetName = tag.getAtContent();
                    textLen += targetName.length();
                    //长度按展示名计算，截取位置按完整的at标签计算
                    truncatedLen += endIndex - startIndex;
                    break;
                }
                case SMILEY: {
                    textLen += 1.2;
                    //长度按固定值计算，截取位置按完整的[表情]标签计算
                    truncatedLen = truncatedLen + (endIndex - startIndex);
                    break;
                }
                case URL: {
                    textLen += 5.5;
                    //长度按固定值计算，截取位置按完整的url计算
                    truncatedLen += endIndex - startIndex;
                    break;
                }
            }

            // If the tag pushed the width to the limit, the cut index steps back over it and the
            // tag is left out entirely.
            if (textLen >= maxLen) {
                // 此时表情看不到了,所以可以不用再加上cc的长度
                truncatedLen = truncatedLen - (endIndex - startIndex);
                break;
            }
        }

        // 如果所有的(指定类型的)链接和表情以及文本之和还没达到mavLen
        if (textLen < maxLen) {
            // With budget left after the last processed tag, the remaining plain text from the cut
            // index is measured against what is left and appended.
            float[] ab2 = measureTextWidth(originalStr.substring((int) truncatedLen), true, (int) (maxLen - textLen));
            textLen += ab2[0];
            truncatedLen += ab2[1];
        }

        tempStr.append(originalStr.substring(0, (int) truncatedLen));

        // Dots are added only when the measured width overran maxLen, not when it was exactly
        // reached.
        if (textLen > maxLen) {
            tempStr.append("...");
        }

        return tempStr.toString();
    }

    /**
     * 在originalStr中找出所有at标记
     *
     * @param originalStr 原始字符串
     */
    private static List<TagPosition> findAtTags(String originalStr) {
        // 匹配At标签的最外层
        Matcher matcherAtMtag = WbRegexUtils.AT_M_TAG_PATTERN.matcher(originalStr);
        Matcher matcherAtTxt = null;
        List<TagPosition> retList = new ArrayList<TagPosition>();
        TagPosition at = null;

        // Only outer @ tags that contain a user part are recorded; the span covers the whole outer
        // tag, while atContent holds just the user text used for width.
        while (matcherAtMtag.find()) {
            String atTxt = matcherAtMtag.group();
            // 匹配At标签中的用户部分
            matcherAtTxt = WbRegexUtils.AT_USER_PATTERN.matcher(atTxt);
            if (matcherAtTxt.find()) {
                at = new TagPosition();
                at.setAtContent(matcherAtTxt.group());
                at.setStart(matcherAtMtag.start());
                at.setEnd(matcherAtMtag.end());
                at.setType(TagPosition.TAG_TYPE.AT);
                retList.add(at);
            }
        }
        return retList;
    }

    /**
     * 在originalStr中找出所有smiley标记
     *
     * @param originalStr 原始字符串
     */
    private static List<TagPosition> findSmileyTags(String originalStr) {
        // Matches square brackets holding only characters in the CJK range U+4E00..U+9FA5 and
        // digits, including an empty "[]".
        Pattern p = Pattern.compile("\\[[\u4e00-\u9fa5\\d]*\\]");//以[开头的字符串
        Matcher matcher = p.matcher(originalStr);
        List<TagPosition> retList = new ArrayList<TagPosition>();
        TagPosition at = null;
        while (matcher.find()) {
            at = new TagPosition();
            at.setStart(matcher.start());
            at.setEnd(matcher.end());
            at.setType(TagPosition.TAG_TYPE.SMILEY);
            retList.add(at);
        }
        return retList;
    }

    /**
     * 在originalStr中找出所有url标记
     *
     * @param originalStr 原始字符串
     */
    private static List<TagPosition> findUrlTags(String originalStr) {
        // Every web URL found by the shared URL pattern becomes one span; the list is in match
        // order.
        Matcher matcher = UrlUtils.WEB_URL.matcher(originalStr);
        List<TagPosition> retList = new ArrayList<TagPosition>();
        TagPosition at = null;
        while (matcher.find()) {
            at = new TagPosition();
            at.setStart(matcher.start());
            at.setEnd(matcher.end());
            at.setType(TagPosition.TAG_TYPE.URL);
            retList.add(at);
        }
        return retList;
    }


    /**
     * 记录帖子 创建 或 评论 成功 时的时间, 用于计算 再次创建 或 评论 的间隔时间
     */
    public static void recordCreatePostTime(Context context) {
        // The time is kept in memory for quick checks and written under the per-user key so it
        // survives a restart.
        lastCreatePostTime = System.currentTimeMillis();
        PreferenceHelper.getPreferences(context).putLong(getCreatePostSuccessKey(), lastCreatePostTime);
    }

    public static void markUserInfoFetched(User user) {
        if (user == null) {
            return;
        }
        Map<String, Object> additionalProperties = user.getAdditionalProperties();
        if (additionalProperties == null) {
            return;
        }
        // Sets the flag that isUserInfoFetched reads; a null user or property map is ignored.
        additionalProperties.put("forum_isAllreadyGetUserInfo", true);
    }

    public static boolean isGifUrl(String url) {
        if (TextUtils.isEmpty(url)) return false;
        // Only the end of the URL or "gif&" inside it is checked, so a URL with "gif" followed by
        // more query parameters also counts.
        String imageUrl = url.toLowerCase(Locale.getDefault());
        return imageUrl.endsWith("gif") || imageUrl.contains("gif&");
    }

    /**
     * 返回当前发帖间隔是否超过限定间隔
     *
     * @return true ：超过 ， false ：没超过
     */
    public static boolean isPostIntervalElapsed(Context context) {
        // The stored time is loaded once when the in-memory value is 0; a user who never posted
        // gets 0, which makes the interval always elapsed.
        if (lastCreatePostTime == 0) {
            lastCreatePostTime = PreferenceHelper.getPreferences(context).getLong(getCreatePostSuccessKey(), 0);
        }
        long currentTime = System.currentTimeMillis();
        long realInterval = currentTime - lastCreatePostTime;
        // Posting is allowed only when strictly more than the configured spacing has passed since
        // the last recorded post.
        boolean isIntervalElapsed = realInterval > ForumComponent.PROPERTY_CREATE_POST_SPACING_INTERVAL;
        return isIntervalElapsed;
    }
}
