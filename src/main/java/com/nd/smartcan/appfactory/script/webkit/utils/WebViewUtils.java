package com.nd.smartcan.appfactory.script.webkit.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.http.SslCertificate;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebSettings;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.R;
import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItemWithIcon;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.common.Path;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivity;
import com.nd.smartcan.appfactory.script.webkit.WebViewActivityHelper;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.helper.DateUtil;
import com.nd.smartcan.commons.util.language.AppFactoryJsClassMap;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.security.SecurityUtil;
import com.nd.smartcan.datatransfer.utils.FileUtils;
import com.nd.smartcan.webview.god.ISslError;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds only static helpers, so callers never need an instance; the public constructor does
 * nothing observable.
 */
public final class WebViewUtils {
    public WebViewUtils() {
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    private static final String TAG = "WebViewUtils";
    /**
     * Prefix that isSdCardPath requires before it checks for the SD card root inside a URL.
     */
    public static final String SDCARD_PREFIX = "file://";
    private static final String ASSET_PREFIX = "file:///android_asset";

    private static final String QUERY_SEPARATOR = "?";
    private static final String HASH_TAG = "#";

    /**
     * Root of the APK assets as a WebView URL; getNoAppWebUrl and the asset branch of getWebUrl
     * build asset addresses from it.
     */
    private static final String ASSET = "file:///android_asset";

    private static final String ASSET_TAG = "http://bundle";
    /**
     * Pseudo-host rewritten to the external storage root held in LOCAL.
     */
    private static final String LOCAL_TAG = "http://local";
    /**
     * Pseudo-host rewritten to the app's private files directory, taken from the Context on every
     * call.
     */
    private static final String PRIVATE_LOCAL_TAG = "http://private";

    private static String LOCAL = null;

    /**
     * 生成有格式的证书字符串信息
     *
     * @param context
     * @param sslError
     * @return
     */
    public static String buildSecurityCertificateString(Context context, ISslError sslError) {
        // Each name is read directly from the SslCertificate wrapped by the error; a certificate
        // without one of these fields simply yields that value in the text.
        final String issuedToCName = sslError.getCertificate().getIssuedTo().getCName();
        final String issuedToOName = sslError.getCertificate().getIssuedTo().getOName();
        final String issuedToUName = sslError.getCertificate().getIssuedTo().getUName();

        final String issuedByCName = sslError.getCertificate().getIssuedBy().getCName();
        final String issuedByOName = sslError.getCertificate().getIssuedBy().getOName();
        final String issuedByUName = sslError.getCertificate().getIssuedBy().getUName();

        final Date validNotBefore = sslError.getCertificate().getValidNotBeforeDate();
        // Dates are formatted with the default locale and time zone as year-month-day, for example
        // "2020-01-31".
        final String issuedOnStr = new SimpleDateFormat(
                "yyyy-MM-dd").format(validNotBefore);
        final Date validNotAfter = sslError.getCertificate().getValidNotAfterDate();
        final String expiresOnStr = new SimpleDateFormat(
                "yyyy-MM-dd").format(validNotAfter);
        // Fingerprints start empty so the label lines are still printed when the certificate bytes
        // cannot be parsed.
        String sha256Fingerprint = "";
        String sha1Fingerprint = "";

        X509Certificate x509Certificate = null;
        // SslCertificate.saveState puts the DER-encoded certificate into a Bundle under
        // "x509-certificate". The bytes are absent when the wrapped certificate has no X509 form,
        // and then no fingerprint or serial number can be computed.
        final Bundle bundle = SslCertificate.saveState(sslError.getCertificate());
        byte[] bytes = bundle.getByteArray("x509-certificate");
        if (bytes == null) {
            x509Certificate = null;
        } else {
            try {
                CertificateFactory certFactory = CertificateFactory
                        .getInstance("X.509");
                Certificate certificate = certFactory
                        .generateCertificate(new ByteArrayInputStream(
                                bytes));
                x509Certificate = (X509Certificate) certificate;
                // The digest covers the whole encoded certificate, which is what browsers show as
                // the certificate fingerprint. The hex output is grouped into colon-separated byte
                // pairs by splitHexStringByColon.
                MessageDigest messageDigest = MessageDigest
                        .getInstance("SHA-256");
                byte[] sha256ByteArray = messageDigest.digest(x509Certificate.getEncoded());
                sha256Fingerprint = splitHexStringByColon(SecurityUtil.toHexString(sha256ByteArray));

                MessageDigest messageDigestSha1 = MessageDigest
                        .getInstance("SHA-1");
                byte[] sha1ByteArray = messageDigestSha1.digest(x509Certificate.getEncoded());
                sha1Fingerprint = splitHexStringByColon(SecurityUtil.toHexString(sha1ByteArray));
            } catch (CertificateException e) {
                Logger.e(TAG, "certificate is null!");
                x509Certificate = null;
                sha1Fingerprint = "";
            } catch (NoSuchAlgorithmException e) {
                Logger.e(TAG, e.getMessage());
            }
        }

        String serialNumber = "";
        if (x509Certificate != null) {
            // BigInteger.toString(16) drops leading zeros, so an odd digit count leaves a single
            // last digit, for example "abc" becomes "ab:c".
            serialNumber = splitHexStringByColon(x509Certificate.getSerialNumber().toString(16));
        }

        // The text is built as label line, value line pairs, in three groups separated by blank
        // lines (subject with serial, issuer, validity) followed by the fingerprints. Labels come
        // from localized string resources.
        final StringBuilder sb = new StringBuilder();

        sb.append(context.getResources().getString(R.string.certificate_issued_to)).append("\n");
        sb.append(context.getResources().getString(R.string.certificate_common_name)).append("\n");
        sb.append(issuedToCName).append("\n");
        sb.append(context.getResources().getString(R.string.certificate_organization)).append("\n");
        sb.append(issuedToOName).append("\n");
        sb.append(context.getResources().getString(R.string.certificate_organization_unit)).append("\n");
        sb.append(issuedToUName).append("\n");
        sb.append(context.getResources().getString(R.string.certificate_serial_number)).append("\n");
        sb.append(serialNumber).append("\n");

        sb.append("\n");
        sb.append(context.getResources().getString(R.string.certificate_issued_by)).append("\n");
        sb.append(context.getResources().getString(R.string.certificate_common_name)).append("\n");
        sb.append(issuedByCName).append("\n");
        sb.append(context.getResources().getString(R.string.certificate_organization)).append("\n");
        sb.append(issuedByOName).append("\n");
        sb.append(context.getResources().getString(R.string.certificate_organization_unit)).append("\n");
        sb.append(issuedByUName).append("\n");

        sb.append("\n");
        sb.append(context.getResources().getString(R.string.certificate_validity)).append("\n");
        sb.append(context.getResources().getString(R.string.certificate_issued_on)).append("\n");
        sb.append(issuedOnStr).append("\n");
        sb.append(context.getResources().getString(R.string.certificate_expires_on)).append("\n");
        sb.append(expiresOnStr).append("\n");

        sb.append("\n");
        sb.append(context.getResources().getString(R.string.certificate_fingerprints)).append("\n");
        sb.append(context.getResources().getString(R.string.certificate_sha_256)).append("\n");
        sb.append(sha256Fingerprint).append("\n");
        sb.append(context.getResources().getString(R.string.certificate_sha_1)).append("\n");
        sb.append(sha1Fingerprint).append("\n");
        return sb.toString();
    }

    /**
     * 把SD卡下面的路径转换成网上的正常url,
     * Android7.0以下 web_cache/nd/app_factory/com.nd.demo.apd/test/demo.js
     * -
     * Android 7.0  /storage/emulated/0/Android/data/com.nd.smartcan.appfactory/cache/webview_cache/com.nd.demo.apd/h5_app/test/demo.js
     * <p>
     * ==>>>  http://app.example/m/test/demo.js
     *
     * @param sdUrl
     * @return
     */
    public static String changeSdPathToOnlinePath(String sdUrl) {
        String result = null;
        if (!StringUtils.isEmpty(sdUrl)) {
            String compId = getComponentIdByUrl(sdUrl);
            if (compId == null) {
                return result;
            }
            // parts[1] is everything after the first occurrence of the id, so the document path
            // keeps its leading slash.
            String[] parts = sdUrl.split(compId);
            if (parts.length <= 1) {
                return result;
            }
            String doc = parts[1];
            // The id is split at its last dot, so "com.nd.demo.apd" is looked up as namespace
            // "com.nd.demo" and name "apd".
            final AnnounceJsonBean announceJsonBean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(getNameSpaceByComId(compId), getNameByComId(compId));
            if (announceJsonBean == null) {
                Logger.e(TAG, "数据库中无法找到该组件的host!");
            } else {
                final String host = announceJsonBean.getHost();
                if (TextUtils.isEmpty(host)) {
                    Logger.e(TAG, "host 为空!");
                } else {
                    result = host + doc;
                }
            }

        }
        return result;
    }

    /**
     * 通过正则表达式进行--处理
     *
     * @return
     */
    public static String dealWithMoreInfo(String str) {
        // Removes every "_maf..." query parameter, including its trailing "&", then tidies a
        // dangling "?" or "&". Example: "a.html?_maf_title=x" becomes "a.html?" after the replace
        // and then "a.html". "a.html?id=2&_maf_t=x" becomes "a.html?id=2&" and then "a.html?id=2".
        String result = null;
        if (null == str || TextUtils.isEmpty(str.trim())) {
            return result;
        }
        Logger.w(TAG, "通过正则表达式处理--之前数据" + str);
        //返回处理后的结果
        final Pattern p = Pattern.compile("(_maf[^&=]+=[^&=#]*&?)");
        final Matcher m = p.matcher(str);
        result = m.replaceAll("");

        // The "?" is checked before the "&", so only one trailing character of each kind is
        // removed, in that order.
        if (result.endsWith(QUERY_SEPARATOR)) {
            result = result.substring(0, result.length() - 1);
        }
        if (result.endsWith("&")) {
            result = result.substring(0, result.length() - 1);
        }
        Logger.w(TAG, "通过正则表达式处理--之后数据" + result);
        return result;
    }

    /**
     * 执行WebSetting的默认设置
     *
     * @return
     */
    public static boolean doDefaultWebSetting(WebSettings settings) {
        // Returns false only for null settings; otherwise every option below is applied and true
        // is returned.
        if (null == settings) {
            return false;
        }
        //设置js可用
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        //开启js可以打开窗口的功能
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //加上这个 localstor功能才起效
        settings.setDomStorageEnabled(true);
        //启用数据库
        settings.setDatabaseEnabled(true);
        //设置WebView的缓存方式
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        //缓存空间8m
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        //设置可以访问文件
        settings.setAllowFileAccess(true);
        //启用应用缓存
        settings.setAppCacheEnabled(true);
        //支持插件(Flash等)
        settings.setPluginState(WebSettings.PluginState.ON);

        // setAllowUniversalAccessFromFileURLs exists only from API 16, so the call is guarded to
        // avoid a missing-method error on older devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            //仅仅work for  4.1以上 https访问问题
            settings.setAllowUniversalAccessFromFileURLs(true);
        }
        return true;
    }

