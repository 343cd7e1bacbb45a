/*
 * Enumerates fragments ContainerActivity can host; its sole constant carries the integer id 0.
 */
package com.nd.hy.android.ele.evaluation.view.base;

/**
 *
 * 包含类型
 *
 */

public enum MenuFragmentTag {
    EvaluationFragment(0),;

    private int strId;

    private MenuFragmentTag(int pStrId) {
        strId = pStrId;
    }

    public int getStrId() {
        return strId;
    }
}
