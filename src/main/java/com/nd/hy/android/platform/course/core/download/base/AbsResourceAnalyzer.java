/*
 * Defines a three-stage filter for downloadable items: filter passes the list through
 * filterQuality, then filterType, then filterSize, and each stage receives the list returned by
 * the one before.
 */
package com.nd.hy.android.platform.course.core.download.base;

import java.util.List;

public abstract class AbsResourceAnalyzer<T> {
    public List<T> filter(List<T> textbooks) {
        textbooks = filterQuality(textbooks);
        textbooks = filterType(textbooks);
        return filterSize(textbooks);
    }

    protected abstract List<T> filterQuality(List<T> sources);

    protected abstract List<T> filterType(List<T> sources);

    protected abstract List<T> filterSize(List<T> sources);
}
