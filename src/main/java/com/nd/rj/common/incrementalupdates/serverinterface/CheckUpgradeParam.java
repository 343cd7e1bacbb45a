/*
 * Holds the inputs for a server version check: app id, product, app name, current version code, an
 * optional current MD5, and either a custom check URL or a choice between the outer and inner
 * network host. The custom-URL constructor forces isOuterNet to false and isCustomUrl to true,
 * while the other constructor leaves mUrl null. UpgradeImpl.checkVersion rejects a param whose
 * isObjectValid is false, and getCheckUpgradeUrl reads the remaining values to build the request
 * URL.
 */
package com.nd.rj.common.incrementalupdates.serverinterface;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 请求远程服务器的参数
 */
public class CheckUpgradeParam implements VerifyObject {
    private int mAppId;
    private String mProduct;
    private String mAppName;
    private int mCurVer;
    /**
     * Optional; when empty, the check URL is built without the cmd5 parameter.
     */
    private String mCurMd5;

    /**
     * Only setAppPath fills this; neither constructor sets it, so it stays null until set.
     */
    private String mAppPath; // 应用路径
    /**
     * Only consulted when isCustomUrl is false; the custom-URL constructor sets it to false.
     */
    private boolean mIsOuterNet = true; // 升级使用外网还是内网
    private boolean isCustomUrl = false; // 是否使用自定义的升级版本检测url
    private String mUrl;

    /**
     * 使用自定义url的构造器
     */
    public CheckUpgradeParam(int appId, String product, String appName, int curVer, String md5, String url) {
        mAppId = appId;
        mProduct = product;
        mAppName = appName;
        mCurVer = curVer;
        mCurMd5 = md5;

        // 使用自定义的url
        mIsOuterNet = false;
        isCustomUrl = true;
        mUrl = url;
    }

    /**
     * 不指定url的构造器
     */
    public CheckUpgradeParam(int appId, String product, String appName, int curVer, String md5, boolean isOutNet) {
        mAppId = appId;
        mProduct = product;
        mAppName = appName;
        mCurVer = curVer;
        mCurMd5 = md5;

        // 不使用自定义的url
        isCustomUrl = false;
        mIsOuterNet = isOutNet;
        // 仅引用Hack类，不会执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public String getAppPath() {
        return mAppPath;
    }

    public String getCurMd5() {
        return mCurMd5;
    }

    public int getCurVer() {
        return mCurVer;
    }

    public String getProduct() {
        return mProduct;
    }

    public String getUrl() {
        return mUrl;
    }

    public boolean isCustomUrl() {
        return isCustomUrl;
    }

    @Override
    public boolean isObjectValid() {
        // Only product and app name are required; an app id or version of 0 and an empty MD5 still
        // pass.
        return !TextUtils.isEmpty(mProduct) && !TextUtils.isEmpty(mAppName);
    }

    public boolean isOuterNet() {
        return mIsOuterNet;
    }

    public void setAppPath(String appPath) {
        mAppPath = appPath;
    }

    public void setCurMd5(String curMd5) {
        mCurMd5 = curMd5;
    }

}
