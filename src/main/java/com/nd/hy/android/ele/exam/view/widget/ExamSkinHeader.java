/*
 * Header with the same slots and bind methods, built from the skin header layout instead; that
 * layout must hold the same three view ids.
 */
package com.nd.hy.android.ele.exam.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.hy.android.ele.exam.R;

public class ExamSkinHeader extends ExamSimpleHeader {

    public ExamSkinHeader(Context context) {
        super(context);
    }

    public ExamSkinHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.hyee_skin_header;
    }
}
