/*
 * Exposes user-center data to JavaScript through JsMethod methods, each taking a native context
 * and a JSON argument object. Synchronous methods return their answer as a string. Asynchronous
 * methods read their parameters on the calling thread, then run the UCManager or DAO call on the
 * shared network executor and report through success or fail on the context. Counts are sent as
 * decimal text, and users or nodes as JSON written by the Json2Std object mapper. getCurrentUser
 * chains into getUserById after adding the current uid to the argument object.
 */
package com.nd.sdp.uc.utils;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.dao.UCDaoFactory;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.RequestDelegateImpl;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供给js接口调用
 */

public class UcJsInterface {
    private static final String TAG = "MACContentJsInterface";

    public UcJsInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前用户
     */
    @JsMethod(sync = false)
    public void getCurrentUser(final INativeContext iNativeContext, final JSONObject jsonObject) {

        // A null argument is replaced by an empty object so the uid can be added. A non-null
        // argument is changed in place, and its realm and force entries reach getUserById
        // unchanged.
        JSONObject jsonData = (jsonObject == null) ? new JSONObject() : jsonObject;
        // getCurrentUserId yields "0" when there is no current user, which leads to the failure
        // branch below.
        long uid = Long.parseLong(getCurrentUserId(iNativeContext, jsonData));
        if (uid > 0) {
            try {
                jsonData.put("uid", uid);
                // getUserById finishes on the network executor, so this method returns before the
                // context receives the user.
                getUserById(iNativeContext, jsonData);
            } catch (JSONException e) {
                // JSONObject.put declares JSONException; it is reported to the script through fail
                // rather than thrown.
                iNativeContext.fail(e.getMessage());
            }
        } else {
            iNativeContext.fail("current user is null");
        }
    }