    /**
     * 通过本地的url 获取componentId
     * @param url
     * @return
     */
    public static String getComponentIdByUrl(String url) {
        // Returns the path segment that follows the storage folder
        // WebViewConst.FILE_STORAGE_RELATIVE_PATH. Example: ".../<folder>/com.nd.demo/test/a.js"
        // gives "com.nd.demo". A URL without that folder gives null.
        String resultComId = null;
        if (url == null || url.trim().length() == 0) {
            return resultComId;
        }
        try {
            String[] stringArr = url.split(WebViewConst.FILE_STORAGE_RELATIVE_PATH + File.separator);
            if (stringArr.length <= 1) {
                Logger.w(TAG, "url并不包含" + WebViewConst.FILE_STORAGE_RELATIVE_PATH);
                return resultComId;
            }
            final String str = stringArr[1];
            // With no further slash the whole remainder is taken as the id, so
            // ".../<folder>/com.nd.demo" still gives "com.nd.demo".
            if (!str.contains("/")) {
                return str;
            }
            // String.split drops trailing empty strings, so a remainder such as "com.nd.demo/"
            // yields a single element and the method returns null.
            String[] split = str.split("/");
            final int length = split.length;
            if (length > 1) {//大于1表示有componentId
                resultComId = split[0];
            } else {
                Logger.w(TAG, "url并不包含 / 符号");
            }
        } catch (PatternSyntaxException e) {
            Logger.e(TAG, "分割字符串出错");
        }
        return resultComId;
    }

