/*
 * Plain data holder describing a change to an order: an EVENT_TYPE code, the affected order id,
 * and an optional extra object that is read back through getTag.
 */
package com.nd.android.store.communication.eventBus;

public class OrderListUpdateEvent {
    //事件类型
    public static final class EVENT_TYPE{
        public static final int ORDER_PAY = 1; //付款后
        public static final int ORDER_DELETE = 2; //删除订单
        public static final int ORDER_WAIT_RECEIVE = 3; //等待收货
        public static final int ORDER_FINISH_RECEIVE = 4; //确认收货
        public static final int ORDER_CANCEL = 5; //取消订单
        public static final int ORDER_COMMENTED = 6; //评价完
        public static final int ORDER_REFUND = 7; //退款
        public static final int ORDER_CHANGE = 8; //订单变更
    }

    private int mEventType; //事件类型
    private String mOrderId; //订单id
    private Object mObj; //其他附加数据

    /**
     * Leaves the event type at 0, which matches no EVENT_TYPE code, and the id and tag null until
     * the setters are called.
     */
    public OrderListUpdateEvent(){

    }

    public OrderListUpdateEvent(int eventType, String orderId){
        setEventType(eventType);
        setOrderId(orderId);
    }

    public String getOrderId() {
        return mOrderId;
    }

    public int getEventType(){
        return mEventType;
    }

    public Object getTag(){
        return mObj;
    }

    public void setEventType(int eventType){
        mEventType = eventType;
    }

    public void setOrderId(String orderId) {
        this.mOrderId = orderId;
    }

    public void setTag(Object o){
        mObj = o;
    }
}
