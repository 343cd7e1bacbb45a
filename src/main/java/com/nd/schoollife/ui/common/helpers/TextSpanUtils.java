/*
 * Builds text presentation for forum editing and lists: a rendered bitmap for @-mentions inserted
 * into an EditText, a keyword-centred excerpt, and colour highlighting of a keyword. Widths use
 * ForumTextUtils.measureTextWidth, where a CJK character counts one unit and Latin-1 half a unit.
 * insertAtSpan relies on createTextBitmapDrawable to render the name shown in place of the raw
 * mention text.
 */
package com.nd.schoollife.ui.common.helpers;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;

import com.nd.schoollife.common.utils.DensityUtil;

import java.util.Locale;

import lib.dependency.nd.com.forumui.R;

import utils.wbAtUtils.AtImageSpan;
import utils.wbAtUtils.WbAtView;

/**
 * EditText的SpannableString处理
 */
public final class TextSpanUtils {

    public static int calcTextWidthOffset(Context context, int oraginalWidthExceptPadding, float originalTextSize, int maxLine) {
        int screenWidth = DensityUtil.getScreenWidth(context);
        // Same estimate as buildTruncatedContent but without subtracting room for dots.
        int textWidth = (int) ((screenWidth - DensityUtil.dipToPx(context, oraginalWidthExceptPadding)) / originalTextSize * maxLine);
        return textWidth;
    }

