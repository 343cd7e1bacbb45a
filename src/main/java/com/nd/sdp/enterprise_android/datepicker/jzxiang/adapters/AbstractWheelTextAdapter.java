/*
 * Base for wheel adapters that show each item as one centred line of text. getItem checks the
 * index against getItemsCount, reuses a passed TextView or creates one, styles it from getConfig
 * and fills it with getItemText. A wheel registers an observer here, and subclasses call
 * notifyDataChangedEvent after changing their items so every observer is told.
 */
package com.nd.sdp.enterprise_android.datepicker.jzxiang.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.sdp.enterprise_android.datepicker.jzxiang.config.PickerConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Wheel items shown as centred text lines styled by the picker config; subclasses give the text
 * of each index.
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    /**
     * Used to create the item text views.
     */
    protected Context context;
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public PickerConfig getConfig() {
        // Returns a new default config on each call. Subclasses override it to restyle; WheelView
        // also reads it for the current item's colour.
        return new PickerConfig();
    }

    protected void configureTextView(TextView view) {
        PickerConfig config = getConfig();
        view.setTextColor(config.mWheelTVNormalColor);
        view.setGravity(Gravity.CENTER);
        // This setTextSize overload treats the value as sp.
        view.setTextSize(config.mWheelTVSize);
        view.setLines(1);
        view.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // An out-of-range index gives null, which WheelView replaces with an empty item.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureTextView(view);
        CharSequence text = getItemText(index);
        // A null item text shows as an empty line.
        view.setText(text == null ? "" : text);
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Empty slots are plain, unstyled TextViews.
        return convertView != null ? convertView : new TextView(context);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    protected void notifyDataChangedEvent() {
        // The loop walks a copy, so an observer may unregister itself inside onChanged.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onChanged();
        }
    }
}
