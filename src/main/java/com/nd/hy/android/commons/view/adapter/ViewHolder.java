package com.nd.hy.android.commons.view.adapter;

import android.view.View;

/** Finds a row's child views once (onBindView) and fills them for each item (populateView). */
public interface ViewHolder<T> {

    void onBindView(View convertView);

    void populateView(int position, T data);
}
