/*
 * Holds one process-wide package-name override, null until setPackageName is called; ResourceUtil
 * uses it instead of the context's package when non-empty.
 */
package com.nd.rj.common.incrementalupdates.utils;

public enum IncrementalPackageName {
    INSTANCE;

    private String mPackageName = null;

    private IncrementalPackageName()
    {
    }

    public String getPackageName() {
        return mPackageName;
    }
    public void setPackageName(String packageName) {
        mPackageName = packageName;
    }
}
