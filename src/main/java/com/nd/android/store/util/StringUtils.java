/*
 * Formats money amounts as text and returns a text's word count from ContentUtils.
 */
package com.nd.android.store.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import utils.ContentUtils;

/**
 * 字符串处理，一些工具方法
 * 
 */
public class StringUtils {
    public StringUtils() {
    }

    /**
     * 格式化double类型的正数为字符串(大于等于0的数字)
     * 
     * @param money
     * @return
     */
    public static String formatMoney(double money) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        String moneyDesp = "0.00";
        try {
            // new BigDecimal(money) keeps the exact binary value, and DecimalFormat rounds
            // half-even. So 2.675, stored as 2.67499..., prints 2.67. NaN or an infinity throws
            // and leaves 0.00.
            moneyDesp = decimalFormat.format(new BigDecimal(money));
        } catch (Exception e) {
        }

        return moneyDesp;
    }
    
    /**
     * 格式化虚拟价格(格式化为整数)
     * 
     * @param money
     * @return
     */
    public static String formatVirtualPrice(double money) {
        DecimalFormat decimalFormat = new DecimalFormat("0");
        String moneyDesp = "0";
        try {
            // Rounds to a whole number the same way, so 2.5 gives 2 and 3.5 gives 4.
            moneyDesp = decimalFormat.format(new BigDecimal(money));
        } catch (Exception e) {
        }
        
        return moneyDesp;
    }
    
    /**
     * 获取统计字数
     * @param text
     * @return
     */
    public static float getWordCount(String text) {
        return ContentUtils.getWordCount(text, false, 140)[0];
    }
    
}
