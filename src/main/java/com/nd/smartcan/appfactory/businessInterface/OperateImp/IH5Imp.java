/*
 * Passes webview observers, JavaScript modules and webview menu items to JsBridgeManager for
 * registration and removal. An empty script name is rejected with false before it reaches the
 * bridge. A blank menu id throws IllegalStateException when registering a non-null item and when
 * unregistering.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IWebViewMenuItem;
import com.nd.smartcan.appfactory.businessInterface.Operate.IH5;
import com.nd.smartcan.appfactory.component.WebviewObserver;
import com.nd.smartcan.appfactory.script.common.JsBridgeManager;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;

/**
 * H5相关接口
 *
 */
public class IH5Imp implements IH5 {
    private final String TAG = "IH5Imp";
    
    /**
     * 构造方法
     */
    public IH5Imp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 接口实现方法，注册javascript观察者
     * 
     * @param scriptname 名称
     * @param obs javascript观察者
     * @return true 注册成功，否则false
     */
    @Override
    public boolean regiesterWebviewObserver(String scriptname,
            WebviewObserver obs) {
        // A null or empty name returns false without touching the bridge. obs itself is not
        // checked here.
        if (TextUtils.isEmpty(scriptname)) {
            return false;
        }
        return JsBridgeManager.getInstance().regiesterWebviewObserver(
                scriptname, obs);
    }

    /**
     * 接口实现方法，注册脚本方法
     * 
     * @param moudule
     *            要注册的javascript模块
     */
    @Override
    public void registerScriptMethod(IJsModule moudule) {
        // The module is handed to the bridge as given, with no check in this method.
        JsBridgeManager.getInstance().registerJsBirdge(moudule);
    }

    /**
     * 接口实现方法，注册webview菜单项
     * 
     * @param item
     *            注册的webview菜单项 用来注册自定义的web页面webview菜单
     */
    @Override
    public void registerWebViewMenu(final IWebViewMenuItem item) {

        // A null item is ignored silently, but a non-null item with a null or whitespace-only id
        // throws. Because of trim, an id of "  " counts as blank.
        if(item != null){
            final String menuId = item.getMenuId();
            if (menuId == null || menuId.trim().length() == 0) {
                throw new IllegalStateException("注册的菜单id不能为空");
            }else{
                JsBridgeManager.getInstance().regiesterMenu(item);
            }
        }
    }

    /**
     * 接口实现方法，取消js的注册观察者
     * 
     * @param scriptname
     *            注册的javascript名
     * @return ture 取消成功，否则false
     */
    @Override
    public boolean unRegiesterWebviewObserver(String scriptname) {
        // Same rule as registration: a null or empty name returns false and the bridge is not
        // called.
        if (TextUtils.isEmpty(scriptname)) {
            return false;
        }
        return JsBridgeManager.getInstance().unRegiesterWebviewObserver(
                scriptname);
    }

    /**
     * 取消js的注册菜单
     * 
     * @param who
     *            取消注册菜单的javascript module 名
     * @param menuid
     *            取消注册菜单的菜单Id
     */
    @Override
    public void unRegisterWebViewMenu(String who, String menuid) {
        // Only menuid is validated, while who is passed on as given. The trim means a
        // whitespace-only id also throws.
        if (menuid == null || menuid.trim().length() == 0) {
            throw new IllegalStateException("取消注册的菜单id不能为空");
        }
        Logger.w(TAG, "取消js的注册菜单who "+who+" menuId是" + menuid);
        JsBridgeManager.getInstance().unRegiesterMenu(who, menuid);
    }
}
