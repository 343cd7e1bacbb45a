/*
 * Gives support FragmentActivity subclasses the same lifecycle analytics as the plain activity
 * base. onCreate sends "openactivitydurationtrack", and onResume and onPause send operations of
 * those names, through AppFactory with this activity as context.
 */
package com.erp.common.view;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class UmengBaseFragmentActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapScriptable data = new MapScriptable();
        data.put("operate_name","openactivitydurationtrack");
        // False here, where the plain activity base passes true; this parameter is the only
        // difference in what the two classes send.
        data.put("operate_param",false);
        AppFactory.instance().triggerEvent(this,"appfactory_data_analytics_event",data);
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
