/*
 * Holds the sharing component's process-wide setup and platform switches behind a lazily created
 * single instance. `init` runs once per instance, guarded by `isInit`: it builds the dependency
 * container, prepares SD-card storage and picks the share server URL. `afterInit` then replaces
 * the four platform flags with values read from the sharing component's configuration.
 * `ShareManager` reads those flags whenever it builds its list of share targets, and
 * `ShareComponent` drives `create`, `afterInit`, `init` and `onDestroy`.
 */
package com.nd.hy.android.share;

import android.content.Context;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.hy.android.hermes.frame.HermesAppHelper;
import com.nd.hy.android.share.request.config.EleUrlSharePlatform;
import com.nd.hy.android.share.request.depend.DaggerProEleShareComponent;
import com.nd.hy.android.share.request.depend.EleShareDataModule;
import com.nd.hy.android.share.request.depend.EleShareManagerComponent;
import com.nd.hy.android.share.util.sdcard.SdCardUtil;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;

public class EleShareAppHelper extends HermesAppHelper {

    /**
     * Log tag that `ShareManager.showErrorInfo` also writes its errors under.
     */
    public static final String LOG = "shareComponet";

    /**
     * Set only after one `init` overload has finished, so later calls to either overload do
     * nothing.
     */
    private boolean isInit = false;

    private static EleShareAppHelper instance = null;

    public EleShareAppHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The null check is repeated inside the class lock, so two first callers that both pass the
     * outer check still create only one instance.
     */
    public static EleShareAppHelper getInstance() {
        if (instance == null) {
            synchronized (EleShareAppHelper.class) {
                if (instance == null) {
                    instance = new EleShareAppHelper();
                }
            }
        }
        return instance;
    }

    /**
     * These defaults (IM and Weibo on, QR code and More off) match the defaults
     * `initSharePlatform` passes when reading properties. They stay in force when the sharing
     * component cannot be found.
     */
    private boolean isShareIm = true;

    private boolean isShareWeibo = true;

    private boolean isShareQrcode = false;

    private boolean isShareMore = false;

    /**
     * 是否分享到im
     * 
     * @return
     */
    public boolean isShareIm() {
        return isShareIm;
    }

    /**
     * 设置分享到im
     * 
     * @param isShareIm
     */
    public void setShareIm(boolean isShareIm) {
        this.isShareIm = isShareIm;
    }

    /**
     * 是否分享到微博
     * 
     * @return
     */
    public boolean isShareWeibo() {
        return isShareWeibo;
    }

    /**
     * 设置分享到微博
     * 
     * @param isShareWeibo
     */
    public void setShareWeibo(boolean isShareWeibo) {
        this.isShareWeibo = isShareWeibo;
    }

    /**
     * 是否分享到二维码
     * 
     * @return
     */
    public boolean isShareQrcode() {
        return isShareQrcode;
    }

    /**
     * 设置分享到二维码
     * 
     * @param isShareQrcode
     */
    public void setShareQrcode(boolean isShareQrcode) {
        this.isShareQrcode = isShareQrcode;
    }

    /**
     * 是否分享到更多
     * 
     * @return
     */
    public boolean isShareMore() {
        return isShareMore;
    }

    /**
     * 设置分享到更多
     * 
     * @param isShareMore
     */
    public void setShareMore(boolean isShareMore) {
        this.isShareMore = isShareMore;
    }

    /**
     * Parameter order is weibo, im, qrcode, more, which differs from the order of the fields it
     * assigns.
     */
    public void setSharePlatform(boolean weibo, boolean im, boolean qrcode, boolean more) {
        this.isShareMore = more;
        this.isShareQrcode = qrcode;
        this.isShareIm = im;
        this.isShareWeibo = weibo;
    }

    @Override
    protected void afterCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Application声明周期的结束函数
     * 
     * @param mContext
     */
    public void onDestroy(Context mContext) {

    }

    public void afterInit() {
        initSharePlatform();
    }

    private void initSharePlatform() {
        // When the component lookup returns null, the current flags, whether defaults or set
        // through the setters, are left as they are.
        ComponentBase sdkShareComponent = AppFactory.instance().getComponent("com.nd.sdp.component.elearning-share");
        if (sdkShareComponent != null) {
            isShareWeibo = sdkShareComponent.getPropertyBool("flag_weibo", true);
            isShareIm = sdkShareComponent.getPropertyBool("flag_im", true);
            isShareQrcode = sdkShareComponent.getPropertyBool("flag_qrcode", false);
            isShareMore = sdkShareComponent.getPropertyBool("flag_more", false);
        }
    }

