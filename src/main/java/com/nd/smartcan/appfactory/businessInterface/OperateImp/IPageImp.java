/*
 * Turns page URLs into PageUri objects through the app's route map, checks them, and passes them
 * to the protocol handler registered for their protocol, which builds a page, opens it, or opens
 * it for a result. Each public entry calls checkConfiguration, then ProtocolUtils.goPageRoute,
 * then isValidPageUrl. An invalid result is logged and uploaded with its own code (1002 goPage,
 * 1003 getPage, 1004 goPageForResult), and the call ends without navigating. setParam moves the
 * caller's params onto the routed uri when the route gives it none.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Activity;
import android.content.Context;

import com.nd.android.exception.ExcLevel;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IContainInterface;
import com.nd.smartcan.appfactory.businessInterface.Operate.IPage;
import com.nd.smartcan.appfactory.component.ComponentManager;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.utils.ExceptionUtils;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.vm.ProtocolManager;
import com.nd.smartcan.appfactory.vm.RouteBean;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;

import java.util.HashMap;
import java.util.Map;

/**
 * 处理uri相对应
 */
public class IPageImp implements IPage {


    private final String TAG = "IPageImp";

    /**
     * Sets the source's param map on the target only when the source has at least one entry and
     * the target has none, whether null or empty. For example, source {a=1} with target {} gives
     * target {a=1}, while a target of {b=2} is left alone, so params supplied by the route always
     * win.
     */
    private void setParam(PageUri sourceUri, PageUri targetUri) {
        if (sourceUri != null && targetUri != null) {
            Map<String, String> sourceParam = sourceUri.getParam();
            Map<String, String> targetParam = targetUri.getParam();
            if (sourceParam != null && sourceParam.size() > 0
                    && (targetParam == null || targetParam.size() == 0)) {
                targetUri.setParam(sourceParam);
            }
        }
    }

