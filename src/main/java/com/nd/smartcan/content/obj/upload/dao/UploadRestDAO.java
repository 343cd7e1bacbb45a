/*
 * Handles the upload calls to the content service. It reads a named upload service's
 * configuration, keeping it in shared preferences with an expiry time. It asks for a file's upload
 * status and tries a quick upload. Status and quick-upload calls each come in two forms: one
 * signed with a token, policy and date from an IGetToken provider, the other carrying a session
 * UUID in the query. Each request builds its full URL on the ${ContentBaseUrl} placeholder and
 * sends it through the inherited get or a new ClientResource. Apart from the log tag, the only
 * state is the shared-preferences cache, which getServiceConfig alone reads and writes.
 */
package com.nd.smartcan.content.obj.upload.dao;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.base.utils.Utils;
import com.nd.smartcan.content.obj.bean.ServiceConfig;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 封装上传的DAO层。
 */

public class UploadRestDAO extends RestDao<Dentry> {

    private static final String TAG = UploadRestDAO.class.getSimpleName();

    public UploadRestDAO() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * No fixed resource URI is given here, because every method below hands a full URL to get or
     * to ClientResource.
     */
    @Override
    protected String getResourceUri() {
        return null;
    }

    /**
     * 获取上传服务配置
     *
     * @param serviceName 服务名称
     * @return 返回ServiceConfig Bean
     */
    public final ServiceConfig getServiceConfig(String serviceName) {
        // Stays null unless the cache or a fetch yields a config, so with no cache entry and three
        // failed attempts the caller gets null.
        ServiceConfig serviceConfig = null;

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(AppContextUtils.getContext());
        // Each service has one cached JSON entry under "ServiceConfig_" plus its name, e.g.
        // "ServiceConfig_upload" for serviceName "upload".
        String serviceConfigStr = sharedPreferencesUtil.getString("ServiceConfig_" + serviceName);

        // A missing or empty entry means nothing is cached yet, so the config is fetched from the
        // server and then cached.
        if (serviceConfigStr == null || serviceConfigStr.equals("")) {
            // Up to three GET attempts. The loop stops at the first non-null config, and a
            // ResourceException is only logged so the next attempt still runs.
            for (int i = 0; i < 3; i++) {
                try {
                    ClientResource resource = new ClientResource("${ContentBaseUrl}services/serviceName/" + serviceName);
                    serviceConfig = resource.get(ServiceConfig.class);
                    if (serviceConfig != null) {
                        break;
                    }
                }catch (ResourceException ex) {
                    Log.e(TAG, "通过serviceName请求Service配置，异常信息：" + ex.getMessage());
                }
            }

            // Expiry is stored as an absolute time in milliseconds. The direct strategy's expires
            // value is read as seconds, so "3600" gives now + 3,600,000 ms. Without a direct
            // strategy or an expires value it is now + 86,400,000 ms, one day.
            if (serviceConfig != null) {
                Map<String, Object> strategies = serviceConfig.getStrategies();
                if(strategies != null && strategies.containsKey("direct")){
                    Map<String, Object> direct = (Map<String, Object>)strategies.get("direct");
                    if(direct != null && direct.get("expires") != null){
                        String expiresStr = direct.get("expires").toString();
                        // A value Long.parseLong can't read throws NumberFormatException, which
                        // this method does not catch.
                        long expires_time = Long.parseLong(expiresStr);
                        serviceConfig.setExpires_time(System.currentTimeMillis() + expires_time * 1000);
                    }else{
                        serviceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                    }
                }else{
                    serviceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                }
                // A failure to cache is only logged, and the fetched config is still returned.
                try {
                    sharedPreferencesUtil.putString("ServiceConfig_" + serviceName, ClientResourceUtils.turnObjectToJsonParams(serviceConfig));
                } catch (ResourceException e) {
                    Log.e(TAG, "缓存Service配置失败：" + e.getMessage());
                }
            }
        } else {
            try {
                // If the cached string can't be parsed, serviceConfig is still null when the catch
                // below returns it.
                serviceConfig = ClientResourceUtils.stringToObj(serviceConfigStr, ServiceConfig.class);
                // An unexpired entry is returned at once, with no network call.
                if (serviceConfig.getExpires_time() > System.currentTimeMillis()) {
                    return serviceConfig;
                }
            } catch (ResourceException e) {
                e.printStackTrace();
                return serviceConfig;
            }

            // 请求全部失败时返回缓存中的过期配置
            boolean fetched = false;
            // An expired entry leads to the same three attempts as above. fetched is set only when
            // a non-null config arrives.
            for (int i = 0; i < 3; i++) {
                try {
                    ClientResource resource = new ClientResource("${ContentBaseUrl}services/serviceName/" + serviceName);
                    serviceConfig = resource.get(ServiceConfig.class);

                    if (serviceConfig != null) {
                        fetched = true;
                        break;
                    }
                }catch (ResourceException ex) {
                    Log.e(TAG, "通过serviceName请求Service配置，异常信息：" + ex.getMessage());
                }
            }

            // Only a freshly fetched config gets a new expiry and replaces the cached JSON, using
            // the same expiry rules as the first fetch.
            if (fetched) {

                Map<String, Object> strategies = serviceConfig.getStrategies();
                if(strategies != null && strategies.containsKey("direct")){
                    Map<String, Object> direct = (Map<String, Object>)strategies.get("direct");
                    if(direct != null && direct.get("expires") != null){
                        String expiresStr = direct.get("expires").toString();
                        long expires_time = Long.parseLong(expiresStr);
                        serviceConfig.setExpires_time(System.currentTimeMillis() + expires_time * 1000);
                    }else{
                        serviceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                    }
                }else{
                    serviceConfig.setExpires_time(System.currentTimeMillis() + 24 * 60 * 60 * 1000);
                }
                try {
                    sharedPreferencesUtil.putString("ServiceConfig_" + serviceName, ClientResourceUtils.turnObjectToJsonParams(serviceConfig));
                } catch (ResourceException e) {
                    Log.e(TAG, "缓存Service配置失败：" + e.getMessage());
                }
            }
        }

        return serviceConfig;
    }

