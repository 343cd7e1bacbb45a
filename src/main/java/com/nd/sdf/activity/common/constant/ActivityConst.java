/*
 * Groups the string constants of the activity module: sort order values, two table names, filter
 * operators, and the object, action and activity-list kinds. All are plain string constants except
 * ORDERBY, an enum that carries its lowercase text and returns it through getStrValue.
 */
package com.nd.sdf.activity.common.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 活动常用常量定义
 */
public class ActivityConst {

    public ActivityConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 排序方式
     */
    public enum ORDERBY {
        /**
         * 升序
         */
        ASC("asc"),
        /**
         * 降序
         */
        DESC("desc");

        /**
         * Lowercase text for this order, asc or desc, fixed at construction and returned unchanged
         * by getStrValue.
         */
        private final String strValue;

        ORDERBY(String strValue) {
            this.strValue = strValue;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Use this for the lowercase text; name() would give the upper-case constant name ASC or
         * DESC instead.
         */
        public String getStrValue() {
            return this.strValue;
        }
    }

    /**
     * 表名定义
     */
    public static final class TABLE_NAME{

        public static final String TABLE_ACTIVITY_INFO = "active_info";
        public static final String TABLE_AREA_INFO = "active_area_info";

        public TABLE_NAME() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 过滤 关系
     */
    public static final class FILTER_KEY{

        /**
         * Both operators carry a leading and trailing space, so joining a field, EQ and a value,
         * such as title, EQ and x, gives "title eq x" with no further spacing needed.
         */
        public static final String LIKE = " like ";
        public static final String EQ = " eq ";

        public FILTER_KEY() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 操作对象定义
     */
    public static final class OBJECT{
        /**
         * 活动
         */
        public static final String ACTIVITY = "activity";
        /**
         * 评论
         */
        public static final String COMMENT = "comment";

        public OBJECT() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 操作定义
     */
    public static final class ACTION{
        /**
         * 收藏
         */
        public static final String FAVORITE = "favorite";
        /**
         * 赞
         */
        public static final String PRAISE = "praise";

        public ACTION() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 活动类型
     */
    public static final class ACTIVITY{
        /**
         * 全部活动
         */
        public static final String ALL = "all";
        /**
         * 我的活动
         */
        public static final String MY = "my";

        public ACTIVITY() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
