/*
 * Builds REST request URLs for the official account service, sends them, and returns the response
 * bodies parsed into the module's bean classes. Each method reads the current base address from
 * OAComFactory, fills the id placeholders in a path template and attaches the common headers
 * through ClientResourceTool. It then issues a single GET, POST or DELETE, and a ResourceException
 * from that request goes straight to the caller. Methods that act for the signed-in user take that
 * user's id from IMSDKGlobalVariable.getCurrentUri(). Apart from the lazily created singleton, the
 * class keeps no state of its own.
 */
package nd.sdp.android.im.contact.psp.core;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficalAccountSession;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspSubInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.bean.ResultOfficialAccountMenu;
import nd.sdp.android.im.contact.psp.core.etag.EtagClientResource;
import nd.sdp.android.im.contact.tool.ClientResourceTool;
import nd.sdp.android.im.core.IMSDKGlobalVariable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公众号模块网络操作类
 */
public final class OfficialAccountHttpCom {
    /**
     * Created on the first getInstance call. The accessor is synchronized so that two threads
     * calling it first at the same time cannot each build an instance.
     */
    private static OfficialAccountHttpCom instance = null;

    private OfficialAccountHttpCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取公众号模块网络操作对象
     *
     * @return OfficialAccountHttpCom对象
     */
    public static synchronized OfficialAccountHttpCom getInstance() {
        if (null == instance) {
            instance = new OfficialAccountHttpCom();
        }
        return instance;
    }

    /**
     * 取消收藏公众号
     *
     * @param oaID 公众号ID
     * @return 取消收藏公众号信息
     * @throws ResourceException
     */
    public OfficialAccountDetail cancelCollectOfficialAccount(long oaID)
            throws ResourceException {

        String strUrl = "";
        strUrl = "/api/oas/_oa_id_/collects/_user_id_";

        // replaceAll takes its first argument as a regular expression, but these placeholder names
        // hold no special characters, so each one is replaced literally. For example, oaID 42
        // gives /api/oas/42/collects/ followed by the current user's uri.
        strUrl = strUrl.replaceAll("_oa_id_", String.valueOf(oaID));
        // The last path segment is the signed-in user's uri, so this DELETE removes only the
        // current user's collect entry for the account.
        strUrl = strUrl.replaceAll("_user_id_", IMSDKGlobalVariable.getCurrentUri());
        // The base address is prefixed only after substitution, so the placeholder replacement
        // never runs over the base address text.
        strUrl = OAComFactory.getmBaseUrl() + strUrl;
        ClientResource resource = new ClientResource(strUrl);

        // Headers have to be attached before delete(), because that call sends the request and
        // parses the response body into OfficialAccountDetail.
        ClientResourceTool.addContactHeader(resource);
        OfficialAccountDetail singleResult = resource
                .delete(OfficialAccountDetail.class);
        return singleResult;
    }

    /**
     * 收藏指定公众号
     *
     * @param oaID 公众号ID
     * @return 收藏的公众号信息
     * @throws ResourceException
     */
    public OfficialAccountDetail collectOfficialAccount(long oaID)
            throws ResourceException {

        String strUrl = "";
        // This POST carries no body. The account id in the path is its only input, and unlike the
        // DELETE counterpart above, the URL does not name the user.
        strUrl = "/api/oas/_oa_id_/collects";

        strUrl = strUrl.replaceAll("_oa_id_", String.valueOf(oaID));
        strUrl = OAComFactory.getmBaseUrl() + strUrl;

        ClientResource resource = new ClientResource(strUrl);
        ClientResourceTool.addContactHeader(resource);
        OfficialAccountDetail singleResult = resource
                .post(OfficialAccountDetail.class);
        return singleResult;
    }

    /**
     * 获取关注指定公众号信息
     *
     * @param accountID 公众号ID
     * @return 公众号关注信息
     * @throws ResourceException
     */
    public OfficialAccountFollowInfo getOfficialAccountFollowInfo(long accountID)
            throws ResourceException {

        String strUrl = "";
        strUrl = "/api/oas/_oa_id_/follow_counts";

        // For example, accountID 7 gives /api/oas/7/follow_counts, which is fetched with a GET and
        // parsed into OfficialAccountFollowInfo.
        strUrl = strUrl.replaceAll("_oa_id_", String.valueOf(accountID));
        strUrl = OAComFactory.getmBaseUrl() + strUrl;

        ClientResource resource = new ClientResource(strUrl);
        ClientResourceTool.addContactHeader(resource);
        OfficialAccountFollowInfo result = resource
                .get(OfficialAccountFollowInfo.class);
        return result;
    }