    /**
     * 组建的全局初始化
     */
    public void onComponentInit(Context context) {
        // Wraps the context and a new `UcClient` in the data module and installs the built
        // component as the shared instance in `EleShareManagerComponent`, for later injection.
        DaggerProEleShareComponent.Builder builder = DaggerProEleShareComponent.builder();
        EleShareDataModule proEleShareDataModule = new EleShareDataModule(context, new UcClient());
        EleShareManagerComponent.Instance.init(builder.eleShareDataModule(proEleShareDataModule).build());
    }

    public void init(Context context, ProtocolConstant.ENV_TYPE env_type) {
        // The container is set up before the URL is chosen. `initPlatUrl` stores the URL as a
        // static on `EleShareDataModule`, the same module type passed into the container.
        if (!isInit) {
            //初始化IOC容器
            onComponentInit(context);
            // 初始化分享域名
            initPlatUrl(env_type, "com.nd.sdp.component.elearning-share");
            // 初始化SD卡
            SdCardUtil.init(context, "eLearning");
            isInit = true;
        }

    }

    /**
     * Same steps as the two-argument overload, except the component id for URL lookup comes from
     * the caller (`ShareComponent` passes its config id) and the SD card is set up before the URL.
     */
    public void init(Context context, ProtocolConstant.ENV_TYPE env_type, String componentId) {
        if (!isInit) {
            //初始化IOC容器
            onComponentInit(context);
            // 初始化SD卡
            SdCardUtil.init(context, "eLearning");
            // 初始化分享域名
            initPlatUrl(env_type, componentId);
            isInit = true;
        }

    }

    /**
     * 根据不同的环境设置不同的域名
     * 
     * @param envType
     * @deprecated
     */
    @Deprecated
    private void initPlatUrl(ProtocolConstant.ENV_TYPE envType) {
        // Maps each environment to a platform constant. The test variants go to `TEST`, the
        // release variants to `RELEASE`, and any value not listed also falls back to `RELEASE`.
        switch (envType) {
            case TEST:

                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case SDP_TEST:

                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;

            case ANDROID_TEST:

                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.TEST);
                break;
            case ANDROID_DEV:

                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.DEV);
                break;
            case PRE_RELEASE:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.PRE_FORMAL);
                break;

            case RELEASE:

                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case SDP_RELEASE:

                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case ANDROID_RELEASE:

                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);
                break;
            case AWS:

                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.AWS);
                break;
            case DYEJIA:

                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.DYEJIA);
                break;
            default:
                EleShareDataModule.setPLATFORM(EleUrlSharePlatform.RELEASE);

        }
    }

    /**
     * 根据不同的环境设置不同的域名
     * 
     * @param envType
     */
    private void initPlatUrl(ProtocolConstant.ENV_TYPE envType, String comp_id) {
        // Lookup order: the `einteract` host from the server config, then the component's
        // `ele_share_host` property, then the environment table. Only an empty string moves on to
        // the next source. For example, if both lookups are empty and the environment is
        // `PRE_RELEASE`, the `PRE_FORMAL` base URL is used.
        String url = EleConfigPropertyUtils.getServerHost(comp_id, "einteract", "host");
        if (url.isEmpty()) {
            url = AppFactory.instance().getConfigManager().getServiceBean(comp_id).getProperty("ele_share_host", "");
        }
        url = url.isEmpty() ? getUrlFromPlatform(envType) : url;
        EleShareDataModule.setPlatformUrl(url);
    }

    public String getUrlFromPlatform(ProtocolConstant.ENV_TYPE envType) {
        // Any environment not listed in the switch ends on the `DEV` base URL. This differs from
        // the deprecated `initPlatUrl`, whose fallback is `RELEASE`.
        String platUrl = "";
        switch (envType) {
            case TEST:

                platUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;
            case SDP_TEST:

                platUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;

            case ANDROID_TEST:

                platUrl = EleUrlSharePlatform.TEST.getBaseUrl();
                break;
            case ANDROID_DEV:

                platUrl = EleUrlSharePlatform.DEV.getBaseUrl();
                break;
            case PRE_RELEASE:
                platUrl = EleUrlSharePlatform.PRE_FORMAL.getBaseUrl();
                break;

            case RELEASE:

                platUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;
            case SDP_RELEASE:

                platUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;
            case ANDROID_RELEASE:

                platUrl = EleUrlSharePlatform.RELEASE.getBaseUrl();
                break;
            case AWS:

                platUrl = EleUrlSharePlatform.AWS.getBaseUrl();
                break;
            case DYEJIA:

                platUrl = EleUrlSharePlatform.DYEJIA.getBaseUrl();
                break;
            default:
                platUrl = EleUrlSharePlatform.DEV.getBaseUrl();

        }
        return platUrl;

    }

}
