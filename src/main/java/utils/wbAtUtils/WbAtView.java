/*
 * Handles mention markup of the form <M id>@name closed by WbRegexUtils.M_TAG_STRING_END. It can
 * build that markup from an id and a name, strip it back to plain @name text, filter it by an id
 * list, and show it in an EditText as an image chip. All static helpers locate tags with
 * WbRegexUtils.AT_M_TAG_PATTERN and cut out the visible @name with getAtString. insertAtName and
 * setSpanAtName cover the markup with AtImageSpan objects whose bitmaps are rendered from a
 * TextView. An instance keeps a single EditText only so that onDestroy can recycle those bitmaps
 * later.
 */
package utils.wbAtUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.Log;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import utils.ContentUtils;

/**
 * Function:@用户相关的文本输入帮助类
 */

public class WbAtView {

    /**
     * The editor whose AtImageSpan bitmaps onDestroy recycles; the constructor's Context is not
     * kept.
     */
    private EditText mEditText;

    public WbAtView(Context context, EditText editText) {
        mEditText = editText;
    }

    @Deprecated
    private static BitmapDrawable drawMTagBitmapDrawable(int textSize, String text) {
        // Draws the text straight onto a bitmap 4 px larger than its measured bounds in each
        // dimension, with the baseline at the bounds height minus 4.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setTextSize(textSize);
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        Bitmap bitmap = Bitmap.createBitmap(rect.width() + 4, rect.height() + 4, Bitmap.Config.ARGB_8888);
        Canvas canvasTemp = new Canvas(bitmap);
        canvasTemp.drawText(text, 0, rect.height() - 4, paint);
        canvasTemp.save(Canvas.ALL_SAVE_FLAG);
        canvasTemp.restore();
        BitmapDrawable b = new BitmapDrawable(bitmap);
        b.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        return b;
    }

    private static BitmapDrawable drawMTagBitmapDrawable(Context context, int textSize, int textColor, String text) {
        TextView textView = new TextView(context);
        // textSize is taken as pixels, matching the value EditText.getTextSize returns.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setTextColor(textColor);
        textView.setText(text);
        // The cast requires ContentUtils.getImageSpanDrawble to hand back a BitmapDrawable, and
        // onDestroy relies on that type to reach the bitmap.
        return (BitmapDrawable) ContentUtils.getImageSpanDrawble(context, textView);
    }

    private static BitmapDrawable drawMTagBitmapDrawable(Context context, int textSize, String text) {
        // Chips use the platform's light-theme primary text color.
        return drawMTagBitmapDrawable(context, textSize, context.getResources().getColor(android.R.color.primary_text_light),
                text);
    }

    /**
     * 从<M 10001>@张三</M>中获取@张三
     *
     * @param atString 要获取的at字符串
     */
    public static String getAtString(String atString) {
        String ret = "";
        // Cuts from the first @ up to the closing tag, so "<M 10001>@张三</M>" gives "@张三". If
        // either index is -1, or the end comes before the @, substring throws and an empty string
        // is returned.
        int atStartIndex = atString.indexOf("@");
        int atEndIndex = atString.indexOf(WbRegexUtils.M_TAG_STRING_END);

        try {
            ret = atString.substring(atStartIndex, atEndIndex);
        }
        catch (StringIndexOutOfBoundsException e) {
            Log.e("WbAtView", "getAtString index out of bounds");
            e.printStackTrace();
            return ret;
        }
        return ret;
    }

    /**
     * 将@用户的文本或@用户的名称转换为m标签
     *
     * @param atText   要转换成m标签的文本@内容
     * @param toUserId 被@用户的id
     */
    public static String getMTagString(String atText, long toUserId) {
        StringBuilder result = new StringBuilder();
        // Locale.US keeps the id in ASCII digits whatever the device locale. Example: 10001 and 张三
        // yield "<M 10001>@张三" followed by the end tag.
        result.append(String.format(Locale.US, "<M %d>@", toUserId)).append(atText).append(WbRegexUtils.M_TAG_STRING_END);
        return result.toString();
    }

    /**
     * Function: 对WbRegexUtils.AT_M_TAG_PATTERN格式的内容进行匹配
     *
     * <P>例如 :</p>
     * 出现<M aaaaa>@张三</M>李四这个对象帮到了我
     *
     * @param text 输入的文本
     * @return 返回@张三+李四这个对象帮到了我
     */
    public static String getOnlyAtContent(String text) {
        String result;
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(text);
        int start = 0;
        int end = 0;

        StringBuffer sb = new StringBuffer();
        // Copies the text between tags unchanged and swaps each tag for its @name part; end marks
        // where the previous tag stopped.
        while (matcher.find()) {
            start = matcher.start();
            if (start != end) {
                sb.append(text.substring(end, start));
            }
            String atStr = matcher.group();
            sb.append(getAtString(atStr));
            end = matcher.end();
        }
        //没有的话直接将传过来的值拼上去
        if (end == 0) {
            // If end is still 0, no tag matched, so the whole input is kept.
            sb.append(text);
        } else
        //存在@，但是最后还有文本内容，也拼上去
        if (end != text.length()) {
            // Appends whatever text follows the last tag.
            sb.append(text.substring(end, text.length()));
        }
        result = sb.toString();
        return result;
    }

