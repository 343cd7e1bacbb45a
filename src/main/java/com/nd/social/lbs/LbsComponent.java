package com.nd.social.lbs;

import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.social.lbs.activity.LbsLocationActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * The location component: LatLngLocation shows a latitude and longitude on the map with the place's name and
 * address. Its callers join the values into the url as they are, so they are handed on undecoded.
 */
public class LbsComponent extends ComponentBase {

    private static final String PAGE_LAT_LNG_LOCATION = "LatLngLocation";

    public LbsComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (!PAGE_LAT_LNG_LOCATION.equals(pageUri.getPageName())) {
            return;
        }
        Map<String, String> param = pageUri.getParam() == null ? new HashMap<String, String>() : pageUri.getParam();
        Intent intent = new Intent(context, LbsLocationActivity.class);
        intent.putExtra("lbs_type", (int) number(param.get("lbs_type"), 1));
        intent.putExtra("latitude", number(param.get("latitude"), 0));
        intent.putExtra("longitude", number(param.get("longitude"), 0));
        intent.putExtra("lbs_location_name", param.get("lbs_location_name"));
        intent.putExtra("lbs_address_detail", param.get("lbs_address_detail"));
        context.startActivity(intent);
    }

    /** A value that is no number (absent, "null") gives the fallback; the page then reports the place missing. */
    private static double number(String value, double fallback) {
        try {
            return value == null ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }
}
