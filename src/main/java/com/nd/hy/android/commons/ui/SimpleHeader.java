/*
 * Builds a title bar from an inflated layout holding a left, a centre and a right TextView, with
 * the primary color as background. Every constructor ends in the three-argument one, which
 * inflates the layout and looks up the three views. It then calls the afterCreate hook so a
 * subclass can adjust them. The bind methods set a side view's icon, text, visibility and click
 * listener. The back-action variants bind the left view to a listener that either presses back on
 * an Activity or finishes a Fragment's host Activity.
 */
package com.nd.hy.android.commons.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

public class SimpleHeader extends RelativeLayout {

    private static final String TAG = "SimpleHeader";

    /**
     * Default back icon, returned by getBackResId and also used directly by the Fragment back
     * binding.
     */
    private final static int DEFAULT_RES_BACK    = R.drawable.ic_header_back_selector;

    private TextView mTvLeft;

    private TextView mTvRight;

    private TextView mTvCenter;

    private FrameLayout mVgCenter;

    public SimpleHeader(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here, so the layout is inflated once per instance.
     */
    public SimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * 创建界面
     */
    private void initView(Context context) {
        // With attachToRoot true, the layout's children are added under this view, so the
        // findViewById lookups below search this view's own tree.
        LayoutInflater.from(context).inflate(R.layout.widget_simple_header, this, true);
        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);

        setBackgroundColor(getResources().getColor(R.color.color_primary));
        //create complete, callback.
        afterCreate(context);
    }

    private void initialize(Context mContext) {
        initView(mContext);
    }

    /**
     * 初始化完成后调用
     */
    protected void afterCreate(Context mContext) {

    }

    /**
     * 设置左返回按钮行为
     *
     * 使用默认图标
     */
    public void bindBackAction(final Activity activity) {
        bindBackAction(activity, getBackResId());
    }

    /**
     * 设置左返回按钮行为
     *
     * @param resId 按钮图标
     * */
    public void bindBackAction(final Activity activity, int resId) {
        // A resId of 0 falls back to getBackResId, which a subclass can override to change the
        // icon.
        bindLeftView(resId == 0 ? getBackResId() : resId, null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // A null activity makes the click do nothing.
                if (activity != null) activity.onBackPressed();
            }
        });
    }

    /**
     * 设置左返回按钮行为
     *
     * 使用默认图标
     */
    public void bindBackAction(final Fragment fragment) {
        bindBackAction(fragment, getBackResId());
    }

    /**
     * 设置左返回按钮行为
     *
     * @param fragment Fragment
     * @param resId 按钮图标
     * */
    public void bindBackAction(final Fragment fragment, int resId) {
        // With a null fragment the left view is left as it was and only an error is logged.
        if (fragment == null) {
            Log.e(TAG, "fragment is null");
            return;
        }

        // Here a resId of 0 falls back to DEFAULT_RES_BACK itself, so a getBackResId override is
        // not consulted.
        bindLeftView(resId == 0 ? DEFAULT_RES_BACK : resId, null, new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                // The activity is fetched at click time, so a detached fragment yields null and
                // the click does nothing; when one is found, the whole host is finished instead of
                // receiving onBackPressed.
                final Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    /**
     * 设置左按钮显示图标等
     * */
    public void bindLeftView(int resId, String text, OnClickListener clickListener) {
        // The view is shown if it has an icon or non-empty text, otherwise it is made INVISIBLE,
        // which keeps its layout space, unlike GONE.
        boolean isShow = resId != 0 || !TextUtils.isEmpty(text);
        mTvLeft.setText(text);
        // Puts the icon to the left of the text; 0 removes any icon.
        mTvLeft.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        mTvLeft.setVisibility(isShow ? VISIBLE : INVISIBLE);
        mTvLeft.setOnClickListener(clickListener);
    }

    /**
     * 设置右按钮显示图标等
     * */
    public void bindRightView(int resId, String text, OnClickListener clickListener) {
        boolean isShow = resId != 0 || !TextUtils.isEmpty(text);
        mTvRight.setText(text);
        // On this side the icon goes to the right of the text.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        mTvRight.setVisibility(isShow ? VISIBLE : INVISIBLE);
        mTvRight.setOnClickListener(clickListener);
    }

    /**
     * 清空左按钮显示
     * */
    public void cleanLeftView() {
        // Passing 0, null and null hides the view, clears its text and icon and removes its click
        // listener.
        bindLeftView(0, null, null);
    }

    /**
     * 获取返回按钮图标
     * */
    protected int getBackResId() {
        return DEFAULT_RES_BACK;
    }

    public TextView getCenterView() {
        return mTvCenter;
    }

    public TextView getLeftView() {
        return mTvLeft;
    }

    public TextView getRightView() {
        return mTvRight;
    }

    public void setCenterText(int resId) {
        mTvCenter.setText(resId);
    }

    public void setCenterText(CharSequence charSequence) {
        mTvCenter.setText(charSequence);
    }
}
