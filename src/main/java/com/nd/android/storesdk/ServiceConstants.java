/*
 * Maps the store server's numeric and string codes onto client enums for payment, goods,
 * after-sale, rebate and order status, and holds the currency channel strings. Each get* converter
 * is a switch with a fallback value, so callers never get null except from getRebateType.
 * getOrderStatusValue turns an order status back into its number.
 */
package com.nd.android.storesdk;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class ServiceConstants {

    /**
     * 货币常量
     */
    public static final String CURRENCY_TYPE_RMB ="CHANNEL_CASH";
    /**
     * CURRENCY_TYPE_GOLD is also the code that getRebateType maps to REBATE_TYPE.GOLD.
     */
    public static final String CURRENCY_TYPE_GOLD ="CHANNEL_GOLD";
    public static final String CURRENCY_TYPE_TOKENMONEY ="CHANNEL_EMONEY";

    public ServiceConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 支付类型
     */
    public static enum PAY_TYPE{
        VIRTUAL,
        REAL;

        PAY_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * Code 1 maps to REAL and 2 to VIRTUAL. Every other value, including 0 and negatives, falls
     * back to REAL.
     */
    public static PAY_TYPE getPayType(int i){
        PAY_TYPE payType;
        switch(i){
            case 1:
                payType = PAY_TYPE.REAL;
                break;
            case 2:
                payType = PAY_TYPE.VIRTUAL;
                break;
            default:
                payType = PAY_TYPE.REAL;
                break;
        }
        return payType;
    }
    /**
     * 商品类型
     */
    public static enum GOODS_TYPE{
        VIRTUAL,
        REAL;

        GOODS_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * Uses different codes from getPayType: 0 is REAL and 1 is VIRTUAL. Anything else, such as 2,
     * falls back to REAL.
     */
    public static GOODS_TYPE getGoodsType(int i){
        GOODS_TYPE goodsType;
        switch(i){
            case 0:
                goodsType = GOODS_TYPE.REAL;
                break;
            case 1:
                goodsType = GOODS_TYPE.VIRTUAL;
                break;
            default:
                goodsType = GOODS_TYPE.REAL;
                break;
        }
        return goodsType;
    }

    /**
     * 货币类型
     */
    public static enum CURRENCY_TYPE{
        RMB,
        GOLD,
        TOKENMONEY;

        CURRENCY_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 售后状态
     */
    public static enum AFTERSALE_FLAG {
        /** 未申请 */
        NOT_APPLY,
        /** 正在申请 */
        APPLYING;

        AFTERSALE_FLAG() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * Code 0 gives NOT_APPLY and 1 gives APPLYING. Unknown codes such as 7 default to NOT_APPLY.
     */
    public static AFTERSALE_FLAG getAftersaleFlag(int i){
        AFTERSALE_FLAG aftersaleFlag;
        switch(i){
            case 0:
                aftersaleFlag=AFTERSALE_FLAG.NOT_APPLY;
                break;
            case 1:
                aftersaleFlag=AFTERSALE_FLAG.APPLYING;
                break;
            default:
                aftersaleFlag=AFTERSALE_FLAG.NOT_APPLY;
                break;
        }

        return aftersaleFlag;
    }
    /**
     * Null or empty input yields EXP, "exp" yields EXP and the gold channel string yields GOLD.
     * Any other non-empty string leaves type null, and that null is returned.
     */
    public static REBATE_TYPE getRebateType(String rebateType){
        REBATE_TYPE type = null;
        if(TextUtils.isEmpty(rebateType)){
            type = REBATE_TYPE.EXP;
        }else{
            // A switch on a String compares with equals, so matching is case-sensitive: "EXP" or
            // "channel_gold" returns null.
            switch (rebateType) {
                case CURRENCY_TYPE_GOLD:
                    type = REBATE_TYPE.GOLD;
                    break;
                case "exp":
                    type = REBATE_TYPE.EXP;
                    break;
            }
        }
        return type;
    }
    /**
     * 订单退货返利
     */
    public static enum REBATE_TYPE{
        EXP,
        GOLD;

        REBATE_TYPE() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Only WAIT_PAY through CLOSE have numeric codes in the converters below. getOrderStatus never
     * produces COMMENTEND, CLOSED or USERDELEL.
     */
    public static enum ORDER_STATUS {
        /** 待支付 */
        WAIT_PAY,
        /** 待发货 */
        WAIT_SEND,
        /** 待收货 */
        WAIT_RECEIVE,
        /** 已收货 */
        FINISH_RECEIVE,
        /** 退货 ，反馈 */
        RETURN,
        /** 订单已关闭*/
        CLOSE,
        /** 已评价 */
        COMMENTEND,
        /** 已关闭 */
        CLOSED,
        /** 用户已删除 */
        USERDELEL;

        ORDER_STATUS() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * Codes 0 to 5 map in declaration order up to CLOSE. Any other code, such as -1 or 6, also
     * gives CLOSE, so an unknown status cannot be told apart from 5.
     */
    public static ORDER_STATUS getOrderStatus(int i){
        ORDER_STATUS orderStatus;
        switch(i){
            case 0:
                orderStatus=ORDER_STATUS.WAIT_PAY;
                break;
            case 1:
                orderStatus=ORDER_STATUS.WAIT_SEND;
                break;
            case 2:
                orderStatus=ORDER_STATUS.WAIT_RECEIVE;
                break;
            case 3:
                orderStatus=ORDER_STATUS.FINISH_RECEIVE;
                break;
            case 4:
                orderStatus=ORDER_STATUS.RETURN;
                break;
            case 5:
                orderStatus=ORDER_STATUS.CLOSE;
                break;
            default:
                orderStatus=ORDER_STATUS.CLOSE;
                break;
        }

        return orderStatus;
    }
    /**
     * Reverses getOrderStatus for its first five states. CLOSE and every later constant return 5,
     * so CLOSED turns into 5 and then back into CLOSE. A null argument throws NullPointerException
     * at the enum switch.
     */
    public static int getOrderStatusValue(ORDER_STATUS order_status){
        // The initial 5 is overwritten by every branch, including default.
        int code=5;
        switch(order_status){
            case WAIT_PAY:
                code=0;
                break;
            case WAIT_SEND:
                code=1;
                break;
            case WAIT_RECEIVE:
                code=2;
                break;
            case FINISH_RECEIVE:
                code=3;
                break;
            case RETURN:
                code=4;
                break;
            default:
                code=5;
                break;
        }
        return code;
    }


}