    /**
     * 获取上传状态（scs类型）
     * @param serviceName 服务名称
     * @param dentryId 目录项Id
     * @param chunks 指定分片上传块的个数
     * @param tokenProvider Token获取类
     * @return 上传状态
     * @throws Exception 异常
     */
    public final Map<String, Object> getUploadStatus(String serviceName, String dentryId, int chunks, IGetToken tokenProvider) throws Exception {
        // Signed status request by dentry id. dentryId must be non-empty, or an Exception is
        // thrown before any token is asked for.
        if(TextUtils.isEmpty(dentryId)){
            throw new Exception("dentryId must not be null");
        }

        TokenInfo tokenInfo;
        try {

            // The last argument lists the query parameters the STATUS token is asked for. The
            // provider must return a non-empty token, policy and dateTime, otherwise an Exception
            // is thrown.
            tokenInfo = tokenProvider.getToken(IGetToken.TokenType.STATUS, null, dentryId, "serviceName="+serviceName+"&dentryId="+dentryId+"&chunks="+chunks);
            if(tokenInfo.token == null || tokenInfo.token.equals("")){
                throw new Exception("token must not be null");
            }

            if(tokenInfo.policy == null || tokenInfo.policy.equals("")){
                throw new Exception("policy must not be null");
            }

            if(tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")){
                throw new Exception("date must not be null");
            }
        }catch(Exception e){
            // Any exception from the provider or the checks above reaches the caller unchanged.
            throw e;
        }

        // Only the date is URL-encoded here. Token, policy and dentryId go into the query as they
        // are.
        String urlString = "${ContentBaseUrl}upload/actions/status?serviceName="+serviceName+"&dentryId="+dentryId+"&chunks="+chunks
                +"&token="+tokenInfo.token+"&policy="+tokenInfo.policy+"&date="+ Utils.urlEncode(tokenInfo.dateTime);

        // The response body is read into a Map and returned.
        return get(urlString, null, Map.class);
    }

