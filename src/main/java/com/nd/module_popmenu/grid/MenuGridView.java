/*
 * Lays out child views as fixed-size cells in a grid of rows and columns, and places further pages
 * side by side horizontally when the children overflow one page. onMeasure must run before
 * onLayout: it derives the parent area, the size of the occupied grid and a page height from the
 * calibration point, stores them in fields, and sizes each child to exactly one cell. onLayout
 * reads those fields to place children row by row, centering the grid horizontally and aligning it
 * to the bottom of the page, and records each child's cell, page and bounds in its LayoutParams.
 * The calibration point is held in screen coordinates and is converted to view coordinates on
 * every read.
 */
package com.nd.module_popmenu.grid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public class MenuGridView  extends ViewGroup {
    protected static final boolean DEBUG = false;

    /**
     * Paints for the calibration debug drawings, created in init so they exist before any draw.
     */
    protected Paint mDebugDotPaint;
    protected Paint mDebugLinePaint;

    protected boolean mPageAutoIncrease = false;
    // 网格项宽高
    protected int mCellWidth = 60;
    protected int mCellHeight = 60;

    /**
     * Grid paddings set through the setters below; onMeasure subtracts the left and right sum from
     * the spec width and the top and bottom sum from the spec height.
     */
    protected int mGridPaddingLeft;
    protected int mGridPaddingRight;
    protected int mGridPaddingTop;
    protected int mGridPaddingBottom;

    /**
     * Extra strip below the page, added to the measured height; the debug frame and the tap area
     * lift the grid above it.
     */
    protected int mGridMarginBottom;

    // 行数和列数
    protected int mGridRow = 1;
    protected int mGridColumn = 1;

    // 页数
    protected int mPage = 0;

    // 横向和纵向单元格间隙
    protected int mCellHorizontalGap = 0;
    protected int mCellVerticalGap = 0;

    /**
     * Written at the end of onLayout: the width is the last page's index times the page width, and
     * the height is the page height.
     */
    protected int mTotalWidth;
    protected int mTotalHeight;

    /**
     * Page size from onMeasure: the width equals mParentWidth, and the height is clamped to
     * mParentHeight.
     */
    protected int mPageWidth;
    protected int mPageHeight;

    /**
     * Measure-spec size minus the grid paddings; onLayout spaces pages this far apart
     * horizontally.
     */
    protected int mParentWidth;
    protected int mParentHeight;

    /**
     * Size of the cells actually occupied on one page, including the gaps between cells but no
     * outer gaps.
     */
    protected int mMeasuredPageWidth;
    protected int mMeasuredPageHeight;

    /**
     * Calibration point in screen coordinates as passed to setCalibration; it is read back only
     * through getCalibrationX/Y.
     */
    private int mCalibrationX = 0; // 校正后的屏幕坐标
    private int mCalibrationY = 0;
    /**
     * Offsets added after the calibration point is converted to view coordinates.
     */
    protected int mCalibrationOffsetX = 0;
    protected int mCalibrationOffsetY = 0;

    public MenuGridView(Context context) {
        super(context);
        init(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Row and column are set before init; setRow and setColumn ignore values that are not
     * positive, so the defaults of one remain in that case.
     */
    public MenuGridView(Context context, int row, int column){
        super(context);
        this.setRow(row);
        this.setColumn(column);

        init(context);
    }

    public MenuGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    /**
     * Debug drawing: a translucent fill, then outlines of the grid area (yellow, centered
     * horizontally and bottom-aligned above mGridMarginBottom), the page (blue), the parent area
     * (magenta) and the measured view (green). Every rectangle is shifted by the scroll offset, so
     * it stays where the view is shown while pages scroll.
     */
    protected void drawCalibrationLines(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();
        int measuredHeight = getMeasuredHeight();
        int scrollX = getScrollX();
        int scrollY = getScrollY();

        canvas.drawColor(Color.parseColor("#33ff0000")); // 半透明红色

        int offsetHorizontal = Math.max(0, measuredWidth - mMeasuredPageWidth) / 2;
        int offsetVertical = Math.max(0, measuredHeight - mGridMarginBottom - mMeasuredPageHeight);

        mDebugLinePaint.setColor(Color.YELLOW);
        canvas.drawRect(scrollX + offsetHorizontal,
                scrollY + offsetVertical,
                scrollX + offsetHorizontal + mMeasuredPageWidth,
                scrollY + offsetVertical + mMeasuredPageHeight, mDebugLinePaint);

        mDebugLinePaint.setColor(Color.BLUE);
        canvas.drawRect(scrollX,
                scrollY,
                scrollX + mPageWidth,
                scrollY + mPageHeight, mDebugLinePaint);

        mDebugLinePaint.setColor(Color.MAGENTA);
        canvas.drawRect(scrollX,
                scrollY,
                scrollX + mParentWidth,
                scrollY + mParentHeight, mDebugLinePaint);

        mDebugLinePaint.setColor(Color.GREEN);
        canvas.drawRect(scrollX,
                scrollY,
                scrollX + getMeasuredWidth(),
                scrollY + getMeasuredHeight(), mDebugLinePaint);
    }

    /**
     * Draws a 20-pixel square centered on the calibration point, shifted by the scroll offset; a
     * point at (100, 300) with scrollX 400 gives the square from (490, 290) to (510, 310).
     */
    protected void drawCalibrationPoint(Canvas canvas) {
        int calibrationX = this.getCalibrationX();
        int calibrationY = this.getCalibrationY();

        int calibrationScaledX = calibrationX + getScrollX();
        int calibrationScaledY = calibrationY + getScrollY();

        int left = calibrationScaledX - 10;
        int top = calibrationScaledY - 10;
        int right = left + 20;
        int bottom = top + 20;

        canvas.drawRect(left, top, right, bottom, mDebugDotPaint);
    }

    /**
     * Children added without parameters get MenuGridView.LayoutParams, the type onLayout requires;
     * a child carrying any other type is skipped there and is never laid out.
     */
    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        ViewGroup.LayoutParams params = new MenuGridView.LayoutParams(0, 0);
        return params;
    }

    /**
     * Converts the stored screen X to this view's coordinates by subtracting the view's on-screen
     * left, then adds the X offset; a stored 500 with the view at screen X 20 and offset 0 gives
     * 480. The value changes if the view moves on screen, so it is recomputed on each call.
     */
    public int getCalibrationX() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        return (mCalibrationX - location[0]) + mCalibrationOffsetX;
    }

    /**
     * Same conversion for Y; onMeasure and onLayout both call it, so the page height and the
     * position of a lone child follow the view's current screen position.
     */
    public int getCalibrationY() {
        int[] location = new int[2];
        this.getLocationOnScreen(location);
        return (mCalibrationY - location[1]) + mCalibrationOffsetY;
    }

    public int getCellHorizontalGap() {
        return mCellHorizontalGap;
    }

    public int getCellVerticalGap() {
        return mCellVerticalGap;
    }

    public int getPageHeight() {
        return mPageHeight;
    }

    public int getPageWidth() {
        return mPageWidth;
    }

    public int getTotalHeight() {
        return mTotalHeight;
    }

    public int getTotalWidth() {
        return mTotalWidth;
    }

    /**
     * Called from every constructor; an override in a subclass runs during this class's
     * constructor, before the subclass's own field initializers.
     */
    protected void init(Context context) {
        mDebugDotPaint = new Paint();
        mDebugDotPaint.setColor(Color.GREEN);

        mDebugLinePaint = new Paint();
        mDebugLinePaint.setStyle(Paint.Style.STROKE);
    }

    public boolean isPageAutoIncrease() {
        return mPageAutoIncrease;
    }

    /**
     * Places children in order, filling columns and then rows, with pages set side by side
     * mParentWidth apart. One child and two children are special cases; otherwise a last row
     * holding exactly one child is centered. mPage ends as the index of the last page used.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int gridRow = mGridRow;
        int gridColumn = mGridColumn;
        int cellWidth = mCellWidth;
        int cellHeight = mCellHeight;
        int horizontalGap = mCellHorizontalGap;
        int verticalGap = mCellVerticalGap;
        int pageWidth = mPageWidth;
        int pageHeight = mPageHeight;
        int measuredPageWidth = mMeasuredPageWidth;
        int measuredPageHeight = mMeasuredPageHeight;
        int parentWidth = mParentWidth;
        int parentHeight = mParentHeight;

        // 当前行
        int r0 = 0;
        // 当前列
        int c0 = 0;
        int page = 0;
        int sx = parentWidth * page;
        int sy = 0;
        // Free space around the grid, clamped at zero: half of ox centers the grid horizontally,
        // and all of oy pushes it to the page bottom; a parent width of 400 and a grid width of
        // 270 give sx 65.
        int ox = parentWidth - measuredPageWidth;
        int oy = pageHeight - measuredPageHeight;
        ox = Math.max(0, ox);
        oy = Math.max(0, oy);

        sx += ox / 2;
        sy += oy;

        int x0 = sx;
        int y0 = sy;

        int x = x0;
        int y = y0;

        int childCount = getChildCount();

        // Only a remainder of exactly one triggers centering: with 4 columns, 5 or 9 children
        // center the last child, while 6 children leave the last row left-aligned.
        boolean bAutoAlignLastRow = false;
        int childOverCount = childCount % gridColumn;
        if (childCount > 1 && childOverCount == 1) {
            bAutoAlignLastRow = true;
        }
        for (int i = 0; i < childCount; i++) {
            View item = this.getChildAt(i);
            ViewGroup.LayoutParams baseParams = item.getLayoutParams();
            // Skipped children do not advance the cell counters, so the next child takes the free
            // cell, while cellIndex still counts every child.
            if (null == baseParams || !(baseParams instanceof MenuGridView.LayoutParams)) {
                continue;
            }

            MenuGridView.LayoutParams params = (MenuGridView.LayoutParams)baseParams;
            params.cellX = c0;
            params.cellY = r0;
            params.cellWidth = cellWidth;
            params.cellHeight = cellHeight;
            params.cellIndex = i;
            params.page = page;

            // A single child is centered horizontally and centered vertically on the calibration
            // Y, but never placed lower than the page bottom: with page height 600, cell height 60
            // and calibration Y 500, y is min(570, 500) - 30 = 470.
            if (childCount == 1) {
                x = (pageWidth - cellWidth) / 2;
                int top = mPageHeight - cellHeight / 2;
                int calibrationY = this.getCalibrationY();
                y = Math.min(top, calibrationY);
                y -= cellHeight / 2;
            }else if (childCount == 2) {
                x = (pageWidth - cellWidth) / 2;
                y = y0 + (cellHeight + (mCellVerticalGap)) * i; // 所有页和顶部对齐
            } else {
                // 是否需要自动居中
                if (bAutoAlignLastRow && i >= childCount - childOverCount) {
                    int w = cellWidth * childOverCount + (childOverCount - 1) * horizontalGap;
                    w = Math.max(0, w);
                    int ox1 = pageWidth - sx * 2 - w;
                    x = x0 + ((i - (childCount - childOverCount)) * (cellWidth + horizontalGap) + ox1 / 2);
                    y = y0;
                }
            }

            int rr = x + cellWidth;
            int bb = y + cellHeight;

            params.left = x;
            params.right = rr;
            params.top = y;
            params.bottom = bb;

            item.layout(x, y, rr, bb);

            c0++;
            x += cellWidth + horizontalGap;

            // 换行
            if (c0 >= gridColumn) {
                c0 = 0;
                r0++;
                x = sx + parentWidth * page;
                y += cellHeight + verticalGap;
                x0 = x;
                y0 = y;
            }

            // 换页
            if (r0 >= gridRow) {
                r0 = 0;
                if (i < this.getChildCount() - 1) {
                    page++;
                }
                x = sx + parentWidth * page;
                y = sy;

                x0 = x;
                y0 = y;
                c0 = 0;
            }
        }

        mTotalWidth = pageWidth * page;
        mTotalHeight = pageHeight;
        mPage = page;
    }

    /**
     * Computes the sizes that onLayout relies on. The grid height uses only as many rows as the
     * children fill: with 4 columns and 2 rows, 3 children give one row and 5 give two, and no
     * children still count as one row. The page height reaches down to half a grid below the
     * calibration Y, limited to the parent height. The view is measured as the page plus
     * mGridMarginBottom, and each child is measured as exactly one cell.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = this.getChildCount();
        mParentWidth = MeasureSpec.getSize(widthMeasureSpec) - mGridPaddingLeft - mGridPaddingRight;
        mParentHeight = MeasureSpec.getSize(heightMeasureSpec) - mGridPaddingTop - mGridPaddingBottom;
        mMeasuredPageWidth = mCellWidth * mGridColumn + mCellHorizontalGap * Math.max(0, mGridColumn - 1);
        int gridRow = mGridRow;
        // 子项不足以填满所有行时按实际行数计算
        if (this.getChildCount() / mGridColumn < mGridRow) {
            float count0 = this.getChildCount() * 1.0f / mGridColumn;
            int fix = (int)Math.ceil(count0);
            fix = Math.max(1, fix);
            gridRow = fix;
        }
        int measuredPageHeight;
        // Two children are laid out in one column, so the height is two cells whatever the row
        // count.
        if (count == 2) { // 两个特殊处理
            measuredPageHeight = mCellHeight * 2 + mCellVerticalGap;
        } else {
            measuredPageHeight = mCellHeight * gridRow + mCellVerticalGap * Math.max(0, gridRow - 1);
        }

        mMeasuredPageHeight = measuredPageHeight;

        mPageWidth = mParentWidth;

        int calibrationY = this.getCalibrationY();

        // Calibration Y 500 and a grid height of 200 give delta 400 and a page height of 600, so
        // the bottom-aligned grid is centered on Y 500; with a parent height of 550 the page is
        // cut to 550.
        int delta = calibrationY - mMeasuredPageHeight / 2;
        delta = Math.max(0, delta);

        int pageHeight = Math.max(delta, 0) + mMeasuredPageHeight;
        pageHeight = Math.max(0, Math.min(mParentHeight, pageHeight));

        if (pageHeight > mParentHeight) {
            pageHeight = mParentHeight;
        }

        mPageHeight = pageHeight;

        setMeasuredDimension(mPageWidth, mPageHeight + mGridMarginBottom);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(mCellWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(mCellHeight, MeasureSpec.EXACTLY);
        for (int i = 0; i < this.getChildCount(); i++) {
            View item = this.getChildAt(i);
            item.measure(childWidthSpec, childHeightSpec);
        }
    }

    public void setCalibration(int x, int y) {
        mCalibrationX = x;
        mCalibrationY = y;
    }

    public void setCalibrationOffset(int x, int y) {
        mCalibrationOffsetX = x;
        mCalibrationOffsetY = y;
    }

    public void setCellGap(int gap) {
        this.setCellHorizontalGap(gap);
        this.setCellVerticalGap(gap);
    }

    public void setCellHeight(int cellHeight) {
        mCellHeight = cellHeight;
    }

    public void setCellHorizontalGap(int horizontalGap) {
        mCellHorizontalGap = horizontalGap;
    }

    public void setCellVerticalGap(int verticalGap) {
        mCellVerticalGap = verticalGap;
    }

    public void setCellWidth(int cellWidth) {
        mCellWidth = cellWidth;
    }

    /**
     * Non-positive values are ignored, which keeps the divisions by mGridColumn in onMeasure and
     * onLayout away from zero.
     */
    public void setColumn(int column) {
        if (column != mGridColumn && column > 0) {
            mGridColumn = column;
        }
    }

    public void setGridMarginBottom(int margin) {
        mGridMarginBottom = margin;
    }

    public void setGridPaddingBottom(int padding) {
        mGridPaddingBottom = padding;
    }

    public void setGridPaddingLeft(int padding) {
        mGridPaddingLeft = padding;
    }

    public void setGridPaddingRight(int padding) {
        mGridPaddingRight = padding;
    }

    public void setGridPaddingTop(int padding) {
        mGridPaddingTop = padding;
    }
    public void setPageAutoIncrease(boolean pageAutoIncrease) {
        mPageAutoIncrease = pageAutoIncrease;
    }

    /**
     * Non-positive values are ignored, so the row count stays at least one.
     */
    public void setRow(int row) {
        if (row != mGridRow && row > 0) {
            mGridRow = row;
        }
    }

    /**
     * Per-child results of onLayout: cellX and cellY are the column and row within the page, page
     * is the page index, and left, top, right and bottom are the bounds passed to layout().
     */
    public static class LayoutParams  extends ViewGroup.LayoutParams {
        public int cellX = -1;
        public int cellY = -1;

        public int cellWidth = 0;
        public int cellHeight = 0;

        public int left = 0;
        public int top = 0;
        public int right = 0;
        public int bottom = 0;

        public int page = 0;

        public int cellIndex = -1;

        public int spanX = 1;
        public int spanY = 1;

        public int[] currentCellXY = new int[2];

        public LayoutParams(int width, int height) {
            super(width, height);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
