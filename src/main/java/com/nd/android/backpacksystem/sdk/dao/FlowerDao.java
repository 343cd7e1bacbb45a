/*
 * Calls the flower endpoints of the backpack service: sending flowers, reading received and valid
 * counts, storing and reading thank and ask messages, and fetching recommended recipients. URIs
 * are built from two base URLs in BackpackSdkConfig, which are read on every call. The main URL
 * serves getResourceUri and the user setting calls. The flower URL serves the counts, the
 * recommendations and send2NoGami. Path values are passed either in a params map whose keys match
 * the ${...} placeholders in the URI, or by plain string concatenation. DaoException from the
 * inherited REST calls goes straight to the caller.
 */
package com.nd.android.backpacksystem.sdk.dao;

import android.text.TextUtils;

import com.nd.android.backpacksystem.sdk.bean.FlowerValidCountInfo;
import com.nd.android.backpacksystem.sdk.bean.Item;
import com.nd.android.backpacksystem.sdk.bean.flower.FlowerSendResult;
import com.nd.android.backpacksystem.sdk.bean.flower.SendTargetUsers;
import com.nd.android.backpacksystem.sdk.contants.BackpackSdkConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FlowerDao extends LoggableRestDao<Item> {

    public FlowerDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 发送小红花-个人
     * 
     * @param itemTypeId
     * @param destUid
     * @param amount
     * 
     * @return
     * @throws DaoException
     */
    public String send2(int itemTypeId, long destUid, int amount) throws DaoException {

        // All three values go in the path. The request has no body, and the raw response text is
        // returned unparsed.
        String actionUri = this.getResourceUri() + "/send/${item_type_id}/to/${dest_uid}/${amount}";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dest_uid", destUid);
        params.put("item_type_id", itemTypeId);
        params.put("amount", amount);
        return this.post(actionUri, null, params, String.class);
    }

    /**
     * 发送小红花
     * 
     * @param itemTypeId
     * @param destUid
     * @param amount
     *            数量
     * @return 服务器返回的type，解析失败时为-1
     * @throws DaoException
     */
    @Deprecated
    public int send(int itemTypeId, long destUid, int amount) throws DaoException {

        // Unlike send2, the values travel in a JSON body, and the URI has no placeholders.
        String actionUri = this.getResourceUri() + "/send";

        JSONObject json = new JSONObject();
        int type = 0;
        try {
            json.put("dest_uid", destUid);
            json.put("item_type_id", itemTypeId);
            json.put("amount", amount);

            String result = this.post(actionUri, json.toString(), null, String.class);
            JSONObject jsonObj = new JSONObject(result);

            // A response with no integer type field, or text that is not JSON, throws
            // JSONException and ends in -1.
            type = jsonObj.getInt("type");

            return type;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        return -1;
    }

    /**
     * 获取接收道具次数
     * 
     * @param itemTypeId
     * @param uid
     * @return
     * @throws DaoException
     */
    public int getAmount(int itemTypeId, long uid) throws DaoException {
        // The ${uid} placeholder sits in the target_uid query value, so the uid argument is the
        // user whose received count is read.
        String uri = BackpackSdkConfig.getFlowerEnvironmentUrl() + "/c/flower/${item_type_id}/receivedCount?target_uid=${uid}";
        Map<String, Object> params = new HashMap<String, Object>(4);
        params.put("uid", uid);
        params.put("item_type_id", itemTypeId);

        String result = this.get(uri, params, String.class);

        try {
            JSONObject jsonObj = new JSONObject(result);

            // Returns the amount field; a missing field or non-JSON text gives -1 instead.
            int sumYesterday = jsonObj.getInt("amount");
            return sumYesterday;
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        return -1;
    }

    /**
     * 獲取小紅花验证信息
     */
    public FlowerValidCountInfo getFlowerValidCount(int itemTypeID, long targetUid) throws DaoException {
        // The two params keys match the two placeholders, and the response is parsed straight into
        // FlowerValidCountInfo.
        String uri = BackpackSdkConfig.getFlowerEnvironmentUrl() + "/c/flower/${item_type_id}/validCount?target_uid=${target_uid}";
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("item_type_id", itemTypeID);
        params.put("target_uid", targetUid);
        return this.get(uri, params, FlowerValidCountInfo.class);
    }

    /**
     * 设置感谢语
     *
     * @param itemTypeId
     * @param thanksMessage
     * @param thanksVoiceMessage
     * @return
     * @throws DaoException
     */
    public String setThanksMessage(int itemTypeId, String thanksMessage, String thanksVoiceMessage)
            throws DaoException {
        // Uses the main URL, not the flower URL, and sends the settings as a JSON body with PUT.
        String actionUri = BackpackSdkConfig.getEnvironmentUrl() + "/c/user_setting/thank_message";

        try {

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("item_type_id", itemTypeId);
            jsonObj.put("message", thanksMessage);
            jsonObj.put("voice_message", thanksVoiceMessage);

            return put(actionUri, jsonObj.toString(), null, String.class);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON build error is not thrown. Its message is returned in place of the server
            // response, so callers get a string either way.
            return e.getMessage();
        }
    }

    /**
     * 获取感谢语
     *
     * @param itemTypeId
     * @return
     * @throws DaoException
     */
    public String getThanksMessage(int itemTypeId) throws DaoException {
        // itemTypeId is concatenated straight into the query, so no params map is needed.
        String actionUri = BackpackSdkConfig.getEnvironmentUrl() + "/c/user_setting/thank_message?item_type_id="
                + itemTypeId;
        return this.get(actionUri, null, String.class);
    }

    /**
     * 设置求花语
     *
     * @param itemTypeId
     * @param askMessage
     * @param askVoiceMessage
     * @return
     * @throws DaoException
     */
    public String setAskMessage(int itemTypeId, String askMessage, String askVoiceMessage) throws DaoException {
        // Same body shape as setThanksMessage, but stored under receive_message.
        String actionUri = BackpackSdkConfig.getEnvironmentUrl() + "/c/user_setting/receive_message";

        try {

            JSONObject jsonObj = new JSONObject();
            jsonObj.put("item_type_id", itemTypeId);
            jsonObj.put("message", askMessage);
            jsonObj.put("voice_message", askVoiceMessage);

            return this.put(actionUri, jsonObj.toString(), null, String.class);
        } catch (JSONException e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    /**
     * Reads the ask message of targetUid. Both values are concatenated into the query.
     */
    public String getAskMessage(int itemTypeId, long targetUid) throws DaoException {
        String actionUri = BackpackSdkConfig.getEnvironmentUrl() + "/c/user_setting/receive_message?item_type_id=" + itemTypeId
                + "&uid=" + targetUid;
        return this.get(actionUri, null, String.class);
    }

    /**
     * 获取推荐接口
     * 
     * @param targetUid
     * @param limit
     * @return
     * @throws DaoException
     */
    public SendTargetUsers getRecommendationList(int targetUid, int limit) throws DaoException {
        // Both values are concatenated: targetUid 7 with limit 10 ends the URI in
        // "/recommendation/7?$limit=10".
        String resourceUrl = this.getFlowerResourceUri() + "/recommendation/" + targetUid
                + "?$limit=" + limit;
        return this.get(resourceUrl, null, SendTargetUsers.class);
    }

    /**
     * 发送小红花
     *
     * @param itemTypeId
     * @param destUid
     * @param amount
     * @param addition 附加数据，json格式，为空时不传
     * @param award 奖励数据，json格式，为空时不传
     * @return
     * @throws DaoException
     */
    public FlowerSendResult send2NoGami(int itemTypeId, long destUid, int amount,String addition, String award) throws DaoException {
        // The three path values come from params, while the JSON body carries the language, the
        // platform and the optional extras.
        String resourceUrl = this.getFlowerResourceUri() + "/send/nogami/${item_type_id}/to/${dest_uid}/${amount}";

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("dest_uid", destUid);
        params.put("item_type_id", itemTypeId);
        params.put("amount", amount);

        JSONObject jsonObject = new JSONObject();
        try {
            String lang = AppFactory.instance().getAppLanguageType();
            // An empty app language, or "default", falls back to the device locale, so a device
            // set to French sends "fr".
            if (TextUtils.isEmpty(lang) || lang.equals("default")) {
                Locale locale = AppFactory.instance().getApplicationContext().getResources().getConfiguration().locale;
                lang = locale.getLanguage();
            }
            jsonObject.put("accept_language",lang);
            jsonObject.put("platform", "android");
            // addition and award are stored as JSON string values, not nested objects, and are
            // left out when null or empty.
            if(!TextUtils.isEmpty(addition)){
                jsonObject.put("addition",addition);
            }
            if(!TextUtils.isEmpty(award)){
                jsonObject.put("award",award);
            }
        } catch (JSONException e) {
            // On a JSONException the body keeps whatever fields were put before the error and is
            // still sent.
            e.printStackTrace();
        }

        return post(resourceUrl, jsonObject.toString(), params, FlowerSendResult.class);
    }

    @Override
    protected String getResourceUri() {
        // Base path for send and send2: the main URL plus /c/flower.
        return BackpackSdkConfig.getEnvironmentUrl() + "/c/flower";
    }

    protected String getFlowerResourceUri() {
        // Same path on the flower URL, used by getRecommendationList and send2NoGami.
        return BackpackSdkConfig.getFlowerEnvironmentUrl() + "/c/flower";
    }
}
