/*
 * Shared constants: a log tag and a marker string for empty items.
 */
package com.nd.hy.android.e.exam.center.main.common;

/**
 * 常量
 */
public class Constant {
    public static final String LOG_TAG = "E-EXAM-CENTER";
    public static final String ITEM_IS_EMPTY = "ITEM_IS_EMPTY";
}
