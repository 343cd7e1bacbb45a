/*
 * Adapts an ICallbackable into an IActionInterface. The constructor stores the callback and a
 * context Message. Each doAction call wraps its parameter map in a new result Message and hands
 * both messages to handleCallBack on the calling thread.
 */
package com.nd.smartcan.datalayer.tools;

import android.os.Message;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.datalayer.interfaces.IActionInterface;
import com.nd.smartcan.datalayer.interfaces.ICallbackable;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述： 异步任务结果回调接口封装
 */
public class ActionCallBack implements IActionInterface {
    /**
     * Holds the two constructor arguments under fixed keys, and nothing else writes to it.
     */
    private Map<String, Object> mParam = new HashMap<String, Object>();

    /**
     * 异步回调组件封装构造函数
     * @param callbackable  UI线程Handler接口
     * @param msg 传送到回调接口的参数
     */
    public ActionCallBack(ICallbackable callbackable,Message msg) {
        mParam.put("callbackable_instance", callbackable);
        mParam.put("context_param",msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object doAction() {
        return doAction(null);
    }

    @Override
    public Object doAction(Map<String,Object> param) {
        Object object = mParam.get( "callbackable_instance");
        Message msg = (Message)mParam.get("context_param");
        if (object!=null) {
            ICallbackable callbackable = (ICallbackable)object;
            Message resultMsg = new Message();
            // what is always 1, and obj is the given map, which is null when called through
            // doAction().
            resultMsg.what = 1;
            resultMsg.obj = param;
            //消息分发
            callbackable.handleCallBack(msg,resultMsg);
        }
        // Always null, so a quit-on-finished WorkerThread never treats this action's result as
        // finishing.
        return null;
    }
}