    /**
     * 通过本地的url 获取componentId
     * @param url
     * @return
     */
    public static String getComponentIdByUrlStartWithLocal(String url) {
        String resultComId = null;
        if (url == null || url.trim().length() == 0) {
            return resultComId;
        }
        final String str = url.substring(("local" + "://").length());
        String[] split = str.split("/");
        final int length = split.length;
        if (length > 1) {//大于1表示有componentId
            resultComId = split[0];
        } else {
            Logger.w(TAG, "url并不包含 / ");
        }
        return resultComId;
    }

    /**
     * Value that proxyCall returns when the invoked API yields null.
     */
    protected static final String JSONOBJECT_NULL = "";

    /**
     * 根据后台业务 代理调用 不同的API
     *
     * @param moduleName
     * @param method
     * @return
     */
    public static String proxyCall(Context context, String moduleName, String method, Object thisObj,Class webviewClazz) {
        // The call is routed by module and method name through AppFactoryJsClassMap, with Context
        // and String given as the parameter types of the target method. A non-null result is
        // turned into text with toString.
        final Object apiObj=AppFactoryJsClassMap.invokeMethod(context,moduleName, method,thisObj,webviewClazz,Context.class,String.class);
       return apiObj!=null?apiObj.toString():JSONOBJECT_NULL;

    }

    /**
     * 获取H5 存储的sd卡下的目录
     *
     * @param url
     * @param context
     * @return
     */
    public static String getH5DataDir(String url, Context context) {
        // Picks, and creates when missing, the folder where an H5 page keeps its data. Every page
        // loaded over http shares the "public" folder. A file: page under
        // "h5_app/<componentId>/..." gets "<root>/app_factory/data/<componentId>/", and any other
        // address falls back to public.
        String result = null;
        if (null == url || url.trim().length() == 0) {
            Logger.w(TAG, "传入的url为空------");
            return result;
        }
        String trimUrl = url.trim();
        if (context == null) {
            Logger.w(TAG, "传入的context为空------");
            return result;
        }
        String sdPath = AppFactory.instance().getAppRootSdCardDir(context);
        //data目录  前缀
        String h5DataDir = sdPath + File.separator + "app_factory" + File.separator + "data";
        String publicFilePathPrefix = h5DataDir + File.separator + "public" + File.separator;
        // The data path strings above are built before this check, but none is used once the SD
        // root turns out to be null.
        if (sdPath == null) {
            Logger.w(TAG, "获取SD卡出错，当前前设备可能不存在sd卡-------");
            return result;
        } else if (trimUrl.startsWith("http")) { //以http开头   放入public文件夹下

            result = publicFilePathPrefix;

        } else if (trimUrl.startsWith("file:")) {  //以file:开头

            String[] spiltUrl = null;
            try {
                spiltUrl = trimUrl.split("h5_app/");

                if (spiltUrl.length <= 1) {
                    Logger.i(TAG, "传入的路径没有h5_app，默认放在public目录下------");
                    result = publicFilePathPrefix;
                    mkdirs(result);
                    return result;
                }
                String pathWithoutPrefix = spiltUrl[1];
                final String[] split = pathWithoutPrefix.split("/");
                // A path with nothing after the component id, such as ".../h5_app/com.nd.demo",
                // cannot be told apart from a bare file name, so it goes to public.
                if (split.length <= 1) {
                    Logger.i(TAG, "无法获取component_id，分割后的字符串数组长度小于2----");
                    result = publicFilePathPrefix;
                    mkdirs(result);
                    return result;
                }
                //获取前缀之后的url 拼接成路径
                String componentId = split[0];
                result = h5DataDir + File.separator + componentId + File.separator;

            } catch (PatternSyntaxException e) {
                Logger.w(TAG, "分割字符串出错------");
                return result;
            }
        } else {    //不是file: 开头也不是http 开头

            Logger.w(TAG, "传入的路径并非file: 和 http 开头----");
            result = publicFilePathPrefix;

        }
        // Every successful branch reaches a mkdirs call, so the returned folder exists unless
        // creation failed. A failure is only logged and the path is still returned.
        mkdirs(result);
        return result;
    }

