/*
 * Lays out Label children left to right, wrapping to a new line when the next one does not fit,
 * with a fixed gap between labels and between lines. addLabel inserts a Label tagged with the
 * requested position and forwards its clicks to the listener without selecting anything.
 * setSelectLabel marks exactly that child as selected and remembers it. onMeasure and onLayout
 * apply the same wrap rule, so the measured height matches where children are placed.
 */
package com.nd.sdp.enterprise_android.autolabel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Labels laid out left to right, wrapping onto new lines; at most one is selected. Each label
 * added with addLabel(text, position) carries position as its tag.
 */
public class AutoLabelUI extends ViewGroup {

    /**
     * Told which label was clicked; selecting it is up to the listener.
     */
    public interface OnLabelClickListener {
        void onClickLabel(Label label);
    }

    /**
     * May be null, in which case label clicks do nothing.
     */
    private OnLabelClickListener mOnLabelClickListener;
    /**
     * This can refer to a view that is no longer a child; getSelectedLabel and removeViewAt drop
     * it then.
     */
    private Label mSelectedLabel;
    /**
     * Holds 8dp converted to whole pixels, e.g. 22 at density 2.75.
     */
    private final int mSpacing;

    public AutoLabelUI(Context context) {
        this(context, null);
    }

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        mSpacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        mOnLabelClickListener = listener;
    }

    /**
     * Adds a label at index position (or at the end when there are fewer labels), tagged with
     * position.
     */
    public Label addLabel(String text, int position) {
        final Label label = new Label(getContext(), text);
        // The tag is the requested position, not the index the label lands at. For example,
        // addLabel("x", 10) with three children inserts at index 3 but is tagged 10, and later
        // insertions shift indexes without updating tags.
        label.setTag(Integer.valueOf(position));
        label.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnLabelClickListener != null) {
                    // The click is only reported here. The listener decides whether to call
                    // setSelectLabel.
                    mOnLabelClickListener.onClickLabel(label);
                }
            }
        });
        // A negative position, or one past the child count, appends the label at the end.
        int index = position < 0 || position > getChildCount() ? getChildCount() : position;
        addView(label, index, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return label;
    }

    /**
     * The label at that index, or null.
     */
    public Label getLabel(int index) {
        if (index < 0 || index >= getChildCount()) {
            return null;
        }
        View child = getChildAt(index);
        // Returns null for children that were added by other means and are not Labels.
        return child instanceof Label ? (Label) child : null;
    }

    /**
     * Selects the label (null selects none).
     */
    public void setSelectLabel(Label label) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Every child's state is set, so the previously selected label is cleared in the same
            // pass.
            child.setSelected(child == label);
        }
        // Passing a view that is not a child deselects everything and remembers nothing.
        mSelectedLabel = label != null && indexOfChild(label) >= 0 ? label : null;
    }

    public Label getSelectedLabel() {
        // This clears a reference left behind by removals that do not go through removeViewAt,
        // such as removeView.
        if (mSelectedLabel != null && indexOfChild(mSelectedLabel) < 0) {
            mSelectedLabel = null;
        }
        return mSelectedLabel;
    }

    @Override
    public void removeViewAt(int index) {
        // The selection is dropped before removal, so getSelectedLabel does not return a detached
        // label.
        if (getChildAt(index) == mSelectedLabel) {
            mSelectedLabel = null;
        }
        super.removeViewAt(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // With no width limit, every label fits on one line.
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0;
        int lineHeight = 0;
        int totalHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + mSpacing + w > maxWidth) {
                totalHeight += lineHeight + mSpacing;
                usedWidth = Math.max(usedWidth, lineWidth);
                lineWidth = w;
                lineHeight = h;
            } else {
                lineWidth += (lineWidth > 0 ? mSpacing : 0) + w;
                lineHeight = Math.max(lineHeight, h);
            }
        }
        // The last line's height is added after the loop. With no visible children the height is
        // just the padding.
        totalHeight += lineHeight;
        usedWidth = Math.max(usedWidth, lineWidth);
        // EXACTLY uses the given width; otherwise the widest line plus padding is used, capped at
        // the given size under AT_MOST.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) {
            width = Math.min(width, widthSize);
        }
        int height = resolveSize(totalHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the laid-out width, so wrapping matches the test in onMeasure. Here x already
        // includes the gap after the previous child.
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            // Same rule as onMeasure: only a non-empty line wraps.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight + mSpacing;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            // The gap is added after every child, but it only matters before the next child on the
            // same line.
            x += w + mSpacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
