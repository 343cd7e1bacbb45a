/*
 * A reusable title bar view with a left button, a centred title and a right button. Construction
 * inflates the common_title layout into this view, applies the CommonTitle XML attributes
 * (visibility, text, size, background, colour), then attaches click handling and enlarged touch
 * areas. Both buttons' clicks go to a single TitleBtnCallback, identified by the constants below.
 * The public setters change the bar after construction, and the show, hide and enable methods keep
 * each button's touch delegate in step with its state. setTitleText shortens the title to fit
 * between the buttons, while setTitleTextWithoutEllipsize sets it unchanged.
 */
package com.nd.sdp.commonfeatures.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.sdp.commonfeatures.R;
import com.nd.sdp.commonfeatures.utils.LengthFilterWithEllipsis;
import com.nd.sdp.commonfeatures.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

public class CommonTitle extends RelativeLayout {

	/** Receives click events of the title bar buttons */
	public interface TitleBtnCallback {

		/**
		 * Title Bar左、右键点击事件
		 * 
		 * @param btnId
		 *            按钮Id
		 *            取值{@link CommonTitle#ON_LEFT_CLICK_CALL_BACK}
		 *            				 {@link CommonTitle#ON_RIGHT_CLICK_CALL_BACK}
		 */
		void onBtnClick(int btnId);
	}

	/**
	 * Ids handed to onBtnClick: 0x0101 means the left button and 0x0102 means the right one.
	 */
	public static final int ON_LEFT_CLICK_CALL_BACK = 0x0101;
	public static final int ON_RIGHT_CLICK_CALL_BACK = ON_LEFT_CLICK_CALL_BACK + 1;
	private Button mBtnTitleLeft;
	private Button mBtnTitleRight;
	private TextView mTvTitleText;
	private RelativeLayout rlCommonActivityTitle;
	private Context mContext;
	private TitleBtnCallback mTitleBtnCallback;
	private boolean mbAnimateOver = true;
	private final long duration = 500;
	/**
	 * One listener is shared by both buttons and tells them apart by view id, so any other view
	 * given this listener does nothing. Clicks are dropped while no callback has been set.
	 */
	private OnClickListener mOnClickListener = new OnClickListener() {
		{
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View v) {
			final int id = v.getId();
			if (R.id.btnTitleLeft == id) {
				if (mTitleBtnCallback != null) {
					mTitleBtnCallback
							.onBtnClick(ON_LEFT_CLICK_CALL_BACK);
				}
			} else if (R.id.btnTitleRight == id) {
				if (mTitleBtnCallback != null) {
					mTitleBtnCallback
							.onBtnClick(ON_RIGHT_CLICK_CALL_BACK);
				}
			}
		}

	};

	public CommonTitle(Context context) {
		super(context);
		init(context, null, 0);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CommonTitle(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public CommonTitle(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs, defStyle);
	}

	/**
	 * The order matters. Inflating with attachToRoot true makes the layout's children part of this
	 * view, so initView can find them. The TypedArray is recycled as soon as its values have been
	 * read. initEvent runs last because it reads the visibility that initAttributes sets.
	 */
	private void init(Context context, AttributeSet attrs, int defStyle) {
		mContext = context;
		LayoutInflater.from(mContext).inflate(R.layout.common_title, this, true);
		initView();
		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.CommonTitle, defStyle, 0);
		initAttributes(a);
		a.recycle();
		initEvent();
	}

