/*
 * Supplies a wheel's item count, the view for each index and a view for empty slots.
 */
package com.nd.cloud.base.view.wheel;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a WheelView.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    View getEmptyItem(View convertView, ViewGroup parent);
}
