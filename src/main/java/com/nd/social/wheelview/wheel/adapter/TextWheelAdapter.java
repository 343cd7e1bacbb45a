/*
 * Wheel items are the strings of a caller-supplied list, and setData notifies every observing
 * wheel to rebuild.
 */
package com.nd.social.wheelview.wheel.adapter;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items from a list of strings.
 */
public class TextWheelAdapter extends AbstractWheelTextAdapter {
    private List<String> data = new ArrayList<String>();

    public TextWheelAdapter(Context context) {
        super(context);
    }

    public void setData(List<String> data) {
        // The given list is kept by reference rather than copied, and null becomes an empty list.
        this.data = data == null ? new ArrayList<String>() : data;
        notifyDataChangedEvent();
    }

    @Override
    protected CharSequence getItemText(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public int getItemsCount() {
        return data.size();
    }
}