	/**
	 * 初始化View各个属性
	 *
	 * @param a
	 */
	@TargetApi(Build.VERSION_CODES.CUPCAKE)
	private void initAttributes(TypedArray a) {
		// This default is used for both width and height of either button when the matching
		// attribute is absent.
		int defaultBtnTitlePx = mContext.getResources().getDimensionPixelSize(
				R.dimen.skin_maincomponent_dp25);
		/* 左边按钮 */
		boolean common_showLeftBtn = a.getBoolean(
				R.styleable.CommonTitle_common_showLeftBtn, false);
		// Both buttons are hidden unless their show attribute is set to true.
		if (common_showLeftBtn) {
			mBtnTitleLeft.setVisibility(View.VISIBLE);
		} else {
			mBtnTitleLeft.setVisibility(View.GONE);
		}

		/* 标题文字 */
		String common_titleText = a
				.getString(R.styleable.CommonTitle_common_titleText);
		// A missing title attribute becomes an empty title rather than null text.
		if (null == common_titleText) {
			common_titleText = "";
		}
		mTvTitleText.setText(common_titleText);
		// -1 marks a missing attribute, and in that case the layout's own background is left in
		// place. The same pattern is used for every background below.
		int common_titleTextBackground = a.getResourceId(
				R.styleable.CommonTitle_common_titleTextBackground, -1);
		if (common_titleTextBackground >= 0) {
			mTvTitleText
					.setBackgroundResource(common_titleTextBackground);
		}

		/* 左边按纽文本 */
		String common_leftBtnText = a
				.getString(R.styleable.CommonTitle_common_leftBtnText);
		if (!TextUtils.isEmpty(common_leftBtnText)) {
			mBtnTitleLeft.setText(common_leftBtnText);
		}

		/* 左键宽高 */
		int common_leftBtnHeight = (a
				.hasValue(R.styleable.CommonTitle_common_leftBtnHeight) ? a
				.getLayoutDimension(
						R.styleable.CommonTitle_common_leftBtnHeight,
						defaultBtnTitlePx) : defaultBtnTitlePx);
		int common_leftBtnWidth = (a
				.hasValue(R.styleable.CommonTitle_common_leftBtnWidth) ? a
				.getLayoutDimension(R.styleable.CommonTitle_common_leftBtnWidth,
						defaultBtnTitlePx) : defaultBtnTitlePx);
		// These write straight into the button's existing layout params, so the inflated layout
		// must give the button params.
		mBtnTitleLeft.getLayoutParams().height = common_leftBtnHeight;
		mBtnTitleLeft.getLayoutParams().width = common_leftBtnWidth;

		/* 左键背景 */
		int common_leftBtnBackground = a.getResourceId(
				R.styleable.CommonTitle_common_leftBtnBackground, -1);
		if (common_leftBtnBackground >= 0) {
			mBtnTitleLeft.setBackgroundResource(common_leftBtnBackground);
		}

		// The attribute is read as a resource id, defaulting to white. getColorStateList accepts
		// both a colour selector and a plain colour; if the id cannot be found, the text falls
		// back to white.
		int textColor = a.getResourceId(R.styleable.CommonTitle_common_leftBtnTextColor,R.color.skin_maincomponent_white);
		try{
			mBtnTitleLeft.setTextColor(getResources().getColorStateList(
					textColor));
		}catch(Resources.NotFoundException e){
			mBtnTitleLeft.setTextColor(getResources().getColor(R.color.skin_maincomponent_white));
		}

		/* 标题栏背景色 */
		int common_titleBackground = a.getResourceId(
				R.styleable.CommonTitle_common_titleBackground, -1);
		if (common_titleBackground >= 0) {
			rlCommonActivityTitle.setBackgroundResource(common_titleBackground);
		}

		/* 标题文字颜色 */
		int common_titleTextColor = a.getResourceId(
				R.styleable.CommonTitle_common_titleTextColor , R.color.skin_maincomponent_white);
		try {
			mTvTitleText.setTextColor(getResources().getColorStateList(
					common_titleTextColor));
		} catch (Resources.NotFoundException e) {
			mTvTitleText.setTextColor(getResources().getColor(R.color.skin_maincomponent_white));
		}


		/* 右边按钮 */
		boolean common_showRightBtn = a.getBoolean(
				R.styleable.CommonTitle_common_showRightBtn, false);

		if (common_showRightBtn) {
			mBtnTitleRight.setVisibility(View.VISIBLE);
		} else {
			mBtnTitleRight.setVisibility(View.GONE);
		}

		/* 右边按纽文本 */
		String common_rightBtnText = a
				.getString(R.styleable.CommonTitle_common_rightBtnText);
		if (!TextUtils.isEmpty(common_rightBtnText)) {
			mBtnTitleRight.setText(common_rightBtnText);
		}
		int common_rightBtnHeight = a.hasValue(R.styleable.CommonTitle_common_rightBtnHeight) ? a
				.getLayoutDimension(
				R.styleable.CommonTitle_common_rightBtnHeight,
				defaultBtnTitlePx)
				: defaultBtnTitlePx;
		int common_rightBtnWidth = a.hasValue(R.styleable.CommonTitle_common_rightBtnWidth) ? a
				.getLayoutDimension(
				R.styleable.CommonTitle_common_rightBtnWidth,
				defaultBtnTitlePx)
				: defaultBtnTitlePx;
		mBtnTitleRight.getLayoutParams().height = common_rightBtnHeight;
		mBtnTitleRight.getLayoutParams().width = common_rightBtnWidth;
		/* 右键背景 */
		int common_rightBtnBackground = a
				.getResourceId(
						R.styleable.CommonTitle_common_rightBtnBackground,
						-1);
		if (common_rightBtnBackground >= 0) {
			mBtnTitleRight
					.setBackgroundResource(common_rightBtnBackground);
		}

		int rightTextColor = a.getResourceId(R.styleable.CommonTitle_common_rightBtnTextColor,R.color.skin_maincomponent_white);
		try{
			mBtnTitleRight.setTextColor(getResources().getColorStateList(
					rightTextColor));
		}catch(Resources.NotFoundException e){
			mBtnTitleRight.setTextColor(getResources().getColor(R.color.skin_maincomponent_white));
		}

	}

