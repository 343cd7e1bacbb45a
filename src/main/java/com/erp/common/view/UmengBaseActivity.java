/*
 * Sends the host app's analytics event for this activity's lifecycle through AppFactory, with the
 * activity as context and the event name "appfactory_data_analytics_event". Creation sends the
 * operation "openactivitydurationtrack" with parameter true, and each onResume and onPause sends
 * an operation of the same name, so a subclass is tracked just by extending this class.
 */
package com.erp.common.view;

import android.app.Activity;
import android.os.Bundle;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class UmengBaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapScriptable data = new MapScriptable();
        data.put("operate_name","openactivitydurationtrack");
        // True here, while the FragmentActivity base in this package passes false.
        data.put("operate_param",true);
        AppFactory.instance().triggerEvent(this,"appfactory_data_analytics_event",data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    protected void onPause() {
        super.onPause();
        MapScriptable data = new MapScriptable();
        data.put("operate_name","onPause");
        AppFactory.instance().triggerEvent(this,"appfactory_data_analytics_event",data);
    }
    @Override
    protected void onResume() {
        super.onResume();
        MapScriptable data = new MapScriptable();
        data.put("operate_name","onResume");
        AppFactory.instance().triggerEvent(this,"appfactory_data_analytics_event",data);
    }

}
