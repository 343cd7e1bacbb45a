/*
 * Custom View that draws a vertical wheel of strings. The selected item sits in the middle band,
 * and one extra row is drawn above and below the visible rows. During a drag, onTouchEvent adds
 * the finger movement to mOffset. It steps mSelected whenever the offset passes half a row, so the
 * selection is always the item nearest the middle. On release the offset drops to 0 and the
 * listener is told the selection. Wrapping happens in indexAt and moveBy, and it is turned off by
 * setNotLoop.
 */
package com.nd.social.wheelview.wheel.FlowerLoopView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A text wheel: shows an odd number of rows with the selected item in the middle between two
 * lines; dragging scrolls it and it settles on the nearest item. It wraps around unless
 * setNotLoop was called.
 */
public class LoopView extends View {

    /**
     * Lets the host style each visible row (0 is the top row) before it is drawn.
     */
    public interface LoopViewCoordination {
        /**
         * Called during drawing for each row that falls inside the visible range, before its text
         * is drawn. The alpha of the paint it receives is restored after drawing, but other paint
         * changes stay.
         */
        void setItemsAlpha(int position, Paint paint);
    }

    private static final float DEFAULT_TEXT_SP = 16f;

    /**
     * Paint for every row outside the middle band; it is shared, so per-row changes have to be
     * undone after drawing.
     */
    private final Paint mOuterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mTextBounds = new Rect();
    private List<String> mItems = new ArrayList<String>();
    private LoopViewCoordination mCoordination;
    private OnItemSelectedListener mListener;
    /**
     * Always odd after setItemsVisible, so one row sits exactly in the middle.
     */
    private int mItemsVisible = 7;
    private boolean mLoop = true;
    private float mScale = 1.0f;
    /**
     * Index into mItems of the item in the middle band.
     */
    private int mSelected;
    /**
     * Pixel shift of all rows from their resting place during a drag. It is kept between -h/2 and
     * h/2, where h is the row height, and reset to 0 when the drag ends.
     */
    private float mOffset;
    private float mLastY;
    /**
     * The Y of ACTION_DOWN, used on release to tell a tap from a drag.
     */
    private float mDownY;

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        // The default size is 16sp, so it follows the user's font scale.
        float textSize = DEFAULT_TEXT_SP * context.getResources().getDisplayMetrics().scaledDensity;
        mOuterPaint.setColor(Color.GRAY);
        mOuterPaint.setTextSize(textSize);
        mCenterPaint.setColor(Color.BLACK);
        mCenterPaint.setTextSize(textSize);
        mLinePaint.setColor(Color.LTGRAY);
        // Line width is about one dp but never below one pixel.
        mLinePaint.setStrokeWidth(Math.max(1f, context.getResources().getDisplayMetrics().density));
    }

    public void initScale(float scale) {
        // A zero or negative scale falls back to 1.0. The scale multiplies the row height and so
        // also the measured height.
        mScale = scale > 0 ? scale : 1.0f;
        requestLayout();
        invalidate();
    }

    /**
     * Colours (resource ids) of the selected text, the other texts and the two lines.
     */
    public void setTextColor(Context context, int centerColorRes, int outerColorRes, int lineColorRes) {
        mCenterPaint.setColor(ContextCompat.getColor(context, centerColorRes));
        mOuterPaint.setColor(ContextCompat.getColor(context, outerColorRes));
        mLinePaint.setColor(ContextCompat.getColor(context, lineColorRes));
        invalidate();
    }

    /**
     * Text size from a dimension resource.
     */
    public void setTextSize(Context context, int dimenRes) {
        float size = context.getResources().getDimension(dimenRes);
        mCenterPaint.setTextSize(size);
        mOuterPaint.setTextSize(size);
        requestLayout();
        invalidate();
    }

    public void setCoordination(LoopViewCoordination coordination) {
        mCoordination = coordination;
        invalidate();
    }

    /**
     * Number of rows shown; an even number is raised to the next odd one.
     */
    public void setItemsVisible(int count) {
        if (count < 1) {
            count = 1;
        }
        // Even counts are raised by one and counts below 1 become 1, so 4 becomes 5 and 0 becomes
        // 1.
        mItemsVisible = count % 2 == 0 ? count + 1 : count;
        requestLayout();
        invalidate();
    }

    public void setNotLoop() {
        mLoop = false;
        invalidate();
    }

    public void setItems(List<String> items) {
        // The list is copied, so later changes to the caller's list do not reach the wheel. A
        // selection past the new end is moved to the last item, or to 0 when the list is empty.
        mItems = items != null ? new ArrayList<String>(items) : new ArrayList<String>();
        if (mSelected >= mItems.size()) {
            mSelected = Math.max(0, mItems.size() - 1);
        }
        mOffset = 0;
        requestLayout();
        invalidate();
    }

    public void setInitPosition(int position) {
        // An out-of-range position is silently ignored, and the listener is not called here,
        // unlike setTargetItem.
        if (position >= 0 && position < mItems.size()) {
            mSelected = position;
            mOffset = 0;
            invalidate();
        }
    }

    /**
     * Moves the wheel to the item and tells the listener.
     */
    public void setTargetItem(int position) {
        if (position < 0 || position >= mItems.size()) {
            return;
        }
        mSelected = position;
        mOffset = 0;
        invalidate();
        notifySelected();
    }

    public void setListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public int getSelectedItem() {
        return mSelected;
    }

    private float itemHeight() {
        Paint.FontMetrics fm = mCenterPaint.getFontMetrics();
        // Each row is twice the text's line height, times the scale. With ascent -15, descent 4
        // and scale 1, a row is 38px.
        return (fm.descent - fm.ascent) * 2.0f * mScale;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for exactly the visible rows plus padding, for example 38 * 7 = 266px, and lets
        // resolveSize fit that to the parent's limit.
        int height = (int) (itemHeight() * mItemsVisible) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private int indexAt(int relative) {
        int size = mItems.size();
        // Relative row 0 is the selected item. Negative values are items above it, positive values
        // items below.
        int index = mSelected + relative;
        if (mLoop && size > 0) {
            // Double modulo keeps the index in range for negative values. With 5 items, selection
            // 0 and row -2 it gives ((-2 % 5) + 5) % 5 = 3. Without looping the raw index is
            // returned, and onDraw skips it when it is out of range.
            return ((index % size) + size) % size;
        }
        return index;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mItems.isEmpty()) {
            return;
        }
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        int half = mItemsVisible / 2;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, mLinePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, mLinePaint);
        // Goes one row past each visible edge, so rows sliding in during a drag are already drawn
        // when they cross the border.
        for (int row = -half - 1; row <= half + 1; row++) {
            int index = indexAt(row);
            if (index < 0 || index >= mItems.size()) {
                continue;
            }
            float rowCenter = centerY + row * h + mOffset;
            // Rows more than a full row outside the view are not drawn.
            if (rowCenter < -h || rowCenter > getHeight() + h) {
                continue;
            }
            // The centre paint is used only while the row's middle is within half a row of the
            // view's middle.
            boolean center = Math.abs(rowCenter - centerY) < h / 2;
            Paint paint = center ? mCenterPaint : mOuterPaint;
            int alpha = paint.getAlpha();
            // Turns the row's current position into a visible slot, 0 at the top. With 7 rows, the
            // middle row is slot 3.
            int position = Math.round((rowCenter - centerY) / h) + half;
            if (mCoordination != null && position >= 0 && position < mItemsVisible) {
                mCoordination.setItemsAlpha(position, paint);
            }
            String text = mItems.get(index);
            paint.getTextBounds(text, 0, text.length(), mTextBounds);
            // The x value centres the text's measured bounds horizontally. Subtracting
            // exactCenterY puts the text's visual middle on rowCenter rather than its baseline.
            canvas.drawText(text, (getWidth() - mTextBounds.width()) / 2f - mTextBounds.left,
                    rowCenter - mTextBounds.exactCenterY(), paint);
            paint.setAlpha(alpha);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mItems.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float h = itemHeight();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                mDownY = mLastY;
                // Stops a scrolling parent from taking over the vertical drag once it starts on
                // the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down gives a positive offset, which shows earlier items.
                mOffset += event.getY() - mLastY;
                mLastY = event.getY();
                // Each time the offset passes half a row, the previous item becomes selected and
                // one row height is taken off. With h = 40, an offset of 25 becomes -15 and the
                // selection moves back by one.
                while (mOffset > h / 2) {
                    if (!moveBy(-1)) {
                        // At the first item of a non-looping wheel the offset is held at half a
                        // row, so the wheel cannot be dragged further.
                        mOffset = Math.min(mOffset, h / 2);
                        break;
                    }
                    mOffset -= h;
                }
                // The same stepping as above, for dragging up toward later items, clamped at the
                // last item.
                while (mOffset < -h / 2) {
                    if (!moveBy(1)) {
                        mOffset = Math.max(mOffset, -h / 2);
                        break;
                    }
                    mOffset += h;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                // Total travel under a quarter row counts as a tap. In that case the offset never
                // reached half a row, so the selection has not changed yet.
                if (Math.abs(event.getY() - mDownY) < h / 4) {
                    // a tap on a row above or below the middle moves to that row
                    int rows = Math.round((event.getY() - getHeight() / 2f) / h);
                    // With height 280 and h = 40, a tap at y = 215 gives round(75 / 40) = 2 and
                    // moves two items forward. Past the end of a non-looping wheel it stops at the
                    // last item.
                    moveBy(rows);
                }
                // The move steps already keep the nearest item selected, so clearing the offset
                // snaps the wheel onto it. The listener is called on every release, even when the
                // selection is unchanged.
                mOffset = 0;
                invalidate();
                notifySelected();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps and notifies the same way but does not check for a
                // tap.
                mOffset = 0;
                invalidate();
                notifySelected();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Moves the selection by steps; false when the end of a non-looping wheel stops it.
     */
    private boolean moveBy(int steps) {
        int size = mItems.size();
        int target = mSelected + steps;
        // When looping, the target wraps, so 4 + 2 with 5 items gives 1. The touch callers only
        // reach here with a non-empty list.
        if (mLoop) {
            mSelected = ((target % size) + size) % size;
            return true;
        }
        if (target < 0 || target >= size) {
            // Without looping, the selection is clamped to the first or last item and false is
            // returned, so the drag loops in onTouchEvent can stop.
            mSelected = Math.max(0, Math.min(size - 1, target));
            return false;
        }
        mSelected = target;
        return true;
    }

    private void notifySelected() {
        // Nothing is reported while the list is empty, because no index would be valid.
        if (mListener != null && !mItems.isEmpty()) {
            mListener.onItemSelected(mSelected);
        }
    }
}
