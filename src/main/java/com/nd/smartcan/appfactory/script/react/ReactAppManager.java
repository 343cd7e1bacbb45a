/*
 * Turns page URIs with the react protocol into launch intents for ReactContainActivity and starts
 * them. getPage checks that the URI names a plugin and a page. It then uses ReactUri to derive the
 * page name and bundle path, and packs these into intent extras with a debug flag, the plugin id,
 * an optional sequence and the query parameters, listing the parameter names under param_key_list.
 * goPage builds the wrapper through getPage and starts its intent. initialize connects the React
 * event center to the app factory event manager.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.AppFactoryConfig;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.utils.ConfigUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ReactAppManager implements IResourceProtocol {


	@Override
	public IEventCenterManager getEventCenterManager() {
		// Stays null when the React wrapper classes are missing at runtime, because the
		// NoClassDefFoundError is caught and ignored.
		IEventCenterManager eventCenterManager = null;

		try {
			eventCenterManager = ReactEventCenterManager.getInstance();
		} catch (NoClassDefFoundError e) {
		}
		return eventCenterManager;
	}

    public ReactAppManager(AppFactoryConfig appFactoryConfig) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	public PageWrapper getPage(Context context, PageUri uri) {

		PageWrapper wrapper = null;
		// A null uri or any protocol other than react returns null without logging anything.
		if (uri != null && "react".equals(uri.getProtocol())) {
			String plugin = uri.getPlugin();
            String page = uri.getPageName();
            if (!TextUtils.isEmpty(plugin) && (!TextUtils.isEmpty(page))) {
                Intent intent = new Intent(context, ReactContainActivity.class);
				// For a path such as /demo/index, ReactUri gives the page name index and a bundle
				// path ending in /demo/main.bundle under the plugin's extract directory; a path
				// like /demo/ gives an empty page name and is rejected below.
				ReactUri reactUri = new ReactUri(uri);
                String pageName = reactUri.getPageName();
                if (TextUtils.isEmpty(pageName)) {
                    Logger.e(getClass(), uri + " is invalid");
                } else {
                    String bundlePath = reactUri.getBundlePath(context, plugin);
                    if (TextUtils.isEmpty(bundlePath)) {
                        Logger.e(getClass(), uri + " is invalid");
                    } else {
                        // The plugin's component location picks the extra name, so the container
                        // gets the path under bundle_asset_name for asset bundles and under
                        // bundle_name otherwise.
                        if (LightAppFactory.getInstance().getLightComponentList().getItem(plugin, 1).getLocation() == LightComponent.Location.ASSET) {
                            intent.putExtra("bundle_asset_name", bundlePath);
                        } else {
                            intent.putExtra("bundle_name", bundlePath);
                        }
                        // is_debug is the inverse of the release flag from the app config.
                        if (isRelease(context)) {
                            intent.putExtra("is_debug", false);
                        } else {
                            intent.putExtra("is_debug", true);
                        }
                        intent.putExtra("component_id", plugin);
                        intent.putExtra("page_name", pageName);
                        // keyList names every extra that carries a page parameter, beginning with
                        // seq when a sequence is present, and is stored as param_key_list.
                        ArrayList<String> keyList = new ArrayList<>();
                        String seq = uri.getPageSeq();
                        if (!TextUtils.isEmpty(seq)) {
                            intent.putExtra("seq", seq);
                            keyList.add("seq");
                        }
                        Map<String, String> pams = uri.getParam();
                        if (pams != null) {
                            Set<String> keys = pams.keySet();
                            Iterator<String> ite = keys.iterator();
                            String key;
                            // Each query parameter becomes a string extra under its own name; a
                            // parameter named like a fixed key such as page_name is skipped.
                            while (ite.hasNext()) {
                                key = ite.next();
                                if (isFixedKey(key)) {
                                    continue;
                                }
                                keyList.add(key);
                                intent.putExtra(key, pams.get(key));
                            }
                        }
                        intent.putStringArrayListExtra("param_key_list", keyList);

                        wrapper = new PageWrapper(ReactContainActivity.class.getName());
                        wrapper.setIntent(intent);
                        // The wrapper keeps the raw parameter map, including keys that isFixedKey
                        // kept out of the extras.
                        wrapper.setParamMap(pams);
                    }
                }
            } else {
                Logger.e(getClass(), "plugin and page are all necessary!");
            }
		}
		return wrapper;
	}

	@Override
	public void initialize(JSONObject jsonObject) {
        try {
            ReactEventCenterManager.init(AppFactory.instance().getAppFactoryEventManger());
        } catch (NoClassDefFoundError e) {
        }
	}

	@Override
	public void goPage(Context context, PageUri pageUri) {
		// Nothing starts when getPage returns null, for a wrong protocol or an invalid uri.
		PageWrapper page = getPage(context, pageUri);
		if (page != null) {
			context.startActivity(page.getIntent());
		}
	
	}

	@Override
	public void goPageForResult(PageUri pageUri,ICallBackListener callback) {

	}

	@Override
	public void onDestroy() {
	}

	private boolean isRelease(Context context) {
		return ConfigUtils.isRelease(context);
	}

	/**
	 * Lists the extras getPage sets itself. seq is not among them, so a query parameter named seq
	 * is copied too: it replaces the sequence extra and appears twice in param_key_list.
	 */
	private static boolean isFixedKey(String key) {
		return "bundle_asset_name".equals(key) || "bundle_name".equals(key)
				|| "is_debug".equals(key) || "component_id".equals(key)
				|| "page_name".equals(key);
	}

}
