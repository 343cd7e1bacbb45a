/*
 * Wraps a payload with a row type, QA_ITEM_TIME_GROUP (0) or QA_ITEM_CHILD (1), so one list can
 * hold both kinds of item and branch on getType.
 */
package com.nd.hy.android.sdp.qa.view.model;

import com.nd.sdp.imapp.fix.Hack;

public class QaItem<T> {
    public final static int QA_ITEM_TIME_GROUP = 0;
    public final static int QA_ITEM_CHILD = 1;
    private int type;
    private T data;

    /**
     * type is not checked against the two constants, so any int is stored.
     */
    public QaItem(int type, T data) {
        this.type = type;
        this.data = data;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }
}
