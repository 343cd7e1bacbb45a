/*
 * Draws a numeric password field as a row of equal boxes with one dot per typed digit. The real
 * text is kept but drawn transparent with no cursor, and the length, 6 by default, is both the
 * input filter cap and the number of boxes.
 */
package com.nd.module_im.group.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Numeric password input drawn as a row of boxes, one dot per typed digit.
 */
public class PasswordInputView extends AppCompatEditText {
    private static final int DEFAULT_PASSWORD_LENGTH = 6;

    private int mPasswordLength = DEFAULT_PASSWORD_LENGTH;
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2);
        mBorderPaint.setColor(Color.LTGRAY);
        mDotPaint.setColor(Color.BLACK);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(mPasswordLength)});
        setCursorVisible(false);
        // Transparent text keeps the digits themselves off screen, while onDraw paints the dots
        // instead.
        setTextColor(Color.TRANSPARENT);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getPasswordLength() {
        return mPasswordLength;
    }

    public void setPasswordLength(int passwordLength) {
        mPasswordLength = passwordLength;
        // The filter and the box count change together, and invalidate redraws the boxes at the
        // new count.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(passwordLength)});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so only the boxes and dots drawn here appear.
        int width = getWidth();
        int height = getHeight();
        float boxWidth = (float) width / mPasswordLength;
        canvas.drawRect(0, 0, width, height, mBorderPaint);
        for (int i = 1; i < mPasswordLength; i++) {
            canvas.drawLine(boxWidth * i, 0, boxWidth * i, height, mBorderPaint);
        }
        int typed = getText() == null ? 0 : getText().length();
        // Example: width 600, height 80 and length 6 give boxWidth 100 and radius 10, and the
        // third dot is centred at x 250, y 40.
        float radius = Math.min(boxWidth, height) / 8;
        for (int i = 0; i < typed; i++) {
            canvas.drawCircle(boxWidth * i + boxWidth / 2, height / 2f, radius, mDotPaint);
        }
    }
}
