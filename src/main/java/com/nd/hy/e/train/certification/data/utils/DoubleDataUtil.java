/*
 * Adds two doubles through their decimal strings, so 0.1 + 0.2 returns 0.3 rather than
 * 0.30000000000000004.
 */
package com.nd.hy.e.train.certification.data.utils;

import java.math.BigDecimal;

public class DoubleDataUtil {
    public DoubleDataUtil() { }

    public static Double add(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));

        return b1.add(b2).doubleValue();
    }

}
