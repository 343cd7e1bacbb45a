package com.nd.hy.android.elearning.compulsorynew.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.compulsorynew.R;
import com.nd.sdp.imapp.fix.Hack;

/** Title bar: a back button on the left and a centred title. */
public class SimpleHeader extends RelativeLayout {
    private ImageView mIvLeft;
    private TextView mTvCenter;

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        inflate(context, R.layout.ele_fnew_view_simple_header, this);
        mIvLeft = (ImageView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
    }

    /** Uses the image when given, and the listener for clicks on the left button. */
    public void bindLeftView(Integer imageRes, View.OnClickListener listener) {
        if (imageRes != null) {
            mIvLeft.setImageResource(imageRes);
        }
        mIvLeft.setOnClickListener(listener);
    }

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }
}
