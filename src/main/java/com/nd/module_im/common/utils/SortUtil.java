package com.nd.module_im.common.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 * A stable sort over a list with a caller-given "less than" test.
 */
public final class SortUtil {

    public interface ICompare {
        /**
         * @return true when left must come before right
         */
        boolean compare(Object left, Object right);
    }

    private SortUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sorts the list in place; items the test finds equal keep their order.
     */
    public static <T> void sort(List<T> list, ICompare compare) {
        if (list == null || list.size() < 2 || compare == null) {
            return;
        }
        // insertion sort: stable and fine for contact list sizes
        for (int i = 1; i < list.size(); i++) {
            T current = list.get(i);
            int j = i - 1;
            while (j >= 0 && compare.compare(current, list.get(j))) {
                list.set(j + 1, list.get(j));
                j--;
            }
            list.set(j + 1, current);
        }
    }
}
