/*
 * Groups the integer codes sent to the server: item type ids for income and expense logs, and log
 * type filters, each in its own nested holder class.
 */
package com.nd.android.backpacksystem.sdk.contants;

import com.nd.sdp.imapp.fix.Hack;

/**
 *  常量定义类
 */
public class Contants {

    public Contants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 收支日志 item_type_id
     */
    public static final class ITEM_TYPE {
        public ITEM_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 0 means no filter: ItemDao.getItemList sends item_type_id only for values above zero.
         */
        public static final int ITEM_TYPE_ALL = 0;
        public static final int ITEM_TYPE_LOTTERY_TICKET = 1;
        public static final int ITEM_TYPE_FLOWER = 2;
        public static final int ITEM_TYPE_GIFT_BAG = 3;
    }

    /**
     * 日志类型
     */
    public static final class LOGTYPE {
        public LOGTYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * 0 means all types: ItemLogDao adds log_type to the query only when the value is above
         * zero.
         */
        public final static int LOG_TYPE_ALL = 0;
        public final static int LOG_TYPE_SEND = 1;
        // 所有与系统有关的收入行为，如签到获得福币
        public final static int LOG_TYPE_SYS = 2;
        public static final int LOG_TYPE_ADMIN = 3;
        public static final int LOG_TYPE_SOTRE_DONATION = 8;

    }

}
