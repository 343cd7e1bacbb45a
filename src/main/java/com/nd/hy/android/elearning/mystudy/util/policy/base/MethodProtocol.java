/*
 * Base class of the cross-module call objects. Subclasses supply getCmpUri and may override the
 * call methods. The base doAPICall only logs its parameters, and doAPICallWithActivity also stores
 * the activity before logging. printLog writes a single info line tagged "MethodProtocol".
 */
package com.nd.hy.android.elearning.mystudy.util.policy.base;

import android.app.Activity;
import android.util.Log;

import com.nd.hy.android.elearning.mystudy.util.policy.inf.IMethodProtocol;
import com.raizlabs.android.dbflow.annotation.NotNull;

public abstract class MethodProtocol implements IMethodProtocol{

    private static final String TAG = "MethodProtocol";

    /**
     * Set only by doAPICallWithActivity and kept afterwards, so a later doAPICall on the same
     * object logs as an activity call.
     */
    protected Activity activity;

    @Override
	public void doAPICall(String... params) {
        printLog(params);
	}

    public void doAPICallWithActivity(@NotNull Activity activity, String... params) {
        this.activity = activity;
        printLog(params);
    }

    private void printLog(String[] params) {

        StringBuilder strb = new StringBuilder("");
        String paramsStr = "";
        if(activity!=null) {
            strb.append(".doAPICallWithActivity() call.");
            strb.append("activity:").append(activity.getClass().getSimpleName()).append(",");
        }else{
            strb.append(".doAPICall() call.");
        }

        // When there are parameters, the header and the parameters, with the last comma cut off,
        // become paramsStr and the builder is cleared. With an activity and params "a","b" the log
        // reads " params:[.doAPICallWithActivity() call.activity:X,a,b]". With no params the
        // header stays and " params:[]" follows it.
        if (params.length>0){
            for (String param:params){
                strb.append(param).append(",");
            }
            paramsStr = strb.substring(0, strb.length()-1);
            strb.setLength(0);
        }


        strb.append(" params:[").append(paramsStr).append("]");

        Log.i(TAG, strb.toString());
    }

}
