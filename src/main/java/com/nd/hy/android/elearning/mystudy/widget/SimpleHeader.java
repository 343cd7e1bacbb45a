/*
 * Builds a title bar by inflating a shared header layout into this RelativeLayout and exposing its
 * left, center and right TextViews. Callers configure it after construction. bindBackAction wires
 * the left view to step back from or close the current screen, bindLeftView and bindRightView set
 * text, icon and click handling, and setCenterText sets the title. Subclasses can run extra setup
 * in afterCreate, which runs once the three TextViews are found, and can change the back icon
 * returned by getBackResId.
 */
package com.nd.hy.android.elearning.mystudy.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.elearning.mystudy.R;

public class SimpleHeader extends RelativeLayout {

    private final static String TAG = "SimpleHeader";

    private final static int DEFAULT_RES_BACK = R.drawable.ic_header_back_selector;

    private TextView         mTvLeft;
    private TextView         mTvCenter;
    private TextView         mTvRight;
    private FrameLayout      mVgCenter;

    public SimpleHeader(Context context) {
        this(context, null);
    }

    public SimpleHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance inflates its layout exactly once,
     * whether it is made in code or from XML.
     */
    public SimpleHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this header and the
        // findViewById calls below can reach them.
        LayoutInflater.from(context).inflate(R.layout.include_ele_mystudy_common_header, this, true);

        mTvLeft = (TextView) findViewById(R.id.tv_header_left);
        mTvCenter = (TextView) findViewById(R.id.tv_header_center);
        mTvRight = (TextView) findViewById(R.id.tv_header_right);
        afterCreate(context);
    }

    private void initialize(Context context) {
        initView(context);
    }

    /**
     * Empty hook for subclasses. It runs inside this class's constructor, so fields that a
     * subclass initialises in its own constructor or field initialisers are not yet set when it is
     * called.
     */
    protected void afterCreate(Context context) {

    }

    public void bindBackAction(final Activity activity) {
        bindBackAction(activity, getBackResId());
    }

    /**
     * The click handler calls onBackPressed on the given activity. A null activity is tolerated,
     * and the click then does nothing. A backResId of 0 is replaced by getBackResId().
     */
    public void bindBackAction(final Activity activity, int backResId) {
        if (backResId == 0) {
            backResId = getBackResId();
        }

        bindLeftView(null, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });

    }

    public void bindBackAction(final Fragment fragment) {
        bindBackAction(fragment, getBackResId());
    }

    /**
     * A null fragment is only logged, and the left view is left untouched. Otherwise a click
     * finishes the fragment's host activity, looked up at click time, so a detached fragment
     * (getActivity() returns null) does nothing. Unlike the Activity overload, 0 falls back to
     * DEFAULT_RES_BACK directly rather than to getBackResId().
     */
    public void bindBackAction(final Fragment fragment, int backResId) {
        if (fragment == null) {
            Log.e(TAG, "fragment is null");
        } else {
            if (backResId == 0) {
                backResId = DEFAULT_RES_BACK;
            }
            bindLeftView(null, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }

                }
            });
        }

    }

    /**
     * Null text clears the label, and a null listener replaces the previous click handler;
     * cleanLeftView relies on both.
     */
    public void bindLeftView(String text, OnClickListener listener) {
        mTvLeft.setText(text);
        // 绑定listener
        mTvLeft.setOnClickListener(listener);
    }

    public void bindRightView(int iconResId, String text, OnClickListener listener) {
        // 如果iconResId为0且文字为空,则隐藏
        boolean visibility = (iconResId == 0 && TextUtils.isEmpty(text)) ? false : true;
        mTvRight.setText(text);
        // The icon is drawn to the right of the text; passing 0 removes any previous icon.
        mTvRight.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconResId, 0);

        // 是否显示右侧
        mTvRight.setVisibility(visibility ? VISIBLE : INVISIBLE);
        mTvRight.setOnClickListener(listener);
    }

    public void cleanLeftView() {
        bindLeftView(null, null);
    }

    /**
     * Overridable back icon used by the Activity overloads of bindBackAction.
     */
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

    public void setCenterText(CharSequence text) {
        mTvCenter.setText(text);
    }
}
