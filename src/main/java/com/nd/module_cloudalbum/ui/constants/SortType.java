package com.nd.module_cloudalbum.ui.constants;

/**
 * 图片列表的排序: by upload time or by likes.
 */
public enum SortType {
    ByTime, ByHot
}
