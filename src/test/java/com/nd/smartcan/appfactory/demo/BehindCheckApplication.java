package com.nd.smartcan.appfactory.demo;

import android.app.Application;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.businessInterface.IComponentEntryInterface;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.frame.AppDelegate;

import java.util.List;

/**
 * The application the tests and ./start run on. The APK signature check of ContainerApplication
 * (ClassDelegate.beforeCreate) refuses under Robolectric, so this runs the start-up steps that follow
 * that check, in ClassDelegate's order, with the app's own component map.
 */
public class BehindCheckApplication extends Application implements IComponentEntryInterface {

    @Override
    public void onCreate() {
        super.onCreate();
        new AppDelegate(this, false);
        UCManager.getInstance();
        AppFactoryConfig config = new AppFactoryConfig.Builder(this).build();
        String lang = AppFactory.instance().getLangBeforeInit(this);
        AppFactory.instance().init(config, ConfigUtils.getComponentEntries(ComponentEntries.getComponentEntryMap(), lang));
        AppFactory.instance().setComponentEntryInterface("ContainerApplication", this);
    }

    @Override
    public List<ComponentEntry> getComponentEntryList(String env) {
        return ComponentEntries.getComponentEntryMap().get(env);
    }
}
