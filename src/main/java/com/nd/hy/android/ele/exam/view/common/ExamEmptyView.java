/*
 * Placeholder layout for empty content. It inflates a fixed layout into itself, caches the two
 * hint texts, the logo image and the content container, and paints its background with a resource
 * color. Callers then set the image and hint texts, and position the container in two steps:
 * setLayoutMargin stages margins in a shared LayoutParams copy, and setLayoutGravity adds a rule
 * and applies that copy. Subclasses hook in through afterCreate, which runs at the end of
 * construction.
 */
package com.nd.hy.android.ele.exam.view.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.hy.android.ele.exam.R;
import com.nd.sdp.imapp.fix.Hack;

public class ExamEmptyView extends RelativeLayout {

	private TextView   mTvHint1;
	private TextView   mTvHint2;
	private ImageView  mIvLogo;
	private LinearLayout mLlContainer;

	/**
	 * Working copy of the container's params that collects margins and rules; the container only
	 * sees changes when setLayoutGravity assigns it back.
	 */
	private    RelativeLayout.LayoutParams mLayoutParams;



	public ExamEmptyView(Context context) {
		// Every constructor ends in the three-argument one, so initialize runs exactly once.
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public ExamEmptyView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ExamEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initialize(context);
	}

	private void initialize(Context context) {
		initView(context);
	}

	private void initView(final Context context) {
		// attachToRoot is true, so the inflated children become children of this view and the
		// findViewById calls below can find them.
		LayoutInflater.from(context).inflate(R.layout.hyee_include_empty_view, this, true);
		mTvHint1 = (TextView) findViewById(R.id.tv_empty_view_hint);
		mTvHint2 = (TextView) findViewById(R.id.tv_empty_view_hint2);
		mIvLogo  = (ImageView) findViewById(R.id.iv_empty_view_logo);
		mLlContainer = (LinearLayout) findViewById(R.id.ll_empty_view_container);

		// Copied from the inflated container so its XML width, height and margins are the starting
		// point for later edits.
		mLayoutParams = new RelativeLayout.LayoutParams(mLlContainer.getLayoutParams());

		setBackgroundColor(getResources().getColor(R.color.hyee_color_14));
		// Called from inside the constructor: all view fields are set by now, but a subclass's own
		// field initializers have not run yet.
		afterCreate(context);
	}

	/**
	 * 扩展
	 */
	protected void afterCreate(final Context context) {
	}

	/**
	 * 设置内容容器外边距，在下次调用 {@link #setLayoutGravity(int)} 时生效
	 * @param left   左外边距
	 * @param top    上外边距
	 * @param right  右外边距
	 * @param bottom 下外边距
	 */
	public void setLayoutMargin(int left, int top, int right, int bottom) {
		// Only the staged copy changes; nothing moves on screen until setLayoutGravity is called.
		mLayoutParams.setMargins(left,top,right,bottom);
	}

	/**
	 * 设置内容容器布局位置
	 * @param gravity 布局规则，如 {@link RelativeLayout#CENTER_IN_PARENT}
	 */
	public void setLayoutGravity(int gravity) {
		// Rules accumulate: calling with CENTER_IN_PARENT and later with ALIGN_PARENT_TOP leaves
		// both rules set on the copy.
		mLayoutParams.addRule(gravity);
		// Reassigning the params applies the staged margins and rules together.
		mLlContainer.setLayoutParams(mLayoutParams);

	}

	public TextView getTvHint() {
		return mTvHint1;
	}

	public TextView getTvHint2() {
		return mTvHint2;
	}

	/**
	 * 设置空占位图
	 * @param resDrawableId 图片资源 id
	 */
	public void setDefaultImage(int resDrawableId) {
		mIvLogo.setImageResource(resDrawableId);
	}

	/**
	 * 设置第一行提示内容（R.string）
	 * @param resStringId
	 */
	public void setTvHintText(int resStringId) {
		mTvHint1.setText(resStringId);
	}

	/**
	 * 设置第一行提示内容
	 * @param text
	 */
	public void setTvHintText(String text) {
		mTvHint1.setText(text);
	}
	/**
	 * 设置第二行提示内容（R.string）
	 * @param resStringId
	 */
	public void setTvHint2Text(int resStringId) {
		mTvHint2.setText(resStringId);
	}

	/**
	 * 设置第二行提示内容
	 * @param text
	 */
	public void setTvHint2Text(String text) {
		mTvHint2.setText(text);
	}


}
