package com.nd.hy.android.course.config;

/**
 * 事件
 */
public interface Event {
    /** 黄埔内练习题点击事件 */
    String EXAM_ITEM_CLICKED = "exam_item_clicked";
    /** 刷新综合目录 */
    String COURSE_REFRESH_PLATFORM_CATALOG = "course_refresh_platform_catalog";
}
