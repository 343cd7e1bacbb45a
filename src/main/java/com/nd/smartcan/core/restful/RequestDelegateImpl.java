/*
 * Exposes a ClientResource to the security layer as an IExtendedRequestDelegate: it reports the
 * method code, headers, host and path of the request, and accepts headers back through
 * setRequestHead. Cookie headers are split into name and value and set as cookies. Other headers
 * are added to the resource, with Authorization dropped when clearAuth was true.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;

import java.net.URI;
import java.util.List;

import org.apache.http.Header;

public class RequestDelegateImpl implements IExtendedRequestDelegate {
    private static final String  TAG = "RequestDelegateImpl";
    private ClientResource mClientResource = null;
    private int mMethod = 0;
    private boolean cleanAuth = false;
    
    public RequestDelegateImpl(ClientResource clientResource, int method){
        this(clientResource, method, false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    /**
     * 构造请求委托对象
     *
     * @param clientResource 对象
     * @param method 方法
     * @param clearAuth 是否过滤 Authorization 头
     */
    public RequestDelegateImpl(ClientResource clientResource, int method,
                               boolean clearAuth) {
        this.mClientResource = clientResource;
        this.mMethod = method;
        this.cleanAuth = clearAuth;
    }

    @Override
    public List<Header> getHeaders(){
        // Returns null instead of an empty list when no resource is held.
        if(this.mClientResource != null){
            return mClientResource.getHeader();
        }
        return null;
    }
    
    @Override
    public final String getHost() {
        String host;
        try {
            String strUri = mClientResource.getURI();
            URI uri = URI.create(strUri);
            host = uri.getAuthority();
        } catch (Exception e) {
            LogHandler.w (TAG, "String getHost() Exception " + e.getMessage());
            host = "";
        }
        return host;
    }

    @Override
    public final int getMethod() {
        return mMethod;
    }

    @Override
    public final String getURI() {
        String host = getHost();
        if(host == null || host.length() < 0){
            return "";
        }
        String strUri = mClientResource.getURI();
        int i = strUri.indexOf(host);
        if(i == -1){
            return "";
        }
        return strUri.substring(i + host.length());
    }

    @Override
    public final void setRequestHead(String name, String value) {
        if(name.compareToIgnoreCase("Cookie") == 0){
            String cookie = value;
            // 61 is the character code of '='; the split is at the first one, so "sid=a=b" gives
            // name sid and value a=b, and text with no '=' becomes the name with a null value.
            int i = cookie.indexOf(61);
            if(i == -1){
                mClientResource.setCookie(cookie, null);
            }else{
                String key = cookie.substring(0, i);
                String val = cookie.substring(i + 1);
                mClientResource.setCookie(key, val);
            }
        }else {
            // All other headers are added, except Authorization in any letter case when cleanAuth
            // is set.
            if (!cleanAuth || !"Authorization".equalsIgnoreCase(name)) {
                mClientResource.addHeader(name, value);
            }
        }
    }

}