	/**
	 * A touch delegate is installed only for a button that is visible after the attributes have
	 * been applied; a hidden button gets its parent's delegate cleared.
	 */
	private void initEvent() {
		mBtnTitleLeft.setOnClickListener(mOnClickListener);
		if (mBtnTitleLeft.getVisibility() == View.VISIBLE) {
			setLeftTouchDelegate(true);
		} else {
			setLeftTouchDelegate(false);
		}
		mBtnTitleRight.setOnClickListener(mOnClickListener);
		if (mBtnTitleRight.getVisibility() == View.VISIBLE) {
			setRightTouchDelegate(true);
		} else {
			setRightTouchDelegate(false);
		}
	}

	/**
	 * 设置title的显示内容
	 *
	 * @param titleText
	 */
	private void initTitleText(String titleText) {

		// UNSPECIFIED specs let each button container report its natural width, whatever the
		// current layout is.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		int marginForTitle = (int) mContext.getResources().getDimension(
				R.dimen.skin_maincomponent_dp10);

		View llpLeftBtn = (View) mBtnTitleLeft.getParent();
		llpLeftBtn.measure(w, h);
		// A margin is counted on both sides of each container.
		int widthForLeft = marginForTitle * 2 + llpLeftBtn.getMeasuredWidth();

		View llpRightBtn = (View) mBtnTitleRight.getParent();
		llpRightBtn.measure(w, h);
		int widthForRight = marginForTitle * 2
				+ llpRightBtn.getMeasuredWidth();

