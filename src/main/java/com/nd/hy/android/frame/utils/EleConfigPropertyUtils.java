/*
 * Reads elearning configuration from the app factory: flags come from the config component's own
 * bean, cached when the shared instance is built, and server hosts come from service beans,
 * queried afresh by the static getServerHost; getServerPlatform wraps that host lookup in an
 * IPlatform.
 */
package com.nd.hy.android.frame.utils;

import com.nd.hy.android.frame.protocol.IPlatform;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;

public class EleConfigPropertyUtils {

    public static final String         CONFIG_COMPONENT_ID             = "com.nd.sdp.component.elearning-configs";
    public static final String         IS_MUTUAL_PROJECT_PROPERTY_KEY  = "is_mutil_project";
    public static final String         SERVICE_CONFIG_KEY              = "eappkey";
    public static final String         SERVICE_CONFIG_HOST             = "host";


    private static EleConfigPropertyUtils mInstance;
    private IConfigBean                   mConfigProperty;


    public EleConfigPropertyUtils() {
        ComponentBase component = AppFactory.instance().getComponent(CONFIG_COMPONENT_ID);
        if (component != null) {
            mConfigProperty = component.getComponentConfigBean();
        }
    }

    public static EleConfigPropertyUtils getInstatce() {
        if (mInstance == null) {
            mInstance = new EleConfigPropertyUtils();
        }
        return mInstance;
    }

    public static String getServerHost(String serviceId, String cfgKey, String cfgField) {
        IConfigManager mgr = AppFactory.instance().getConfigManager();
        IConfigBean cfgBean = mgr.getServiceBean(serviceId);
        String host = "";
        if (null != cfgBean) {
            // The key is cfgKey, an underscore, then cfgField; SERVICE_CONFIG_KEY with
            // SERVICE_CONFIG_HOST gives eappkey_host.
            host =  cfgBean.getProperty(cfgKey + '_' + cfgField, "");
        }

        // An empty or absent value on the requested service falls back to the same key on the
        // config component's own bean.
        if (host.isEmpty()) {
            cfgBean = mgr.getServiceBean(EleConfigPropertyUtils.CONFIG_COMPONENT_ID);
            host = cfgBean.getProperty(cfgKey + '_' + cfgField, "");
        }

        return host;
    }

    public boolean IsMutilProjectMode() {
        if (mConfigProperty == null) {
            // Replaces the shared instance so the next getInstatce retries the component lookup;
            // this call still answers from its own null field and returns false.
            mInstance = new EleConfigPropertyUtils();
        }
        return mConfigProperty == null ? false : mConfigProperty.getPropertyBool(IS_MUTUAL_PROJECT_PROPERTY_KEY, false);
    }


    public IPlatform getServerPlatform() {
        return new IPlatform() {
            // Resolves the host on every call rather than once, so the returned platform reflects
            // the current configuration.
            @Override
            public String getBaseUrl() {
                return getServerHost(CONFIG_COMPONENT_ID, SERVICE_CONFIG_KEY, SERVICE_CONFIG_HOST);
            }
        };
    }

}
