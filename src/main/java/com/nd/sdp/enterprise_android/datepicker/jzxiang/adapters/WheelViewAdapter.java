/*
 * What a WheelView needs from its data: an item count, a view per index, a blank view for slots
 * past the ends, the styling config, and observer registration so the wheel can rebuild when the
 * data changes.
 */
package com.nd.sdp.enterprise_android.datepicker.jzxiang.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.enterprise_android.datepicker.jzxiang.config.PickerConfig;

/**
 * The items of a WheelView.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);

    PickerConfig getConfig();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