		// This cast requires mContext to be an Activity. Any other context throws
		// ClassCastException, so setTitleText needs an Activity context.
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) mContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		int mScreenWidth = dm.widthPixels;

		// Worked example: screen 1080, margin 30, left container 120 and right container 150 give
		// 180 and 210, which leaves 690 px. A longer title is cut to fit and ends with an
		// ellipsis.
		int widthForTitle = mScreenWidth - widthForLeft - widthForRight;

		CharSequence ellipsize = TextUtils.ellipsize(titleText,
				mTvTitleText.getPaint(), widthForTitle, TextUtils.TruncateAt.END);

		mTvTitleText.setText(ellipsize);
	}

	private void initTitleTextWithoutEllipsize(final String mString) {
		mTvTitleText.setText(mString);
	}

	private void initView() {
		// The view itself serves as the bar whose background the setters change.
		rlCommonActivityTitle = this;
		mBtnTitleLeft = (Button) findViewById(R.id.btnTitleLeft);
		mTvTitleText = (TextView) findViewById(R.id.tvTitleText);
		mBtnTitleRight = (Button) findViewById(R.id.btnTitleRight);
		Utils.dipToPx(mContext, 10);
	}

	/**
	 * 查看是否满足执行动画的条件
	 *
	 * @param context
	 * @return
	 */
	private boolean satisfyToAnimate(Context context) {
		// Only the top activity of the most recent task is checked, via getRunningTasks(1). The
		// result is true when that activity's class matches mContext's class, or, for an activity
		// hosted in a parent, matches the parent's class ignoring case. The comparison uses
		// mContext, not the context argument, which only supplies the ActivityManager.
		boolean result = false;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningTaskInfo info : manager.getRunningTasks(1)) {
			String className = info.topActivity.getClassName();
			if (className.equals(mContext.getClass().getName())) {
				result = true;
				break;
			} else {
				if (mContext instanceof Activity) {
					Activity parent = ((Activity) mContext).getParent();
					if (parent != null) {
						if (className.equalsIgnoreCase(parent.getClass()
								.getName())) {
							result = true;
							break;
						}
					}
				}
			}
		}
		return result;
	}

	private void setLeftTouchDelegate(final boolean isEnable) {
		final View llBtnLeftParent = (View) mBtnTitleLeft.getParent();
		if (isEnable) {
			// Posting delays the work until the parent has been laid out, so getHitRect returns
			// the button's real bounds instead of an empty rect.
			llBtnLeftParent.post(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					Rect delegateArea = new Rect();
					mBtnTitleLeft.getHitRect(delegateArea);
					// The hit area grows by 50 px on every side. For example, a rect of
					// (0,0,100,80) becomes (-50,-50,150,130).
					int heightLimit = 50;
					int widthLimit = 50;
					delegateArea.top -= heightLimit;
					delegateArea.bottom += heightLimit;
					delegateArea.left -= widthLimit;
					delegateArea.right += widthLimit;
					TouchDelegate touch = new TouchDelegate(delegateArea,
							mBtnTitleLeft);
					// The delegate is set on the button's parent, which forwards touches inside
					// the enlarged rect to the button.
					llBtnLeftParent.setTouchDelegate(touch);
				}
			});
		} else {
			// Clearing the delegate stops the enlarged area from forwarding touches to a hidden or
			// disabled button.
			llBtnLeftParent.setTouchDelegate(null);
		}
	}

	private void setRightTouchDelegate(final boolean isEnable) {
		final View llBtnRightParent = (View) mBtnTitleRight.getParent();
		if (isEnable) {
			llBtnRightParent.post(new Runnable() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void run() {
					Rect delegateArea = new Rect();
					mBtnTitleRight.getHitRect(delegateArea);
					int heightLimit = 50;
					int widthLimit = 50;
					delegateArea.top -= heightLimit;
					delegateArea.bottom += heightLimit;
					delegateArea.left -= widthLimit;
					delegateArea.right += widthLimit;
					TouchDelegate touch = new TouchDelegate(delegateArea,
							mBtnTitleRight);
					llBtnRightParent.setTouchDelegate(touch);
				}
			});
		} else {
			llBtnRightParent.setTouchDelegate(null);
		}
	}

	/**
	 * Hiding also drops the enlarged touch area, so invisible space cannot trigger the button.
	 */
	public void hideLeftBtn() {
		mBtnTitleLeft.setVisibility(View.GONE);
		setLeftTouchDelegate(false);
	}

	public void hideRightBtn() {
		mBtnTitleRight.setVisibility(View.GONE);
		setRightTouchDelegate(false);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	/**
	 * 设置左键背景
	 *
	 * @param ResId
	 */
	public void setLeftBtnBackground(int ResId) {
		mBtnTitleLeft.setBackgroundResource(ResId);
	}

	/**
	 * Disabling clears the touch delegate, and enabling posts a new one.
	 */
	public void setLeftBtnEnabel(boolean isEnable) {
		mBtnTitleLeft.setEnabled(isEnable);
		setLeftTouchDelegate(isEnable);
	}

	/**
	 * 设置左键文本
	 *
	 * @param text
	 */
	public void setLeftBtnText(CharSequence text) {
		mBtnTitleLeft.setText(text);
	}

	/**
	 * 设置左键文本颜色
	 *
	 * @param color
	 */
	public void setLeftBtnTextColor(int color) {
		// The argument is a colour resource id, not an ARGB value; it is resolved through
		// Resources first.
		mBtnTitleLeft.setTextColor(getResources().getColor(color));
	}

	/**
	 * 设置左键文本大小
	 *
	 * @param pixel
	 */
	public void setLeftBtnTextSize(int pixel) {
		// The value is converted by Utils before setTextSize, which treats its argument as sp.
		mBtnTitleLeft.setTextSize(Utils.getDiminesSpValue(mContext, pixel));
	}

	/**
	 * 设置右键背景
	 *
	 * @param ResId
	 */
	public void setRightBtnBackground(int ResId) {
		mBtnTitleRight.setBackgroundResource(ResId);
	}

	/**
	 * Works like setLeftBtnEnabel, but for the right button.
	 */
	public void setRightBtnEnabel(boolean isEnable) {
		mBtnTitleRight.setEnabled(isEnable);
		setRightTouchDelegate(isEnable);
	}

	/**
	 * 设置右键文本
	 *
	 * @param text
	 */
	public void setRightBtnText(CharSequence text) {
		mBtnTitleRight.setText(text);
	}

	/**
	 * 设置右键文本颜色
	 *
	 * @param color
	 */
	public void setRightBtnTextColor(int color) {
		// Like the left variant, this takes a colour resource id.
		mBtnTitleRight.setTextColor(getResources().getColor(color));
	}

	/**
	 * 设置右键文本大小
	 *
	 * @param pixel
	 */
	public void setRightBtnTextSize(int pixel) {
		mBtnTitleRight.setTextSize(Utils.getDiminesSpValue(mContext, pixel));
	}

	/**
	 * 设置标题栏背景色
	 *
	 * @param colorRes
	 */
	public void setTitleBackgroundColor(int colorRes) {
		// The resource is resolved to a solid colour, which replaces any background drawable set
		// earlier.
		rlCommonActivityTitle.setBackgroundColor(mContext.getResources()
				.getColor(colorRes));
	}

	public void setTitleBtnCallback(TitleBtnCallback mTitleBtnCallback) {
		this.mTitleBtnCallback = mTitleBtnCallback;
	}

	public void setTitleMaxLength(int length) {
		// This replaces any filters already on the title with a single length filter, which
		// affects text set afterwards.
		mTvTitleText.setFilters(new InputFilter[] { new LengthFilterWithEllipsis(length) });
	}

	/**
	 * 设置标题文本
	 *
	 * @param id
	 */
	public void setTitleText(int id) {
		// Resolves the string and then takes the ellipsizing path, so it has the same
		// Activity-context requirement.
		setTitleText(mContext.getString(id));
	}

	/**
	 * 设置标题文本
	 *
	 * @param text
	 */
	public void setTitleText(String text) {
		// Null or empty input becomes an empty string before it is measured.
		if (TextUtils.isEmpty(text)) {
			text = "";
		}
		initTitleText(text);
	}

	/**
	 * 设置标题文本颜色
	 *
	 * @param color
	 */
	public void setTitleTextColor(int color) {
		mTvTitleText.setTextColor(getResources().getColor(color));
	}

	/**
	 * 设置标题文本 不做截断处理，完全显示
	 *
	 * @param id
	 */
	public void setTitleTextWithoutEllipsize(int id) {
		setTitleTextWithoutEllipsize(mContext.getString(id));
	}

	/**
	 * 设置标题文本 不做截断处理，完全显示
	 *
	 * @param text
	 */
	public void setTitleTextWithoutEllipsize(String text) {
		// Null becomes empty, as in setTitleText. No measurement happens here, so any context
		// works and long titles are not shortened.
		if (TextUtils.isEmpty(text)) {
			text = "";
		}
		initTitleTextWithoutEllipsize(text);
	}

	/**
	 * 设置标题栏背景图片
	 *
	 * @param ResId
	 */
	public void setTitlebackgourndResource(int ResId) {
		// Applies a drawable resource, replacing any colour set through setTitleBackgroundColor.
		rlCommonActivityTitle.setBackgroundResource(ResId);
	}

	/**
	 * Showing the button posts a fresh touch delegate, measured after the next layout.
	 */
	public void showLeftBtn() {
		mBtnTitleLeft.setVisibility(View.VISIBLE);
		setLeftTouchDelegate(true);
	}

	public void showRightBtn() {
		mBtnTitleRight.setVisibility(View.VISIBLE);
		setRightTouchDelegate(true);
	}
}
