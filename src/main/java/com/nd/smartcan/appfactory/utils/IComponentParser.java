package com.nd.smartcan.appfactory.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.List;

/**
 * Reads the component entries from the bundled config files.
 */
public interface IComponentParser {
    void init(Context context, String param1, String param2);

    List<ComponentEntry> getComponentEntries();
}
