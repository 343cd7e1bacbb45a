package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewConst;
import com.nd.smartcan.appfactory.script.webkit.utils.WebViewUtils;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.net.URI;

/**
 * 对形如 local://*协议解析类。这里的local://*用来区别一般的http和https等协议。 这里有2*2=4种情况需要做处理
 * <ul>
 * <li>本地存在lightApp的情况</li>
 * <ol>
 * <li>lightApp</li>
 * <li>非lightApp</li>
 * </ol>
 * <li>本地不存在lightApp的情况</li>
 * <ol>
 * <li>lightApp</li>
 * <li>非lightApp</li>
 * </ol>
 * </ul>
 * 
 * <p>
 * 另外非lightApp需分成2种其中之一组件构思
 * <ol>
 * <li>app工程中h5资源包含在app内部(assets[sdcard])</li>
 * <li>h5资源单独出另一个工程</li>
 * </ol>
 * 
 */
public class LocalProtocol implements IWebViewProtocol {

    /**
     * 文件资源的本地协议头，例如 local://
     */
    private static final String PROTOCOL_PREFIX = "local://";

    /**
     * android asset 资源的本地协议头，例如 file:///android_asset
     */
    private static final String ASSET_PREFIX = "file:///android_asset";

    /**
     * 存储在存储卡的本地文件路径协议头, eg:file://
     */
    private static final String DISK_FILE_PATH_PREFIX = "file://";
    private URI mUri;
    private Context mContext;

    /**
     * constructor
     * 
     * @param uri 解析后的URI
     * @param context 用户上下文
     * 
     */
    public LocalProtocol(Context context, URI uri) {
        this.mContext = context;
        this.mUri = uri;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private String getHost() {
        return mUri.getHost() != null ? mUri.getHost() : mUri.getAuthority();
    }

    private String getLightAppUri(LightComponent lightComponent) {
        String rootFolder = Path.getPath(mContext, lightComponent);
        // Joins the component root with the URL path only; query and fragment are added back
        // below.
        File file = new File(rootFolder, mUri.getPath());
        String result;
        if (lightComponent.getLocation() == LightComponent.Location.DATA && file.exists()) {
            // 走最新的版本
            Logger.i(getClass(),
                    "加载最新的版本," + "路径:" + file.getPath() + "; 更新时间:" + DateUtil.getDateStringFromMillisecond(lightComponent.getCreateTime(), DateUtil.NOW_TIME_MIN));
            String query = mUri.getQuery();
            String fragment = mUri.getFragment();
            // Example: query a=1 and fragment top give ?a=1#top; empty parts are left out, so no
            // stray ? or # is added.
            String paramString = TextUtils.isEmpty(query) ? "" : ("?" + query);
            String fragemntString = TextUtils.isEmpty(fragment) ? "" : ("#" + fragment);
            paramString += fragemntString;
            result = DISK_FILE_PATH_PREFIX + file.getPath() + paramString;
        } else {// 走lightComponent中的host
            String path = mUri.toString().substring(PROTOCOL_PREFIX.length() + lightComponent.getComponentId().length());
            String lightComponentHost = lightComponent.getHost();
            result = null;
            // A null component host gives null rather than a URL starting with the text null.
            if (lightComponentHost != null && path != null) {
                result = lightComponentHost + path;
            }
        }
        return result;
    }

    private String getNormalHtmlUri() {
        /*
         * 依次尝试存储卡中的h5资源、asset中的h5资源，都不存在时用数据库中该组件的host替换原url。 都找不到时返回null
         */
        String result = null;
        // Relative resource path, e.g. host demo and path /index.html give demo/index.html.
        String pathInSdCard = getHost() + mUri.getPath();

        String query = mUri.getQuery();
        String fragment = mUri.getFragment();
        String paramString = TextUtils.isEmpty(query) ? "" : ("?" + query);
        String fragemntString = TextUtils.isEmpty(fragment) ? "" : ("#" + fragment);
        paramString += fragemntString;

        // Shared relative path for both stores, e.g. app_factory/h5_app/demo/index.html; the
        // sd-card copy sits under the same path below the app's sd root.
        String uriInAndroidAsset = WebViewConst.FILE_STORAGE_RELATIVE_PATH + File.separator + pathInSdCard;
        String uriInSdCard;
        if (AppFactory.instance().getAppRootSdCardDir(mContext) != null) {
            uriInSdCard = AppFactory.instance().getAppRootSdCardDir(mContext) + File.separator + uriInAndroidAsset;
        } else {
            uriInSdCard = null;
        }

        // The sd-card copy is checked before the bundled asset, so a file placed there takes
        // precedence over the shipped one.
        if (!TextUtils.isEmpty(uriInSdCard) && new File(uriInSdCard).exists()) {
            result = DISK_FILE_PATH_PREFIX + uriInSdCard + paramString;
        } else if (WebViewUtils.isAssetFile(mContext, uriInAndroidAsset)) {
            // 组件资源解压在asset中
            // 使用android-webkit的内部协议。使用此协议处理，即使本地H5中引用了file协议的资源或html，也不会对http协议进行拒绝访问的操作. 注:但是Android 4以下的系统，这种做法无效
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                result = ASSET_PREFIX + File.separator + uriInAndroidAsset + paramString;
            } else {
                // Below API 16 the query and fragment are dropped from the asset URL.
                result = ASSET_PREFIX + File.separator + uriInAndroidAsset;
            }
        } else {// 使用数据库中该组件的host
            String host = getHost();
            if (!TextUtils.isEmpty(host)) {
                String path = mUri.toString().substring(PROTOCOL_PREFIX.length() + host.length());
                // Namespace and name are both derived from the host by WebViewUtils and together
                // form the lookup key.
                AnnounceJsonBean announceJsonBean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(WebViewUtils.getNameSpaceByComId(host), WebViewUtils.getNameByComId(host));
                if (announceJsonBean == null) {
                    Logger.e(getClass(), "数据库中无法找到该组件的host!");
                } else {
                    String originalHost = announceJsonBean.getHost();
                    if (TextUtils.isEmpty(originalHost)) {
                        Logger.e(getClass(), "host 为空!");
                    } else {
                        result = originalHost + path;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 判断是否匹配协议
     * 
     * @param originUri 原始的uri
     * @return 判断结果
     */
    public static boolean match(String originUri) {
        return !TextUtils.isEmpty(originUri) && originUri.startsWith(PROTOCOL_PREFIX);
    }

    @Override
    public String getUri() {
        String result;
        String host = getHost();
        // The component lookup comes first; only when no component exists for the host does
        // resolution fall back to the sd-card, asset and database chain.
        LightComponent lightComponent = LightAppFactory.getInstance().getLightComponentList().getItem(host, 0);
        if (lightComponent == null) {
            result = getNormalHtmlUri();
        } else {
            result = getLightAppUri(lightComponent);
        }

        return result;
    }
}
