/*
 * Turns microblog text into styled, clickable SpannableStrings, and measures or trims that text
 * for length limits. Markup tags that carry a uid and a nickname are collapsed to the bare
 * nickname by getOnlyAtContent, which records where each name lands. resolveAll then decodes
 * emoticons through EmotionManager and adds at, URL and hashtag spans to that text, in that order.
 * URLSpanNoUnderline sends clicks to an IClickContentListener. Each URL also gets an UrlImageSpan
 * whose drawable is a snapshot of an inflated TextView, and setUrlImageSpan can swap it for a
 * pressed or relabelled one. getWordCount and processLongTweet count characters and cut overlong
 * text so that no tag, bracketed token, URL or hashtag is split.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.commonResource.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Matcher;

import utils.wbAtUtils.WbAtInfo;
import utils.wbAtUtils.WbAtView;
import utils.wbAtUtils.WbRegexUtils;

/**************************************************************************
 *  智能表情匹配，url匹配，At人列表匹配，话题匹配
 *  Functions:   微博内容处理类
 **************************************************************************/
public final class ContentUtils {

    public static final int SMILEY_SIZE = 18;

    private ContentUtils() {

    }

    /**
     * 查找关键字在文本中出现的位置
     *
     * @param s     文本
     * @param index 关键字在原始文本中的位置
     * @return 包含该位置的匹配的起始位置，未找到时返回-1
     */
    private static int findAt(String s, int index) {
        // Returns the start of the first AT_M_TAG match that straddles index: it must begin
        // strictly before index and end at or after it. Scanning stops at the first match starting
        // after index. The result is -1 when nothing straddles. Example: a match spanning [10,30)
        // gives 10 for index 15, but -1 for index 10.
        Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN
                .matcher(s);
        int targetIndex = -1;
        while (matcher.find()) {
            if (matcher.start() > index) break;

            if (matcher.start() < index && matcher.end() >= index) {
                targetIndex = matcher.start();
                break;
            }
        }
        return targetIndex;
    }

    /**
     * Same straddling rule as findAt, applied to HASHTAGS_PATTERN.
     */
    private static int findHashtag(String s, int index) {
        Matcher matcher = WbRegexUtils.HASHTAGS_PATTERN
                .matcher(s);
        int targetIndex = -1;
        while (matcher.find()) {
            if (matcher.start() > index) break;

            if (matcher.start() < index && matcher.end() >= index) {
                targetIndex = matcher.start();
                break;
            }
        }
        return targetIndex;
    }

    /**
     * Same straddling rule as findAt, applied to UrlUtils.WEB_URL.
     */
    private static int findUrl(String s, int index) {
        Matcher matcher = UrlUtils.WEB_URL.matcher(s);
        int targetIndex = -1;
        while (matcher.find()) {
            if (matcher.start() > index) break;

            if (matcher.start() < index && matcher.end() >= index) {
                targetIndex = matcher.start();
                break;
            }
        }
        return targetIndex;
    }

    /**
     * 获取生成ImageSpand的drawble，该drawable其实是url view生成的截图
     *
     * @param context 上下文
     * @param v       要截图的url view
     * @return drawable
     */
    public static Drawable getImageSpanDrawble(Context context, TextView v) {
        //将view转化成位图
        int measuredWidth = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // UNSPECIFIED on both axes lets the view measure to its natural text-plus-background size,
        // with no parent constraint.
        int measuredHeight = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        v.measure(measuredWidth, measuredHeight);
        // Laying out at the origin gives getWidth and getHeight the measured size; before layout a
        // freshly inflated view reports zero for both.
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        c.translate(-v.getScrollX(), -v.getScrollY());
        v.draw(c);
        v.setDrawingCacheEnabled(true);
        // The drawable wraps a mutable ARGB_8888 copy of the drawing cache, so destroying the
        // cache on the next line leaves the copy usable.
        Bitmap bmp = v.getDrawingCache().copy(Bitmap.Config.ARGB_8888, true);
        v.destroyDrawingCache();
        //将bitmap转化成drawable
        BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bmp);
        // ImageSpan sizes the span from the drawable's bounds, so they are set to the bitmap's
        // intrinsic size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }

