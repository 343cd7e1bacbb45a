/*
 * Base request that routes calls through a DAO that adds client headers and loosens JSON parsing.
 * getDao builds one shared ClientResourceFactory the first time it is needed and installs it on a
 * StarHttpDaoImpl. It then wraps the DAO in PblDao. PblDao fetches each response as raw text,
 * replaces every :"" with :null, and only then deserialises into the requested type.
 */
package com.nd.pbl.pblcomponent.base;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarHttpDao;
import com.nd.sdp.star.starmodule.dao.StarHttpDaoImpl;
import com.nd.sdp.star.starmodule.dao.StarHttpDaoWrapper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.util.Map;

/**
 * 请求基类
 *
 * @param <T> T 请求返回数据类型
 */
public abstract class BaseRequest<T> extends StarRequest<T> {

    public BaseRequest() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取版本号
     *
     * @param appId App包名
     * @return App版本号
     */
    private static String getAppVersion(String appId) {
        // "unknown" is kept when the package lookup throws NameNotFoundException.
        String appVer = "unknown";
        try {
            PackageManager manager = AppContextUtils.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(appId, 0);
            appVer = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            //do nothing
        }
        return appVer;
    }

    @Override
    public StarHttpDao getDao() {
        StarHttpDao httpDao = super.getDao();
        if (httpDao instanceof StarHttpDaoImpl) {
            // The outer check skips the lock once the factory exists. The inner check stops two
            // threads that both passed the outer one from each building a factory.
            if (factory == null) {
                synchronized(PblDao.class) {
                    if (factory == null) {
                        // App包名
                        final String appId = AppContextUtils.getContext() != null ? AppContextUtils.getContext().getPackageName() : "unknown";
                        // App版本号
                        final String appVer = AppContextUtils.getContext() != null ? getAppVersion(appId) : "unknown";
                        factory = new StarHttpDaoImpl.ClientResourceFactory() {
                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public ClientResource getClientResource(String uri) {
                                // Six headers go on each new resource: OS name and release, app
                                // package and version, and a fixed component id and component
                                // version.
                                ClientResource resource = new ClientResource(uri);
                                resource.addHeader("SysName", "Android");
                                resource.addHeader("SysVer", Build.VERSION.RELEASE);
                                resource.addHeader("AppId", appId);
                                resource.addHeader("AppVer", appVer);
                                resource.addHeader("ComponentId", "com.nd.pbl.pblcomponent");
                                resource.addHeader("ComponentVer", "3.9.3");
                                return resource;
                            }
                        };
                    }
                }
            }
            ((StarHttpDaoImpl) httpDao).setResourceFactory(factory);
        }
        // DAOs of other types skip the header factory but still get PblDao's empty-string
        // handling.
        return new PblDao(httpDao);
    }

    private static StarHttpDaoImpl.ClientResourceFactory factory = null;

    /**
     * 去掉当字段非字符串类型时返回“”时，反序列化报错问题
     *
     */
    private static class PblDao extends StarHttpDaoWrapper {
        /**
         * 去除Json中的""，解决返回类型不匹配问题。
         *
         * @param doDao httpDao
         */
        public PblDao(StarHttpDao doDao) {
            super(doDao);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        //把json中的""替换为null
        private <T> T stringToObj(String resultStr, Class<? extends T> tClass) throws ResourceException {
            // String targets and null bodies are returned untouched, with no replacement.
            if (tClass == String.class || resultStr == null) {
                return (T) resultStr;
            } else {
                // String.replace matches literally, so {"age":""} becomes {"age":null}. String
                // fields sent as "" also arrive as null.
                String regex = ":\"\"";
                return ClientResourceUtils.stringToObj(resultStr.replace(regex, ":null"), tClass);
            }
        }

        @Override
        public <T> T doRequest(StarHttpDao.RequestType requestType, String url, Object postBody, Map<String, Object> urlVariable, Class<? extends T> responseType) throws Exception {
            // The inner request always asks for String.class, so the raw body can be edited before
            // stringToObj converts it to responseType.
            return stringToObj(super.doRequest(requestType, url, postBody, urlVariable, String.class), responseType);
        }
    }
}
