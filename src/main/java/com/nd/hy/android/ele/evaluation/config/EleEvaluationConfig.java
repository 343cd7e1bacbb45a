/*
 * Keeps process-wide evaluation settings in a lazily created singleton: the service host URL, the
 * custom ID/type config and whether the user may evaluate. init runs once per instance: it starts
 * the component and data-layer managers, then resolves the host. The two-argument init tries the
 * config-ID property, then the service bean's ele_appraise_host, then the environment's enum URL.
 * The deprecated one-argument init uses a fixed component ID, then the enum. Both share one flag,
 * so the first init decides the host.
 */
package com.nd.hy.android.ele.evaluation.config;

import com.nd.hy.android.ele.evaluation.service.utils.AppComponentManager;
import com.nd.hy.android.ele.evaluation.service.utils.DataLayerManager;
import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.keying.ProtocolConstant.ENV_TYPE;

public class EleEvaluationConfig {

    @Deprecated
    private EleEvaluationPlatform platform;

    private String hostUrl;

    private static EleEvaluationConfig instance = null;

    /**
     * Shared by both init overloads, so whichever runs first makes the other a no-op.
     */
    private boolean isInit = false;

    private IConfig iConfig;

    /**
     * 是否能参与评价
     */
    private boolean canUserEvaluate = true;

    public EleEvaluationConfig() {
        // Platform starts as DEV; setHost never changes it, so getPlatform stays DEV unless
        // setPlatform runs.
        this.platform = EleEvaluationPlatform.DEV;
        if (Boolean.FALSE) {

            System.out.println(Hack.class);
        }
    }

    /**
     * Checks twice, the second time under the class lock, so concurrent first callers share one
     * instance.
     */
    public static EleEvaluationConfig getInstance() {
        if (null == instance) {
            synchronized (EleEvaluationConfig.class) {
                if (null == instance) {
                    instance = new EleEvaluationConfig();
                }
            }
        }
        return instance;
    }

    public boolean canUserEvaluate() {
        return canUserEvaluate;
    }

    public void setCanUserEvaluate(boolean canUserEvaluate) {
        this.canUserEvaluate = canUserEvaluate;
    }

    public IConfig getConfig() {
        return iConfig;
    }

    public String getHostUrl() {
        return hostUrl;
    }

    @Deprecated
    public EleEvaluationPlatform getPlatform() {
        return this.platform;
    }

    /**
     * Maps each environment to the matching enum URL; any other environment value falls back to
     * DEV.
     */
    public String getUrlFromPlatform(ENV_TYPE environment) {
        String baseUrl;

        switch (environment) {
            case DEV:
                baseUrl = EleEvaluationPlatform.DEV.getBaseUrl();
                break;
            case TEST:
                baseUrl = EleEvaluationPlatform.TEST.getBaseUrl();
                break;
            case PRE_FORMAL:
                baseUrl = EleEvaluationPlatform.PRE_FORMAL.getBaseUrl();
                break;
            case FORMAL:
                baseUrl = EleEvaluationPlatform.FORMAL.getBaseUrl();
                break;
            default:
                baseUrl = EleEvaluationPlatform.DEV.getBaseUrl();
        }

        return baseUrl;
    }

    public void init(ENV_TYPE environment) {
        if (!isInit) {
            AppComponentManager.init();
            DataLayerManager.init();

            setPlatform(environment);
            isInit = true;
        }

    }

    public void init(ENV_TYPE environment, String configId) {
        if (!isInit) {
            AppComponentManager.init();
            DataLayerManager.init();

            // The host is resolved before isInit is set, so if it throws, a later call runs the
            // managers' init again.
            setHost(environment, configId);
            isInit = true;
        }

    }

    public void initConfig(IConfig iConfig) {
        this.iConfig = iConfig;
    }

    /**
     * The int argument is ignored; this sets the same flag as the one-argument setter.
     */
    public void setCanUserEvaluate(boolean canUserEvaluate, int ignored) {
        this.canUserEvaluate = canUserEvaluate;
    }

    public void setHost(ENV_TYPE environment, String mConfigId) {
        // Example: if this lookup returns empty and the service bean has no ele_appraise_host,
        // TEST ends up with the TEST enum URL. The results are checked with isEmpty, so each
        // lookup must return a non-null string.
        String hostUrl = EleConfigPropertyUtils.getServerHost(mConfigId, "eevaluation", "host");

        // 从环境配置中获取 host
        if (hostUrl.isEmpty()) {
            hostUrl = AppFactory.instance().getConfigManager().getServiceBean(mConfigId).getProperty("ele_appraise_host", "");
        }

        // 从枚举中获取 host
        if (hostUrl.isEmpty()) {
            hostUrl = getUrlFromPlatform(environment);
        }

        setHostUrl(hostUrl);
    }

    public void setHostUrl(String hostUrl) {
        this.hostUrl = hostUrl;
    }

    /**
     * 此方法已废弃，请使用{@link EleEvaluationConfig#setHost(ENV_TYPE, String)}替代。
     */
    @Deprecated
    public void setPlatform(ENV_TYPE environment) {
        // A non-empty host found under the fixed component ID wins, and platform keeps its
        // previous value.
        String hostUrl = EleConfigPropertyUtils.getServerHost("com.nd.sdp.component.elearning-appraise", "eevaluation", "host");
        if (! hostUrl.isEmpty()) {
            setHostUrl(hostUrl);
            return;
        }

        switch (environment) {
            case DEV:
                platform = EleEvaluationPlatform.DEV;
                break;
            case TEST:
                platform = EleEvaluationPlatform.TEST;
                break;
            case PRE_FORMAL:
                platform = EleEvaluationPlatform.PRE_FORMAL;
                break;
            case FORMAL:
                platform = EleEvaluationPlatform.FORMAL;
                break;
            default:
                platform = EleEvaluationPlatform.DEV;
        }

        // Platform now holds the environment's constant, so getPlatform and the host agree.
        setHostUrl(platform.getBaseUrl());
    }
}
