/*
 * One selectable answer row that inflates an option layout into itself and shows an order letter,
 * a check box, HTML content and a result mark. Clicks arrive on the view_item_click overlay: each
 * one first notifies the checked-change listener, normally an OptionItemGroup, then toggles this
 * row's checked state, then calls the plain click listener. The mode from setMode picks the check
 * box background level, whether ids are written as letters, and whether checking the row also
 * disables it.
 */
package com.nd.hy.android.problem.patterns.view.widget;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.problem.assist.html.HtmlTextHelper;
import com.nd.hy.android.problem.patterns.R;

/**
 * 选项框视图类
 */
public class OptionItemView extends LinearLayout implements View.OnClickListener {

    //普通选择模式
    public static final int MODE_SINGLE = 1;
    //多选模式
    public static final int MODE_MULTI = 2;
    //判断题模式
    public static final int MODE_JUDGE = 3;

    //当前视图位置标识
    private int mOptionItemViewId = -1;
    //选项内容
    private TextView mTvContent;
    //选项索引
    private TextView mTvOrder;
    //标记图
    private ImageView mIvResultMark;
    //选框
    private CheckBox mCbOrder;
    //选项视图点击布局
    private View mViewItemClick;
    //是否选中
    private boolean mChecked;
    //选项框模式
    private int mMode;
    //是否显示选项编号
    private boolean mShowAlpha;
    //选项是否可用
    private boolean mOptionEnable = true;
    /**
     * Set by OptionItemGroup during layout; called from onClick before this option toggles itself.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;
    /**
     * Holds the listener given to setOnClickListener instead of attaching it to this layout; it
     * runs at the end of every onClick, enabled or not.
     */
    private OnClickListener mOnClickListener;

    public OptionItemView(Context context) {
        super(context);
        initView(context, R.layout.hy_pbm_include_option_item);
    }

    public OptionItemView(Context context, @LayoutRes int layoutId) {
        super(context);
        initView(context, layoutId);
    }

    public OptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, R.layout.hy_pbm_include_option_item);
    }

    public OptionItemView(Context context, AttributeSet attrs, @LayoutRes int layoutId) {
        super(context, attrs);
        initView(context, layoutId);
    }

    private void initView(Context context, int layoutId) {
        // 0 falls back to the default option layout, so both layout-taking constructors accept 0.
        if (layoutId == 0) {
            layoutId = R.layout.hy_pbm_include_option_item;
        }
        // Inflating with this as root adds the layout's views as children of this LinearLayout;
        // the ids looked up below are expected in any custom layout.
        View view = LayoutInflater.from(context).inflate(layoutId, this);

        mCbOrder = (CheckBox) view.findViewById(R.id.cb_option_order);
        mTvOrder = (TextView) view.findViewById(R.id.tv_option_order);
        mIvResultMark = (ImageView) view.findViewById(R.id.iv_option_result_mark);
        mTvContent = (TextView) view.findViewById(R.id.tv_option_content);

        mViewItemClick = view.findViewById(R.id.view_item_click);
        mViewItemClick.setOnClickListener(this);

        mViewItemClick.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN presses the row's three views, MOVE keeps them pressed, and UP, CANCEL or
                // any other action releases them; returning false lets the overlay's click
                // handling still run.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        setOptionItemViewPressed(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    default:
                        setOptionItemViewPressed(false);
                        break;
                }
                return false;
            }
        });

        setEnabled(true);
    }

    private void setOptionItemViewPressed(boolean pressed) {
        mCbOrder.setPressed(pressed);
        mTvOrder.setPressed(pressed);
        mTvContent.setPressed(pressed);
    }

    /**
     * 获取选项内容视图
     *
     * @return 内容视图
     */
    public TextView getContentTextView() {
        return mTvContent;
    }

    /**
     * 获取选项视图Id
     *
     * @return 视图Id
     */
    public int getOptionItemViewId() {
        return mOptionItemViewId;
    }

    @Override
    public void onClick(View v) {
        // A disabled option neither notifies the group nor toggles, but the outer click listener
        // still runs.
        if (mOptionEnable) {
            if (mOnCheckedChangeListener != null) {
                // The check box carries this option's id as its tag so the group can tell which
                // option was clicked; isChecked is always passed as true.
                mCbOrder.setTag(mOptionItemViewId);
                mOnCheckedChangeListener.onCheckedChanged(mCbOrder, true);
            }

            setOptionState(!mChecked);
        }

        if (mOnClickListener != null) {
            mOnClickListener.onClick(OptionItemView.this);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Only the click overlay is enabled or disabled; super is not called, so this view's own
        // enabled flag is left as it was.
        mViewItemClick.setEnabled(enabled);
    }

    /**
     * 设置选项框模式
     *
     * @param mode 选项框模式（MODE_SINGLE,MODE_MULTI,MODE_JUDGE）
     */
    public void setMode(int mode) {
        mMode = mode;

        // Set the mode before the id, since mShowAlpha decides in setOptionItemViewId whether a
        // letter is written; judge mode leaves the order text untouched.
        switch (mode) {
            case MODE_SINGLE:
                mShowAlpha = true;
                mCbOrder.getBackground().setLevel(0);
                break;
            case MODE_MULTI:
                mShowAlpha = true;
                mCbOrder.getBackground().setLevel(2);
                break;
            case MODE_JUDGE:
                mShowAlpha = false;
                mCbOrder.getBackground().setLevel(1);
                break;
            default:
                break;
        }
    }

    /**
     * 设置选框选中状态监听器
     *
     * @param listener 选中状态监听器
     */
    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mOnClickListener = listener;
    }

    public void setOptionContent(FragmentActivity fragmentActivity, String text) {
        HtmlTextHelper.setHtmlTextAndImageLightBox(mTvContent, 0, text, fragmentActivity);
    }

    /**
     * 设置选项选择功能是否可用
     *
     * @param enable true-可用,false-不可用
     */
    public void setOptionEnable(boolean enable) {
        // GONE removes the overlay, so a disabled option no longer receives clicks at all.
        mViewItemClick.setVisibility(enable ? VISIBLE : GONE);

        mCbOrder.setEnabled(enable);
        mOptionEnable = enable;
    }

    /**
     * 手动设置选项视图Id
     *
     * @param id 选项框位置
     */
    public void setOptionItemViewId(int id) {
        mOptionItemViewId = id;

        if (mShowAlpha) {
            // Ids map to letters counted from 'A': 0 gives A and 2 gives C; ids from 26 on give
            // characters past 'Z'.
            mTvOrder.setText(String.valueOf((char) (mOptionItemViewId + 'A')));
        }
    }

    /**
     * 设置选中状态
     *
     * @param checked true-选中,false-未选中
     */
    public void setOptionState(boolean checked) {
        mChecked = checked;

        mCbOrder.setChecked(mChecked);
        mTvOrder.setSelected(mChecked);
        mTvContent.setSelected(mChecked);

        // In single and judge modes a checked option disables itself so it cannot be clicked off,
        // and unchecking re-enables it; in multi mode it stays clickable and toggles.
        if ((mMode == MODE_SINGLE) || (mMode == MODE_JUDGE)) {
            setOptionEnable(!checked);
        }
    }

    /**
     * 设置选项结果标记显示状态（评阅结果）
     *
     * @param isShow true-显示,false-隐藏
     */
    public void setRemarkShow(boolean isShow) {
        mIvResultMark.setVisibility(isShow ? VISIBLE : GONE);
    }

}
