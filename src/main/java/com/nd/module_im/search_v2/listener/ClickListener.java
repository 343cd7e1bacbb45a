package com.nd.module_im.search_v2.listener;

import android.os.Bundle;
import android.view.View;

/**
 * Handles a click on a search result item; created by reflection, so implementations need a
 * public no-argument constructor.
 */
public interface ClickListener<T> {
    void onClick(View view, T data, Bundle paramers);
}
