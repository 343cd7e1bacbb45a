/*
 * Describes one tab: the page it opens (a PageWrapper and the current PageUri), its caption, its
 * normal and pressed icon names, and the flag read by isNotSwitchTab. Each instance gets a random
 * UUID at construction. getId joins it with the wrapper's class name, so two tabs for the same
 * page class still get distinct ids. getBundle turns the wrapper's parameters into a cached
 * Bundle. setViewDrawable places a resource icon above a TextView's text and registers it with the
 * skin.
 */
package com.nd.component;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.skin.Skin;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.UUID;

/** 
 * Appfactory显示
 * 
 */
final public class TabItemInfo {
    private Bundle mBundle;
    private PageUri currentUrl;
    private PageWrapper mPageWrapper;
    private String mPressIconPath;
    private String mNormalIconPath;
    private String mShowName;
    private boolean mNotSwitchTab;
    private String uuid = null;

    public TabItemInfo(){
        uuid = UUID.randomUUID().toString();
    }

    /**
     * 获取 bundle 附带参数信息
     * @return
     */
    public Bundle getBundle() {

        // Without a wrapper, null is returned and nothing is cached.
        if(mPageWrapper==null){
            return null;
        }
        // Once built, the Bundle is reused. A later setPageWrapper does not rebuild it. When the
        // wrapper has no parameters, mBundle stays null and each call returns null.
        if(mBundle != null){
            return mBundle;
        }
        HashMap<String, String> extraParamet = mPageWrapper.getParam();
        if(extraParamet!=null && extraParamet.size()>0){
            mBundle = new Bundle();
            for(String key : extraParamet.keySet()){
                mBundle.putString(key, extraParamet.get(key));
            }
        }
        return mBundle;
    }
    
    public String getClassName() {
        return mPageWrapper != null ? mPageWrapper.getClassName() : null;
    }

    public PageUri getCurrentUrl() {
        return currentUrl;
    }
    
    public String getId() {
        // A class name "Foo" gives "Foo==" followed by the UUID. With no wrapper, the prefix is
        // the text "null".
        return getClassName() + "==" + getUuid();
    }

    public String getNormalIconPath() {
        return mNormalIconPath;
    }

    public PageWrapper getPageWrapper() {
        return mPageWrapper;
    }

    public String getPressIconPath() {
        return mPressIconPath;
    }

    public String getShowName() {
        return mShowName;
    }

    public String getUuid() {
        return uuid;
    }

    public String getmPageName() {
        // Returns an empty string rather than null when no URL has been set.
        return currentUrl != null ? currentUrl.getPageName() : "";
    }

    public boolean isNotSwitchTab() {
        return mNotSwitchTab;
    }

    public void setCurrentUrl(PageUri currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setNormalIconPath(String normalIconPath) {
        mNormalIconPath = normalIconPath;
    }

    public void setNotSwitchTab(boolean notSwitchTab) {
        mNotSwitchTab = notSwitchTab;
    }

    public void setPageWrapper(PageWrapper wrapper) {
        mPageWrapper = wrapper;
    }

    public void setPressIconPath(String pressIconPath) {
        mPressIconPath = pressIconPath;
    }

    public void setShowName(String showName) {
        mShowName = showName;
    }
    /**
     * The icon name is resolved to a drawable resource id through ProtocolUtils. A non-positive id
     * only logs a warning and leaves the view unchanged.
     */
    public boolean  setViewDrawable(Skin skin, Activity activity, TextView view, String icon, int iconWidthAndHeight){
        boolean bResult = false;
        if(!TextUtils.isEmpty(icon)) {
            int id = ProtocolUtils.getDrawableId(activity, icon);
            if (id > 0) {
                Drawable drawable = activity.getResources().getDrawable(id);
                // setCompoundDrawables uses the drawable's existing bounds, so this sets them to a
                // square of the given pixel size.
                drawable.setBounds(0, 0, iconWidthAndHeight, iconWidthAndHeight);
                view.setCompoundDrawables(null, drawable, null, null);
                if (skin != null) {
                    // Registering the view under "drawableTop" with the resource id lets the skin
                    // swap the top icon when the skin changes.
                    skin.addSkinChangeableView(activity, view, "drawableTop", id);
                }
            } else {
                Logger.w("TabItemInfo", "读取图片出错请检查  drawable-hdpi 是否存在这个文件" + icon + " 通过反射方式获取id是 " + id);
            }
        }
        return bResult;
    }}