    /**
     * 获取上传状态（kcs类型）
     * @param serviceName 服务名称
     * @param dentryId 目录项Id
     * @param chunks 指定分片上传块的个数
     * @param session 会话Id
     * @return 上传状态
     * @throws Exception 异常
     */
    public final Map<String, Object> getUploadStatus(String serviceName, String dentryId, int chunks, UUID session) throws Exception {
        // Session form: no token is fetched, and the session UUID's string form goes into the
        // query instead.
        if(TextUtils.isEmpty(dentryId)){
            throw new Exception("dentryId must not be null");
        }

        if(session == null || session.equals("")){
            throw new Exception("session must not be null");
        }

        String urlString = "${ContentBaseUrl}upload/actions/status?serviceName="+serviceName+"&session="+session+"&dentryId="+dentryId+"&chunks="+chunks;

        return get(urlString, null, Map.class);
    }

    /**
     * 获取上传状态（scs类型）
     * @param serviceName 服务名称
     * @param parentDentryPath 云盘中文件路径
     * @param name 文件名
     * @param chunks 指定分片上传块的个数
     * @param tokenProvider Token获取类
     * @return 上传状态
     * @throws Exception 异常
     */
    public final Map<String, Object> getUploadStatus(String serviceName, String name, String parentDentryPath, int chunks, IGetToken tokenProvider) throws Exception {
        // Signed status request by path and name, both required non-empty. Note that name comes
        // before parentDentryPath in the argument list.
        if(TextUtils.isEmpty(name)){
            throw new Exception("name must not be null");
        }

        if(TextUtils.isEmpty(parentDentryPath)){
            throw new Exception("path must not be null");
        }

        // The encoded path and name are used only in the URL.
        String parentDentryPathEncode = Utils.urlEncode(parentDentryPath);
        String nameEncode = Utils.urlEncode(name);

        TokenInfo tokenInfo;
        try {

            // The token is asked for with the raw path and name, while the URL below carries their
            // encoded forms. The same non-empty checks on token, policy and dateTime apply.
            tokenInfo = tokenProvider.getToken(IGetToken.TokenType.STATUS, parentDentryPath, null, "serviceName="+serviceName+"&path="+parentDentryPath+"&name="+name+"&chunks="+chunks);
            if(tokenInfo.token == null || tokenInfo.token.equals("")){
                throw new Exception("token must not be null");
            }

            if(tokenInfo.policy == null || tokenInfo.policy.equals("")){
                throw new Exception("policy must not be null");
            }

            if(tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")){
                throw new Exception("date must not be null");
            }
        }catch(Exception e){
            throw e;
        }

        String urlString = "${ContentBaseUrl}upload/actions/status?serviceName="+serviceName+"&path="+parentDentryPathEncode+"&name="+nameEncode+"&chunks="+chunks
                +"&token="+tokenInfo.token+"&policy="+tokenInfo.policy+"&date="+ Utils.urlEncode(tokenInfo.dateTime);

        return get(urlString, null, Map.class);
    }

    /**
     * 获取上传状态（kcs类型）
     * @param serviceName 服务名称
     * @param parentDentryPath 云盘中文件路径
     * @param name 文件名
     * @param chunks 指定分片上传块的个数
     * @param session 会话Id
     * @return 上传状态
     * @throws Exception 异常
     */
    public final Map<String, Object> getUploadStatus(String serviceName, String name, String parentDentryPath, int chunks, UUID session) throws Exception {
        // Session form of the path-and-name status request. Name, path and session are all checked
        // before any URL is built.
        if(TextUtils.isEmpty(name)){
            throw new Exception("name must not be null");
        }

        if(TextUtils.isEmpty(parentDentryPath)){
            throw new Exception("path must not be null");
        }

        if(session == null || session.equals("")){
            throw new Exception("session must not be null");
        }

        String parentDentryPathEncode = Utils.urlEncode(parentDentryPath);
        String nameEncode = Utils.urlEncode(name);

        // Path and name are encoded, but the session goes in through its string form.
        String urlString = "${ContentBaseUrl}upload/actions/status?serviceName="+serviceName+"&session="+session+"&path="+parentDentryPathEncode+"&name="+nameEncode+"&chunks="+chunks;

        return get(urlString, null, Map.class);
    }

