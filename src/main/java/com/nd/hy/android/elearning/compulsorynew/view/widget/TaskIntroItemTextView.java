/*
 * Shows one labelled row of a task introduction. The constructor inflates the row layout into this
 * LinearLayout and looks up its two text views, and setTitle and setContent then write straight
 * into them. The only constructor is the two-argument one that layout inflation calls.
 */
package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.sdp.imapp.fix.Hack;

/** A title and its content, one row of the task introduction. */
public class TaskIntroItemTextView extends LinearLayout {
    /**
     * Title view found in the inflated layout; both fields are filled once in the constructor and
     * never replaced.
     */
    private TextView mTvTitle;
    private TextView mTvContent;

    public TaskIntroItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        inflate(context, R.layout.ele_fnew_view_task_intro_item, this);
        mTvTitle = (TextView) findViewById(R.id.tv_intro_title);
        mTvContent = (TextView) findViewById(R.id.tv_intro_content);
    }

    public void setTitle(CharSequence title) {
        mTvTitle.setText(title);
    }

    public void setContent(CharSequence content) {
        mTvContent.setText(content);
    }
}
