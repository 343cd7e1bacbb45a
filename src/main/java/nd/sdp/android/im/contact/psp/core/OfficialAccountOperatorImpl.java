/*
 * Implements OfficialAccountOperator by splitting the work between the network and the local
 * database. Network methods pass straight through to the shared OfficialAccountHttpCom singleton
 * and let ResourceException reach the caller. getOfficialAccountMenu also logs the fetched menu as
 * JSON. Database methods read or write OfficialAccountDetail rows through a utility that PspDbUtil
 * builds from IMSDKGlobalVariable.getContext() on every call. Each database method catches
 * DbException, logs it and prints the stack trace, then returns null or false instead of throwing.
 */
package nd.sdp.android.im.contact.psp.core;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountFollowInfo;
import nd.sdp.android.im.contact.psp.bean.PspGroupMsgs;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspSubInfoList;
import nd.sdp.android.im.contact.psp.bean.ResultGetRecommendPspList;
import nd.sdp.android.im.contact.psp.bean.ResultOfficialAccountMenu;
import nd.sdp.android.im.contact.psp.enumConst.OfficialAccountType;
import nd.sdp.android.im.contact.psp.util.PspDbUtil;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.orm.frame.exception.DbException;
import nd.sdp.android.im.core.orm.frame.sqlite.Selector;
import nd.sdp.android.im.core.orm.frame.sqlite.WhereBuilder;

/**
 * 公众号模块功能操作实现类
 */
public class OfficialAccountOperatorImpl implements OfficialAccountOperator {
    /**
     * Points at the process-wide OfficialAccountHttpCom singleton, so every operator instance
     * sends its requests through the same object.
     */
    private OfficialAccountHttpCom httpCom = null;

