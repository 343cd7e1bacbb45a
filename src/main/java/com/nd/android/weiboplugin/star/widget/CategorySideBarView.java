/*
 * Draws a vertical column of index letters and turns touches on it into letter-change callbacks.
 * Letters, colors, text size and top padding come from resources in init, and layout attributes
 * may override color and size. onMeasure splits the height below the padding into equal item
 * heights. drawLetters and dispatchTouchEvent both use that height to map between rows and y
 * positions. A touch updates mChoose (the selected index, or -1), notifies the listener and
 * invalidates so onDraw repaints.
 */
package com.nd.android.weiboplugin.star.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.android.weiboplugin.star.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.List;

public class CategorySideBarView extends View {
	
	private static final double ANGLE = Math.PI / 4;    
    private static final double ANGLE_R = Math.PI / 2;  

	/** 正常文字颜色 */
	private int mTextColor;
	/** 被选中文字颜色 */
	private int mTextColorChoose;
	/** 正常文字大小 */
	private float mTextSize;
	/** 字母列表顶部内边距 */
	private int mYPadding;

	/** 右侧提示字母列表 */
	private List<String> mLetters;
	/** 被选中字母的下标 */
	private int mChoose = -1;

	/** 右侧提示字母画笔 */
	private Paint mLettersPaint = new Paint();
	/** 选中字母画笔 */
	private Paint mTextPaint = new Paint();

	private int mHeight;
	private int mWidth;
	/** 单个列表项高度 */
	private int mItemHeight;
	private float mPosX;
	private float mPosY;
	private int mCenterY;

	private OnTouchLetterChangeListener listener;
	
	

	public CategorySideBarView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public CategorySideBarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CategorySideBarView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	/**
	 * Each letter is centered at half the width, with its baseline at mItemHeight * i plus half of
	 * (-top - bottom) from the font metrics plus mYPadding. For example, top -15 and bottom 4 give
	 * 11, so with item height 20 and padding 10, letter 2 sits at 40 + 5.5 + 10 = 55.5.
	 */
	private void drawLetters(Canvas canvas) {
		for (int i = 0; i < mLetters.size(); i++) {
			// The paint is reset after every letter, so color, size, anti-aliasing and alignment
			// must be set again on each pass.
			mLettersPaint.setColor(mTextColor);
			mLettersPaint.setAntiAlias(true);
			mLettersPaint.setTextSize(mTextSize);
			mLettersPaint.setTextAlign(Paint.Align.CENTER);
			
			Paint.FontMetrics fontMetrics = mLettersPaint.getFontMetrics();
			float digto = -fontMetrics.bottom - fontMetrics.top;
			float fix = Math.abs(digto);
			
			mPosX = mWidth / 2;
			float baseY = mItemHeight * i + fix/2;
			float drawY = baseY +  mYPadding;
					
			
			if (i == mChoose) {
				mPosY = drawY;
			}
			canvas.drawText(mLetters.get(i),
					mPosX,
					drawY,
					mLettersPaint);
			mLettersPaint.reset();
		}
	}

	private void init(Context context, AttributeSet attrs) {
		mLetters = Arrays.asList(context.getResources().getStringArray(
				R.array.Side_Bar_Categories));
		mTextColor = context.getResources().getColor(R.color.weibo_plugin_star_member_add_category_color);
		mTextColorChoose = context.getResources().getColor(R.color.weibo_plugin_star_member_add_category_color);
		mTextSize = context.getResources().getDimensionPixelSize(R.dimen.weibo_plugin_star_member_add_category_size);
		mYPadding = context.getResources().getDimensionPixelSize(R.dimen.weibo_plugin_star_member_catelog_right);

		if (attrs != null) {
			TypedArray ta = getContext().obtainStyledAttributes(attrs,
					R.styleable.wb_plugin_star_CategorySideBarView);
			mTextColor = ta.getColor(
					R.styleable.wb_plugin_star_CategorySideBarView_sidebarTextColor,
					mTextColor);
			mTextColorChoose = ta.getColor(
					R.styleable.wb_plugin_star_CategorySideBarView_sidebarChooseTextColor,
					mTextColorChoose);

			mTextSize = ta.getFloat(
					R.styleable.wb_plugin_star_CategorySideBarView_sidebarTextSize,
					mTextSize);
			ta.recycle();
		}
		mTextPaint.setAntiAlias(true);
		mTextPaint.setColor(mTextColorChoose);
		mTextPaint.setStyle(Paint.Style.FILL);
		mTextPaint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final float y = event.getY();  
        event.getX();  
        final int oldChoose = mChoose;  
        
        // The row index is the raw touch y divided by item height, moving to the next row past the
        // halfway mark. With item height 20, y = 47 gives 2 (remainder 7) and y = 55 gives 3
        // (remainder 15). The y value is not offset by mYPadding.
        int c = (int) (y / mItemHeight);
        
        // 超过半个列表项时取下一项
        if (y % mItemHeight > mItemHeight / 2 ) {
        	c = c + 1;
        }
        
        
        switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
		case MotionEvent.ACTION_DOWN:
			mCenterY = (int)y;
			// The listener fires only when the row changes and lies inside the list, so moving
			// within one row or past either end sends no repeated callbacks.
			if (oldChoose != c) {
				if (c >= 0 && c < mLetters.size()) {
					mChoose = c;
					if (listener != null) {
						listener.onLetterChange(mLetters.get(c));
					}
				}
			}

			invalidate();

			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Clearing the selection means the next touch, even on the same row, counts as a
			// change and notifies the listener again.
			mChoose = -1;
			break;
		default:
			break;
		}
		// Returning true consumes every event, so this view keeps receiving the rest of the
		// gesture after ACTION_DOWN.
		return true;
	}

	public List<String> getLetters() {
		return mLetters;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawLetters(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		mHeight = MeasureSpec.getSize(heightMeasureSpec);
		mWidth = getWidth();
		// Item height is the measured height minus the top padding, split evenly: 500 px with 20
		// px padding and 24 letters gives 480 / 24 = 20.
		mItemHeight = (mHeight - mYPadding) / mLetters.size();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// The final width is taken here, because getWidth during onMeasure can still return the
		// previous layout's width.
		mWidth = w;
	}

	public void setLetters(List<String> letters) {
		if (letters != null) {
			// A null list is ignored, and mItemHeight keeps its last measured value until the view
			// is measured again.
			this.mLetters = letters;
			invalidate();
		}
	}

	public void setOnTouchLetterChangeListener(
			OnTouchLetterChangeListener listener) {
		this.listener = listener;
	}

	public interface OnTouchLetterChangeListener {
		void onLetterChange(String letter);
	}

}