    /**
     * Creates the folder and all missing parents. When it already exists nothing happens; a
     * failure is logged and not reported to the caller.
     */
    private static void mkdirs(String path) {
        File file = new File(path);
        if (!file.exists()) {
            if (!file.mkdirs()) {
                Logger.w(TAG, "创建文件夹出错--------");
            }
        }
    }

    /**
     * 从本地Url获取路径
     *
     * @param url
     * @return
     */
    public static String getPathByLocalUrl(String url) {
        String path = null;
        try {
            path = new URL(url).getPath();
        } catch (MalformedURLException e) {
            Logger.e(TAG, "不符合URL转换规则，转换出错！" + e.getMessage());
        }
        return path;
    }

    /**
     * 从本地的URL 获取url参数 eg /com.nd.demo.why/haha/demo.html?haha=2#haah/demo
     *
     * @param url
     * @return
     */
    public static String getUrlParam(String url) {
        // The query wins over the fragment, so the result starts at the first "?" if there is one.
        // For the example above it is "?haha=2#haah/demo". With neither character present the
        // result is an empty string, and url must not be null.
        String path = "";
        if (url.contains(QUERY_SEPARATOR)) {
            path = url.substring(url.indexOf(QUERY_SEPARATOR));
        } else if (url.contains(HASH_TAG)) {
            path = url.substring(url.indexOf(HASH_TAG));
        }
        return path;
    }

    @Deprecated
    private static String getLocalPathFromUrl(String url){
        String path =  "";
        if(url.contains(QUERY_SEPARATOR)){
            path = url.substring(("local"+"://").length(),url.indexOf(QUERY_SEPARATOR));
        }else {
            if(url.contains(HASH_TAG)){
                path = url.substring(("local"+"://").length(),url.indexOf(HASH_TAG));
            }else {
                path = url.substring(("local"+"://").length());
            }
        }

        return path;
    }
    /**
     * 判断是否是 Asset文件
     *
     * @param context
     * @param targetPath
     * @return
     */
    public static boolean isAssetFile(Context context, String targetPath) {
        // Splits the path at its last slash and looks for the file name in the listing of the
        // parent asset folder. Example: "web/comp/a.html" lists "web/comp" and looks for "a.html".
        // A path without a slash is looked up in the asset root.
        boolean isAsse = false;
        AssetManager assetManager = context.getAssets();
        int lastIndex = targetPath.lastIndexOf("/");
        String parentPath = "";
        String fileName;
        if (lastIndex == -1) {
            fileName = targetPath;
        } else {
            parentPath = targetPath.substring(0, lastIndex);
            fileName = targetPath.substring(lastIndex + 1, targetPath.length());
        }
        String[] fileNames = new String[0];
        try {
            fileNames = assetManager.list(parentPath);
            for (String file : fileNames) {
                if (fileName.equals(file)) {
                    isAsse = true;
                    Logger.i(TAG, "Asset目录下找到该文件: " + targetPath);
                    break;
                }

            }

        } catch (IOException e) {
            Logger.e(TAG, "读取Asset目录下的文件出错： " + e.getMessage());
        }
        return isAsse;
    }

    /**
     * 通过传入的urn和url解析出真实WebViewUrl
     *
     * @param context
     * @param noAppFactoryUrl
     * @return
     */
    public static String getNoAppWebUrl(Context context, String noAppFactoryUrl) {
        String result = noAppFactoryUrl;
        if (TextUtils.isEmpty(noAppFactoryUrl)) {
            result = null;
        } else {
            // Filled once and reused afterwards; see the field.
            if(LOCAL==null){
                if(getSdPath()!=null){
                    LOCAL = "file:///" + getSdPath();
                }else{
                    LOCAL = "file:///";
                }
            }
            // Recomputed on each call because it depends on the given Context.
            final String PRIVATE_LOCAL = "file:///" + context.getFilesDir().getPath();

            // The three pseudo-hosts are tried in turn; String.replace rewrites every occurrence
            // of the tag, not only the leading one. A URL matching none of them, such as a normal
            // https address, is returned unchanged.
            if (noAppFactoryUrl.startsWith(ASSET_TAG)) {
                result = noAppFactoryUrl.replace(ASSET_TAG, ASSET);
            } else if (noAppFactoryUrl.startsWith(LOCAL_TAG)) {
                result = noAppFactoryUrl.replace(LOCAL_TAG, LOCAL);
            } else if (noAppFactoryUrl.startsWith(PRIVATE_LOCAL_TAG)) {
                result = noAppFactoryUrl.replace(PRIVATE_LOCAL_TAG, PRIVATE_LOCAL);
            }
        }
        return result;
    }

