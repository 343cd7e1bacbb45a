/*
 * Marks page start and end for analytics from the fragment lifecycle: onResume sends "onPageStart"
 * and onPause sends "onPageEnd" through AppFactory, with the host activity as context. Both carry
 * the runtime subclass's simple name, so a subclass's start and end events pair up under one page
 * name.
 */
package com.erp.common.view;

import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class UmengBaseFragment extends Fragment {

    @Override
    public void onPause() {
        super.onPause();
        MapScriptable data = new MapScriptable();
        data.put("operate_name","onPageEnd");
        data.put("operate_param",this.getClass().getSimpleName());
        AppFactory.instance().triggerEvent(getActivity(),"appfactory_data_analytics_event",data);
    }
    @Override
    public void onResume() {
        super.onResume();
        MapScriptable data = new MapScriptable();
        data.put("operate_name","onPageStart");
        data.put("operate_param",this.getClass().getSimpleName());
        AppFactory.instance().triggerEvent(getActivity(),"appfactory_data_analytics_event",data);
    }

}
