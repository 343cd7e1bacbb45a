/*
 * Reflection handler that logs each method name called on the wrapped object under the tag
 * TelecomLink, then forwards the call with the same arguments and returns its result; exceptions
 * from the target reach the caller wrapped by Method.invoke.
 */
package com.nd.android.video.call.sdk.state;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class StateProxy implements InvocationHandler{
    private Object target;
    public StateProxy(Object target) {
        this.target = target;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        Log.e("TelecomLink", target.toString() + ", method:" + method.getName());
        return method.invoke(target, args);
    }

}
