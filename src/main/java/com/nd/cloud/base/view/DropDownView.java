/*
 * A clickable text field that opens a popup list of string items below itself and shows the chosen
 * item as its text. init inflates the layout and reads styled attributes for the indicator icon,
 * the text and its colour and size, and the popup's background, divider, row selector and row text
 * colour. show builds the popup lazily: a ListView whose adapter styles each row, sized to at
 * least the view's width and at most three quarters of the screen height. The item, background,
 * divider and selector setters clear the cached popup, so the next show rebuilds it with the new
 * values. onItemClick copies the chosen item into the text, dismisses the popup and notifies the
 * listener.
 */
package com.nd.cloud.base.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nd.cloud.base.R;
import com.nd.cloud.base.util.BaseUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * DropDownView
 *
 */
public class DropDownView extends FrameLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * OnItemSelectListener
     *
     */
    public interface OnItemSelectListener {
        public void onItemSelect(int position, String item);
    }

    /**
     * While this is null, clicks do nothing and show builds no popup.
     */
    private List<String> mDropDownItems;
    private OnItemSelectListener mOnItemSelectListener;
    private TextView mTvText;
    private ImageView mIvIndicator;
    private ListView mListView;
    /**
     * Built lazily by show and reused on later calls until a setter sets it back to null.
     */
    private PopupWindow mPopupWindow;
    //文本大小
    private int mTextSize;
    /**
     * May be null, in which case the list is given no background.
     */
    private Drawable mDropDownBgDrawable;
    //下拉框item Divider
    private Drawable mDropDownDividerDrawable;
    //下拉框item的selector
    private int mDropDownItemSelectorResId;
    /**
     * When null, popup rows keep the colour from their own row layout.
     */
    private ColorStateList mDropDownTextColor;

    /**
     * DropDownView构造
     *
     * @param context
     */
    public DropDownView(Context context) {
        this(context, null);
    }

    /**
     * DropDownView构造
     *
     * @param context
     * @param attrs
     */
    public DropDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * DropDownView构造
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    public DropDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     * @param defStyleAttr
     */
    void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // The layout must be inflated first, because the findViewById calls below look up its
        // children.
        LayoutInflater.from(context).inflate(R.layout.co_base_view_drop_down, this);

        mTvText = (TextView)findViewById(R.id.tv_text);
        mIvIndicator = (ImageView)findViewById(R.id.iv_indicator);

        // Each value comes from attrs if set there, otherwise from the theme attribute
        // defStyleAttr, otherwise from the DropDownView style resource.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownView, defStyleAttr,
                R.style.DropDownView);

        Drawable drawable = a.getDrawable(R.styleable.DropDownView_dropDownIndicatorIcon);
        mIvIndicator.setImageDrawable(drawable);

        mTvText.setText(a.getString(R.styleable.DropDownView_android_text));

        ColorStateList textColor = a.getColorStateList(R.styleable.DropDownView_android_textColor);

        if (textColor != null) {
            mTvText.setTextColor(textColor);
        }

        // Defaults to 20dp converted to pixels. It is stored in pixels and applied with
        // COMPLEX_UNIT_PX so it is not scaled a second time, and the popup rows reuse the same
        // size.
        mTextSize = a.getDimensionPixelSize(R.styleable.DropDownView_android_textSize, (int)BaseUtil.dp2px(context, 20));
        mTvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        mDropDownBgDrawable = a.getDrawable(R.styleable.DropDownView_dropDownBackground);
        mDropDownDividerDrawable = a.getDrawable(R.styleable.DropDownView_dropDownDivider);
        mDropDownItemSelectorResId = a.getResourceId(R.styleable.DropDownView_dropDownSelector, 0);
        mDropDownTextColor = a.getColorStateList(R.styleable.DropDownView_dropDownTextColor);
        // All values have been read by now, and the TypedArray must not be used after it is
        // recycled.
        a.recycle();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (mDropDownItems != null) {
            show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position comes from the adapter built on mDropDownItems, so it indexes the same
        // list.
        String item = mDropDownItems.get(position);
        mTvText.setText(item);
        mPopupWindow.dismiss();

        if (mOnItemSelectListener != null) {
            mOnItemSelectListener.onItemSelect(position, item);
        }
    }

    /**
     * 设置下拉指示图标
     *
     * @param drawable
     */
    public void seIndicator(Drawable drawable) {
        mIvIndicator.setImageDrawable(drawable);
    }

    /**
     * 设置下拉框背景
     *
     * @param drawable
     */
    public void setDropDownBackgroundDrawable(Drawable drawable) {
        mDropDownBgDrawable = drawable;
        // Discards the cached popup so the new value takes effect on the next show.
        mPopupWindow = null;
    }

    /**
     * 设置下拉框item分割线
     *
     * @param drawable
     */
    public void setDropDownDividerDrawable(Drawable drawable) {
        mDropDownDividerDrawable = drawable;
        mPopupWindow = null;
    }

    /**
     * 设置下拉框item选择背景
     *
     * @param resId
     */
    public void setDropDownItemBackgroundSelector(int resId) {
        mDropDownItemSelectorResId = resId;
        mPopupWindow = null;
    }

    /**
     * 设置下拉项
     *
     * @param items
     */
    public void setDropDownItems(List<String> items) {
        mDropDownItems = items;
        mPopupWindow = null;
    }

    /**
     * 设置下拉框点击监听
     *
     * @param listener
     */
    public void setOnItemClickListener(OnItemSelectListener listener) {
        mOnItemSelectListener = listener;
    }

    /**
     * 设置文本颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        mTvText.setTextColor(color);
    }

    /**
     * 设置文本颜色
     *
     * @param color
     */
    public void setTextColor(ColorStateList color) {
        mTvText.setTextColor(color);
    }

    /**
     * 显示下拉框
     */
    public void show() {

        // With null items nothing is built, and if no popup is cached, nothing is shown either.
        if (mPopupWindow == null && mDropDownItems != null) {
            Context context = getContext();
            int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
            int screenHeight = getContext().getResources().getDisplayMetrics().heightPixels;

            mListView = new ListView(context);
            mListView.setOnItemClickListener(this);

            mListView.setBackground(mDropDownBgDrawable);
            // The divider is fixed at 1 pixel, which matches the 1 pixel per gap added to the
            // height estimate below.
            mListView.setDividerHeight(1);

            if (mDropDownDividerDrawable != null) {
                mListView.setDivider(mDropDownDividerDrawable);
            }

            // A mutable holder that the anonymous adapter can write to; it records the measured
            // height of the first row the adapter builds.
            final AtomicInteger itemHeight = new AtomicInteger();

            mListView.setAdapter(new ArrayAdapter<String>(context, R.layout.co_base_item_drop_down,
                    mDropDownItems) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    // super.getView inflates co_base_item_drop_down and fills in the item text, so
                    // that layout's root must be a TextView.
                    TextView view = (TextView)super.getView(position, convertView, parent);

                    if (mDropDownItemSelectorResId != 0) {
                        // The drawable is fetched once per row, so rows do not share a single
                        // drawable instance.
                        view.setBackground(getResources().getDrawable(mDropDownItemSelectorResId));
                    }
                    
                    view.setMinimumHeight((int) BaseUtil.dp2px(getContext(), 36));
                    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

                    if (mDropDownTextColor != null) {
                        view.setTextColor(mDropDownTextColor);
                    }

                    // Only the first row built is measured, so the estimate below assumes every
                    // row has that height.
                    if (itemHeight.get() == 0) {
                        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                        itemHeight.set(view.getMeasuredHeight());
                    }

                    return view;
                }
            });

            // This measure pass calls getView, which fills itemHeight before the sizes below are
            // computed.
            mListView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);

            // Example: with a 1080px screen, a list measured at 300px and a 400px view, min gives
            // 300 and max then gives 400, so the popup is never narrower than the view.
            int width = Math.min(screenWidth, mListView.getMeasuredWidth());

            width = Math.max(width, getWidth());

            int height;

            // A measured height equal to one row means only one row was counted, so the full
            // height is estimated instead. Example: 3 rows of 48px give 48*3 + 2 = 146px, capped
            // at three quarters of the screen, which is 1440px on a 1920px screen.
            if (itemHeight.get() == mListView.getMeasuredHeight() && mDropDownItems.size() > 1) {
                height = Math.min(screenHeight * 3 / 4,
                        itemHeight.get() * mDropDownItems.size() + (mDropDownItems.size() - 1) * 1);
            } else {
                // Used for a single item, or when the measured height already differs from one
                // row.
                height = Math.min(screenHeight * 3 / 4, mListView.getMeasuredHeight());
            }

            mPopupWindow = new PopupWindow(context);
            // A transparent background, so only the list's own background shows.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x0));
            mPopupWindow.setFocusable(true);
            mPopupWindow.setContentView(mListView);
            mPopupWindow.setWidth(width);
            mPopupWindow.setHeight(height);
        }

        if (mPopupWindow != null) {
            // The popup width is never below the view width, so this offset is zero or negative
            // and centres the popup under the view. Example: a 400px view and a 600px popup give
            // (400 - 600) / 2 = -100.
            int offset = (getWidth() - mPopupWindow.getWidth()) / 2;
            mPopupWindow.showAsDropDown(this, offset, 0);
        }
    }
}
