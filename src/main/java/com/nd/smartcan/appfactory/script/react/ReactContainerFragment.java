/*
 * Builds and hosts a fragment that shows a React page from a react-protocol URL, the fragment
 * version of ReactAppManager's activity launch. getReactFragment checks the URL and derives the
 * page name and bundle path through ReactUri. It stores these as fragment arguments together with
 * the debug flag, plugin id, optional sequence and query parameters. The instance methods give the
 * base fragment the shared packages and view manager creators from NdReactInstanceManager, the JS
 * bridge modules plus three built-in ones, the registered JS classes and the app factory event
 * dispatcher. finish and invokeDefaultOnBackPressed are empty here.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.NdReactFragment;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.js.AppFactoryJsInterfaceImp;
import com.nd.smartcan.appfactory.js.FileReader;
import com.nd.smartcan.appfactory.js.NetworkJsInterface;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventDispatcher;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.IJsNewInstance;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReactContainerFragment extends NdReactFragment {

    public ReactContainerFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Logs and returns null when the protocol is not react, when plugin or page is missing, or
     * when ReactUri gives no page name or bundle path; otherwise returns the new fragment with its
     * arguments set.
     */
    public static Fragment getReactFragment(Context context, String url) {
        ReactContainerFragment fragment = new ReactContainerFragment();

        Bundle args = new Bundle();
        PageUri uri = new PageUri(url);

        if(!"react".equals(uri.getProtocol())) {
            Logger.e(ReactContainerFragment.class, "uir is invalid: " + url);
            return null;
        }
        String plugin = uri.getPlugin();
        String page = uri.getPageName();
        if (TextUtils.isEmpty(plugin) || (TextUtils.isEmpty(page))) {
            Logger.e(ReactContainerFragment.class, "plugin and page are all necessary!");
            return null;
        } else {
            // Example: a URL with path /demo/index gives the page name index and a bundle path of
            // the plugin's extract path followed by /demo/main.bundle.
            ReactUri reactUri = new ReactUri(uri);
            String pageName = reactUri.getPageName();
            if (TextUtils.isEmpty(pageName)) {
                Logger.e(ReactContainerFragment.class, uri + " is invalid");
                return null;
            } else {
                String bundlePath = reactUri.getBundlePath(context, plugin);
                if (TextUtils.isEmpty(bundlePath)) {
                    Logger.e(ReactContainerFragment.class, uri + " is invalid");
                    return null;
                } else {
                    // Asset bundles are stored under bundle_asset_name and all others under
                    // bundle_name, so the base fragment can tell how to open the path.
                    if (LightAppFactory.getInstance().getLightComponentList().getItem(plugin, 1).getLocation() == LightComponent.Location.ASSET) {
                        args.putString("bundle_asset_name", bundlePath);
                    } else {
                        args.putString("bundle_name", bundlePath);
                    }
                    // is_debug is true exactly when the app config is not a release build.
                    if (ConfigUtils.isRelease(context)) {
                        args.putBoolean("is_debug", false);
                    } else {
                        args.putBoolean("is_debug", true);
                    }
                    args.putString("component_id", plugin);
                    args.putString("page_name", pageName);
                    // keyList collects the names of the argument entries that hold page parameters
                    // and ends up as param_key_list.
                    ArrayList<String> keyList = new ArrayList<>();
                    String seq = uri.getPageSeq();
                    if (!TextUtils.isEmpty(seq)) {
                        args.putString("seq", seq);
                        keyList.add("seq");
                    }
                    Map<String, String> pams = uri.getParam();
                    if (pams != null) {
                        Set<String> keys = pams.keySet();
                        Iterator<String> ite = keys.iterator();
                        String key;
                        // No key is skipped here. A parameter named like page_name or component_id
                        // replaces the value stored above, and one named seq replaces the sequence
                        // and appears twice in keyList.
                        while (ite.hasNext()) {
                            key = ite.next();
                            keyList.add(key);
                            args.putString(key, pams.get(key));
                        }
                    }
                    args.putStringArrayList("param_key_list", keyList);
                    // Arguments are attached only on this path; every failure has already returned
                    // null, so the unused fragment is discarded.
                    fragment.setArguments(args);
                }
            }
        }
        return fragment;
    }

    /**
     * Empty, so a finish call leaves the fragment and its host unchanged.
     */
    @Override
    public void finish() {
    }

    @Override
    public boolean registerMenu(Map<String, String> menuList) {
        return false;
    }

    @Override
    public boolean unRegisterMenu(String arg0) {
        return false;
    }

    /**
     * Empty, so this fragment never runs a default back action.
     */
    @Override
    public void invokeDefaultOnBackPressed() {
    }

    @Override
    public List<ReactPackage> getCustomReactPackage() {
        return NdReactInstanceManager.getInstance().getReactPackage();
    }

    @Override
    public List<ReactViewManagerCreator> getViewManagerCreator() {
        return NdReactInstanceManager.getInstance().getReactViewManagerCreator();
    }

    @Override
    public List<IJsModule> getInjectObjects() {
        // Appends the three built-in modules after whatever bridges the list from JsBridgeManager
        // already holds.
        List<IJsModule>  jsList = JsBridgeManager.getInstance().getJsBridge();
        jsList.add(new AppFactoryJsInterfaceImp());
        jsList.add(new NetworkJsInterface());
        jsList.add(new FileReader());
        return jsList;
    }

    @Override
    public Map<String, Class<? extends IJsNewInstance>> getInjectClasses() {
        // Names whose registered class cannot be loaded are printed and left out, so the result
        // can have fewer entries than the registrations.
        Map<String, String> clsList = JsBridgeManager.getInstance().getRegisteredJsClass();
        Map<String, Class<? extends IJsNewInstance>> clazzList = new HashMap<>(clsList.size());

        if (clsList != null) {
            Set<Map.Entry<String, String>> set = clsList.entrySet();
            for (Map.Entry<String, String> className : set) {
                Class clazz = null;
                try {
                    clazz = Class.forName(className.getValue());
                    clazzList.put(className.getKey(), clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return clazzList;
    }

    @Override
    public IEventDispatcher getForeignDispatch() {
        return AppFactory.instance().getAppFactoryEventManger();
    }


}