    /**
     * Builds the URL badge image. It inflates the badge layout, uses the default label string when
     * textTmp is null, and picks the pressed or normal background. The view is then snapshotted
     * through the overload above.
     */
    public static Drawable getImageSpanDrawble(Context context, boolean isPress, String textTmp) {
        TextView v = (TextView) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.wblst_url_textview, null);
        if (textTmp == null) {
            v.setText(R.string.wblst_url_text);
        } else {
            v.setText(textTmp);
        }

        if (isPress) {
            v.setBackgroundResource(R.drawable.wblst_url_bg_press);
        } else {
            v.setBackgroundResource(R.drawable.wblst_url_bg_normal);
        }

        return getImageSpanDrawble(context, v);
    }

    /**
     * Collects a uid/name pair from every at tag without changing the text. Within each tag,
     * M_TAG_BEGIN_PATTERN isolates the opening part, the uid is read from that part, and the name
     * is read from the whole tag. Tags lacking either are skipped. Null or empty text yields an
     * empty list.
     */
    protected static ArrayList<WbAtInfo> getNameIdList(String text) {
        ArrayList<WbAtInfo> nameUrlList = new ArrayList<WbAtInfo>();
        if (!TextUtils.isEmpty(text)) {
            Matcher atM_TagMatcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(text);
            while (atM_TagMatcher.find()) {
                String atM_TagMatch = atM_TagMatcher.group();

                // 获取[<m id="<__uid__>" t="at">用户名</m>]字段中的[<m id="<__uid__>">
                // 1. 找微博id
                Matcher atBeginMatcher = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(atM_TagMatch);
                if (atBeginMatcher.find()) {
                    String atBeginMatch = atBeginMatcher.group();
                    // 2. 截取微博id
                    String atUidMatch = null, atNameMatch = null;
                    Matcher atUidMatcher = WbRegexUtils.AT_UID_PATTERN.matcher(atBeginMatch);
                    // 3.1 取出微博id
                    Matcher atUserNameMatcher = WbRegexUtils.AT_USER_PATTERN.matcher(atM_TagMatch);
                    // 3.2 取出昵称
                    if (atUserNameMatcher.find()
                            && atUidMatcher.find()) {
                        WbAtInfo nameIdInfo = new WbAtInfo();
                        atNameMatch = atUserNameMatcher.group();
                        nameIdInfo.atName = atNameMatch;
                        atUidMatch = atUidMatcher.group();
                        // If the uid text does not parse, the stack trace is printed and the entry
                        // is still added, with atUid left as WbAtInfo initialises it.
                        try {
                            nameIdInfo.atUid = Long.parseLong(atUidMatch);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        nameUrlList.add(nameIdInfo);
                    }

                }
            }
        }
        return nameUrlList;
    }

    /**
     * Removes every WEB_URL match and joins the text around the matches. Example: in a
     * 25-character string with matches at [4,10) and [15,20), it keeps 0..4, 10..15 and 20..25.
     * With no match, endindex stays 0 and the whole content is returned.
     */
    public static String getNotUrlString(String content) {
        StringBuilder sb = new StringBuilder();
        int startindex = 0;
        int endindex = 0;
        Matcher urlMatcher = UrlUtils.WEB_URL
                .matcher(content);
        // The first match is handled apart from the loop so that the text before it is copied; the
        // loop then copies only the gaps between later matches.
        if (urlMatcher.find()) {
            startindex = urlMatcher.start();
            endindex = urlMatcher.end();
            if (startindex > 0) {
                sb.append(content.substring(0, startindex));
            }
        }

        while (urlMatcher.find()) {
            startindex = urlMatcher.start();
            // Equal end and start means two adjacent matches with nothing between them, so nothing
            // is appended.
            if (endindex < startindex) {
                sb.append(content.substring(endindex, startindex));
            }
            endindex = urlMatcher.end();
        }

        if (endindex < content.length()) {
            sb.append(content.substring(endindex));
        }

        return sb.toString();
    }

    /**
     * 获得纯文本字符串。<br>
     * 文本时，用户名的格式可能为<__uid__<昵称>>，需要去除__uid__。以支持<汉字>%5C-去掉__uid__
     *
     * @param content 源数据
     * @return 纯文本字符串
     */
    public static String getOnlyAtContent(String content) {
        // Same conversion, but the name positions are discarded.
        return getOnlyAtContent(content, null);
    }

    /**
     * 获得纯文本字符串。<br>
     * 文本时，用户名的格式可能为<__uid__<昵称>>，需要去除__uid__。以支持<汉字>%5C-去掉__uid__
     *
     * @param content  源数据
     * @param nameList 用于查找的名字和微博id对的List
     * @return 纯文本字符串
     */
    private static String getOnlyAtContent(String content,
                                           ArrayList<WbAtInfo> nameList) {
        // Null or empty content is returned unchanged.
        if (!TextUtils.isEmpty(content)) {
            Matcher atM_TagMatcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(content);
            int startindex = 0;
            int endindex = 0;

            StringBuffer sb = new StringBuffer();
            String atM_TagMatch;
            while (atM_TagMatcher.find()) {
                startindex = atM_TagMatcher.start();
                // 得到低一个指定名字前的字符串,实际应该是中间的非匹配字符串
                if (startindex != endindex) {
                    if (LanguageUtils.isArabic()) {
                        // For Arabic the gap is wrapped between U+200E (left-to-right mark) and
                        // U+202C (pop directional formatting).
                        sb.append("\u200e").append(content.substring(endindex, startindex)).append("\u202c");
                    } else {
                        sb.append(content.substring(endindex, startindex));
                    }
                }

                atM_TagMatch = atM_TagMatcher.group();
                // 获取[<m id="<__uid__>" t="at">用户名</m>]字段中的[<m id="<__uid__>">
                // 1. 找微博id
                Matcher atBeginMatcher = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(atM_TagMatch);
                if (atBeginMatcher.find()) {
                    String atBeginMatch = atBeginMatcher.group();

                    // 2. 截取微博id
                    String atUidMatch = null, atNameMatch = null;
                    Matcher atUidMatcher = WbRegexUtils.AT_UID_PATTERN.matcher(atBeginMatch);
                    // 3.1 取出微博id
                    Matcher atUserNameMatcher = WbRegexUtils.AT_USER_PATTERN.matcher(atM_TagMatch);
                    // 3.2 取出昵称
                    if (atUserNameMatcher.find()
                            && atUidMatcher.find()) {
                        WbAtInfo nameIdInfo = new WbAtInfo();
                        atNameMatch = atUserNameMatcher.group();
                        nameIdInfo.atName = atNameMatch;
                        atUidMatch = atUidMatcher.group();
                        try {
                            nameIdInfo.atUid = Long.parseLong(atUidMatch);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // beginIndex is the name's offset in the output text, and resolveAt later
                        // searches from it. Example: "hi " followed by a tag for Tom gives the
                        // output "hi Tom" and beginIndex 3.
                        nameIdInfo.beginIndex = sb.length();
                        if (nameList != null) {
                            nameList.add(nameIdInfo);
                        }
                        sb.append(nameIdInfo.atName);
                        // endindex advances only when a tag is parsed. A tag missing a uid or name
                        // therefore stays in the text and is copied as part of the next gap or the
                        // tail.
                        endindex = atM_TagMatcher.end();
                    }

                }
            }

            // endindex 0 means no tag was converted. The original content is restored, discarding
            // any gap text or Arabic marks already buffered.
            if (endindex == 0) {
                sb.setLength(0);
                sb.append(content);
            } else if (endindex != content.length()) {
                sb.append(content.substring(endindex, content.length()));
            }
            content = sb.toString();
        }
        return content;
    }

    /**
     * 获取正确字数
     *
     * @param inputContent 输入内容
     * @param isInput      是否对at人内容进行过滤
     * @return 字数和index(x：字数，y：输入文字所对应的原始文本的index)
     */
    public static float[] getWordCount(String inputContent, boolean isInput, int maxLength) {
        // With isInput, URLs are stripped first and at markup is then collapsed by
        // WbAtView.getOnlyAtContent, so URLs add nothing to the count.
        String onlyAtContent = inputContent;
        if (isInput) {
            onlyAtContent = WbAtView.getOnlyAtContent(getNotUrlString(inputContent));
        }
        float[] result = new float[2];
        float wordCount = 0;
        int index = 0;
        for (int i = 0; i < onlyAtContent.length(); i++) {
            int codePoint = Character.codePointAt(onlyAtContent, i);
            // Code points 0 to 255 weigh half and all others weigh one. Example: "ab中" counts 0.5
            // + 0.5 + 1 = 2.0.
            if (codePoint >= 0 && codePoint <= 255) { //属于英文单词
                wordCount += 0.5;
            } else { //其他不属于英文字符
                wordCount += 1;
            }

            // While the running count is still within maxLength, index walks forward through the
            // original text to the same code point and then steps one past it. Characters removed
            // earlier, such as URLs or tag markup, are passed over by the while loop. Example:
            // "ab" yields index 2, the original offset just after the last character that fit.
            if (isInput && wordCount <= maxLength) {
                int oriCodePoint = Character.codePointAt(inputContent, index);
                while (codePoint != oriCodePoint && index < inputContent.length()) {
                    index++;
                    oriCodePoint = Character.codePointAt(inputContent, index);
                }

                if (codePoint == oriCodePoint && index < inputContent.length()) {
                    index++;
                }
            }
        }

        result[0] = wordCount;
        // When isInput is false, index never moves and result[1] stays 0.
        result[1] = index;
        return result;
    }

    /**
     * Returns the string unchanged when it is empty or its weighted count is within maxCount.
     * Otherwise it returns a prefix followed by "...", cut at counts[1] or earlier so the cut does
     * not land inside an at tag, bracketed token, URL or hashtag, in that order of preference.
     */
    public static String processLongTweet(String string, int maxCount) {
        if (!TextUtils.isEmpty(string)) {
            float[] counts = getWordCount(string, true, maxCount);
            // A StringIndexOutOfBoundsException anywhere below is swallowed and the text is
            // returned untrimmed. Each substring runs before the reassignment, so string is still
            // the original when that happens.
            try {
                if (!(counts[0] <= maxCount)) {
                    StringBuilder builder = new StringBuilder("...");
                    int targetIndex = findAt(string, (int) counts[1]);
                    // The check is targetIndex > 0, so a construct starting at offset 0 is not
                    // used as a cut point and the next rule is tried.
                    if (targetIndex > 0) {
                        string = builder.insert(0, string.substring(0, targetIndex)).toString();
                        return string;
                    }

                    // Looks for the last "[" before the cut and the "]" after it. It cuts before
                    // the "[" when the bracket closes past the cut and spans fewer than 6
                    // characters. Example: "hello[abc]world" with a cut at 7 gives "[" at 5 and
                    // lastIndex 10; since 10 > 7 and 10 - 5 = 5 < 6, the result is "hello...".
                    targetIndex = string.substring(0, (int) counts[1])
                            .lastIndexOf("[");
                    if (targetIndex > 0) {
                        int lastIndex = string.substring(targetIndex + 1).indexOf(
                                "]")
                                + (targetIndex + 1) + 1;
                        if (lastIndex > counts[1] && lastIndex - targetIndex < 6) {
                            string = builder.insert(0,
                                    string.substring(0, targetIndex)).toString();
                            return string;
                        }

                    }

                    // A URL straddling the cut is preferred over a hashtag; when neither
                    // straddles, the text is cut exactly at counts[1].
                    targetIndex = findUrl(string, (int) counts[1]);
                    if (targetIndex > 0) {
                        string = builder.insert(0,
                                string.substring(0, targetIndex)).toString();
                    } else {
                        targetIndex = findHashtag(string, (int) counts[1]);
                        if (targetIndex > 0) {
                            string = builder.insert(0,
                                    string.substring(0, targetIndex)).toString();
                        } else {
                            string = builder.insert(0,
                                    string.substring(0, (int) counts[1])).toString();
                        }
                    }
                }
            } catch (StringIndexOutOfBoundsException e) {
            }
        }
        return string;
    }

    /**
     * Returns its input as is.
     */
    public static String replaceAllInputAt(String origin) {
        return origin;
    }

    /**
     * at人 链接点击事件
     */
    public interface IClickContentListener {
        /**
         * Receives the URL after UrlUtils.makeUrl, as stored by resolveUrl.
         */
        void clickUrl(Context context, String text);
        /**
         * Receives the hashtag text with its first and last characters removed.
         */
        void clickTag(Context context, String text);
        /**
         * Receives the uid stored in an at span.
         */
        void clickAt(Context context, long uid);
    }

    /**
     * An image span that also keeps the raw matched URL text, set by resolveUrl. The replacement
     * made by setUrlImageSpan starts with no URL.
     */
    public static class UrlImageSpan extends ImageSpan {

        private String mUrl;

        public UrlImageSpan(Drawable d) {
            super(d);
        }

        public String getUrl() {
            return mUrl;
        }

        public void setUrl(String url) {
            this.mUrl = url;
        }
    }

    /**
     * A link span with no underline, tagged with a SpanType and an optional object; at spans hold
     * the uid there. Clicks are routed by type to the listener, and a null listener makes a click
     * do nothing.
     */
    public static class URLSpanNoUnderline extends URLSpan {
        protected Object mObj;
        public enum SpanType {URL, AT, HASHTAGS}
        protected SpanType mSpanType;
        private IClickContentListener mListener;

        public URLSpanNoUnderline(String url, SpanType type, Object obj, IClickContentListener listener) {
            // The three-argument constructor sets the type and listener; only mObj is added here.
            this(url, type, listener);

            this.mObj = obj;
            this.mListener = listener;
        }

        public URLSpanNoUnderline(String url, SpanType type, IClickContentListener listener) {
            super(url);
            this.mSpanType = type;
            this.mListener = listener;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj instanceof URLSpanNoUnderline) {
                URLSpanNoUnderline span = (URLSpanNoUnderline) obj;
                // Two spans are equal when the type and URL text match, whatever their object or
                // listener.
                return (span.mSpanType.equals(this.mSpanType)
                        && span.getURL().equals(this.getURL()));
            } else {
                return false;
            }
        }

        public SpanType getSpanType() {
            return this.mSpanType;
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        @Override
        public void onClick(View widget) {
            Context context = widget.getContext();
            String url = this.getURL();
            switch (this.mSpanType) {
                case AT:
                    // An at click reaches the listener only when the stored object is a Long.
                    long longMid = 0;
                    if (this.mObj instanceof Long) {
                        longMid = ((Long) this.mObj).longValue();
                        if (this.mListener != null) {
                            this.mListener.clickAt(context, longMid);
                        }
                    }

                    break;
                case HASHTAGS:
                    // Drops the first and last characters, so "#topic#" gives "topic". A
                    // one-character URL produces no callback.
                    if (url.length() > 1) {
                        String searchName = url.substring(1, url.length()
                                - 1);
                        if (this.mListener != null) {
                            this.mListener.clickTag(context, searchName);
                        }
                    }
                    break;
                case URL:
                    if (this.mListener != null) {
                        this.mListener.clickUrl(context, url);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * 去掉下划线并设置文字颜色
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // The underline is turned off after super applies the link style. Hashtags get one
            // fixed colour and all other types get another.
            ds.setUnderlineText(false);
            switch (this.mSpanType) {
                case HASHTAGS:
                    ds.setColor(0xffe76812);
                    break;
                default:
                    ds.setColor(0xff3a7383);
                    break;
            }
        }
    }

    /**
     * Behaves like URLSpanNoUnderline without a stored object. Its own class lets the URL click
     * spans added by resolveUrl be told apart from other link spans.
     */
    public static class URLImageClickSpan extends URLSpanNoUnderline {

        public URLImageClickSpan(String url, SpanType type,
                                 IClickContentListener listener) {
            super(url, type, listener);
        }
    }

    public static SpannableString resolveUrl(Context context, String content, SpannableString spannableStr) {
        // With no listener, URL clicks do nothing.
        return resolveUrl(context, content, spannableStr, null);
    }

    public static SpannableString resolveUrl(Context context, String content, SpannableString spannableStr, IClickContentListener listener) {
        // When spannableStr is null it is built from content. Otherwise content must be its text
        // so that the match offsets line up.
        if (spannableStr == null) {
            spannableStr = new SpannableString(content);
        }

        Matcher webUrlMatcher = UrlUtils.WEB_URL.matcher(content);
        while (webUrlMatcher.find()) {
            // Each URL gets a click span holding the normalised URL and an image span over the
            // same range holding the raw match. The URL is therefore drawn as the badge image
            // while taps still reach clickUrl.
            spannableStr.setSpan(new URLImageClickSpan(UrlUtils.makeUrl(webUrlMatcher.group()),
                            URLSpanNoUnderline.SpanType.URL, listener), webUrlMatcher.start(),
                    webUrlMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            UrlImageSpan imageSpan = new UrlImageSpan(getImageSpanDrawble(context, false, null));
            imageSpan.setUrl(webUrlMatcher.group());
            spannableStr.setSpan(imageSpan, webUrlMatcher.start(),
                    webUrlMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableStr;
    }

    /**
     * 将原始字符串进行表情，at人列表，Urlpipeline,替换成SpannableString
     *
     * @param context        上下文
     * @param originalString 原始字符串
     * @return 转化后的SpannableString（修改微博话题匹配）
     */
    public static SpannableString resolveAll(Context context, String originalString, IClickContentListener listener) {

        ArrayList<WbAtInfo> nameList = new ArrayList<WbAtInfo>();
        // Markup is collapsed to names first, and nameList offsets refer to this plain text.
        // Emoticons are then decoded, and resolveAt finds each name at or after its recorded
        // offset in the decoded text.
        originalString = ContentUtils.getOnlyAtContent(originalString, nameList);
        // 解析表情
        SpannableString spannableStr = (SpannableString) EmotionManager.getInstance().decode(originalString, 30, context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size));
        // 解析@列表
        spannableStr = resolveAt(spannableStr.toString(), spannableStr, nameList, listener);
        // webUrlMatcher
        spannableStr = resolveUrl(context, spannableStr.toString(), spannableStr, listener);
        // Hashtags are matched last, on the same text as the earlier passes.
        spannableStr = resolveHashtags(spannableStr.toString(), spannableStr, listener);
        return spannableStr;
    }

    public static SpannableString resolveAll(Context context, String originalString, int smiley_size, int smiley_img_size, IClickContentListener listener) {

        ArrayList<WbAtInfo> nameList = new ArrayList<WbAtInfo>();
        originalString = ContentUtils.getOnlyAtContent(originalString, nameList);
        // Non-positive sizes fall back to 30 and the common_resource_emotion_size dimension, the
        // values the other overloads use.
        smiley_size = smiley_size <= 0? 30 : smiley_size;
        smiley_img_size = smiley_img_size <= 0? context.getResources().getDimensionPixelSize(R.dimen.common_resource_emotion_size) : smiley_img_size;
        // 解析表情
        SpannableString spannableStr = (SpannableString) EmotionManager.getInstance().decode(originalString, smiley_size, smiley_img_size);
        // 解析@列表
        spannableStr = resolveAt(spannableStr.toString(), spannableStr, nameList, listener);
        // webUrlMatcher
        spannableStr = resolveUrl(context, spannableStr.toString(), spannableStr, listener);
        spannableStr = resolveHashtags(spannableStr.toString(), spannableStr, listener);
        return spannableStr;
    }

    /**
     * Each name is searched independently from its own beginIndex, and only the first occurrence
     * at or after that offset gets an at span. Names not found are skipped. lastStartIndex is
     * reset for every name, so no search position carries over.
     */
    private static SpannableString resolveAt(String content, SpannableString spannableStr, ArrayList<WbAtInfo> nameList, IClickContentListener listener) {
        if (spannableStr != null && !TextUtils.isEmpty(content)
                && nameList != null && !nameList.isEmpty() && nameList.size() > 0) {

            Iterator<WbAtInfo> iterAt = nameList.iterator();
            while (iterAt.hasNext()) {
                WbAtInfo info = iterAt.next();
                int lastStartIndex = info.beginIndex;
                int aimIndex = content.indexOf(info.atName, lastStartIndex);
                if (aimIndex != -1) {
                    lastStartIndex = aimIndex + info.atName.length();
                    spannableStr.setSpan(new URLSpanNoUnderline(info.atName,
                            URLSpanNoUnderline.SpanType.AT, info.atUid, listener), aimIndex, lastStartIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableStr;
    }

    /**
     * Names are parsed from the raw markup in originalString and searched in order in content.
     * Each search starts after the previous hit, so repeated names map to successive occurrences.
     * Example: [Tom, Tom] in "Tom and Tom" gives spans at [0,3) and [8,11).
     */
    public static SpannableString resolveAt(String content, String originalString, SpannableString spannableStr, IClickContentListener listener) {
        // at列表
        ArrayList<WbAtInfo> nameList = getNameIdList(originalString);
        if(spannableStr == null) {
            // Offsets come from content but the fallback span string is built from originalString,
            // so spans line up only where both share the same text.
            spannableStr = new SpannableString(originalString);
        }
        if (!TextUtils.isEmpty(content) && nameList.size() > 0) {
            Iterator<WbAtInfo> iterAt = nameList.iterator();
            int lastStartIndex = 0;
            while (iterAt.hasNext()) {
                WbAtInfo info = iterAt.next();
                int aimIndex = content.indexOf(info.atName, lastStartIndex);
                if (aimIndex != -1) {
                    lastStartIndex = aimIndex + info.atName.length();
                    spannableStr.setSpan(new URLSpanNoUnderline(info.atName,
                            URLSpanNoUnderline.SpanType.AT, info.atUid, listener), aimIndex, lastStartIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannableStr;
    }

    /**
     * 只处理表情、AT人列表和Url。后续文本不进行任何处理
     *
     * @param context
     * @param originalString
     */
    public static SpannableString resolveSmileyAtUrl(Context context, String originalString, IClickContentListener listener) {
        // Same pipeline as resolveAll, but without the hashtag pass.
        ArrayList<WbAtInfo> nameList = new ArrayList<WbAtInfo>();
        originalString = ContentUtils.getOnlyAtContent(originalString, nameList);
        SpannableString spannableStr = (SpannableString) EmotionManager
                .getInstance().decode(originalString, 30,
                        context.getResources()
                                .getDimensionPixelSize(R.dimen.common_resource_emotion_size));
        // 解析@列表
        spannableStr = resolveAt(spannableStr.toString(), spannableStr, nameList, listener);
        spannableStr = resolveUrl(context, spannableStr.toString(), spannableStr, listener);
        return spannableStr;
    }

    /**
     * 只处理表情和Urlpipeline。
     *
     * @param context
     * @param originalString
     */
    public static SpannableString resolveSmileyUrl(Context context, String originalString) {
        // No at pass is run, and the URL spans get no listener.
        SpannableString spannableStr = (SpannableString) EmotionManager
                .getInstance().decode(originalString, 30,
                        context.getResources()
                                .getDimensionPixelSize(R.dimen.common_resource_emotion_size));
        spannableStr = resolveUrl(context, spannableStr.toString(), spannableStr);
        return spannableStr;
    }

    /**
     * 只处理表情
     *
     * @param context
     * @param originalString
     */
    public static SpannableString resolveSmiley(Context context, String originalString) {
        // Decodes emoticons only, with the same default size and dimension as resolveAll.
        SpannableString spannableStr = (SpannableString) EmotionManager
                .getInstance().decode(originalString, 30,
                        context.getResources()
                                .getDimensionPixelSize(R.dimen.common_resource_emotion_size));
        return spannableStr;
    }

    /**
     * 替换url图片span
     *
     * @param textView 控件
     * @param span     替换的span
     * @param strTime  新的文字
     * @param isPress  是否被选中
     */
    public static UrlImageSpan setUrlImageSpan(TextView textView,
                                               UrlImageSpan span, Spannable content, boolean isPress,
                                               String strTime) {
        // The old span is removed first in every case. When it was not attached, start and end are
        // -1, nothing is added and null is returned.
        int start = content.getSpanStart(span);
        int end = content.getSpanEnd(span);
        content.removeSpan(span);

        UrlImageSpan urlimageSpanNorm = null;
        if (start != -1 && end != -1) {
            //将view转化成位图
            urlimageSpanNorm = new UrlImageSpan(getImageSpanDrawble(textView.getContext(), isPress, strTime));
            content.setSpan(urlimageSpanNorm, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The text is set again so the TextView shows the new span.
            textView.setText(content);
        }
        return urlimageSpanNorm;
    }

    /**
     * 话题花典匹配
     *
     * @param originalString
     * @param spannableStr
     */
    public static SpannableString resolveHashtags(String originalString, SpannableString spannableStr, IClickContentListener listener) {
        if (spannableStr == null) {
            spannableStr = new SpannableString(originalString);
        }

        // Each hashtag match becomes a span whose URL is the whole match including its delimiters;
        // onClick strips these.
        Matcher hashtagsMatcher = WbRegexUtils.HASHTAGS_PATTERN.matcher(originalString);
        while (hashtagsMatcher.find()) {
            String hashtagsMatch = hashtagsMatcher.group();
            // A match with blank inner text ends the scan, so any later hashtags in the text get
            // no span.
            if(hashtagsMatch.substring(1, hashtagsMatch.length()-1).trim().length() == 0){
                break;
            }

            spannableStr.setSpan(new URLSpanNoUnderline(hashtagsMatch,
                    URLSpanNoUnderline.SpanType.HASHTAGS, listener), hashtagsMatcher.start(),
                    hashtagsMatcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spannableStr;
    }

}
