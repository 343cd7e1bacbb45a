/*
 * Draws 27 labels in equal-height cells and maps the touch height to a cell. Down and move events
 * report a letter through onLetterChanging only when it differs from the last one reported. Up or
 * cancel clears that memory and reports the final letter through onLetterChanged.
 */
package com.nd.cloud.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Vertical index bar "#", "A" to "Z": reports the letter under the finger while it moves and the
 * letter where it is lifted.
 */
public class LetterNavView extends View {

    public interface OnLetterChangedListener {

        void onLetterChanged(String s);

        void onLetterChanging(String s);
    }

    private static final String[] LETTERS = { "#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnLetterChangedListener mListener;
    private String mCurrent;

    public LetterNavView(Context context) {
        this(context, null);
    }

    public LetterNavView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.GRAY);
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Twelve scaled pixels, so the text follows the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets 1/27 of the height; a baseline at 75% of the cell roughly centres the
        // text.
        float cell = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // E.g. height 540 and y 110 gives 110 / 540 * 27 = 5.5, truncated to 5, which is "E".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamping keeps a finger dragged past the top or bottom on "#" or "Z" instead of indexing
        // out of bounds.
        String letter = LETTERS[Math.max(0, Math.min(LETTERS.length - 1, index))];
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Further moves within the same cell report nothing.
                if (!letter.equals(mCurrent)) {
                    mCurrent = letter;
                    if (mListener != null) {
                        mListener.onLetterChanging(letter);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing lets the next press report its letter even if it is the one just
                // released.
                mCurrent = null;
                if (mListener != null) {
                    mListener.onLetterChanged(letter);
                }
                break;
            default:
                break;
        }
        // Always consumes the event, so the view keeps receiving the rest of the gesture.
        return true;
    }
}
