package com.nd.hy.android.reader.core.listener;

import com.nd.hy.android.reader.core.model.Document;

public interface OnDocOpenListener {

    /**
     * @return true to stop the document from opening
     */
    boolean onBeforeDocOpen(Document document, int page);

    void onAfterDocOpen(Document document);

    void onDocOpenFailed(String msg);
}