    /**
     * 提取含有at标签和m标签的内容
     * 例如：
     * 出现<M aaaaa>@张三</M>李四这个对象帮到了我，若张三的id不在idList中，isGetAtList为false时返回
     * <M aaaaa>@张三</M>李四这个对象帮到了我，为true时返回@张三+李四这个对象帮到了我；
     * 在idList中的用户则相反
     *
     * @param text        输入的文本内容
     * @param idList      过滤at用户id的集合
     * @param isGetAtList 是否满足条件获取at的列表
     */
    public static String getOnlyAtContent(String text, List<Long> idList, boolean isGetAtList) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        Matcher matcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(text);
        int start, end = 0;
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            start = matcher.start();
            if (start != end) {
                sb.append(text.substring(end, start));
            }
            String matcherGroup = matcher.group();
            // 匹配at用户的标签
            Matcher matcherAtUser = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(matcherGroup);
            // 判断at用户的标签是不是符合正则表达式
            boolean isAtUser = isGetAtList;
            // Each id in idList that appears in the tag's opening part flips the decision once, so
            // an id listed twice cancels out. A tag with no matching id keeps the isGetAtList
            // choice.
            if (matcherAtUser.find()) {
                // true 为符合正则表达式，则是需要筛选的id
                String atUserString = matcherAtUser.group();
                if (idList != null) {
                    for (int i = 0, size = idList.size(); i < size; i++) {
                        String userId = idList.get(i).toString();
                        // 每匹配到一个id就反转一次
                        if (Pattern.compile("(?<![0-9-])" + userId + "(?![0-9])").matcher(atUserString).find()) {
                            isAtUser = !isAtUser;
                        }
                    }
                }
            }
            // Example: with isGetAtList true and idList [10001], the tag for 10001 flips once, so
            // isAtUser is false and the tag stays whole. A tag for 10002 is reduced to @name.
            if (isAtUser) {
                // 过滤的id符合的添加@+用户名称
                sb.append(getAtString(matcherGroup));
            }
            else {
                // 不符合的添加原标签内容<M aaaaa>@张三</M>
                sb.append(matcherGroup);
            }
            end = matcher.end();
        }
        // 没有的话直接将传过来的值拼上去
        if (end == 0) {
            sb.append(text);
        } else
        // 存在@，但是最后还有文本内容，也拼上去
        if (end != text.length()) {
            sb.append(text.substring(end, text.length()));
        }
        return sb.toString();
    }

    /**
     * 插入@张三 到编辑框
     */
    public static void insertAtName(Context context, String atStringText, EditText editText) {
        if (TextUtils.isEmpty(atStringText)) {
            return;
        }
        int textSize = (int) editText.getTextSize();
        // Skips input whose stripped form is empty, such as a lone tag whose @name cannot be
        // extracted.
        if (TextUtils.isEmpty(getOnlyAtContent(atStringText))) {
            return;
        }
        SpannableString ss = new SpannableString(atStringText);
        // One span covers the whole inserted markup, so the editor still stores the full tag while
        // showing only the @name chip. EXCLUSIVE_EXCLUSIVE keeps text typed at its edges out of
        // the span.
        ss.setSpan(new AtImageSpan(drawMTagBitmapDrawable(context, textSize, getAtString(atStringText)),
                atStringText, DynamicDrawableSpan.ALIGN_BOTTOM), 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Inserts at the selection start; any selected text is kept, not replaced.
        editText.getText().insert(editText.getSelectionStart(), ss);
        editText.requestFocus();
    }

    /**
     * Function: 将Editable中的m标签显示为@张三
     *
     * @param s         Editable
     * @param textSize  字符串的字体大小
     */
    public static void setSpanAtName(Context context, Editable s, int textSize) {
        // Puts chips over tags already present in s. Offsets taken from s.toString() stay valid
        // because the loop only adds spans and never edits the text.
        Matcher tempMatcher = WbRegexUtils.AT_M_TAG_PATTERN.matcher(s.toString());
        while (tempMatcher.find()) {
            String tempMatcherGroup = tempMatcher.group();
            int start = tempMatcher.start();
            int end = tempMatcher.end();
            s.setSpan(new AtImageSpan(drawMTagBitmapDrawable(context, textSize, getAtString(tempMatcherGroup)),
                    tempMatcherGroup, DynamicDrawableSpan.ALIGN_BOTTOM), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Recycles every AtImageSpan bitmap in the editor. Call it only once the editor is no longer
     * drawn, since Android throws when a recycled bitmap is drawn.
     */
    public void onDestroy() {
        if (!TextUtils.isEmpty(mEditText.getText())) {
            AtImageSpan[] span = mEditText.getEditableText().getSpans(0, mEditText.getText().length(), AtImageSpan.class);
            if (null != span && span.length != 0) {
                for (int i = 0; i < span.length; i++) {
                    if (span[i].getDrawable() instanceof BitmapDrawable) {
                        Bitmap b = ((BitmapDrawable) span[i].getDrawable()).getBitmap();
                        // Skips null bitmaps and ones already recycled, so running onDestroy again
                        // does no harm.
                        if (b != null && !b.isRecycled()) {
                            b.recycle();
                        }
                    }
                }
            }
        }
    }

}
