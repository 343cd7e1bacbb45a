/*
 * Wraps a layout holding a title, a secondary title and a content text in a LinearLayout. Callers
 * label it with initTitle, fill it with setContent and read the shown text back with getContent.
 */
package com.nd.sdf.activityui.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 申请活动信息
 * <p>
 */
public class ApplyLimitItem extends LinearLayout {

    private TextView mLimitContent;
    private TextView mTxtCountTip;
    private TextView mTxtApplyLimitSec;

    public ApplyLimitItem(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ApplyLimitItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * 初始化信息
     *
     * @param context
     */
    private void init(Context context) {
        // Inflating with attachToRoot true adds the layout's children to this view, which is what
        // lets the findViewById calls below find them. Both constructors go through here.
        LayoutInflater.from(context).inflate(R.layout.act_apply_limit_item, this, true);
        mLimitContent = (TextView) findViewById(R.id.tv_limit_content);
        mTxtCountTip = (TextView) findViewById(R.id.txt_title);
        mTxtApplyLimitSec = (TextView) findViewById(R.id.txt_title_sec);
    }

    /**
     * 获得显示文本
     *
     * @return
     */
    public String getContent() {
        // Returns whatever text the content view currently shows, converted to a String.
        return mLimitContent.getText().toString();
    }

    /**
     * 初始化控件信息
     *
     */
    public void initTitle(String title, String titleSec) {

        mTxtCountTip.setText(title);
        mTxtApplyLimitSec.setText(titleSec);
    }

    /**
     * 设置显示文本
     *
     * @param limitEventLinkStr
     *            文本
     */
    public void setContent(String limitEventLinkStr) {
        mLimitContent.setText(limitEventLinkStr);
    }
}
