package com.nd.hy.android.reader.core;

import com.nd.hy.android.reader.core.model.ScaleMode;

/**
 * A document renderer the reader player drives.
 */
public interface IRender {

    int getPageCount();

    int getPageNumber();

    void gotoPage(int page);

    void setScale(float scale);

    void setScale(ScaleMode mode);
}
