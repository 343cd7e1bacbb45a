/*
 * JavaScript module for account data: the current user, the guest flag, a MAC authorization value,
 * and user and organization-node lookups. The sync methods return strings directly. The async
 * methods read numeric parameters, run the lookup on the network executor, and answer through
 * context.success with Jackson-serialized JSON or a count. They answer through context.fail with
 * the exception message. getCurrentUser chains into getUserById by writing the current uid into
 * the parameter object.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.js;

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
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MACContentJsInterface implements IJsModule {
    private static final String TAG = "MACContentJsInterface";
    private static final String MODULE_NAME = "sdp.uc,UC";

    public MACContentJsInterface() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getEntryName() {
        return MODULE_NAME;
    }

    @JsMethod(sync = false)
    public void getCurrentUser(INativeContext context, final JSONObject param) {
        // When param is non-null, the caller's own object is changed: "uid" is written into it
        // before getUserById reads it back.
        final JSONObject currentParam = (param == null ? new JSONObject() : param);
        // getCurrentUserId returns "0" when no user is logged in, which parses to 0 and takes the
        // failure branch.
        long currentUid = Long.parseLong(getCurrentUserId(context, currentParam));
        if (currentUid > 0) {
            try {
                currentParam.put("uid", currentUid);
            } catch (JSONException e) {
                context.fail(e.getMessage());
                return;
            }
            // Reuses getUserById, so "realm" and "force" still come from the caller's param. For
            // example, uid 1001 is fetched with realm "" and force false when those keys are
            // missing.
            getUserById(context, currentParam);
        } else {
            context.fail("current user is null");
        }
    }

    @JsMethod(sync = true)
    public String getCurrentUserId(INativeContext context, JSONObject param) {
        // Checks both the account and its user object, and returns the uid as a decimal string or
        // "0".
        return (UCManager.getInstance().getCurrentUser() != null &&
                UCManager.getInstance().getCurrentUser().getUser() != null) ?
                String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()) : "0";
    }

    @JsMethod(sync = true)
    public String isGuest(INativeContext context, JSONObject param) {
        // Returns the string "1" or "0" rather than a boolean.
        return UCManager.getInstance().isGuest() ? "1" : "0";
    }


    /**
     * @param method 请求方法名，不区分大小写
     * @return 方法对应的整数值，无效时返回 -100
     */
    private int getMethodIntByMethod(String method) {
        // Matching ignores case, so "post" maps to 1. The resulting integer is passed as the
        // method code to RequestDelegateImpl.
        if ("DEPRECATED_GET_OR_POST".equalsIgnoreCase(method)) {
            return -1;
        }
        if ("GET".equalsIgnoreCase(method)) {
            return 0;
        }
        if ("POST".equalsIgnoreCase(method)) {
            return 1;
        }
        if ("PUT".equalsIgnoreCase(method)) {
            return 2;
        }
        if ("DELETE".equalsIgnoreCase(method)) {
            return 3;
        }
        if ("HEAD".equalsIgnoreCase(method)) {
            return 4;
        }
        if ("OPTIONS".equalsIgnoreCase(method)) {
            return 5;
        }
        if ("TRACE".equalsIgnoreCase(method)) {
            return 6;
        }
        if ("PATCH".equalsIgnoreCase(method)) {
            return 7;
        }
        return -100; //error method
    }

    @JsMethod(sync = true)
    public String getMACContent(INativeContext context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            return ProtocolUtils.getErrorMessage(false, "param is null");
        }

        try {
            String url = param.optString("url");
            String method = param.optString("method");
            Logger.w(TAG, "MACContentJsInterface getMACContent" + url + " method " + method);
            // Empty and missing values are both rejected, because optString returns "" for absent
            // keys.
            if (TextUtils.isEmpty(url)) {
                return ProtocolUtils.getErrorMessage(false, "url param  is null");
            }
            if (TextUtils.isEmpty(method)) {
                return ProtocolUtils.getErrorMessage(false, "method param  is null");
            }

            final int inputDecodeMethod = getMethodIntByMethod(method);
            if (inputDecodeMethod == -100) {
                Logger.e(TAG, "invalid method : " + method);
                return ProtocolUtils.getErrorMessage(false, "invalid method valid method[GET,POST,PUT,DELETE,HEAD,OPTIONS,PATCH,DEPRECATED_GET_OR_POST]");
            }
            RequestDelegateImpl requestDelegate = new RequestDelegateImpl(new ClientResource(url), inputDecodeMethod);
            String ucMacJson = UCManager.getInstance().getMACContent(requestDelegate, false);
            JSONObject ucMacObject = new JSONObject(ucMacJson);
            // Missing fields default to "", so a string is still produced with empty parts. Each
            // value then gets a backslash and a quote appended.
            String access_token = ucMacObject.optString("access_token", "");
            access_token = access_token + "\\\"";
            String nonce = ucMacObject.optString("nonce", "");
            nonce = nonce + "\\\"";
            String mac = ucMacObject.optString("mac", "");
            mac = mac + "\\\"";
            StringBuilder builder = new StringBuilder();
            //MAC id="<access_token>",nonce="<nonce>",mac="<mac>"
            builder.append("MAC id=\\\"").append(access_token).append(",")
                    .append("nonce=\\\"").append(nonce).append(",")
                    .append("mac=\\\"").append(mac);
            return ProtocolUtils.getSuccessMessage(true, "returnMessage", builder.toString());
        } catch (JSONException e) {
            Logger.e(TAG, "getMACContent json出错" + e.getMessage());
            return ProtocolUtils.getErrorMessage(false, "调用出错" + e.getMessage());
        }
    }

    @JsMethod(sync = false)
    public void getUsers(final INativeContext context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
            return;
        }
        // Missing numbers default to 0 through optLong and optInt.
        final long orgId = param.optLong("orgId");
        final long nodeId = param.optLong("nodeId");
        final int size = param.optInt("size");
        final int pageNum = param.optInt("pageNum");
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    // Runs on a network executor thread, so the success or fail callback comes
                    // from that thread. A null list is reported as "[]".
                    List<User> users = UCDaoFactory.getInstance().newUserDao().list(orgId, nodeId, size, pageNum);
                    String str = "[]";
                    if (users != null) {
                        str = Json2Std.getObectMapper().writeValueAsString(users);
                    }
                    context.success(str);
                } catch (DaoException | JsonProcessingException e) {
                    context.fail(e.getMessage());
                }
            }
        });
    }


    @JsMethod(sync = false)
    public void getUserById(final INativeContext context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
            return;
        }
        // realm defaults to "" and force to false when absent. A null user is reported as "{}".
        final long uid = param.optLong("uid");
        final String realm = param.optString("realm");
        final boolean force = param.optBoolean("force");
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
                    String str = "{}";
                    if (user != null) {
                        str = Json2Std.getObectMapper().writeValueAsString(user);
                    }
                    context.success(str);
                } catch (DaoException | JsonProcessingException e) {
                    context.fail(e.getMessage());
                }
            }
        });
    }

    @JsMethod(sync = false)
    public void getUserAmount(final INativeContext context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
            return;
        }
        final long orgId = param.optLong("orgId");
        final long nodeId = param.optLong("nodeId");
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    long amount = 0;
                    // A positive nodeId counts the users under that node. A nodeId of 0 or missing
                    // counts the whole organization; for example, nodeId 0 uses the organization
                    // DAO with orgId alone.
                    if (nodeId > 0) {
                        amount = UCDaoFactory.getInstance().newOrgNodeDao().getUserAmount(orgId, nodeId);
                    } else {
                        amount = UCDaoFactory.getInstance().newOrganizationDao().getUserAmount(orgId);
                    }

                    context.success(String.valueOf(amount));
                } catch (DaoException e) {
                    context.fail(e.getMessage());
                }
            }
        });
    }

    @JsMethod(sync = false)
    public void getSubNodeAmount(final INativeContext context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
            return;
        }
        final long orgId = param.optLong("orgId");
        final long nodeId = param.optLong("nodeId");
        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    long amount = 0;
                    // Uses the same node-or-organization choice as getUserAmount, counting
                    // sub-nodes instead of users.
                    if (nodeId > 0) {
                        amount = UCDaoFactory.getInstance().newOrgNodeDao().getSubNodeAmount(orgId, nodeId);
                    } else {
                        amount = UCDaoFactory.getInstance().newOrganizationDao().getSubNodeAmount(orgId);
                    }
                    context.success(String.valueOf(amount));
                } catch (DaoException e) {
                    context.fail(e.getMessage());
                }
            }
        });
    }

    @JsMethod(sync = false)
    public void getSubOrgNodes(final INativeContext context, JSONObject param) {
        if (param == null) {
            Logger.w(TAG, "param is null");
            context.fail("param is null");
            return;
        }
        final long orgId = param.optLong("orgId");
        final long nodeId = param.optLong("nodeId");
        final int size = param.optInt("size");
        final int pageNum = param.optInt("pageNum");

        ExecutorsHelper.instance().getNetworkExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                try {
                    // Lists the child nodes of the given node one page at a time; a null result is
                    // reported as "[]".
                    List<OrgNode> orgNodes = UCDaoFactory.getInstance().newOrgNodeDao().list(orgId, nodeId, size, pageNum);
                    String str = "[]";
                    if (orgNodes != null) {
                        str = Json2Std.getObectMapper().writeValueAsString(orgNodes);
                    }
                    context.success(str);
                } catch (DaoException | JsonProcessingException e) {
                    context.fail(e.getMessage());
                }
            }
        });
    }

}
