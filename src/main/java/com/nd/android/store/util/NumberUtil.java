/*
 * Adds or multiplies doubles by going through their decimal string form in BigDecimal. For
 * example, 0.1 + 0.2 returns 0.3 instead of 0.30000000000000004.
 */
package com.nd.android.store.util;

import java.math.BigDecimal;

/**
 * 数字运算纠正工具类
 *
 */
public class NumberUtil {
    
    public NumberUtil() {
    }
    
    /**
     * 浮点数相加
     * 
     * @param value1
     * @param value2
     * @return
     */
    public static double doubleCalculate(double value1, double value2) {
        try {
            // Double.toString of NaN or an infinity is not a valid BigDecimal string, so those
            // inputs throw NumberFormatException and take the plain arithmetic fallback.
            BigDecimal bdValue1 = new BigDecimal(Double.toString(value1));
            BigDecimal bdValue2 = new BigDecimal(Double.toString(value2));
            return bdValue1.add(bdValue2).doubleValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return value1 + value2;
        }
    }
    
    /**
     * 浮点数相乘
     * 
     * @param value1
     * @param value2
     * @return
     */
    public static double doubleCalculate(double value1, int value2) {
        try {
            BigDecimal bdValue1 = new BigDecimal(Double.toString(value1));
            // The int is widened to double first, so 3 becomes the string "3.0" before
            // multiplying.
            BigDecimal bdValue2 = new BigDecimal(Double.toString(value2));
            return bdValue1.multiply(bdValue2).doubleValue();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return value1 * value2;
        }
    }
    
}