    /**
     * 创建 字符串支持表情的 图片类型的 BitmapDrawable 对象，内容过长时截断并加...
     */
    public static BitmapDrawable createTextBitmapDrawable(Context context, float defaultTextSize, String content) {
        BitmapDrawable imageBitDrawab = null;
        if (TextUtils.isEmpty(content)) {
            return null;
        }

        String message = content;
        // The name is limited to 11 width units; twelve CJK characters (width 12) keep the first
        // 11 plus "...".
        int maxLen = 11;

        float[] messageLen = ForumTextUtils.measureTextWidth(message, false, maxLen);
        if (messageLen[0] > maxLen) {
            int length = (int) messageLen[1];
            message = message.substring(0, length) + "...";
        }

        int padding = 2;
        Resources res = context.getResources();
        final Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setFilterBitmap(true);
        textPaint.setTextSize(defaultTextSize);
        textPaint.setColor(res.getColor(R.color.forum_cor_square_message_item_from_tv));

        Rect bounds = new Rect();
        textPaint.getTextBounds(message, 0, message.length(), bounds);
        // The bitmap is the text's bounds plus 2 px on every side.
        Bitmap bitmap = Bitmap.createBitmap(bounds.width() + padding * 2, bounds.height() + padding * 2, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        canvas.drawText(message, 0, bounds.height() - padding * 2, textPaint);
        canvas.save(Canvas.ALL_SAVE_FLAG);
        canvas.restore();
        imageBitDrawab = new BitmapDrawable(res, bitmap);
        // Setting the bounds to the bitmap size gives a span using this drawable a fixed size.
        imageBitDrawab.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return imageBitDrawab;
    }

    /**
     * 返回以keyword为中心的内容字符串
     *
     * @param originalStr       原字符串
     * @param keyword           中心词
     * @param permittedMaxWidth 允许的最大宽度（一个汉字算1，半角字符算0.5）
     * @return 截取后的字符串
     */
    public static String ellipsizeAroundKeyword(final String originalStr, final String keyword, int permittedMaxWidth) {
        String result = "";
        if (TextUtils.isEmpty(originalStr)) {
            return result;
        }

        // When the keyword is absent, the start is kept up to two units beyond the allowed width,
        // with no dots added.
        if (!originalStr.contains(keyword)) {
            float[] lens = ForumTextUtils.measureTextWidth(originalStr, true, permittedMaxWidth + 2);
            result = originalStr.substring(0, (int) lens[1]);
            return result;
        }

        float[] ab1 = ForumTextUtils.measureTextWidth(keyword, true, permittedMaxWidth);
        // The keyword width is truncated to an int, so a keyword of width 2.5 counts as 2.
        int keywordWidth = (int) ab1[0];

        int keywordStartIndex = originalStr.indexOf(keyword);
        String prefix = originalStr.substring(0, keywordStartIndex);
        String subfix = originalStr.substring(keywordStartIndex + keyword.length());

        // border为正说明关键词之外还有剩余宽度
        int border = permittedMaxWidth - keywordWidth;
        if (border <= 0) {
            // 关键词本身已超出允许宽度
            result = keyword.substring(0, (int) ForumTextUtils.measureTextWidth(keyword, true, permittedMaxWidth)[1]);
            return result;
        } else {
            // 关键词左右两侧可用的宽度
            int avg = border / 2;
            // The left side gets the larger half of any odd remainder: border 7 gives start 4 and
            // end 3.
            int start = border - avg;
            int end = avg;

            // 前缀与后缀的宽度
            int prefixLen = (int) ForumTextUtils.measureTextWidth(prefix, true, 0)[0];
            int subfixLen = (int) ForumTextUtils.measureTextWidth(subfix, true, 0)[0];

            // Unused width on one side goes to the other: a short suffix hands its spare width to
            // the prefix, and a short prefix hands its spare width to the suffix.
            if (prefixLen > start) {
                if (subfixLen < end) {
                    start = border - subfixLen;
                    end = subfixLen;
                }
            } else {
                start = prefixLen;
                end = border - prefixLen;
            }

            String prefixCc = start < prefixLen ? "..." : "";
            String subfixCc = end < subfixLen ? "..." : "";

            // Measuring the prefix against prefixLen - start counts how many leading chars to
            // drop. Example: permitted 10, keyword width 2, prefix of 20 ASCII chars (width 10),
            // suffix "xy" (width 1): start becomes 7 and end 1, 6 chars are dropped, and the
            // result is "..." plus 14 chars, the keyword and "xy".
            int beginIndex = (prefixLen > start ? (int) ForumTextUtils.measureTextWidth(prefix, true, prefixLen - start)[1] : 0);
            int endIndex = (int) ForumTextUtils.measureTextWidth(subfix, true, end)[1];
            prefix = prefix.substring(beginIndex);
            String prefixWithDot = prefixCc + prefix;
            subfix = subfix.substring(0, endIndex);
            String subfixWidthDot = subfix + subfixCc;
            result = prefixWithDot + keyword + subfixWidthDot;
            return result;
        }
    }

    /**
     * 插入被@人的bitmap到EditText
     *
     * @param content       @文本
     * @param et_release_at 需要插入@显示样式的view
     */
    public static void insertAtSpan(Context context, final String content, final EditText et_release_at) {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        float defaultTextSize = et_release_at.getTextSize();
        // Only the display part of the mention is rendered; the span still carries the full
        // content so the editor's text keeps the raw mention.
        String message = WbAtView.getOnlyAtContent(content);
        if (TextUtils.isEmpty(message)) {
            return;
        }

        BitmapDrawable at_bitmap = createTextBitmapDrawable(context, defaultTextSize, message);
        SpannableString spannableString = new SpannableString(content);
        // One span covers the whole inserted string, so the mention shows as a single image.
        spannableString.setSpan(new AtImageSpan(at_bitmap, content, 0), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The mention goes in at the current cursor start.
        et_release_at.getText().insert(et_release_at.getSelectionStart(), spannableString);
        et_release_at.requestFocus();
    }


    /**
     * 文本关键字高亮
     *
     * @param content          原始字符串
     * @param keyword          要高亮的关键字
     * @param hightLightColor  高亮颜色
     */
    public static CharSequence highlightKeyword(String content, String keyword, int hightLightColor) {
        if (content == null) {
            content = "";
        }

        SpannableStringBuilder style = new SpannableStringBuilder(content);
        if (TextUtils.isEmpty(keyword)) {
            return style;
        }

        // Both strings are lowercased with the default locale so the match ignores case; only the
        // first occurrence is coloured.
        String hightLightText = keyword.toLowerCase(Locale.getDefault());
        String contentDown = content.toLowerCase(Locale.getDefault());
        if (contentDown.contains(hightLightText)) {
            int start = contentDown.indexOf(hightLightText);
            ForegroundColorSpan fcs = new ForegroundColorSpan(hightLightColor);
            style.setSpan(fcs, start, start + hightLightText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return style;
    }
}
