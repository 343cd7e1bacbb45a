/*
 * Renders HTML quiz content into a rich text view, decorated with a quiz-type label and a
 * standard-score suffix. The public setRichText picks the decoration by content segment: the label
 * only on FIRST, the score only on LAST, and both otherwise. The private overload cleans the HTML,
 * puts the label in front and the score at the end, and converts the result through
 * HtmlTextHelper. It then covers the label with a badge span that draws its background and redraws
 * the label text in a fixed color.
 */
package com.nd.ele.android.measure.problem.view.quiz.content;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.nd.ele.android.measure.problem.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.hy.android.ele.exam.media.common.ContentType;
import com.nd.hy.android.ele.exam.media.view.richtext.RichTextDisplay;
import com.nd.hy.android.problem.assist.html.HtmlTextHelper;
import com.velsavan.android.rt.RichTextView;

/**
 * 试题渲染工具
 */

public class ExamRichTextDisplay implements RichTextDisplay {

    private String mQuizType;
    private String mQuizScore;
    /**
     * Optional; it is null with the two-argument constructor and is forwarded unchanged to
     * HtmlTextHelper.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener;

    public ExamRichTextDisplay(String quizType, String score){
        this.mQuizType = quizType;
        this.mQuizScore = score;
    }

    public ExamRichTextDisplay(String quizType, String score, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        this.mQuizType = quizType;
        this.mQuizScore = score;
        this.mOnGlobalLayoutListener = onGlobalLayoutListener;
    }

    /**
     * The badge size is unknown until the paint is available, so it is set on the first draw.
     * Example: label text 60px wide, text size 40 gives bounds (0, -8, 80, 40), and the text is
     * drawn 10px in, centered within the 20px of padding.
     */
    private static ImageSpan getQuizTypeImageSpan(Drawable drawable, final int color, final TextView tvContent) {
        return new ImageSpan(drawable) {
            private boolean mIsMeasure = false;

            @Override
            public void draw(Canvas canvas, CharSequence text,
                    int start, int end, float x,
                    int top, int y, int bottom, Paint paint) {

                super.draw(canvas, text, start, end, x, top, y, bottom, paint);
                // The per-span flag makes the bounds be set once; without it, the re-set text
                // below would redraw and re-enter here endlessly.
                if (!mIsMeasure) {
                    int textWidth = Math.round(paint.measureText(text, start, end));
                    Ln.d("getDrawable().setBounds()");
                    mIsMeasure = true;
                    Drawable drawable = getDrawable();
                    drawable.setBounds(0, -8, 20 + textWidth, (int) paint.getTextSize());
                    // Setting the same text again forces a new layout and draw that use the new
                    // drawable bounds.
                    tvContent.setText(tvContent.getText());
                }
                paint.setColor(color);
                float xPos = x + 10;

                canvas.drawText(text.subSequence(start, end).toString(), xPos, y, paint);
            }
        };
    }

    private void setRichText(TextView tv, String string, FragmentActivity appCompatActivity, String quizTypeString, String quizScoreString, ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener) {
        // A null view or null content leaves the view's current text untouched.
        if (tv == null || string == null) {
            return;
        }
        string = HtmlTextHelper.cleanHtml(string);
        if (!TextUtils.isEmpty(quizTypeString)) {
            // When the content opens with a paragraph tag, the label replaces that tag so it sits
            // on the first line. For example, "<p>What?</p>" with label "Single" becomes "Single
            // What?</p>".
            if (string.startsWith("<p>")) {
                string = string.replaceFirst("<p>", quizTypeString + " ");
            } else {
                string = quizTypeString + " " + string;
            }
        }
        if (!TextUtils.isEmpty(quizScoreString)) {
            // The score is appended with no separator.
            string = string + quizScoreString;
        }
        Spanned newSpannable = HtmlTextHelper.getHtmlTextAndImageLightBox(tv, 0, string, appCompatActivity, onGlobalLayoutListener);
        if (newSpannable != null) {
            // The span covers characters 0 to the label length, assuming the label is still at the
            // very start after HTML conversion. A result that is not a SpannableStringBuilder is
            // shown without the badge.
            if (!TextUtils.isEmpty(quizTypeString) && newSpannable instanceof SpannableStringBuilder) {
                SpannableStringBuilder spanner = (SpannableStringBuilder) newSpannable;
                Drawable drawable = appCompatActivity.getResources().getDrawable(R.drawable.hyee_bg_quiz_type);
                spanner.setSpan(getQuizTypeImageSpan(drawable, appCompatActivity.getResources().getColor(R.color.hyee_color_14), tv), 0, quizTypeString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tv.setText(spanner);
            } else {
                tv.setText(newSpannable);
            }
        }
    }

    @Override
    public void setRichText(FragmentActivity fragmentActivityt, RichTextView richTextView, String content, ContentType contentType) {
        // FIRST and LAST mark the first and last segments of split content, so the label appears
        // once at the start and the score once at the end. A single segment (the default case)
        // gets both.
        switch (contentType) {
            case FIRST:
                setRichText(richTextView, content, fragmentActivityt, mQuizType, null, mOnGlobalLayoutListener);
                break;
            case LAST:
                setRichText(richTextView, content, fragmentActivityt, null, mQuizScore, mOnGlobalLayoutListener);
                break;
            default:
                setRichText(richTextView, content, fragmentActivityt, mQuizType, mQuizScore, mOnGlobalLayoutListener);
                break;
        }
    }
}
