/*
 * Maps index i to the number minValue + i, as text, inclusive of both ends. For example, 1..31
 * gives 31 items, with index 0 shown as "1". The format string receives the int value, so "%02d"
 * turns 5 into "05".
 */
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;

/**
 * The numbers minValue..maxValue, each formatted with an optional format (e.g. "%02d" or "%d日").
 */
public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue;
    private final int maxValue;
    private final String format;

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        return format != null ? String.format(format, value) : Integer.toString(value);
    }

    @Override
    public int getItemsCount() {
        // Inclusive range: min 0 and max 59 give 60 items.
        return maxValue - minValue + 1;
    }
}
