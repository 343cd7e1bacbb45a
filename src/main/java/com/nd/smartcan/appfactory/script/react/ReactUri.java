/*
 * Splits the path of a page URI into a page name and the location of the React bundle for that
 * page. The last path segment is the page name. Everything before the last slash names the
 * bundle's directory, which is resolved under the extract path of the plugin's light component.
 */
package com.nd.smartcan.appfactory.script.react;

import android.content.Context;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.net.URI;

public class ReactUri {

    private URI mUri;

    public ReactUri(PageUri uri) {
        mUri = uri.getURI();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取Path中的bundle地址
     */
    public String getBundlePath(Context context, String plugin) {

        String bundlePath = null;
        LightComponent component = LightAppFactory.getInstance().getLightComponentList()
                .getItem(plugin, 1);
        // The extract directory comes from the component's type, location and create time; an
        // empty result is logged and gives null.
        String extractPath = Path.getPath(context, plugin, component.getType(), component.getLocation(),
                component.getCreateTime());

        if (TextUtils.isEmpty(extractPath)) {
            Logger.e(getClass(), mUri.toString() + " is not exist");
            return null;
        }

        String path = mUri.getPath();
        if (!TextUtils.isEmpty(path) && path.lastIndexOf("/") != -1) {
            // Example: with extract path E, the path /demo/index gives E/demo/main.bundle and the
            // path /index gives E/main.bundle.
            bundlePath = extractPath + path.substring(0, path.lastIndexOf("/")) + File.separator + "main.bundle";
        } else {
            Logger.e(getClass(), mUri.toString() + " is a invalid uri");
            return null;
        }
        return bundlePath;
    }

    /**
     * 获取URI中的页面名称
     */
    public String getPageName() {
        String path = mUri.getPath();
        // An empty path or one with no slash gives null; /demo/index gives index, and /demo/ gives
        // an empty string, which callers reject.
        if (!TextUtils.isEmpty(path) && path.lastIndexOf("/") != -1) {
            if (path.lastIndexOf("/") != -1) {
                path = path.substring(path.lastIndexOf("/") + 1);
            }
        } else {
            Logger.e(getClass(), mUri.toString() + " is a invalid uri");
            return null;
        }
        return path;
    }
}
