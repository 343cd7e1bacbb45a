/*
 * Escapes text for SQLite comparisons by doubling every single quote, so a value such as O'Neil
 * becomes O''Neil.
 */
package com.nd.android.db;

import com.nd.sdp.imapp.fix.Hack;

public class ConfDBUtils {
    public ConfDBUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 对文本作Sqlite的比较要对单引号转义
     * @param text
     * @return 对单引号转义后的文本
     */
    static public String sqliteEscape(String text) {
        return text.replace("'", "''");
    }
}
