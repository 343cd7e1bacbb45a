/*
 * Text and number formatting helpers for the collections screens. buildRichText walks a message
 * with the shared rich-text pattern from ChatItemHolder and rebuilds it piece by piece. Unmatched
 * gaps come from the emotion-decoded text, while each match becomes a clickable span for a link
 * (via linkify and MyUrlSpan), an at-mention, a number or a component, tinted with the given
 * color. The remaining helpers highlight regex matches, turn milliseconds and byte counts into
 * short labels, and check whether the IM component is present.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_collections.ui.widget.ComponentClickableSpan;
import com.nd.module_collections.ui.widget.microblog_click.MicroblogAtClickableSpan;
import com.nd.module_collections.ui.widget.num_click.MsgNumClick_Phone;
import com.nd.module_collections.ui.widget.num_click.NumClickableSpan;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.content.CsManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    /**
     * Image size values taken from the content service's fixed size presets, from small to large.
     */
    public static final int smallFileSize = CsManager.CS_FILE_SIZE.SIZE_80.getSize();
    public static final int mediumFileSize = CsManager.CS_FILE_SIZE.SIZE_160.getSize();
    public static final int largeFileSize = CsManager.CS_FILE_SIZE.SIZE_960.getSize();

    static {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 组件匹配链接
     *
     * @param text The {@link Spannable} to which Android URLs should be applied.  This is also the return value for the method.
     */
    public static SpannableString linkify(SpannableString text, String urlText) {
        // Matches are found in urlText but spans are placed on text, so the offsets assume both
        // strings line up; the end is clamped to text's length so that a longer urlText cannot
        // overrun it.
        if (!TextUtils.isEmpty(urlText)) {
            Matcher matcher = ChatItemHolder.urlPattern.matcher(urlText);

            int textLength = text.length();
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                String url = matcher.group();
                // The span gets the normalized URL from ChatItemHolder, while the visible text
                // keeps the raw match.
                String sourceUrl = ChatItemHolder.normalizeUrl(url);
                // 将链接匹配回text
                text.setSpan(new MyUrlSpan(sourceUrl), start, Math.min(end, textLength), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return text;
    }

    public static SpannableStringBuilder buildRichText(Context context, String msg, int emotionSize, int textColor) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Emotion codes are decoded once over the whole message; this decoded sequence supplies
        // only the text between matches.
        CharSequence spanString = EmotionManager.getInstance().decode(msg, emotionSize, emotionSize);
        // Matching runs on the raw message, and its offsets are reused to slice the decoded
        // sequence.
        Matcher matcher = ChatItemHolder.richTextPattern.matcher(msg);
        int lastPosition = 0;
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String matchedString = msg.substring(start, end);
            SpannableString spanText = new SpannableString(matchedString);
            if (ChatItemHolder.isUrl(matchedString)) {
                spanText = linkify(spanText, matchedString);
                spanText.setSpan(new ForegroundColorSpan(textColor), 0, matchedString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else if (ChatItemHolder.isAtMention(matchedString)) {
                // When a display name can be extracted, the mention is shown as that name while
                // the click span keeps the raw matched text; otherwise the raw text is only
                // tinted.
                String atName = ChatItemHolder.extractAtName(matchedString);
                if (atName != null) {
                    spanText = new SpannableString(atName);
                    int length = spanText.length();
                    spanText.setSpan(new MicroblogAtClickableSpan(context, matchedString), 0, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new ForegroundColorSpan(textColor), 0, length,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanText.setSpan(new ForegroundColorSpan(textColor), 0, matchedString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (ChatItemHolder.isNumeric(matchedString)) {
                if (matchedString.length() == 10 && matchedString.indexOf("-") == -1) {
                    boolean istrue = ChatItemHolder.isMobileNumber(matchedString);
                    if (istrue) {
                        spanText.setSpan(new NumClickableSpan(new MsgNumClick_Phone(context, matchedString)), 0, matchedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new ForegroundColorSpan(textColor), 0, matchedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    } else {
                        spanText.setSpan(new NumClickableSpan(new MsgNumClick_Phone(context, matchedString)), 0, matchedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spanText.setSpan(new ForegroundColorSpan(textColor), 0, matchedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    spanText.setSpan(new NumClickableSpan(new MsgNumClick_Phone(context, matchedString)), 0, matchedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanText.setSpan(new ForegroundColorSpan(textColor), 0, matchedString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            } else if (ChatItemHolder.isComponent(matchedString)) {
                // Component matches keep their raw text and open through ComponentClickableSpan.
                spanText.setSpan(new ComponentClickableSpan(context, matchedString), 0, matchedString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanText.setSpan(new ForegroundColorSpan(textColor), 0, matchedString.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // Text skipped since the previous match is copied from the decoded sequence, which
            // keeps its emotion images; a match of no recognized kind is still appended, as plain
            // text.
            if (lastPosition < start) {
                builder.append(spanString.subSequence(lastPosition, start));
            }
            builder.append(spanText);
            lastPosition = end;
        }

        // Whatever follows the last match is appended; with no matches at all the result is the
        // whole decoded sequence.
        int length = spanString.length();
        if (lastPosition < length) {
            builder.append(spanString.subSequence(lastPosition, length));
        }
        return builder;

    }


    public static SpannableStringBuilder highlightPattern(CharSequence source,
                                                          String pattern,
                                                          int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(source);
        // pattern is a regular expression, so characters such as '.' or '(' keep their regex
        // meaning, and an invalid pattern throws PatternSyntaxException; every case-insensitive
        // match gets the color.
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(source);
        while (matcher.find()) {
            sb.setSpan(new ForegroundColorSpan(color),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }

    public static SpannableStringBuilder highlightPattern(String source,
                                                          String pattern,
                                                          int color) {
        SpannableStringBuilder sb = new SpannableStringBuilder(source);
        Pattern p = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        Matcher matcher = p.matcher(source);
        while (matcher.find()) {
            sb.setSpan(new ForegroundColorSpan(color),
                    matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return sb;
    }

    /**
     * 格式化语音时长显示
     *
     * @param duration 单位毫秒
     */
    public static String formatVoiceDuration(int duration) {
        // Milliseconds are floored to whole seconds: 3725000 becomes 3725 s and prints as 1h2'5",
        // 75000 prints 1'15" and 59999 prints 59". Seconds and minutes are not zero-padded.
        int seconds = (int) Math.floor(duration / 1000f);
        if (seconds < 60) {
            return seconds + "\"";
        } else if (seconds < 3600) {
            return seconds / 60 + "'" + (seconds % 60) + "\"";
        } else {
            return seconds / 3600 + "h" + ((seconds % 3600) / 60) + "'" + ((seconds % 3600) % 60) + "\"";
        }
    }


    /**
     * URL span whose click opens the link through UrlNavigator instead of the default handling.
     */
    static class MyUrlSpan extends URLSpan {

        public MyUrlSpan(String url) {
            super(url);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View widget) {
            Object obj = widget.getTag();
            // A non-null tag on the view suppresses this one click and is cleared, so the next
            // click navigates.
            if (obj != null) {
                widget.setTag(null);
            } else {
                String url = getURL();
                Context ctx = widget.getContext();
                UrlNavigator.navigate(ctx, url);
            }
        }
    }

    public static String formatFileSize(long fileSize) {
        String fileSizeString;
        // Thresholds are binary: 1 G is 1073741824 bytes, 1 M is 1048576 and 1 K is 1024. For
        // example, 1536 gives "1.5K".
        if (fileSize >= 1073741824L) {
            fileSizeString = String.format("%.1fG", fileSize / 1073741824F);
        }
        else if (fileSize >= 1048576) {
            fileSizeString = String.format("%.1fM", fileSize / 1048576F);
        }
        else if (fileSize >= 1024) {
            fileSizeString = String.format("%.1fK", fileSize / 1024F);
        }
        else {
            fileSizeString = fileSize + "B";
        }
        // Removing ".0" turns whole values such as "2.0K" into "2K"; byte counts below 1024 have
        // no decimal and are unchanged.
        return fileSizeString.replace(".0", "");
    }

    public static boolean isImModuleInstalled() {
        // True when the app factory returns a component for the IM module id.
        return AppFactory.instance().getComponent("com.nd.social.im") != null;
    }


    /**
     * Formats milliseconds as minutes:seconds with seconds padded to two digits: 125000 gives
     * "2:05". Minutes are not capped, so 3725000 gives "62:05".
     */
    public static String formatDuration(long duration) {
        StringBuilder builder = new StringBuilder();
        int seconds = (int) Math.floor(duration / 1000f);
        int minute = seconds / 60;
        builder.append(minute).append(":");

        seconds = seconds % 60;
        if (seconds < 10) {
            builder.append("0");
        }
        builder.append(seconds);
        return builder.toString();
    }

}
