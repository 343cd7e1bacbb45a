/*
 * Shows a "no more data" tip at the bottom of the ranking list. Every constructor inflates the
 * same layout into this RelativeLayout and keeps a reference to its bottom TextView, which
 * setBottomText then updates.
 */
package com.nd.sdp.android.ranking.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 排行榜无更多数据提示视图 自定义组合控件
 *
 */

public class RankListNoMoreDataView extends RelativeLayout {

    private Context mContext;

    private TextView mtvBottom;

    public RankListNoMoreDataView(Context context) {
        super(context);

        // All three constructors call doInit, so mtvBottom is set before any caller can reach
        // setBottomText.
        doInit(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankListNoMoreDataView(Context context, AttributeSet attrs) {
        super(context, attrs);

        doInit(context);
    }


    public RankListNoMoreDataView(Context context, AttributeSet attrs,
                                  int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        doInit(context);
    }

    /**
     * 初始化控件
     *
     * @param context
     */
    private void doInit(Context context) {
        this.mContext = context;
        // attachToRoot is true, so the layout's views become children of this view, and
        // findViewById below can find them.
        LayoutInflater.from(mContext).inflate(R.layout.ranking_list_no_more_data_view, this, true);
        mtvBottom = (TextView) findViewById(R.id.rank_tv_bottom_tip);
    }

    /**
     * 设置底部提示文字
     * @param str
     */
    public void setBottomText(String str) {
        // Relies on the layout holding a TextView with id rank_tv_bottom_tip; otherwise mtvBottom
        // is null.
        mtvBottom.setText(str);
    }

}