    /**
     *
     * @param context
     * @param url
     * @return
     */
    public static String getWebUrl(Context context,String url){
        // Resolves any page address the app accepts into a URL a WebView can load. "online..."
        // goes to parseOnLineUrl, any other address not starting with "local" goes to
        // getNoAppWebUrl, and "local" addresses are resolved below. Null comes back for empty
        // input or when no source can be found.
        String resultUrl = null;
        if(null==url||0==url.trim().length()){
            return resultUrl;
        }
        String trimUrl = url.trim();
        if(!trimUrl.startsWith("local")){
            if (trimUrl.startsWith("online")) {
                resultUrl = parseOnLineUrl(trimUrl);
                Logger.w(TAG,"online 协议解析的 真实地址是 " + resultUrl+" 原始地址是 "+trimUrl);
            } else {
                resultUrl = getNoAppWebUrl(context, trimUrl);
            }
        }else {
            PageUri pageUri = new PageUri(trimUrl);
            String component_id = pageUri.getPlugin();
            // The resolved component id is handed to the hosting WebViewActivity, when that is the
            // caller, before any lookup is done.
            if (component_id != null && context instanceof WebViewActivity) {
                ((WebViewActivity) context).setComponentId(component_id);
            }
            //控件加载逻辑
            LightAppFactory lightAppFactory = LightAppFactory.getInstance();
            LightComponent lightComponent = lightAppFactory.getLightComponentList().getItem(component_id, 0);
            if (lightComponent != null) {
                String localRootPath = Path.getPath(context, component_id, lightComponent.getType(), lightComponent.getLocation(), lightComponent.getCreateTime());
                File pageFile = new File(localRootPath, pageUri.getPageName());
                if ((lightComponent.getLocation() == LightComponent.Location.DATA) && (pageFile.exists())) {
                    Log.i(TAG, "加载最新的版本,路径:"+pageFile.getPath()+"; 更新时间:"+DateUtil.getDateStringFromMillisecond(lightComponent.getCreateTime(), DateUtil.NOW_TIME_MIN));
                    resultUrl = "file://" + pageFile.getPath();
                }else{
                    //非本地url
                    String prefix = "local"+"://"+component_id;
                    String suffix = trimUrl.substring(prefix.length());

                    final String host = lightComponent.getHost();
                    if ((host != null) && (suffix != null)) {
                        resultUrl = host + suffix;
                    }
                }

            } else {
                Logger.e(TAG, "解析Url失败!");
                // With no light component, the host and path of the URL become a relative file
                // path under the storage folder, and the query part is kept aside to be appended
                // to whichever local address is found.
                String pathUrl = UrlUtils.getUrlHostPortPath(trimUrl);
                String paramUrl = UrlUtils.getUrlParam(trimUrl);
                final String sdFilePath = WebViewConst.FILE_STORAGE_RELATIVE_PATH + File.separator + pathUrl;

                //优先判断sd卡路径是否存在该文件，存在即加载本地路径
                String sdRootPath = null;
                if (AppFactory.instance().getAppRootSdCardDir(context) != null) {
                    sdRootPath = AppFactory.instance().getAppRootSdCardDir(context) + File.separator + sdFilePath;
                }
                // The SD card copy is preferred over the copy bundled in the APK assets.
                if (!TextUtils.isEmpty(sdRootPath) && new File(sdRootPath).exists()) {
                    resultUrl = "file://" + sdRootPath + paramUrl;
                } else if (isAssetFile(context, sdFilePath)) {  //Sd卡路径不存在，判断是否为Asset文件
                    //非WebkitCore报错问题，其余四个原生控件都会报错
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
                        resultUrl = ASSET + File.separator + sdFilePath + paramUrl;
                    }else{
                        resultUrl = ASSET + File.separator + sdFilePath;
                    }

                } else {
                    String[] split = pathUrl.split("/");
                    final int length = split.length;
                    if (length > 1) {//大于1表示有componentId
                        String componentId = split[0];
                        String sug = trimUrl.substring(("local" + "://").length() + componentId.length());
                        final AnnounceJsonBean announceJsonBean = AnnounceJsonBeanOrmDao.getAnnounceJsonBean(getNameSpaceByComId(componentId), getNameByComId(componentId));
                        if (announceJsonBean == null) {
                            Logger.e(TAG, "数据库中无法找到该组件的host!");
                        } else {
                            final String host = announceJsonBean.getHost();
                            if (TextUtils.isEmpty(host)) {
                                Logger.e(TAG, "host 为空!");
                            } else {
                                resultUrl = host + sug;
                            }
                        }

                    } else {
                        Logger.e(TAG, "解析Url失败!");
                    }
                }
            }
        }
        return resultUrl;
    }

    /**
     * A skin drawable found by the item's icon resource name wins; otherwise, or for items without
     * a resource name, the icon the item supplies itself is used.
     */
    public static Drawable getMenuItemSkin(IWebViewMenuItem iWebViewMenuItem) {
        Drawable drawable;
        if (iWebViewMenuItem instanceof IWebViewMenuItemWithIcon) {
            drawable = CommonSkinUtils.getDrawable(((IWebViewMenuItemWithIcon) iWebViewMenuItem).getMenuIconResName());
            if (drawable != null) {
                return drawable;
            }
        }

        drawable = iWebViewMenuItem.getMenuIcon();
        return drawable;
    }

    /**
     * Returns the external storage root only when its state is MEDIA_MOUNTED; a read-only or
     * missing card gives null.
     */
    public static String getSdPath() {
        String result = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);   //判断sd卡是否存在

        if (sdCardExist && Environment.getExternalStorageDirectory() != null) {
            result = Environment.getExternalStorageDirectory().toString();
        } else {
            Logger.w(TAG, "sd卡不存在或者不可用，请检查------");
        }

        return result;
    }

    public static boolean isSdCardPath(String url, String sdPath) {
        if (url == null) {
            return false;
        }
        return url.startsWith(SDCARD_PREFIX) && url.contains(sdPath);
    }

    /**
     * Returns the part after the last dot, for example "apd" for "com.nd.demo.apd". An id without
     * a dot gives null, and one ending in a dot gives an empty string.
     */
    public static String getNameByComId(String comId) {
        String namespace = null;
        if (comId == null || comId.trim().length() == 0) {
            return namespace;
        }
        if (!comId.contains(".")) {
            return namespace;
        }
        namespace = comId.substring(comId.lastIndexOf(".") + 1, comId.length());
        return namespace;
    }

    /**
     * Returns the part before the last dot, for example "com.nd.demo" for "com.nd.demo.apd". An id
     * without a dot gives null.
     */
    public static String getNameSpaceByComId(String comId) {
        String namespace = null;
        if (comId == null || comId.trim().length() == 0) {
            return namespace;
        }
        if (!comId.contains(".")) {
            return namespace;
        }
        namespace = comId.substring(0, comId.lastIndexOf("."));
        return namespace;
    }

    /**
     * 解析online 协议的url
     *
     * @param url
     * @return
     */
    public static String parseOnLineUrl(String url) {
        String result = null;

        //不合法
        if (url == null || url.trim().length() == 0) {
            return result;
        }
        String trimUrl = url.trim();
        String onlineHead = "online://";
        if (!trimUrl.startsWith(onlineHead)) {
            return result;
        }

        String replaceHead = trimUrl.replaceFirst(onlineHead, "");
        if (trimUrl.equals(replaceHead)) {
            return result;
        }
        String[] strings = replaceHead.split("/");
        if (strings.length <= 0) {
            return result;
        }
        String bid = strings[0];
        // Only one slash after the id is removed, so the path is kept without a leading slash and
        // the slash is added back only when the base URL lacks one.
        final String splitContent = replaceHead.startsWith(bid + "/") ? "/" : "";
        String suf = replaceHead.equals(bid) ? null : replaceHead.replaceFirst(bid + splitContent, "");
        if (replaceHead.equals(suf)) {
            suf = null;
        }

        final IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            String baseUrl = configManager.getHostById(bid);
            if (baseUrl != null) {
                baseUrl = baseUrl.trim();
                if (suf != null) {
                    result = baseUrl.endsWith("/") ? baseUrl + suf : baseUrl + "/" + suf;
                } else {
                    result = baseUrl;
                }
            }

        }
        return result;
    }

    /**
     * 网络是否可用
     *
     * @param context
     * @return
     */
    public static boolean isNetworkConnected(Context context) {
        // Returns the availability of the active network; with no active network the result is
        // false.
        boolean status = false;
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        if (info != null) {

            status = info.isAvailable();
        }
        return status;
    }


    /**
     * Android 4.3 特定切只有Coolpad手机，在加载https自签证书时，页面加载不出来的case
     * 目前只有Coolpad：Coolpad 9190_T00和三星GT-9300指定这个bug
     *
     * @return true ：机型匹配；false : 机型不匹配
     */
    public static boolean isSpecialModel() {
        // Matches exactly two hard-coded brand, model and Android release combinations; any other
        // device returns false.
        if ((Build.BRAND.equals("Coolpad") && Build.MODEL.equals("Coolpad 9190_T00") && Build.VERSION.RELEASE.equals("4.3"))
         || (Build.BRAND.equals("samsung") && Build.MODEL.equals("GT-I9300") && Build.VERSION.RELEASE.equals("4.0.4"))) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * 确认特殊的WebViewCore版本(存在原生bug的版本）
     *
     * @param certificateStr
     * @param versionName
     * @return true ：版本匹配；false : 版本不匹配
     */
    public static boolean isSpecialVersion(String certificateStr, String versionName) {

        // True only when both strings are non-null, the WebView version name starts with "53" or
        // "54", and the certificate text names one of the three issuers listed. Example: version
        // "54.0.2840.85" with a certificate issued by one of them gives true.
        if (null == certificateStr || null == versionName ||
                (
                        !versionName.trim().startsWith("53")
                                && !versionName.trim().startsWith("54")
                )
                ||
                (
                        !certificateStr.trim().contains("Symantec")
                                && !certificateStr.trim().contains("GeoTrust")
                                && !certificateStr.trim().contains("Thawte")
                )
                ) {
            return false;
        } else {
            Logger.w("WebViewCore", "检查到该本地的WebViewCore存在官方bug，直接加载sslError的网页");
            return true;
        }
    }

    /**
     * 确认是否是特殊的webViewCore, 目前只有Android System WebView 存在这个bug:
     * Android System WebView可以用如下命令查询:
     * adb shell => dumpsys package com.google.android.webview | find "versionName"
     *
     * @param context
     * @param sslError
     * @return true : 检测到是特殊的WebViewCore, false : 非特殊的WebViewCore
     */
    public static boolean isSpecialWebViewCore(Context context, ISslError sslError) {
        // From API 19 the installed system WebView package version is checked together with the
        // device model. If that package is not installed the exception skips both checks and the
        // result stays false. Below API 19 only the device model is checked.
        boolean isSpecial = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final String androidWebviewName = "com.google.android.webview";
            PackageManager pm = context.getPackageManager();
            try {
                PackageInfo packageInfo = pm.getPackageInfo(androidWebviewName, 0);
                String certificateStr = sslError.getCertificate().toString();
                Logger.w("WebViewCore", "version name: " + packageInfo.versionName);
                Logger.w("WebViewCore", "version code: " + packageInfo.versionCode);
                Logger.w("WebViewCore", "certificate code: " + certificateStr);
                Logger.w("WebViewCore", "primary error: " + sslError.getPrimaryError());
                isSpecial = isSpecialVersion(certificateStr, packageInfo.versionName) || isSpecialModel();
            } catch (PackageManager.NameNotFoundException e) {
                Logger.w("WebViewCore", "Android System WebView is not found: " + androidWebviewName);
            }
        } else {
            Logger.w("WebViewCore", "Android System WebView is not found: Android Version below 4.4...");
            isSpecial = isSpecialModel();
        }

        return isSpecial;
    }

    /**
     * 解析jsh字符串
     */
    public static ArrayList<String> parseJsonArrayStrToArray(String jsonArrayStr) {
        // Accepts a JSON array with or without its brackets, for example "\"a\",\"b\"" becomes
        // ["a","b"]. Empty input or text that does not parse returns an empty list, never null.
        final ArrayList<String> result = new ArrayList<String>();
        if (TextUtils.isEmpty(jsonArrayStr)) {
            return result;
        }

        if (!jsonArrayStr.trim().startsWith("[")) {
            // The bracket checks use the trimmed text, but the brackets are added to the untrimmed
            // string; JSON parsing ignores the surrounding whitespace.
            jsonArrayStr = "[" + jsonArrayStr;
        }
        if (!jsonArrayStr.trim().endsWith("]")) {
            jsonArrayStr += "]";
        }
        try {
            final JSONArray jsonArray = new JSONArray(jsonArrayStr);
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    result.add(jsonArray.getString(i));
                }
            }
        } catch (JSONException e) {
            Logger.w(TAG, e.getMessage());
        }
        return result;

    }

    /**
     * Inserts a colon after every two characters except at the end. Example: "abcd" gives "ab:cd"
     * and "abcde" gives "ab:cd:e", because after the last pair or single character the continue
     * skips the colon. Null or blank input gives an empty string.
     */
    public static String splitHexStringByColon(String hexString) {
        String result = "";
        if (null == hexString || hexString.trim().length() == 0) {
            return result;
        }
        final int length = hexString.trim().length();
        int curIndex = 0;
        StringBuilder sb = new StringBuilder();
        while (curIndex < length) {
            sb.append(hexString.charAt(curIndex++));
            if ((curIndex) < length) {
                sb.append(hexString.charAt(curIndex++));
            }
            if ((curIndex + 1) > length) {
                continue;
            }
            sb.append(":");
        }
        result = sb.toString();
        return result;
    }


    /**
     * Looks for a locally stored replacement of a dynamic-style resource. The URL part from
     * "/style" onward is moved under "<sd>/dynamic-style", with "nd-dynamic" replaced by
     * "<componentName>_h5". Example: ".../style/nd-dynamic/a.css" with component "comp" becomes
     * "<sd>/dynamic-style/style/comp_h5/a.css". The file is returned only if it exists, otherwise
     * null.
     */
    public static File getLocalResource(String url, String componentName) {
        File localV3Res = null;
        if (componentName==null||url==null) {
            return localV3Res;
        }
        int startIndex = url.indexOf(File.separator + "style");
        String oldPath = null;
        if (startIndex >= 0 && startIndex <= url.length()) {
            oldPath = url.substring(startIndex);
        }

        if (oldPath != null) {
            String basePath = FileUtils.getSDPath() + File.separator + "dynamic-style";
            String localDynamicUrl = basePath + oldPath.replace("nd-dynamic", componentName + "_h5");
            Logger.i(TAG, "getLocalResource: current component localDynamicUrl ==  " + localDynamicUrl);
            final File file = new File(localDynamicUrl);
            if (file.exists()) {
                localV3Res = file;
            }

        }
        return localV3Res;

    }


    /**
     * 注册默认菜单项
     */
    public static void registerDefaultMenu(Context context) {
        // Publishes the three built-in menu entries (copy link, open in browser, refresh) in that
        // order. Each one is an "event_register_appfactory_menu" event whose map carries the item
        // id, its localized name and name resource id, its icon and icon resource name, and the
        // event fired on click.
        if (context == null) {
            Logger.w(TAG, "registerDefaultMenu context = null");
            return;
        }
        //注册复制链接
        MapScriptable<String, Object> paramsMap = new MapScriptable<>();
        paramsMap.put("key_menu_id", "maf.copyUrl");
        paramsMap.put("key_menu_name", context.getString(R.string.appfactory_webview_copy_url));
        paramsMap.put("key_menu_name_id", R.string.appfactory_webview_copy_url);
        paramsMap.put("key_menu_icon", context.getResources().getDrawable(R.drawable.webcomponent_menu_copy_url));
        // The resource name lets getMenuItemSkin load a skinned icon in place of the drawable
        // stored above.
        paramsMap.put("key_menu_icon_res_name", "webcomponent_menu_copy_url");
        paramsMap.put("key_menu_click_event_name", "event_copyUrl");
        WebViewActivityHelper.monitorEvent(context, "event_register_appfactory_menu", paramsMap);

        //注册浏览器打开
        MapScriptable<String, Object> paramsMap1 = new MapScriptable<>();
        paramsMap1.put("key_menu_id", "maf.openWithBrowser");
        paramsMap1.put("key_menu_name", context.getString(R.string.appfactory_webview_open_with_browser));
        paramsMap1.put("key_menu_name_id", R.string.appfactory_webview_open_with_browser);
        paramsMap1.put("key_menu_icon", context.getResources().getDrawable(R.drawable.webcomponent_menu_browser));
        paramsMap1.put("key_menu_icon_res_name", "webcomponent_menu_browser");
        paramsMap1.put("key_menu_click_event_name", "event_openWithBrowser");
        WebViewActivityHelper.monitorEvent(context, "event_register_appfactory_menu", paramsMap1);

        //注册刷新
        MapScriptable<String, Object> paramsMap2 = new MapScriptable<>();
        paramsMap2.put("key_menu_id", "maf.refresh");
        paramsMap2.put("key_menu_name", context.getString(R.string.appfactory_webview_refresh));
        paramsMap2.put("key_menu_name_id", R.string.appfactory_webview_refresh);
        paramsMap2.put("key_menu_icon", context.getResources().getDrawable(R.drawable.webcomponent_menu_refresh));
        paramsMap2.put("key_menu_icon_res_name", "webcomponent_menu_refresh");
        paramsMap2.put("key_menu_click_event_name", "event_refresh");
        WebViewActivityHelper.monitorEvent(context, "event_register_appfactory_menu", paramsMap2);

    }

    /**
     * 设置intent参数
     * @param intent 这个intent最终投放到WebView页面
     */
    public static boolean setStartIntentExtra(Context context, PageUri pageUri, Intent intent) {
        // Copies page parameters into the extras of the Intent that opens the WebView page. It
        // returns false only when pageUri or intent is null, and otherwise true after all extras
        // are set.
        if ((pageUri == null) || (intent == null)) return false;
        Map<String, String> param = pageUri.getParam();
        String originalUrl = pageUri.getPageUrl();
        Logger.w(TAG, "应用工厂webview originalUrl=" + originalUrl);
        intent.putExtra("wantLoadURL", originalUrl);
        //默认不再让activity一个栈中重复启动
        intent.putExtra("not_repeat_activity", true);
        if (param != null) {
            //手动设置  webview标题
            if (param.containsKey("webview_title")) {    //老版本
                intent.putExtra("webview_title", param.get("webview_title"));
            }
            if (param.containsKey("_maf_webview_title")) {   //新版本(带_maf）
                intent.putExtra("webview_title", param.get("_maf_webview_title"));
            }     //menu_ids 手动配置menu
            if (param.containsKey("menu_ids")) {
                // Menu and button id lists arrive as JSON array text and are stored as string
                // lists parsed by parseJsonArrayStrToArray.
                intent.putStringArrayListExtra("menu_ids", WebViewUtils.parseJsonArrayStrToArray(param.get("menu_ids")));
            }
            if (param.containsKey("_maf_menu_ids")) {
                intent.putStringArrayListExtra("menu_ids", WebViewUtils.parseJsonArrayStrToArray(param.get("_maf_menu_ids")));
            }
            if (param.containsKey("_maf_navigationbar_textcolor")) {
                intent.putExtra("_maf_navigationbar_textcolor", param.get("_maf_navigationbar_textcolor"));
            }
            if (param.containsKey("_maf_navigationbar_backgroundcolor")) {
                intent.putExtra("_maf_navigationbar_backgroundcolor", param.get("_maf_navigationbar_backgroundcolor"));
            }
            if (param.containsKey("_maf_statusbar_textcolor")) {
                intent.putExtra("_maf_statusbar_textcolor", param.get("_maf_statusbar_textcolor"));
            }
            //兼容老版本
            if (param.containsKey("left_button")) {
                intent.putExtra("left_button", param.get("left_button"));
            }
            if (param.containsKey("_maf_left_button")) {
                intent.putExtra("left_button", param.get("_maf_left_button"));
            }
            if (param.containsKey("_maf_down_start_event_name")) {
                intent.putExtra("_maf_down_start_event_name", param.get("_maf_down_start_event_name"));
            }
            if (param.containsKey("_maf_btn_ids")) {
                intent.putStringArrayListExtra("_maf_btn_ids", WebViewUtils.parseJsonArrayStrToArray(param.get("_maf_btn_ids")));
            }

            if (param.containsKey("_maf_show_progress_bar")) {
                // Boolean.valueOf is true only for "true" in any letter case; any other text,
                // including "1", stores false.
                boolean show_progress_bar = Boolean.valueOf(param.get("_maf_show_progress_bar"));
                intent.putExtra("_maf_show_progress_bar", show_progress_bar);
            }
            if (param.containsKey("_maf_show_navigationbar")) {
                boolean show_navigation_bar = Boolean.valueOf(param.get("_maf_show_navigationbar"));
                intent.putExtra("_maf_show_navigationbar", show_navigation_bar);
            }
        }
        return true;
    }
}