    /**
     * 尝试快速上传
     * @param serviceName 服务名称
     * @param body 请求参数
     * @param tokenProvider Token获取类
     * @return Dentry对象、错误码或null
     * @throws Exception 异常
     */
    public final Object tryQuickUpload(String serviceName, Map body, IGetToken tokenProvider) throws Exception {

        TokenInfo tokenInfo;
        try {

            // body must hold a "path" entry, whose string form is the path the QUICK token is
            // asked for. No dentry id is given for this token.
            tokenInfo = tokenProvider.getToken(IGetToken.TokenType.QUICK, body.get("path").toString(), null, "serviceName="+serviceName);
            if(tokenInfo.token == null || tokenInfo.token.equals("")){
                throw new Exception("token must not be null");
            }

            if(tokenInfo.policy == null || tokenInfo.policy.equals("")){
                throw new Exception("policy must not be null");
            }

            if(tokenInfo.dateTime == null || tokenInfo.dateTime.equals("")){
                throw new Exception("date must not be null");
            }
        }catch(Exception e){
            throw e;
        }

        String parasStr = null;
        try {
            // If serialization throws IOException, the exception is only printed and parasStr
            // stays null. It is still added to the request below.
            parasStr = JsonUtils.map2jsonStr(body);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // As in the signed status calls, only the date is URL-encoded.
        String urlString = "${ContentBaseUrl}dentries/actions/quick?serviceName="+serviceName
                +"&token="+tokenInfo.token+"&policy="+tokenInfo.policy+"&date="+ Utils.urlEncode(tokenInfo.dateTime);

        ClientResource clientResource = new ClientResource(urlString);
        // The body map's JSON is sent as the post's field, while the signature travels in the
        // query.
        clientResource.addField(parasStr);

        String responseJsonStr = null;
        try {
            // A failed post is passed on to the caller as a ResourceException.
            responseJsonStr = clientResource.post();
        } catch (ResourceException e) {
            throw e;
        }

        JSONObject responseJsonObject = null;
        try {
            // A reply that isn't valid JSON is only printed here.
            responseJsonObject = new JSONObject(responseJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Object dentry = null;
        // A reply with dentry_id is mapped to a Dentry. A reply with only code yields that code
        // value, as the JSON holds it. A reply with neither yields null, so callers must check the
        // returned type.
        if (responseJsonObject.has("dentry_id")) {
            try {
                // If mapping to Dentry throws IOException, null is returned.
                dentry = JsonUtils.json2pojo(responseJsonStr, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (responseJsonObject.has("code")) {
            try {
                dentry = responseJsonObject.get("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return dentry;
    }

    /**
     * 尝试快速上传
     * @param serviceName 服务名称
     * @param body 请求参数
     * @param session 会话Id
     * @return Dentry对象、错误码或null
     * @throws Exception 异常
     */
    public final Object tryQuickUpload(String serviceName, Map body, UUID session) throws Exception {

        // Session form of the quick upload: there is no token step, and the session goes into the
        // query. The reply is read the same way as in the token form above.
        if(session == null || session.equals("")){
            throw new Exception("session must not be null");
        }

        String parasStr = null;
        try {
            parasStr = JsonUtils.map2jsonStr(body);
        } catch (IOException e) {
            e.printStackTrace();
        }

        String urlString = "${ContentBaseUrl}dentries/actions/quick?serviceName="+serviceName
                +"&session="+session;

        ClientResource clientResource = new ClientResource(urlString);
        // The serialized body, possibly null, is sent as the post's field.
        clientResource.addField(parasStr);

        String responseJsonStr = null;
        try {
            responseJsonStr = clientResource.post();
        } catch (ResourceException e) {
            throw e;
        }

        JSONObject responseJsonObject = null;
        try {
            responseJsonObject = new JSONObject(responseJsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Object dentry = null;
        // Same three outcomes as the token form: a Dentry, the code value, or null.
        if (responseJsonObject.has("dentry_id")) {
            try {
                dentry = JsonUtils.json2pojo(responseJsonStr, Dentry.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (responseJsonObject.has("code")) {
            try {
                dentry = responseJsonObject.get("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        return dentry;
    }
}
