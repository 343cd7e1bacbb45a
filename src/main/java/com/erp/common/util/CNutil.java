/*
 * Converts Chinese text to lowercase, toneless pinyin with pinyin4j. cn2FirstSpell keeps only the
 * first letter of each character's reading and upper-cases the result, while cn2Spell keeps whole
 * readings.
 */
package com.erp.common.util;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * @Description 汉字转换拼音
 */

public class CNutil {

    public static String cn2FirstSpell(String nn) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = nn.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            // Chars above 128 are looked up and others are copied as is. A character with no
            // reading gives null and is dropped; where there are several readings the first is
            // used, so a reading "zhong" adds 'z'.
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                            arr[i], defaultFormat);
                    if (temp != null) {
                        pybf.append(temp[0].charAt(0));
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        // Upper-casing also applies to copied ASCII, so "ab" plus a character read "zhong" gives
        // "ABZ"; trim strips only outer whitespace.
        return pybf.toString().toUpperCase().trim();
    }

    // 转换为全拼
    public static String cn2Spell(String nn) {
        StringBuffer pybf = new StringBuffer();
        char[] arr = nn.toCharArray();
        HanyuPinyinOutputFormat defaultFormat = new HanyuPinyinOutputFormat();
        defaultFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        defaultFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        for (int i = 0; i < arr.length; i++) {
            if (arr[i] > 128) {
                try {
                    String[] temp = PinyinHelper.toHanyuPinyinStringArray(
                            arr[i], defaultFormat);
                    if (temp != null) {
                        // Readings are joined with no separator, and the result stays lower case
                        // and untrimmed: "ab" plus "zhong" gives "abzhong".
                        pybf.append(temp[0]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                pybf.append(arr[i]);
            }
        }
        return pybf.toString();
    }
}
