/*
 * A reusable page header that inflates its layout into itself and keeps three TextViews for the
 * left, centre and right slots. Every constructor leads to the three-argument one, which inflates
 * the layout from getLayoutId, looks up the three views and then calls the afterCreate hook.
 * Subclasses can swap the layout or add setup through those two overridable methods. Callers then
 * fill the slots through the bind and set methods or the view getters.
 */
package com.nd.hy.android.e.exam.center.main.view.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.e.exam.center.main.R;

/**
 * 页头
 *
 */

public class ExamSimpleHeader extends RelativeLayout {

    /**
     * Looked up once in initView; any layout from getLayoutId must contain all three ids for the
     * bind and set methods to work.
     */
    private TextView              mTvLeft;
    private TextView              mTvCenter;
    private TextView              mTvRight;
    public ExamSimpleHeader(Context context) {
        this(context, null);
    }

    public ExamSimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExamSimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before any subclass constructor body, so overrides of getLayoutId and afterCreate
        // must not rely on subclass fields.
        initialize(context);
    }

    /**
     * 初始化View
     * @param context 上下文
     */
    private void initView(Context context) {
        // Attaching to this view makes the inflated views its children, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
    }

    private void initialize(Context context) {
        initView(context);
        afterCreate(context);
    }

    /**
     * Empty hook, called once the three slot views have been found.
     */
    @SuppressWarnings("unused")
    protected void afterCreate(Context context) {}

    /**
     * Sets the left view's only click listener, so a later bindLeftView call replaces it, and the
     * reverse. A null activity makes the click do nothing.
     */
    public void bindBackAction(final Activity activity) {
        mTvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != activity) {
                    activity.onBackPressed();
                }
            }
        });
    }

    /**
     * Header左侧View设置
     * @param iconRes 显示的图标
     * @param text 显示的文本
     * @param listener 点击监听
     */
    public void bindLeftView(int iconRes, String text, OnClickListener listener) {
        // The slot shows if it has either an icon or text: iconRes 0 with text "Back" is visible,
        // while iconRes 0 with empty text is INVISIBLE, which still takes up layout space.
        boolean visibility = iconRes != 0 || !TextUtils.isEmpty(text);
        mTvLeft.setText(text);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // On API 17 and above the icon goes on the start edge, which moves to the right in
            // right-to-left layouts. Older versions place it on the left.
            mTvLeft.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
        } else {
            mTvLeft.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        }
        mTvLeft.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        mTvLeft.setOnClickListener(listener);
    }

    /**
     * Header右侧View设置
     * @param iconRes 显示的图标
     * @param text 显示的文本
     * @param listener 点击监听
     */
    public void bindRightView(int iconRes, String text, OnClickListener listener) {
        boolean visibility = iconRes != 0 || !TextUtils.isEmpty(text);
        mTvRight.setText(text);
        // The icon always goes on the absolute right edge; there is no start or end branch here as
        // there is on the left.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        mTvRight.setVisibility(visibility ? View.VISIBLE : View.INVISIBLE);
        mTvRight.setOnClickListener(listener);
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    /**
     * 返回布局资源文件
     *
     * @return int 布局资源文件
     */
    @LayoutRes
    protected int getLayoutId() {
        // The layout must define tv_header_left, tv_header_center and tv_header_right.
        return R.layout.hyeec_simple_header;
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    /**
     * 设置 前端定义的 中心文本
     * @param textId 文本资源Id
     */
    public void setCenterText(int textId) {
        mTvCenter.setText(textId);
    }

    /**
     * 设置 前端定义的 中心文本
     * @param text 文本内容
     */
    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }

}
