/*
 * Header view placed above an empty list that explains why no activities are shown: no location,
 * nothing in the chosen area, or nothing matching the filter. Its constructors inflate nothing;
 * showView inflates the layout on its first call and then fills the icon and the two texts for the
 * requested case. The three show*Tips methods are public but use the views made by that first
 * showView call, so calling them earlier throws a NullPointerException.
 */
package com.nd.sdf.activityui.ui.widget;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdf.activityui.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 自定义ListView数据为空的相关提示头部View
 * 
 */
public class ActActivityNoDataHeader extends LinearLayout
{
    /**
     * Type codes accepted by showView; any other value is shown like NO_FILTER_TYPE.
     */
    public static final int NO_LOCATION_TYPE = 1;
    public static final int NO_AREA_TYPE = 2;
    public static final int NO_FILTER_TYPE = 3;

    private View viewRoot;
    private ImageView mIvIcon;
    private TextView mTvLook;
    private TextView mTvNoActivity;

    public ActActivityNoDataHeader(Context context)
    {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActActivityNoDataHeader(Context context, AttributeSet attrs)
    {
        super(context, attrs);

    }

    public ActActivityNoDataHeader(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

    }

    /**
     * 初始化View
     */
    private void initView()
    {
        // Inflating with this as root attaches the header layout to this view. Each call to
        // initView adds another copy, so showView calls it only once.
        viewRoot = LayoutInflater.from(getContext()).inflate(R.layout.act_common_list_view_header, this);
        mIvIcon = (ImageView)viewRoot.findViewById(R.id.ivHeaderNoData);
        mTvLook = (TextView)viewRoot.findViewById(R.id.tvHeaderLook);
        mTvNoActivity = (TextView)viewRoot.findViewById(R.id.tvHeaderNoData);
    }

    /**
     * 显示当前区域没有活动
     * 
     * @param text
     *            地域名称
     */
    public void showNoAreaTips(String text)
    {
        // The area name is put into the string resource, and the spans assume it opens the
        // message: the first text.length() characters get color3 and the rest color4. For example,
        // with a 7-character name and a 20-character message, characters 0 to 7 get color3 and 7
        // to 20 get color4. A null text makes text.length() throw.
        String strMsg = String.format(getResources().getString(R.string.act_activity_list_no_activitys), text);
        SpannableStringBuilder style = new SpannableStringBuilder(strMsg);

        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(getResources().getColor(R.color.color3));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(getResources().getColor(R.color.color4));

        style.setSpan(foregroundColorSpan1, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(foregroundColorSpan2, text.length(), strMsg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        mTvNoActivity.setText(style);

        mIvIcon.setImageResource(R.drawable.general_not_icon_social);
        mTvLook.setText(R.string.act_activity_list_look_other_activaitys);
        // The hint below uses color4 here, while the other two tips give it color3.
        mTvLook.setTextColor(getResources().getColor(R.color.color4));
    }

    /**
     * 显示筛选结果没活动
     */
    public void showNoFilterTips()
    {
        mIvIcon.setImageResource(R.drawable.general_not_icon_social);
        mTvNoActivity.setText(R.string.act_activity_list_no_filter_activitys);
        mTvNoActivity.setTextColor(getResources().getColor(R.color.color4));
        mTvLook.setText(R.string.act_activity_list_look_other_activaitys);
        mTvLook.setTextColor(getResources().getColor(R.color.color3));
    }

    /**
     * 显示当前没有定位成功
     */
    public void showNoLocationTips()
    {
        mIvIcon.setImageResource(R.drawable.act_general_not_icon_coordinate);
        mTvNoActivity.setText(R.string.act_activity_list_no_location);
        mTvNoActivity.setTextColor(getResources().getColor(R.color.color4));
        mTvLook.setText(R.string.act_activity_list_look_other_activaitys);
        mTvLook.setTextColor(getResources().getColor(R.color.color3));
    }

    /**
     * 显示当前View
     * 
     * @param type
     *            类型
     * @param areaName
     *            地域名称
     */
    public void showView(final int type, String areaName)
    {
        // viewRoot stays null until the first call, so the layout is inflated exactly once however
        // often showView runs.
        if (viewRoot == null) {
            initView();
        }
        switch (type) {
            case NO_LOCATION_TYPE:
                showNoLocationTips();
                break;
            case NO_AREA_TYPE:
                // areaName is used only in this case and must not be null here.
                showNoAreaTips(areaName);
                break;
            case NO_FILTER_TYPE:
                showNoFilterTips();
                break;
            default:
                showNoFilterTips();
        }

    }

}
