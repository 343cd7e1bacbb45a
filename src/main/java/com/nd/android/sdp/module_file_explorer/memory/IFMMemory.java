package com.nd.android.sdp.module_file_explorer.memory;

import android.content.Context;

/**
 * A storage root shown on the local file page (internal card, external card).
 */
public interface IFMMemory {
    String getLabel(Context context);

    int getIcon();

    void onClick(Context context);
}
