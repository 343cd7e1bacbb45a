/*
 * Names of the module's database tables and shared column names, grouped as nested interfaces
 * whose fields are implicitly public static final constants.
 */
package com.nd.hy.android.elearning.mystudy.db;

import android.provider.BaseColumns;

/**
 * 以下为表结构
 */
public interface DbConstants {
    /**
     * 我的学习列表信息
     */
    interface Table {
        /**
         * 我的学习列表
         */
        String ELESTUDYLIST = "learninglist";

        /**
         * 学习数据（学习计时缓存）
         */
        String ELESTUDYDATA = "ele_study_data";

        /**
         * 我的考试信息
         */
        String EXAMLIST = "ele_mystudy_myexam_list";

        /**
         * 频道设置信息
         */
        String CHANNELSETTING = "ele_channel_setting";

        /**
         * 继续学习信息表
         */
        String CONTINUESTUDYINFO = "ele_continue_study_info";

        /**
         * 模块设置表
         */
        String MODULESETTING = "ele_module_setting";

        /**
         *  课程学习搜索关键字 历史记录
         */
        String ELESEARCHKEYWORD = "ele_search_keyword";

        /**
         * 最后一次分页结果
         */
        String PAGER_RESULT_USER_STUDY_UNIT_VO = "pager_result_user_study_unit_vo";

        /**
         * 最近一次分页结果类的集合
         */
        String PAGER_RESULT_REGISTRATIONS = "pager_result_registrations";
    }


    /**
     * 以下为列属性
     */
    interface Column {
        /**
         * Reuses Android's standard row id column name, so a cursor of these rows has the id
         * column that list adapters look for.
         */
        String ID = BaseColumns._ID;
        String STATUS = "status";
        String ITEMS = "items";
        String COUNT = "count";
        /**
         * Shared column names; which tables carry each one is decided by the model classes, not
         * here.
         */
        String USER_ID = "user_id";
    }
}
