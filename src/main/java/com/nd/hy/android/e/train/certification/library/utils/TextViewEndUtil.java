/*
 * A global layout listener that acts on the first layout after it is added to the view's
 * ViewTreeObserver. It cuts the TextView's text to the end of the given line count and ends it
 * with "...".
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.view.ViewTreeObserver;
import android.widget.TextView;

/**
 * 文字超出指定行数时截断，并以...结尾
 */
public class TextViewEndUtil implements ViewTreeObserver.OnGlobalLayoutListener {

    TextView mTextView;
    int mLine;

    public TextViewEndUtil(TextView textView, int line) {
        mTextView = textView;
        mLine = line;
    }


    @Override
    public void onGlobalLayout() {
        // Removing itself first keeps the setText below, which triggers another layout, from
        // calling this listener again.
        mTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        // 如果行数超出了mLine行，就只保留mLine行
        if (mTextView.getLineCount() > mLine) {
            // getLineEnd(mLine - 1) is the character offset just past the last allowed line. The
            // three characters before that offset are replaced by the dots.
            int lineEndIndex = mTextView.getLayout().getLineEnd(mLine - 1);
            // 将最后3位字符显示为...
            String text = mTextView.getText().subSequence(0, lineEndIndex - 3) + "...";
            mTextView.setText(text);
        }
    }
}
