/*
 * Holds shared settings for the question-and-answer module in one lazily created instance: the
 * resolved host URL, an enrolment flag, a custom id/type holder and two service objects supplied
 * from outside. hostUrl stays null until an init call, setHost, setPlatform or setHostUrl runs.
 * Each init call first starts the component and data-layer managers and then resolves the host.
 * Only the first init call does any of this.
 */
package com.nd.hy.android.sdp.qa.config;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.sdp.qa.constant.BundleKey;
import com.nd.hy.android.sdp.qa.service.utils.AppComponentManager;
import com.nd.hy.android.sdp.qa.service.utils.DataLayerManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleQaConfig {

    /**
     * Created on the first getInstance call. The public constructor can still make separate
     * instances that do not share this state.
     */
    private static EleQaConfig instance = null;
    private String hostUrl;
    private boolean isEnrolled = true;
    /**
     * Set by the first init call, so later calls with either signature skip all setup and keep the
     * first resolved host.
     */
    private boolean isInit = false;
    private IQaService iQaService;
    private ICourseService iCourseService;
    private IConfig iConfig;
    @Deprecated
    private EleQaPlatform platform = EleQaPlatform.DEV;

    public EleQaConfig() {
    }

    /**
     * The outer null test skips locking once the instance exists. The inner test stops two threads
     * that both passed the outer test from each creating an instance.
     */
    public static EleQaConfig getInstance() {
        if (null == instance) {
            synchronized (EleQaConfig.class) {
                if (null == instance) {
                    instance = new EleQaConfig();
                }
            }
        }
        return instance;
    }

    public IConfig getConfig() {
        return iConfig;
    }

    public ICourseService getCourseService() {
        return iCourseService;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    public EleQaPlatform getPlatform() {
        return platform;
    }

    public IQaService getQaService() {
        return iQaService;
    }

    /**
     * Maps an environment to its platform base URL, and any value other than the four listed falls
     * back to DEV. Leaves the platform field unchanged.
     */
    public String getUrlFromPlatform(ProtocolConstant.ENV_TYPE env) {
        String baseUrl = "";
        switch (env) {
            case DEV:
                baseUrl = EleQaPlatform.DEV.getBaseUrl();
                break;
            case TEST:
                baseUrl = EleQaPlatform.TEST.getBaseUrl();
                break;
            case PRE_FORMAL:
                baseUrl = EleQaPlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                baseUrl = EleQaPlatform.FORMAL.getBaseUrl();
                break;
            default:
                baseUrl = EleQaPlatform.DEV.getBaseUrl();
                break;
        }
        return baseUrl;
    }

    /**
     * Resolves the host through setPlatform, which looks it up under the module's fixed component
     * id.
     */
    public void init(ProtocolConstant.ENV_TYPE env) {
        if (!isInit) {
            AppComponentManager.init();
            DataLayerManager.init();
            setPlatform(env);
            isInit = true;
        }
    }

    /**
     * Resolves the host through setHost, which uses the caller's component id for both the
     * server-host lookup and the service bean lookup.
     */
    public void init(ProtocolConstant.ENV_TYPE env, String componentFlag) {
        if (!isInit) {
            AppComponentManager.init();
            DataLayerManager.init();
            setHost(env, componentFlag);
            isInit = true;
        }
    }

    public void initConfig(IConfig iConfig) {
        this.iConfig = iConfig;
    }

    public boolean isEnrolled() {
        return isEnrolled;
    }

    public void setCourseService(ICourseService iCourseService) {
        this.iCourseService = iCourseService;
    }

    public void setEnrolled(boolean enrolled) {
        isEnrolled = enrolled;
    }

    public void setHost(ProtocolConstant.ENV_TYPE env, String componentId) {
        // Configured server host first, then the service bean property, then the built-in platform URL
        String qaHost = EleConfigPropertyUtils.getServerHost(componentId, BundleKey.COMPONENT_FLAG, BundleKey.ENV_PARAM);
        // Example: if getServerHost returns an empty string and the bean has no ele_qa_host
        // property, the "" default keeps qaHost empty, so env TEST selects the TEST base URL.
        if (qaHost.isEmpty()) {
            qaHost = AppFactory.instance().getConfigManager().getServiceBean(componentId).
                    getProperty(BundleKey.ELE_QA_HOST, "");
        }
        if (qaHost.isEmpty()) {
            qaHost = getUrlFromPlatform(env);
        }
        setHostUrl(qaHost);
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    @Deprecated
    public void setPlatform(ProtocolConstant.ENV_TYPE env) {
        // Unlike setHost, this skips the service bean property and uses the fixed COMPONENT_ID.
        String qaHost = EleConfigPropertyUtils.getServerHost(BundleKey.COMPONENT_ID, BundleKey.COMPONENT_FLAG, BundleKey.ENV_PARAM);
        if (!qaHost.isEmpty()) {
            setHostUrl(qaHost);
        } else {
            switch (env) {
                case DEV:
                    platform = EleQaPlatform.DEV;
                    break;
                case TEST:
                    platform = EleQaPlatform.TEST;
                    break;
                case PRE_FORMAL:
                    platform = EleQaPlatform.PRE_FORMAL;
                    break;
                case FORMAL:
                    platform = EleQaPlatform.FORMAL;
                    break;
                default:
                    platform = EleQaPlatform.DEV;
                    break;
            }
            // Both branches end in setHostUrl, so hostUrl is always replaced. Only this branch
            // changes platform.
            setHostUrl(platform.getBaseUrl());
        }
    }

    public void setQaService(IQaService iQaService) {
        this.iQaService = iQaService;
    }
}
