/*
 * Exposes a cache data-access object to JavaScript as instances of the "sdp.cacheDao" module.
 * setConstructParam must run before anything else: it reads "mode" from the construction JSON and
 * builds a list, detail or default DAO, which it keeps in iCacheDao. Five asynchronous methods
 * then pass the native context and JSON argument straight to that DAO. If no DAO was built or the
 * argument is null, the call fails at once with an "incorrect param" error. Two hello methods
 * return or send a greeting so the JS bridge can be tested.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dao.CacheDaoDetail;
import com.nd.smartcan.appfactory.dao.CacheDaoList;
import com.nd.smartcan.appfactory.dao.DefaultJsCacheDao;
import com.nd.smartcan.appfactory.dao.ICacheDaoJsInterface;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsNewInstance;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * 描述：CacheDaoHandler
 */
public class CacheDaoJsHandler implements IJsNewInstance {

    public static final String TAG = CacheDaoJsHandler.class.getSimpleName();
    public static final String MODULE_NAME = "sdp.cacheDao";

    /** 应用配置模式 */
    private static final String MODE_LIST = "list";
    private static final String MODE_DETAIL = "detail";

    /**
     * Null until setConstructParam gets a non-null JSON. Until then every forwarding method takes
     * its failure branch.
     */
    private ICacheDaoJsInterface iCacheDao = null;

    public CacheDaoJsHandler() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 清除详情缓存
     *
     * @param iNativeContext context
     * @param json
     */
    @JsMethod(sync = false)
    public void clearDetailCache(INativeContext iNativeContext, JSONObject json) {
        // Both checks guard the forwarding: a null DAO means the instance was never configured,
        // and a null argument is rejected before the DAO can see it.
        if (iCacheDao != null && json != null) {
            iCacheDao.clearDetailCache(iNativeContext, json);
        } else {
            // The rejection goes back to the JS caller through fail on its own context rather than
            // as an exception, so the script always gets an answer.
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
        }
    }

    /**
     * 清除列表缓存
     *
     * @param iNativeContext context
     * @param json
     */
    @JsMethod(sync = false)
    public void clearListCache(INativeContext iNativeContext, JSONObject json) {
        // This uses the same guard as clearDetailCache, so a list-mode instance and a detail-mode
        // instance are called the same way from JS.
        if (iCacheDao != null && json != null) {
            iCacheDao.clearListCache(iNativeContext, json);
        } else {
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
        }
    }

    /**
     * 获取详情
     *
     * @param iNativeContext context
     * @param json
     */
    @JsMethod(sync = false)
    public void get(INativeContext iNativeContext, JSONObject json) {
        if (iCacheDao != null && json != null) {
            iCacheDao.get(iNativeContext, json);
        } else {
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
        }
    }

    /**
     * 请求列表
     *
     * @param iNativeContext context
     * @param json
     */
    @JsMethod(sync = false)
    public void list(INativeContext iNativeContext, JSONObject json) {
        if (iCacheDao != null && json != null) {
            iCacheDao.list(iNativeContext, json);
        } else {
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
        }
    }

    /**
     * 获取下页列表
     *
     * @param iNativeContext context
     * @param json
     */
    @JsMethod(sync = false)
    public void nextPage(INativeContext iNativeContext, JSONObject json) {
        if (iCacheDao != null && json != null) {
            iCacheDao.nextPage(iNativeContext, json);
        } else {
            iNativeContext.fail(ProtocolUtils.getErrorMessage(false, "incorrect param"));
        }
    }


    /**
     * 同步供Js测试的方法
     *
     * @param iNativeContext context
     * @param json
     */
    @JsMethod
    public String sayHello(INativeContext iNativeContext, JSONObject json) {
        Logger.d(TAG, "sayHello is called");
        // This method is synchronous, so the string itself is the result JS receives. No toString
        // override appears here, so the text names the class and an identity hash.
        return "[sync]Hello, this is " + toString();
    }

    /**
     * 异步供Js测试的方法
     *
     * @param iNativeContext context
     * @param json
     */
    @JsMethod(sync = false)
    public void sayHelloAsync(INativeContext iNativeContext, JSONObject json) {
        // The greeting is delivered through fail, so JS receives it on its failure callback even
        // though nothing went wrong.
        iNativeContext.fail("[Async]Hello js, this is " + toString());
    }

    @Override
    public void setConstructParam(JSONObject json) {
        // A null JSON leaves any earlier DAO in place, and a later non-null JSON replaces it.
        if (null != json) {
            // optString returns "" for a missing key, so equals never sees null. The match is
            // case-sensitive: {"mode":"detail"} builds CacheDaoDetail, while {"mode":"LIST"} or no
            // mode at all builds DefaultJsCacheDao.
            String mode = json.optString("mode");
            if (mode.equals(MODE_LIST)) {
                this.iCacheDao = new CacheDaoList(json);
            } else if (mode.equals(MODE_DETAIL)) {
                this.iCacheDao = new CacheDaoDetail(json);
            } else {
                this.iCacheDao = new DefaultJsCacheDao(json);
            }
        }
    }
}
