package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * Base of the star components: opens the pages getPage names, registers events under their own
 * name, and reads properties from the page intent before the component config.
 */
public abstract class StarComponent extends ComponentBase {

    public StarComponent() {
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
    public void goPage(Context context, PageUri uri) {
        PageWrapper page = getPage(context, uri);
        Intent intent = page == null ? null : page.getIntent(context);
        if (intent != null) {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        Activity activity = callBackListener == null ? null : callBackListener.getActivityContext();
        PageWrapper page = activity == null ? null : getPage(activity, uri);
        Intent intent = page == null ? null : page.getIntent(activity);
        if (intent != null) {
            activity.startActivityForResult(intent, callBackListener.getRequestCode());
        }
    }

    /**
     * The event is delivered to receiveEvent with its own name as the method name.
     */
    public void registerEvent(String eventName) {
        AppFactory.instance().registerEvent(getContext(), eventName, getId(), eventName);
    }

    /**
     * Value of the page parameter key when the intent has it, else the component property.
     */
    public String getPropertyString(Intent intent, String key) {
        if (intent != null && intent.hasExtra(key)) {
            Object value = intent.getExtras().get(key);
            return value == null ? null : String.valueOf(value);
        }
        return getProperty(key);
    }

    public boolean getPropertyBool(Intent intent, String key, boolean defaultValue) {
        String value = getPropertyString(intent, key);
        if (value == null || value.trim().length() == 0) {
            return defaultValue;
        }
        return Boolean.parseBoolean(value.trim());
    }
}
