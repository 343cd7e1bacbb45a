/*
 * Supplies the web view layer's settings by extending DefWebViewFactory. Access control comes from
 * the shared JsAccessControlImp instance, fetched once in the constructor. Each
 * getWebConfigManager call builds a new IWebConfigManager that answers network state, package
 * name, app name and language from the AppFactory application context, read at the moment each
 * method is called.
 */
package com.nd.smartcan.appfactory.script.webkit;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.webkit.authorization.JsAccessControlImp;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.system.SystemInfoUtil;
import com.nd.smartcan.webview.DefWebViewFactory;
import com.nd.smartcan.webview.webinterface.IJsAccessControl;
import com.nd.smartcan.webview.webinterface.IWebConfigManager;

public class WebViewFactoryImp extends DefWebViewFactory {
    private JsAccessControlImp acc;

    public WebViewFactoryImp() {
        super();
        acc = JsAccessControlImp.instance();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public IJsAccessControl getAccessControl() {
        return acc;
    }

    @Override
    public IWebConfigManager getWebConfigManager() {
        return new IWebConfigManager() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public NET_TYPE getNetState() {
                // The type name is compared case-insensitively against six fixed names, and any
                // other value, including null, leaves the result null. For example, "WIFI" maps to
                // NET_TYPE.WIFI and "disconnect" maps to NET_TYPE.NONE.
                String netType = SystemInfoUtil.getNetworkTypeName(AppFactory.instance().getApplicationContext());
                NET_TYPE type = null;
                if ("2g".equalsIgnoreCase(netType)) {
                    type = NET_TYPE.MOBILE2G;
                } else if ("3g".equalsIgnoreCase(netType)) {
                    type = NET_TYPE.MOBILE3G;
                } else if ("4g".equalsIgnoreCase(netType)) {
                    type = NET_TYPE.MOBILE4G;
                } else if ("5g".equalsIgnoreCase(netType)) {
                    type = NET_TYPE.MOBILE5G;
                } else if ("wifi".equalsIgnoreCase(netType)) {
                    type = NET_TYPE.WIFI;
                } else if ("disconnect".equalsIgnoreCase(netType)) {
                    type = NET_TYPE.NONE;
                }
                return type;
            }

            @Override
            public String getPackageName() {
                // Read on every call rather than cached, so it depends on AppFactory holding an
                // application context at that time.
                return AppFactory.instance().getApplicationContext().getPackageName();
            }

            @Override
            public String getAppName() {
                return SystemInfoUtil.getAppName(AppFactory.instance().getApplicationContext());
            }

            @Override
            public String getLanguage() {
                // The language is whatever ProtocolUtils.getLocalConfig reports; no mapping is
                // done here.
                return ProtocolUtils.getLocalConfig();
            }
        };
    }
}
