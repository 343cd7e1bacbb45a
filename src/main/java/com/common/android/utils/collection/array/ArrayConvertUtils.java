/*
 * Boxes a long array into a new ArrayList of Long.
 */
package com.common.android.utils.collection.array;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class ArrayConvertUtils {

    public ArrayConvertUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null array gives an empty list, never null, and order is kept.
     */
    public static List<Long> toList(long[] array) {
        List<Long> list = new ArrayList<Long>();
        if (array != null) {
            for (long value : array) {
                list.add(value);
            }
        }
        return list;
    }
}