    /**
     * 获得用户当前用户id
     */
    @JsMethod(sync = true)
    public String getCurrentUserId(final INativeContext iNativeContext, final JSONObject jsonObject) {

        // Returns the uid as decimal text, or "0" when either the current account or its user
        // object is null.
        return (UCManager.getInstance().getCurrentUser() == null || UCManager.getInstance().getCurrentUser().getUser() == null)
                ? "0" : String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid());
    }


    /**
     * 获取mac content
     * @param iNativeContext js提供
     * @param jsonObject 参数 jsonState="url" value="apiurl" http 全路径   <br>
     *                   jsonState="method" value="POST" 请求方法，如 GET、POST、DEPRECATED_GET_OR_POST 等
     */
    @JsMethod(sync = true)
    public String getMACContent(final INativeContext iNativeContext, final JSONObject jsonObject) {
        // Argument problems are answered with a ProtocolUtils error string rather than an
        // exception, because the script reads this result synchronously.
        if (jsonObject == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }
        String urlString = jsonObject.optString("url");
        String method = jsonObject.optString("method");
        Logger.w(TAG, "MACContentJsInterface getMACContent" + urlString + " method " + method);
        if (TextUtils.isEmpty(urlString)) {
            return ProtocolUtils.getErrorMessage(false, "url param  is null");
        }
        if (TextUtils.isEmpty(method)) {
            return ProtocolUtils.getErrorMessage(false, "method param  is null");
        }
        try {

            // 请求方法对应的代码
            int methodCode = 1;
            // Maps the method name, ignoring case, to the integer code given to
            // RequestDelegateImpl; for example "put" becomes 2 and DEPRECATED_GET_OR_POST becomes
            // -1. Any other name returns an error string, so the initial value of 1 is always
            // overwritten before use.
            if ("DEPRECATED_GET_OR_POST".equalsIgnoreCase(method)) {
                methodCode = -1;
            } else if ("GET".equalsIgnoreCase(method)) {
                methodCode = 0;
            } else if ("POST".equalsIgnoreCase(method)) {
                methodCode = 1;
            } else if ("PUT".equalsIgnoreCase(method)) {
                methodCode = 2;
            } else if ("DELETE".equalsIgnoreCase(method)) {
                methodCode = 3;
            } else if ("HEAD".equalsIgnoreCase(method)) {
                methodCode = 4;
            } else if ("OPTIONS".equalsIgnoreCase(method)) {
                methodCode = 5;
            } else if ("TRACE".equalsIgnoreCase(method)) {
                methodCode = 6;
            } else if ("PATCH".equalsIgnoreCase(method)) {
                methodCode = 7;
            } else {
                Logger.e(TAG, "invalid method : " + method);
                return ProtocolUtils.getErrorMessage(false,
                        "invalid method valid method[GET,POST,PUT,DELETE,HEAD,OPTIONS,PATCH,DEPRECATED_GET_OR_POST]");
            }
            // The URL and method code are wrapped in a request delegate so UCManager can build MAC
            // credentials for that request.
            ClientResource clientResource = new ClientResource(urlString);

            RequestDelegateImpl delegate = new RequestDelegateImpl(clientResource,
                    methodCode);

            String ret = UCManager.getInstance().getMACContent(delegate, false);
            // The reply is parsed as JSON. A malformed reply, or any failure in the signing call,
            // falls into the catch below.
            JSONObject jsonObj = new JSONObject(ret);
            // Each value gets a backslash and quote appended, and the format string supplies the
            // opening ones. So token t, nonce n and mac m give MAC id=\"t\",nonce=\"n\",mac=\"m\"
            // with the backslashes kept literally. A missing field gives empty quotes.
            String accesstoken = jsonObj.optString("access_token", "") + "\\\"";
            String nonce = jsonObj.optString("nonce", "") + "\\\"";
            String mac = jsonObj.optString("mac", "") + "\\\"";
            ret = "MAC id=\\\"" + accesstoken + ",nonce=\\\"" + nonce + ",mac=\\\"" + mac;
            // The header string is returned under the key returnMessage.
            return ProtocolUtils.getSuccessMessage(true, "returnMessage", ret);
        } catch (Exception e) {
            Logger.e(TAG, "getMACContent" + e.getMessage());
            // Any exception becomes an error string carrying its message, so the synchronous
            // caller never sees a throw.
            return ProtocolUtils.getErrorMessage(false, "调用出错" + e.getMessage());
        }
    }

    /**
     * 根据nodeId获取下级节点数量
     * @param iNativeContext js提供
     * @param jsonObject  参数

     *  "orgId": org_id,
     *  "nodeId": node_id
     */
    @JsMethod(sync = false)
    public void getSubNodeAmount(final INativeContext iNativeContext, final JSONObject jsonObject) {
        if (jsonObject == null) {
            Logger.w(TAG, "param is null");
            iNativeContext.fail("param is null");
            return;
        }
        // optLong yields 0 for a missing or non-numeric value, and 0 selects the organization-wide
        // count below.
        final long orgId = jsonObject.optLong("orgId");
        final long nodeId = jsonObject.optLong("nodeId");

        // The DAO call runs on the network executor, so the result reaches the script later
        // through the context, not as a return value.
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    // A positive nodeId counts the children of that node. Zero or a negative value
                    // asks the organization DAO for the count for the whole organization.
                    long ret = (nodeId > 0)?
                            UCDaoFactory.getInstance().newOrgNodeDao().getSubNodeAmount(orgId, nodeId)
                            : UCDaoFactory.getInstance().newOrganizationDao().getSubNodeAmount(orgId);
                    iNativeContext.success(String.valueOf(ret));
                } catch (DaoException e) {
                    iNativeContext.fail(e.getMessage());
                }
            }
        });

    }

    /**
     * 根据nodeId获取下级节点列表
     * @param iNativeContext js提供
     * @param jsonObject  参数
     *
     *   "orgId": org_id,
     *   "nodeId": node_id,
     *   "size": page_size,
     *   "pageNum": page_num
     */
    @JsMethod(sync = false)
    public void getSubOrgNodes(final INativeContext iNativeContext, final JSONObject jsonObject) {
        if (jsonObject == null) {
            Logger.w(TAG, "param is null");
            iNativeContext.fail("param is null");
            return;
        }
        final long orgId = jsonObject.optLong("orgId");
        final long nodeId = jsonObject.optLong("nodeId");
        // A missing size or pageNum falls back to 0 and is passed to the DAO as is.
        final int size = jsonObject.optInt("size");
        final int pageNum = jsonObject.optInt("pageNum");

        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {

                    // Unlike the count methods, nodeId is not checked here, so 0 goes straight to
                    // the org-node DAO.
                    List<OrgNode> orgNodes = UCDaoFactory.getInstance().newOrgNodeDao().list(orgId, nodeId, size, pageNum);
                    // A null list is sent as an empty JSON array, so the script always receives an
                    // array.
                    String ret = (orgNodes == null) ? "[]" :
                                    Json2Std.getObectMapper().writeValueAsString(orgNodes);
                    iNativeContext.success(ret);
                } catch (DaoException | JsonProcessingException e) {
                    iNativeContext.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 根据nodeId获取下级用户总数
     * @param iNativeContext js提供
     * @param jsonObject  参数
     *
     *  "orgId": org_id,
     *  "nodeId": node_id
     */
    @JsMethod(sync = false)
    public void getUserAmount(final INativeContext iNativeContext, final JSONObject jsonObject) {
        if (jsonObject == null) {
            Logger.w(TAG, "param is null");
            iNativeContext.fail("param is null");
            return;
        }
        final long orgId = jsonObject.optLong("orgId");
        final long nodeId = jsonObject.optLong("nodeId");
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    // Same node-or-organization choice as getSubNodeAmount, but counting users
                    // instead of child nodes.
                    long ret = (nodeId > 0)?
                            UCDaoFactory.getInstance().newOrgNodeDao().getUserAmount(orgId, nodeId)
                            : UCDaoFactory.getInstance().newOrganizationDao().getUserAmount(orgId);
                    iNativeContext.success(String.valueOf(ret));

                } catch (DaoException e) {
                    iNativeContext.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 根据id获取用户
     * @param iNativeContext js提供
     * @param jsonObject  参数
     *
     *  "uid": uid,
     *  "realm": realm,
     *  "force": force
     */
    @JsMethod(sync = false)
    public void getUserById(final INativeContext iNativeContext, final JSONObject jsonObject) {
        if (jsonObject == null) {
            Logger.w(TAG, "param is null");
            iNativeContext.fail("param is null");
            return;
        }
        final long uid = jsonObject.optLong("uid");
        // realm defaults to an empty string and force to false when absent. Both are passed
        // unchanged to UCManager.getUserById.
        final String realm = jsonObject.optString("realm");
        final boolean force = jsonObject.optBoolean("force");

        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    User user = UCManager.getInstance().getUserById(uid, realm, force);
                    // A null user is sent as an empty JSON object rather than as a failure.
                    String ret = (user == null) ? "{}" :
                            Json2Std.getObectMapper().writeValueAsString(user);
                    iNativeContext.success(ret);
                } catch (DaoException | JsonProcessingException e) {
                    iNativeContext.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 获取用户列表
     * @param iNativeContext js提供
     * @param jsonObject  参数
     *
     *  "orgId": org_id,
     *  "nodeId": node_id,
     *  "size": page_size,
     *  "pageNum": page_num
     */
    @JsMethod(sync = false)
    public void getUsers(final INativeContext iNativeContext, final JSONObject jsonObject) {
        if (jsonObject == null) {
            Logger.w(TAG, "param is null");
            iNativeContext.fail("param is null");
            return;
        }
        final long orgId = jsonObject.optLong("orgId");
        final long nodeId = jsonObject.optLong("nodeId");
        final int size = jsonObject.optInt("size");
        final int pageNum = jsonObject.optInt("pageNum");

        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    // Lists users under the given organization and node, one page at a time, with
                    // the same defaults as getSubOrgNodes.
                    List<User> orgNodes = UCDaoFactory.getInstance().newUserDao().list(orgId, nodeId, size, pageNum);
                    // A null list becomes "[]", matching getSubOrgNodes.
                    String ret = (orgNodes == null) ? "[]" :
                            Json2Std.getObectMapper().writeValueAsString(orgNodes);
                    iNativeContext.success(ret);
                } catch (DaoException | JsonProcessingException e) {
                    iNativeContext.fail(e.getMessage());
                }
            }
        });
    }

    /**
     * 判断用户是否为游客
     * @param iNativeContext js提供
     */
    @JsMethod(sync = true)
    public String isGuest(final INativeContext iNativeContext, final JSONObject jsonObject) {
        // Starts at "2", which is returned only when the guest check throws. Otherwise "1" means
        // guest and "0" means not a guest.
        String ret = "2";
        try {
            ret = (UCManager.getInstance().isGuest()) ? "1" : "0";
        } catch (Exception e) {
            Logger.e(TAG, "isGuest" + e.getMessage());
        }
        return ret;
    }


}