    public IPageImp() {
        // Boolean.FALSE unboxes to false, so the body never runs and the constructor does nothing
        // at run time.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the routed uri is invalid, and otherwise whatever the protocol's getPage
     * returns. uri must be non-null, because getPageUrl is called on it before any check.
     */
    @Override
    public PageWrapper getPage(Context from, PageUri uri) {
        PageWrapper ret = null;
        AppFactory.instance().checkConfiguration();

        /** 优先按路由进行转换 */
        Map<String, RouteBean> map = AppFactory.instance().getRouteMap();
        // The route map can rewrite the url, so the routed result, not the caller's uri, is what
        // gets validated and dispatched.
        PageUri rule = ProtocolUtils.goPageRoute(uri.getPageUrl(), map);
        if (!isValidPageUrl(rule)) {
            String errorMessage = "当前url 协议无效或者为空，请检查!";
            Map<String, Object> dimensions = new HashMap<String, Object>();
            dimensions.put("module", "appfactory");
            Logger.e(TAG, errorMessage);
            ExceptionUtils.uploadException("maincomponentgradle", 1003, new Exception(), ExcLevel.WARN, null, dimensions);
            return ret;
        }
        // Runs after validation and before dispatch, so the protocol sees the caller's params when
        // the route target carries none.
        setParam(uri, rule);

        ret = AppFactory.instance().getProtocol(rule.getProtocol()).getPage(from, rule);

        return ret;
    }


    @Override
    public void goPage(Context from, String url) {
        AppFactory.instance().checkConfiguration();
        Map<String, RouteBean> map = AppFactory.instance().getRouteMap();
        PageUri uri = ProtocolUtils.goPageRoute(url, map);
        if (!isValidPageUrl(uri)) {
            String errorMessage = "当前url 协议无效或者为空，请检查!";
            Map<String, Object> dimensions = new HashMap<String, Object>();
            dimensions.put("module", "appfactory");
            Logger.e(TAG, errorMessage);
            ExceptionUtils.uploadException("maincomponentgradle", 1002, new Exception(), ExcLevel.WARN, null, dimensions);
            return;
        }
        // When changeLogLevel reports true, the call ends here and no page is opened.
        if (ProtocolUtils.changeLogLevel(from, uri.getPageUrl())) {
            return;
        }

        // If the caller is an Activity whose parent implements IContainInterface and already holds
        // a tab for this page url, that tab is shown instead of a new page.
        if (from != null && from instanceof Activity) {
            Activity fromContainer = ((Activity) from).getParent();
            if (null != fromContainer && fromContainer instanceof IContainInterface) {

                IContainInterface containInterface = (IContainInterface) fromContainer;


                if (containInterface.hasTabPage(uri.getPageUrl())) {
                    containInterface.goTabPage(uri.getPageUrl());
                    return;
                }
            }
        }

        // Unlike getPage, no params are merged here, because the input is a plain url string.
        AppFactory.instance().getProtocol(uri.getProtocol()).goPage(from, uri);
    }


    @Override
    public void goPageForResult(PageUri uri, ICallBackListener callBackListener) {
        // A null uri is only logged; nothing is uploaded, unlike the invalid-url case below.
        if (null == uri) {
            String errorMessage = "当前 pageUri 为空，请检查!";
            Logger.e(TAG, errorMessage);
            return;
        }
        AppFactory.instance().checkConfiguration();
        Map<String, RouteBean> map = AppFactory.instance().getRouteMap();
        PageUri rule = ProtocolUtils.goPageRoute(uri.getPageUrl(), map);

        if (!isValidPageUrl(rule)) {//判断协议是否有效
            String errorMessage = "当前url 协议无效或者为空，请检查! ";
            Map<String, Object> dimensions = new HashMap<String, Object>();
            dimensions.put("module", "appfactory");
            Logger.e(TAG, errorMessage);
            ExceptionUtils.uploadException("maincomponentgradle", 1004, new Exception(), ExcLevel.WARN, null, dimensions);
            return;
        }
        // Only the "cmp" protocol takes result callbacks. Any other valid protocol is logged and
        // dropped, and the listener is not called here.
        if (!"cmp".equals(rule.getProtocol())) {
            Logger.e(TAG, "goPageForResult() 方法目前只支持原生组件 " + rule.getPageUrl());
            return;
        }

        setParam(uri, rule);
        AppFactory.instance().getProtocol("cmp").goPageForResult(rule, callBackListener);
    }


    /**
     * The result depends on the protocol. For cmp it is uri.isValid plus a registration check of
     * the plugin id. For online or local it is componentExist for the plugin. http and https
     * always pass once isValid holds. Any other protocol gets the plain isValid result. Any
     * exception gives false.
     */
    @Override
    public boolean isValidPageUrl(PageUri uri) {

        if (uri == null) {
            return false;
        }

        AppFactory.instance().checkConfiguration();
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();

        try {
            boolean ret = true;

            ret = uri.isValid(); //判断config协议的合理性

            if (!ret) {
                Logger.e(TAG, "当前url 协议无效或者为空，请检查 " + uri.getPageUrl()); //发现config配置问题
                return false;
            }

            if ("cmp".equals(uri.getProtocol())) {
                String comId = uri.getPlugin();

                if (null == protocolManager) {
                    LogHandler.w(TAG, "mProtocolManager is  null");
                    return false;
                }

                IResourceProtocol protocol = protocolManager.getProtocol("cmp");

                // With no "cmp" protocol registered, ret keeps the true from isValid, so the url
                // passes without the registration check.
                if (null != protocol) {
                    // The cast expects the cmp protocol to be a ComponentManager. If it is not,
                    // the ClassCastException is caught below and false is returned.
                    ret = ((ComponentManager) protocol).haveRegister(comId);
                    if (!ret) {
                        Logger.e(TAG, "当前url 中的组件 comId=" + comId + "未注册，请检查 " + uri.getPageUrl());
                    }
                }

            } else if ("online".equals(uri.getProtocol()) || "local".equals(uri.getProtocol())) {
                String comId = uri.getPlugin();
                return AppFactory.instance().componentExist(comId);

            } else if ("http".equals(uri.getProtocol()) || "https".equals(uri.getProtocol())) {
                return true;
            }


            return ret;
        } catch (Exception e) {
            LogHandler.w(TAG, "isValidPageUrl error " + e.getMessage());
            return false;
        }

    }
}