    public OfficialAccountOperatorImpl(Context context, String orgCode) {
        this.httpCom = OfficialAccountHttpCom.getInstance();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public OfficialAccountDetail cancelCollectOfficialAccount(long pspID)
            throws ResourceException {
        // This is a pass-through: both the result and any ResourceException come unchanged from
        // OfficialAccountHttpCom, and no local row is touched.
        return httpCom.cancelCollectOfficialAccount(pspID);
    }

    @Override
    public OfficialAccountDetail collectOfficialAccount(long pspID)
            throws ResourceException {
        return httpCom.collectOfficialAccount(pspID);
    }

    @Override
    public boolean dbDeleteAllOfficialAccount() {
        // Returns true only when deleteAll returns without a DbException. Every
        // OfficialAccountDetail row is removed, whatever its visibility or type.
        boolean result = false;
        try {
            PspDbUtil.createDbUtil(IMSDKGlobalVariable
                    .getContext()).deleteAll(OfficialAccountDetail.class);
            result = true;
        } catch (DbException e) {
            Logger.w("OAOperatorImpl", "delete group member within database failed!");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean dbDeleteOfficialAccountInfo(long pspId) {
        boolean result = false;
        // An id of zero or below returns false without touching the database.
        if (pspId > 0) {
            StringBuilder stringBuilder = new StringBuilder("");
            // Builds a trace of the current callers from a throwaway exception and logs it at
            // debug level before deleting. This lets each deletion be traced back in the log to
            // the code that asked for it.
            StackTraceElement stackTraceElements[] = (new Exception("dbDeleteOfficialAccountInfo")).getStackTrace();
            for (int i = 0; i < stackTraceElements.length; i++) {
                stringBuilder.append(" " + stackTraceElements[i] + "\n");
            }

            Logger.d("oa_debug3", "who invoke me\n" + stringBuilder.toString());
            try {
                // Deletes every row whose _psp_id equals the id. The method returns true even when
                // no row matched, because only a DbException produces false.
                PspDbUtil.createDbUtil(IMSDKGlobalVariable
                        .getContext()).delete(OfficialAccountDetail.class, WhereBuilder.b(
                        "_psp_id", "=",
                        pspId));
                result = true;
            } catch (DbException e) {
                Logger.d("OAOperatorImpl", "delete group member within database failed!");
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public List<OfficialAccountDetail> dbGetMyOfficialAccount(
            OfficialAccountType type, int offset, int limit) {
        List<OfficialAccountDetail> orgInfos = null;
        try {
            Selector selector = Selector.from(OfficialAccountDetail.class);
            // Only rows with _is_visible = 1 are ever returned.
            selector.where("_is_visible", "=", 1);
            // OfficialAccountAll skips the type filter. Any other type adds the condition _type =
            // type.getValue().
            if (type != OfficialAccountType.OfficialAccountAll) {
                selector.and("_type", "=", type.getValue());
            }
            // The offset is always applied, but a limit equal to ALL (-1) leaves the result
            // unbounded. For example, offset 20 with limit ALL returns every matching visible row
            // after the first 20.
            selector.offset(offset);
            if (limit != ALL) {
                selector.limit(limit);
            }
            orgInfos = PspDbUtil.createDbUtil(IMSDKGlobalVariable
                    .getContext()).findAll(selector);
        } catch (DbException e) {
            // On a DbException the caller gets null, not an empty list, so null must be checked
            // before iterating.
            e.printStackTrace();
            Logger.e(getClass(), "dbGetMyOfficialAccount exception");
        }

        return orgInfos;
    }

    @Override
    public OfficialAccountDetail dbGetOfficialAccountByConvID(String convID) {
        // A null or empty conversation id returns null without running a query.
        if (TextUtils.isEmpty(convID)) {
            return null;
        }

        OfficialAccountDetail csDetailInfo = null;
        try {
            Selector selector = Selector.from(OfficialAccountDetail.class);
            selector.where("_conv_id", "=", convID);
            // Only the first row with a matching _conv_id is returned, even if several rows share
            // it.
            csDetailInfo = PspDbUtil.createDbUtil(IMSDKGlobalVariable
                    .getContext()).findFirst(selector);

        } catch (DbException e) {
            Logger.w("OAOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }

        return csDetailInfo;
    }

    @Override
    public OfficialAccountDetail dbGetOfficialAccountByUri(String uri) {
        // A null or empty uri returns null at once. dbGetOfficialAccountInfoByUri runs the same
        // query without this check.
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        OfficialAccountDetail csDetailInfo = null;
        try {
            Selector selector = Selector.from(OfficialAccountDetail.class);
            selector.where("_uri", "=", uri);
            csDetailInfo = PspDbUtil.createDbUtil(IMSDKGlobalVariable
                    .getContext()).findFirst(selector);

        } catch (DbException e) {
            Logger.w("OAOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }

        return csDetailInfo;
    }

    @Override
    public OfficialAccountDetail dbGetOfficialAccountInfo(long pspID) {
        OfficialAccountDetail csDetailInfo = null;
        try {
            Selector selector = Selector.from(OfficialAccountDetail.class);
            // The id has no range guard, so zero or negative ids are queried exactly as given.
            selector.where("_psp_id",
                    "=", pspID);
            csDetailInfo = PspDbUtil.createDbUtil(IMSDKGlobalVariable
                    .getContext()).findFirst(selector);
        } catch (DbException e) {
            Logger.d("OAOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }

        return csDetailInfo;
    }

    @Override
    public OfficialAccountDetail dbGetOfficialAccountInfoByUri(String uri) {
        OfficialAccountDetail csDetailInfo = null;
        try {
            Selector selector = Selector.from(OfficialAccountDetail.class);
            // The uri goes into the selector exactly as given, null or empty included. Apart from
            // that, the result matches dbGetOfficialAccountByUri.
            selector.where("_uri", "=",
                    uri);
            csDetailInfo = PspDbUtil.createDbUtil(IMSDKGlobalVariable
                    .getContext()).findFirst(selector);
        } catch (DbException e) {
            Logger.d("OAOperatorImpl", "get group from database by uri id failed!");
            e.printStackTrace();
        }

        return csDetailInfo;
    }

    @Override
    public boolean dbModOfficialAccountInfo(
            OfficialAccountDetail officialAccountDetail) {
        boolean result = false;
        // A null detail returns false. Otherwise the entity is written with the one-argument
        // saveOrUpdate, whereas dbSaveOrUpdateOfficialAccountInfo passes a second argument.
        if (null != officialAccountDetail) {
            try {
                PspDbUtil.createDbUtil(IMSDKGlobalVariable
                        .getContext()).saveOrUpdate(officialAccountDetail);
                result = true;
            } catch (DbException e) {
                Logger.d("OAOperatorImpl", "save or update group member to database failed!");
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public boolean dbSaveOrUpdateOfficialAccountInfo(
            OfficialAccountDetail officialAccountDetail) {
        boolean result = false;
        if (null != officialAccountDetail) {
            try {
                // Calls the two-argument saveOrUpdate with "official_account_detail". The method
                // returns true when no DbException was thrown, and false for a null detail or a
                // database failure.
                PspDbUtil.createDbUtil(IMSDKGlobalVariable
                        .getContext()).saveOrUpdate(officialAccountDetail, "official_account_detail");
                result = true;
            } catch (DbException e) {
                Logger.w("OAOperatorImpl", "save or update group member to database failed!");
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    public List<OfficialAccountDetail> dbSearchOfficialAccount(String word,
                                                               int offset, int limit) {
        List<OfficialAccountDetail> orgInfos = null;
        try {
            Selector selector = Selector.from(OfficialAccountDetail.class);
            // A row must be visible and contain word in its name, spell or spell index column. For
            // example, word ab becomes the pattern %ab%, which matches it as a substring in any of
            // the three columns.
            selector.where(WhereBuilder.b("_is_visible", "=", 1));
            selector.and(WhereBuilder.b("_psp_name", "like", "%" + word + "%")
                    .or("_spell", "like", "%" + word + "%")
                    .or("_spell_idx", "like", "%" + word + "%"));
            selector.offset(offset);
            // Unlike dbGetMyOfficialAccount, this applies limit as given, with no special case for
            // ALL.
            selector.limit(limit);
            // Logs the built query at info level before it runs.
            Logger.i("oa_debug", selector.toString());
            orgInfos = PspDbUtil.createDbUtil(IMSDKGlobalVariable
                    .getContext()).findAll(selector);
        } catch (DbException e) {
            Logger.w("OAOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }

        return orgInfos;
    }

    @Override
    public PspGroupMsgs getGroupMsgs(long pspID, String messageID, long limit)
            throws ResourceException {
        return httpCom.getPspGroupMsgs(pspID, messageID, limit);
    }

    @Override
    public OfficialAccountFollowInfo getOfficialAccountFollowInfo(long pspID)
            throws ResourceException {
        return httpCom.getOfficialAccountFollowInfo(pspID);
    }

    @Override
    public ResultGetPspInfoList getOfficialAccountInfos(List<Long> pspIDList)
            throws ResourceException {

        return httpCom.getOfficialAccountInfo(pspIDList);
    }

    @Override
    public ResultOfficialAccountMenu getOfficialAccountMenu(Long pspID)
            throws ResourceException {
        // A ResourceException from the fetch propagates before any logging happens.
        ResultOfficialAccountMenu menuResult = httpCom
                .getOfficialAccountMenu(pspID);
        // log the menu for debugging
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // Serializing the menu is for logging only. Any failure here is caught and logged, and
            // the fetched menu is still returned.
            String strMenu = objectMapper.writeValueAsString(menuResult);
            Logger.i("oa_debug", "menu:" + strMenu);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.w("OAOperatorImpl", e.getMessage());
        }
        return menuResult;
    }

    @Override
    public ResultGetRecommendPspList getRecommendPspList(int offset, int limit)
            throws ResourceException {
        return httpCom.getRecommendPspList(offset, limit);
    }

    @Override
    public ResultGetPspSubInfoList getSubOfficialAccountList()
            throws ResourceException {
        return httpCom.getSubOfficialAccountList();
    }

    @Override
    public boolean isDbOfficialAccountSubscribed(long pspID) {
        boolean isSubscribed = false;
        try {
            Selector selector = Selector.from(OfficialAccountDetail.class);
            selector.where("_psp_id", "=", pspID);
            // The account counts as subscribed when any row with this _psp_id exists, visible or
            // not. A DbException reports false, the same as not subscribed.
            OfficialAccountDetail csDetailInfo = PspDbUtil.createDbUtil(IMSDKGlobalVariable
                    .getContext()).findFirst(selector);
            if (null != csDetailInfo) {
                isSubscribed = true;
            }
        } catch (DbException e) {
            Logger.w("OAOperatorImpl", "get group from database by conversation id failed!");
            e.printStackTrace();
        }

        return isSubscribed;
    }

    @Override
    public ResultGetPspInfoList searchOfficialAccount(String key, int offset,
                                                      int limit) throws ResourceException {
        return httpCom.searchOfficialAccount(key, offset, limit);
    }

    @Override
    public OfficialAccountDetail subscribeOfficialAccount(long oaID) throws ResourceException {
        // Only the server is changed here. Callers keep the local table in step separately, for
        // example through dbSaveOrUpdateOfficialAccountInfo.
        return httpCom.subscribeOfficialAccount(oaID);
    }

    @Override
    public OfficialAccountDetail unsubscribeOfficialAccount(long oaID) throws ResourceException {
        // As with subscribing, no local row is removed here. dbDeleteOfficialAccountInfo is the
        // separate call that does that.
        return httpCom.unsubscribeOfficialAccount(oaID);
    }
}
