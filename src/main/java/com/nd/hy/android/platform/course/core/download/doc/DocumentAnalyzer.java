/*
 * Selects document file items for download. The quality stage passes items through untouched. The
 * type stage keeps items whose type equals the configured type, ignoring case. The size stage
 * sorts the survivors by ascending file size, so a caller taking the first element gets the
 * smallest match.
 */
package com.nd.hy.android.platform.course.core.download.doc;

import android.util.Log;

import com.nd.hy.android.platform.course.core.download.base.AbsResourceAnalyzer;
import com.nd.hy.android.platform.course.core.model.resource.DocumentFileItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DocumentAnalyzer extends AbsResourceAnalyzer<DocumentFileItem> {

    private static final String TAG = DocumentAnalyzer.class.getSimpleName();
    private String mType;

    public DocumentAnalyzer(String type) {
        mType = type;
    }

    @Override
    protected List<DocumentFileItem> filterQuality(List<DocumentFileItem> items) {
        return items;
    }

    @Override
    protected List<DocumentFileItem> filterType(List<DocumentFileItem> items) {
        List<DocumentFileItem> result = new ArrayList<>();
        for (DocumentFileItem item : items) {
            // Builds a new list, so the caller's list is not modified by this stage.
            if (item.getType().equalsIgnoreCase(mType)) {
                result.add(item);
            }
        }
        Log.d(TAG, "filterType result size = " + result.size());
        return result;
    }

    @Override
    protected List<DocumentFileItem> filterSize(List<DocumentFileItem> items) {

        // Sorts the list from filterType in place, smallest size first.
        Collections.sort(items, new Comparator<DocumentFileItem>() {
            @Override
            public int compare(DocumentFileItem lhs, DocumentFileItem rhs) {
                // Returns only the sign of the long difference instead of casting it to int, which
                // would truncate large gaps such as 5,000,000,000 bytes.
                long diff = lhs.getFileSize() - rhs.getFileSize();
                return diff > 0 ? 1 : (diff < 0 ? -1 : 0);
            }
        });
        return items;
    }
}
