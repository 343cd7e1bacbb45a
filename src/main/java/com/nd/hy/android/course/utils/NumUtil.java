/*
 * Converts a non-negative int to Chinese numerals. Digits are read right to left, with a place
 * unit attached to each one, and the rough string is then tidied by stripping trailing zeros,
 * collapsing repeated zeros and dropping zeros before units.
 */
package com.nd.hy.android.course.utils;

import com.nd.sdp.imapp.fix.Hack;

public class NumUtil {
    private static final String[] numeric = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] units = {"十", "百", "千", "万", "十万", "百万", "千万", "亿", "十亿"};

    public NumUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // Converts an integer to its Chinese numeral form.
    public static String ToCH(int i) {
        String digits = String.valueOf(i);
        String result = "";
        int unitIndex = -1;
        String remaining = String.valueOf(i);
        while (remaining.length() > 0) {
            int digit = Integer.parseInt(remaining.substring(remaining.length() - 1, remaining.length()));
            String part = numeric[digit];
            // Units are attached to non-zero digits above the ones place. The ten-thousands and
            // hundred-millions positions (unitIndex % 8 of 3 or 7) always get a unit, even for a
            // zero digit, so "万" survives in 100000.
            if ((digit != 0 && unitIndex != -1) || unitIndex % 8 == 3 || unitIndex % 8 == 7) {
                String unit = units[unitIndex % 8];
                // For multi-character units, the trailing character is dropped if it is already
                // written. For 110000 the hundred-thousands digit gives "一十" rather than "一十万",
                // giving "一十一万".
                if (unit.length() > 1) {
                    String suffix = unit.substring(unit.length() - 1, unit.length());
                    if (result.contains(suffix)) {
                        unit = unit.replace(suffix, "");
                    }
                }
                part = part + unit;
            }
            result = part + result;
            remaining = remaining.substring(0, remaining.length() - 1);
            unitIndex++;
        }
        // Removes trailing zeros, such as "一十零" becoming "一十" for 10. A single-digit input keeps
        // its zero, so 0 still returns "零".
        while (result.endsWith(numeric[0])) {
            if (digits.length() <= 1) {
                break;
            }
            result = result.substring(0, result.lastIndexOf(numeric[0]));
        }
        // Collapses runs of zeros, so 1001 goes from "一千零零一" to "一千零一".
        while (result.indexOf(numeric[0] + numeric[0]) != -1) {
            result = result.replaceAll(numeric[0] + numeric[0], numeric[0]);
        }
        // Drops a zero that sits directly before a unit from index 1 on, so 100000's "一十零万"
        // becomes "一十万". "零十" is never touched.
        for (int j = 1; j < units.length; j++) {
            result = result.replaceAll(numeric[0] + units[j], units[j]);
        }
        // A leading "一十" becomes "十", as in 15 giving "十五", but an inner "一十" is kept, as in 115
        // giving "一百一十五".
        return (result.length() > 1 && result.substring(0, 2).equals(numeric[1] + units[0])) ? result.replaceFirst(numeric[1] + units[0], units[0]) : result;
    }
}
