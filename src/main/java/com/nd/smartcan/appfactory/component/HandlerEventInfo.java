/*
 * Records one event subscription of a component: the event name to listen for, a component id, the
 * name of the method that handles the event, and a synchronous flag. It is a plain mutable holder
 * filled through setters, and toString prints all four values for logging.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 事件处理信息的返回格式
 */
public final class HandlerEventInfo {

    /**
     * 组件事件监听者希望监听的事件名称 
     */
    private String mWantReristerEventName;
    
    /**
     * 组件事件监听到事件后处理回调的方法 
     */
    private String handlerEventDealWithMethod;
    
    /**
     * 组件事件监听者希望监听的其ID
     */
    private String wantReristerId;
    
    /**
     * 是否同步监听事件
     */
    private boolean isSyncRegister = true;
    
    public HandlerEventInfo(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    } 

    /**
     * 获取要监听的事件名称
     * @return
     */
    public String getmWantReristerEventName() {
        return mWantReristerEventName;
    }

    /**
     * 设置需要监听的事件名称
     * @param componentName
     */
    public void setmWantReristerEventName(String componentName) {
        this.mWantReristerEventName = componentName;
    }

    
    /**
     * 获取监听到事件后处理的方法
     * @return
     */
    public String getHandlerEventDealWithMethod() {
        return handlerEventDealWithMethod;
    }

    /**
     * 设置监听到事件后处理的方法
     * @param handlerEventDealWithMethod
     */
    public void setHandlerEventDealWithMethod(String handlerEventDealWithMethod) {
        this.handlerEventDealWithMethod = handlerEventDealWithMethod;
    }

    
    
    /**
     * 获取需要监听事件的组件namespace
     * @return namespace
     */
    public String getWantReristerId() {
        return wantReristerId;
    }

    
    public void setWantReristerId(String wantReristerId) {
        this.wantReristerId = wantReristerId;
    }

    /**
     * 获取监听的事件是否为同步
     * @return isSync
     */
    public boolean isSyncRegister() {
        return isSyncRegister;
    }

   /**
    * 设置是否同步监听事件
    * @param isSync
    */
    public void setIsSyncRegister(boolean isSync) {
        this.isSyncRegister = isSync;
    }

    @Override
    public String toString() {
        return "HandlerEventInfo{" +
                "mWantReristerEventName='" + mWantReristerEventName + '\'' +
                ", handlerEventDealWithMethod='" + handlerEventDealWithMethod + '\'' +
                ", wantReristerId='" + wantReristerId + '\'' +
                ", isSyncRegister=" + isSyncRegister +
                '}';
    }
}
