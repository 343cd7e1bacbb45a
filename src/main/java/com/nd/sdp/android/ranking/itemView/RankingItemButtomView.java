/*
 * Builds the bottom section of each ranking item: name, icon and department, group name,
 * description, honors and a gold vertical line marking the current user. setData colors the name
 * when the item's uid matches the current user, fills each view, binds honors in vertical mode,
 * then calls adjustGoldLine. That call registers, once per view, a layout listener that keeps the
 * gold line's height equal to the top block's measured height.
 */
package com.nd.sdp.android.ranking.itemView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.android.ranking.R;
import com.nd.sdp.android.ranking.entiy.RankingItemData;
import com.nd.sdp.android.ranking.widget.view.RankingNameIconDepartView;

/**
 * 每条记录的底部栏目
 */
public class RankingItemButtomView extends RelativeLayout {
    private Context mContext;
    private RankingNameIconDepartView mNameIconDepart;
    private TextView mtvDepart;
    private TextView mSign;
    private View mGoldenLine;
    private LinearLayout mTopLayout;
    private RankingHonorView mHonorView;
    /**
     * Null is stored as an empty string so setSelfData can call equals on it without a null check.
     */
    private String mstrCurUid = "";
    /**
     * Guards against stacking a new layout listener on every setData when the same view is
     * rebound.
     */
    private boolean mGoldLineListenerAdded;

    public RankingItemButtomView(Context context) {
        super(context);
        initView(context);
    }

    public RankingItemButtomView(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    /**
     * 动态调整金色竖线的高度
     */
    private void adjustGoldLine() {
        if (mGoldLineListenerAdded) {
            return;
        }
        mGoldLineListenerAdded = true;
        //监听layout完的消息，重新设置对应的高度
        mTopLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LayoutParams params = (LayoutParams) mGoldenLine.getLayoutParams();
                // The gold line takes the measured height of the top block, which is known only
                // after layout.
                // Set only on a change: setting it lays out again, which would call this again.
                if (params.height != mTopLayout.getMeasuredHeight()) {
                    params.height = mTopLayout.getMeasuredHeight();
                    mGoldenLine.setLayoutParams(params);
                }
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView(Context context) {
        mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.ranking_stream_item_bottom, this, true);
        mNameIconDepart = (RankingNameIconDepartView) findViewById(R.id.ranking_name_icon_depart);
        mtvDepart = (TextView) findViewById(R.id.ranking_item_org_name);
        mSign = (TextView) findViewById(R.id.ranking_item_sign);
        mGoldenLine = findViewById(R.id.ranking_item_bottom_bg);
        mHonorView = (RankingHonorView) findViewById(R.id.ranking_honor_view);
        mTopLayout = (LinearLayout) findViewById(R.id.ranking_item_bottom_layout);
    }

    /**
     * 业务逻辑数据的设定
     * @param data 自定义数据
     * @param curUid 当前用户的uid 用于做染色处理
     */
    public void setData(RankingItemData data, String curUid) {
        // The uid is stored before setSelfData, which compares against it.
        mstrCurUid = (curUid == null) ?"":curUid;
        setSelfData(data);
        mNameIconDepart.setData(data);
        if(TextUtils.isEmpty(data.getGroupName())){
            mtvDepart.setVisibility(GONE);
        }else{
            mtvDepart.setVisibility(VISIBLE);
            mtvDepart.setText(data.getGroupName());
        }
        mSign.setText(data.getDescription());
        // 判断荣誉视图是否显示
        if(data.getRankingHonorses()!=null && data.getRankingHonorses().length > 0){
            mHonorView.setVisibility(VISIBLE);
            mHonorView.setDataAndType(data, RankingHonorView.VERTICAL);
        }else{
            mHonorView.setVisibility(GONE);
        }
        //拖到全部都设置完，进行他的动态调整
        adjustGoldLine();
    }

    /**
     * 对本人染色
     */
    private void setSelfData(RankingItemData data){
        // A null item uid never matches; an empty current uid matches only an empty item uid.
        if(mstrCurUid.equals(data.getUid())){
            mNameIconDepart.setNameColor(getResources().getColor(R.color.ranking_me_gold_font));
            setGoldenLine(true);
        }else{
            mNameIconDepart.setNameColor(getResources().getColor(R.color.ranking_item_name_color));
            setGoldenLine(false);
        }
    }

    /**
     * 设置金色竖线背景可见或不可见
     * @param visible 是否可见
     */
    private void setGoldenLine(boolean visible) {
        if (visible) {
            mGoldenLine.setVisibility(VISIBLE);
        } else {
            mGoldenLine.setVisibility(GONE);
        }
    }
}
