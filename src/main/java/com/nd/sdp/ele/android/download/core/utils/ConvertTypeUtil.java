/*
 * Converts task ids between a single id, primitive long arrays and boxed lists, and turns null
 * input into an empty result instead of null.
 */
package com.nd.sdp.ele.android.download.core.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * Task id conversions between one id, arrays (for the binder) and lists.
 */
public class ConvertTypeUtil {

    public ConvertTypeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long[] convertType(long id) {
        return new long[]{id};
    }

    public static List<Long> convertType(long[] ids) {
        List<Long> list = new ArrayList<Long>();
        // A null array gives an empty list, so callers can iterate the result without a null
        // check.
        if (ids != null) {
            for (long id : ids) {
                list.add(id);
            }
        }
        return list;
    }

    public static long[] convertType(List<Long> ids) {
        // A null list gives a zero-length array, so the loop body never touches ids.
        long[] array = new long[ids == null ? 0 : ids.size()];
        for (int i = 0; i < array.length; i++) {
            array[i] = ids.get(i);
        }
        return array;
    }
}