    /**
     * 获取公众号资料
     *
     * @param pspIDList 公众号ID列表
     * @return 公众号资料查询结果
     * @throws ResourceException
     */
    public ResultGetPspInfoList getOfficialAccountInfo(List<Long> pspIDList)
            throws ResourceException {
        // Stays null when the id list is null or empty. In that case no request is made and the
        // method returns null.
        ResultGetPspInfoList resultSearchOrg = null;
        if (null != pspIDList && 0 != pspIDList.size()) {
            StringBuilder strUrl = new StringBuilder();
            strUrl.append(OAComFactory.getmBaseUrl()
                    + "/api/oas/actions/query");

            ClientResource resource = new ClientResource(strUrl.toString());

            ClientResourceTool.addContactHeader(resource);
            JSONArray jsonArray = new JSONArray();
            // Ids are copied in list order, and duplicates are sent as given.
            for (Long pspID : pspIDList) {
                jsonArray.put(pspID);
            }
            JSONObject jsobObjResultInfo = new JSONObject();
            try {
                // Calling accumulate on a fresh object simply stores the array under oa_ids. For
                // ids 3 and 7 the body is {"oa_ids":[3,7]}.
                jsobObjResultInfo.accumulate("oa_ids", jsonArray);
                // addField sets this JSON text as the request body, which post() then sends.
                resource.addField(jsobObjResultInfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The id list travels in the body of a POST rather than in the URL, and the response
            // is parsed into the same ResultGetPspInfoList type that searchOfficialAccount
            // returns.
            resultSearchOrg = resource.post(ResultGetPspInfoList.class);

            return resultSearchOrg;

        } else {
            return resultSearchOrg;
        }

    }

    /**
     * 获取指定公众号菜单信息
     *
     * @param accountID 公众号ID
     * @return 公众号菜单信息
     * @throws ResourceException
     */
    public ResultOfficialAccountMenu getOfficialAccountMenu(Long accountID)
            throws ResourceException {
        ResultOfficialAccountMenu officialListResult;
        String strUrl = "";
        strUrl = "/api/oas/_oa_id_/menus";
        strUrl = strUrl.replaceAll("_oa_id_", String.valueOf(accountID));
        strUrl = OAComFactory.getmBaseUrl() + strUrl;

        // The menu is fetched through EtagClientResource.getWithEtag instead of a plain get.
        // getSubOfficialAccountList is the only other method in this class that uses this path.
        EtagClientResource resource = new EtagClientResource(strUrl);

        ClientResourceTool.addContactHeader(resource);
        officialListResult = resource.getWithEtag(ResultOfficialAccountMenu.class);

        return officialListResult;

    }

    /**
     * 查询公众号会话
     *
     * @param accountID 公众号ID
     * @return 公众号会话
     * @throws ResourceException
     */
    public OfficalAccountSession getOfficialAccountSession(long accountID)
            throws ResourceException {

        String strUrl = "";
        strUrl = "/api/oas/_oa_id_/cs_sessions";

        // Fetches the account's cs_sessions resource with a GET and parses it into
        // OfficalAccountSession.
        strUrl = strUrl.replaceAll("_oa_id_", String.valueOf(accountID));
        strUrl = OAComFactory.getmBaseUrl() + strUrl;

        ClientResource resource = new ClientResource(strUrl);
        ClientResourceTool.addContactHeader(resource);
        OfficalAccountSession result = resource
                .get(OfficalAccountSession.class);
        return result;
    }

    /**
     * 获取公众号消息群
     *
     * @param pspID     指定pspID
     * @param messageID 指定消息ID
     * @param limit     条数
     * @return 公众号消息群
     * @throws ResourceException
     */
    public PspGroupMsgs getPspGroupMsgs(long pspID, String messageID, long limit)
            throws ResourceException {

        String strUrl = "";
        strUrl = "/api/oas/_oa_id_/messages";

        //替换公众号ID
        strUrl = strUrl.replaceAll("_oa_id_", String.valueOf(pspID));
        strUrl = OAComFactory.getmBaseUrl() + strUrl;

        // Records whether a '?' has already been written, so that the limit parameter is joined
        // with the right separator.
        boolean hasQuery = false;
        if (!TextUtils.isEmpty(messageID)) {
            // A null or empty messageID leaves this parameter out. Otherwise the id is appended
            // exactly as given. For example, id m1 with limit 20 gives
            // .../messages?message_id=m1&$limit=20, while an empty id with limit 20 gives
            // .../messages?$limit=20.
            strUrl += "?" + "message_id" + "=" + messageID;
            hasQuery = true;
        }
        //添加limit
        if (limit != 0) {
            // A limit of 0 adds no $limit parameter. Any other value, negatives included, is sent.
            strUrl += (hasQuery ? "&" : "?") + "$limit"
                    + "=" + limit;
        }
        ClientResource resource = new ClientResource(strUrl);
        ClientResourceTool.addContactHeader(resource);
        PspGroupMsgs result = resource.get(PspGroupMsgs.class);
        return result;
    }

    /**
     * 获取推荐公众号列表
     *
     * @param offset 偏移量
     * @param limit  限制数量
     * @return 推荐列表
     * @throws ResourceException
     */
    public ResultGetRecommendPspList getRecommendPspList(int offset, int limit)
            throws ResourceException {

        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(OAComFactory.getmBaseUrl()
                + "/api/oas/recommends");
        // Both paging parameters are sent together as soon as either one is positive. For example,
        // offset 0 with limit 10 gives ?$offset=0&$limit=10, and when both are zero or negative no
        // query string is added at all.
        if (offset > 0 || limit > 0) {
            urlBuilder.append("?");
            urlBuilder.append("$offset");
            urlBuilder.append("=");
            urlBuilder.append(offset);
            urlBuilder.append("&");
            urlBuilder.append("$limit");
            urlBuilder.append("=");
            urlBuilder.append(limit);
        }
        ClientResource resource = new ClientResource(urlBuilder.toString());
        ClientResourceTool.addContactHeader(resource);
        ResultGetRecommendPspList result = resource
                .get(ResultGetRecommendPspList.class);
        return result;
    }

    /**
     * 获取订阅的公众号列表
     *
     * @return 公众号列表
     * @throws ResourceException
     */
    public ResultGetPspSubInfoList getSubOfficialAccountList() throws ResourceException {
        String strUrl = "/api/oas/users/_user_id_/follows";
        strUrl = OAComFactory.getmBaseUrl() + strUrl;

        // The user segment of the follows path comes from the signed-in user's uri, so the list
        // always belongs to the current user.
        String strThreadId = IMSDKGlobalVariable.getCurrentUri();
        strUrl = strUrl.replaceAll("_user_id_", strThreadId);

        // Like the menu request, this list is fetched through getWithEtag on an EtagClientResource
        // instead of a plain get.
        EtagClientResource resource = new EtagClientResource(strUrl);
        ClientResourceTool.addContactHeader(resource);
        ResultGetPspSubInfoList result = resource
                .getWithEtag(ResultGetPspSubInfoList.class);
        return result;
    }

    /**
     * 按关键字搜索公众号列表
     *
     * @param key    关键字
     * @param offset 偏移量
     * @param limit  限制数量
     * @return 公众号列表
     * @throws ResourceException
     */
    public ResultGetPspInfoList searchOfficialAccount(String key, int offset, int limit)
            throws ResourceException {
        StringBuilder stringBuilder = new StringBuilder();
        // The keyword parameter is always present, so the paging parameters below begin with '&'
        // rather than '?'.
        stringBuilder.append(OAComFactory.getmBaseUrl() + "/api/oas?keyword=");
        // Uri.encode percent-encodes spaces and reserved characters in the keyword before it is
        // placed into the query string.
        stringBuilder.append(Uri.encode(key));
        // Uses the same paging rule as getRecommendPspList: both parameters are sent once either
        // one is positive.
        if (offset > 0 || limit > 0) {
            stringBuilder.append("&");
            stringBuilder.append("$offset");
            stringBuilder.append("=");
            stringBuilder.append(offset);
            stringBuilder.append("&");
            stringBuilder.append("$limit");
            stringBuilder.append("=");
            stringBuilder.append(limit);
        }
        ClientResource resource = new ClientResource(stringBuilder.toString());
        ClientResourceTool.addContactHeader(resource);
        ResultGetPspInfoList result = resource.get(ResultGetPspInfoList.class);

        return result;
    }

    /**
     * 订阅指定公众号
     *
     * @param oaID 公众号ID
     * @return 订阅公众号详细信息
     * @throws ResourceException
     */
    public OfficialAccountDetail subscribeOfficialAccount(long oaID) throws ResourceException {
        String strUrl = "/api/oas/_oa_id_/follows";
        strUrl = strUrl.replaceAll("_oa_id_", String.valueOf(oaID));
        strUrl = OAComFactory.getmBaseUrl() + strUrl;

        ClientResource resource = new ClientResource(strUrl);

        ClientResourceTool.addContactHeader(resource);
        // Following is a POST on the account's follows collection. unsubscribeOfficialAccount
        // undoes it with a DELETE on that collection plus the current user's id.
        OfficialAccountDetail result = resource.post(OfficialAccountDetail.class);
        return result;
    }

    /**
     * 退订指定公众号
     *
     * @param oaID 公众号ID
     * @return 退订后的公众号详细信息
     * @throws ResourceException
     */
    public OfficialAccountDetail unsubscribeOfficialAccount(long oaID) throws ResourceException {
        String strUrl = "/api/oas/_oa_id_/follows/_user_id_";
        strUrl = strUrl.replaceAll("_oa_id_", String.valueOf(oaID));
        // The user segment is the signed-in user's uri, so only the current user's follow is
        // removed.
        strUrl = strUrl.replaceAll("_user_id_", IMSDKGlobalVariable.getCurrentUri());
        strUrl = OAComFactory.getmBaseUrl() + strUrl;

        ClientResource resource = new ClientResource(strUrl);

        ClientResourceTool.addContactHeader(resource);
        OfficialAccountDetail result = resource.delete(OfficialAccountDetail.class);

        return result;
    }

}
