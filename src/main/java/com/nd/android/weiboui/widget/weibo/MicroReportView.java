/*
 * Builds the report-notice view by inflating the report layout into itself and keeping references
 * to its intro image, nickname text and detail text. Each of the three constructors calls init, so
 * the child views exist whether the view is created from code or from XML attributes.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weiboui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 
 *项目名称：weiboUI
 * 类名称：MicroReportView
 * 类描述：微吧举报公告Root View
 */
public class MicroReportView extends FrameLayout{

    private ImageView introIv;
    private TextView nickNameTv;
    private TextView detailTv;
    
    public MicroReportView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MicroReportView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MicroReportView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    
    private void init() {
        // Passing this as the root attaches the inflated layout to this FrameLayout and returns
        // this view, so the findViewById calls below search the newly added children.
        View view = inflate(getContext(), R.layout.weibo_view_report, this);
        introIv = (ImageView) view.findViewById(R.id.report_intro_iv);
        nickNameTv = (TextView) view.findViewById(R.id.nickname_tv);
        detailTv = (TextView) view.findViewById(R.id.report_detail_tv);
    }
}
