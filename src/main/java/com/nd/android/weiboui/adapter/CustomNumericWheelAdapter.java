package com.nd.android.weiboui.adapter;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.social.wheelview.wheel.adapter.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Numeric wheel adapter
 */
public class CustomNumericWheelAdapter extends AbstractWheelTextAdapter {
    /**
     * With the default minimum 0, the default wheel shows ten values, 0 to 9.
     */
    public static final int DEFAULT_MAX_VALUE = 9;
    // Default values
    private static final int DEFAULT_MIN_VALUE = 0;
    List<Integer> list;
    private int maxValue;
    private int minValue;
    // format
    private String format;
    private boolean isback = false;

    /**
     * Constructor
     *
     * @param context the current context
     */
    public CustomNumericWheelAdapter(Context context) {
        this(context, DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Constructor
     *
     * @param context  the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public CustomNumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    /**
     * Assigns the same fields again after the chained constructor has already set them.
     */
    public CustomNumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this(context, minValue, maxValue, format, false);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    /**
     * Constructor
     *
     * @param context  the current context
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param format   the format string
     */
    public CustomNumericWheelAdapter(Context context, int minValue, int maxValue, String format, boolean isback) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
        this.isback = isback;
        list = new ArrayList<Integer>();
        // Holds every value from minValue to maxValue in order; an empty range gives an empty
        // list.
        for (int i = minValue; i <= maxValue; i++) {
            list.add(i);
        }
    }

    public int getIndex(int value) {
        // When isback is true the wheel runs from max down to min. E.g. for 0..9, value 2 maps to
        // index 10 - 2 - 1 = 7. A value that is not in the list yields -1 when not reversed, or
        // getItemsCount() when reversed.
        return isback ? getItemsCount() - list.indexOf(value) - 1 : list.indexOf(value);
    }


    @Override
    public CharSequence getItemText(int index) {
        getitemNum(index);
        if (index >= 0 && index < getItemsCount()) {
            // Reversed wheels count down from maxValue, so index 0 shows maxValue.
            int value = isback ? maxValue - index : minValue + index;
            return format != null ? String.format(format, value) : Integer.toString(value);
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        // Derived from the bounds rather than the list; for 0..9 this gives 10.
        return maxValue - minValue + 1;
    }

    public int getitemNum(int index) {
        if (index >= 0 && index < getItemsCount()) {
            int value = isback ? maxValue - index : minValue + index;
            return value;
        }
        // An index out of range returns 0, which cannot be told apart from a real value of 0.
        return 0;
    }
}
