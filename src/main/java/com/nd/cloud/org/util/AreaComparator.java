/*
 * Sorts Area objects by their getsShouPin strings in natural String order. A null value is read as
 * an empty string, so those areas come first.
 */
package com.nd.cloud.org.util;

import com.nd.cloud.org.entity.Area;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Comparator;

public class AreaComparator implements Comparator<Area> {
    public AreaComparator() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int compare(Area lhs, Area rhs) {
        String left = lhs.getsShouPin();
        if (left == null) {
            left = "";
        }

        String right = rhs.getsShouPin();
        if (right == null) {
            right = "";
        }

        return left.compareTo(right);
    }
}
