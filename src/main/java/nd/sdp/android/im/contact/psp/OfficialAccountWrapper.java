/*
 * Static helpers for official accounts that read and write the local account database and fetch
 * account details from the network. Every method gets its OfficialAccountOperator fresh from
 * OAComFactory, using the global context and current user URI, so results depend on which user is
 * current at call time. Network reads go through getPspInfoFromNet. The update methods build on it
 * by saving the fetched record locally, and updatePspInfoFromNet also notifies OAObserverManager
 * listeners.
 */
package nd.sdp.android.im.contact.psp;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountMenu;
import nd.sdp.android.im.contact.psp.bean.ResultGetPspInfoList;
import nd.sdp.android.im.contact.psp.core.OAComFactory;
import nd.sdp.android.im.contact.psp.core.OfficialAccountOperator;
import nd.sdp.android.im.contact.psp.observer.OAObserverManager;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.agent.AgentUser;
import nd.sdp.android.im.core.agent.AgentUserManager;

/**
 * 公共账号提供给上层的api工具类
 */
public class OfficialAccountWrapper {


    /**
     * 删除菜单
     *
     * @param pspId 公共账号Id
     */
    public static void deleteMenuFromDb(long pspId) {
        OfficialAccountOperator pspOperator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
        // With no stored record there is nothing to clear, and the method returns silently.
        OfficialAccountDetail officialAccountDetail = pspOperator.dbGetOfficialAccountInfo(pspId);
        if (officialAccountDetail != null) {
            // The menu is cleared by saving the record with an empty menu field; the account
            // itself is kept.
            officialAccountDetail.setMenu_obj("");
            pspOperator.dbSaveOrUpdateOfficialAccountInfo(officialAccountDetail);
        }
    }

    /**
     * 根据公众号的uri，获取菜单结构
     *
     * @param pspUri 公众号的uri
     * @return
     */
    public static List<OfficialAccountMenu> getMenuByPspUri(String pspUri) {
        List<OfficialAccountMenu> menuList = null;

        OfficialAccountDetail officialAccountDetail = getOfficialAccountByUri(pspUri);
        if (officialAccountDetail != null) {
            try {
                // Reading the stored menu may throw; such errors are printed and null is returned,
                // as it is when no account is found for the URI.
                menuList = officialAccountDetail.getMenu();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return menuList;
    }


    /**
     * 通过公众号的uri从本地数据库查询公众号的详细信息
     *
     * @param pspUri
     * @return
     */
    public static OfficialAccountDetail getOfficialAccountByUri(String pspUri) {
        // An empty or null URI skips the database and returns null.
        if (!TextUtils.isEmpty(pspUri)) {

            OfficialAccountOperator pspOperator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
            OfficialAccountDetail officialAccountDetail = pspOperator.dbGetOfficialAccountByUri(pspUri);
            if (officialAccountDetail != null) {
                return officialAccountDetail;
            }
        }

        return null;
    }

    /**
     * 通过公众号数组查询公众号信息
     *
     * @param uris
     * @return
     */
    public static List<OfficialAccountDetail> getOfficialAccountListByUris(String[] uris) {
        List<OfficialAccountDetail> list = new ArrayList<>();
        OfficialAccountOperator pspOperator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(),
                IMSDKGlobalVariable.getCurrentUri());
        // URIs without a local record are skipped, so the list can be shorter than the input;
        // found entries keep the input order.
        for (String uri : uris) {
            OfficialAccountDetail officialAccountDetail = pspOperator.dbGetOfficialAccountByUri(uri);
            if (officialAccountDetail != null) {
                list.add(officialAccountDetail);
            }
        }
        return list;
    }

    /**
     * 根据URI获取官方对象的name
     *
     * @param uri 目标URI
     * @return name
     */
    public static String getOfficialAccountNameByUri(String uri) {
        OfficialAccountDetail officialAccountDetail = getOfficialAccountByUri(uri);
        // With no local account, falls back to the agent user cache and returns its cached name,
        // or null if that is missing too.
        if (officialAccountDetail == null) {
            AgentUser agentUser = AgentUserManager.getAgentUser(uri);
            return (agentUser == null) ? null : agentUser.getCachename();
        } else {
            return officialAccountDetail.getPsp_name();
        }
    }

    /**
     * 通过公共账号Id从网络上获取公共账号信息
     *
     * @param pspId 公共账号Id
     * @return
     * @throws ResourceException
     */
    public static OfficialAccountDetail getPspInfoFromNet(long pspId) throws ResourceException {
        OfficialAccountDetail officialAccountDetail = null;
        // Ids of zero or below return null without any request.
        if (pspId > 0) {
            OfficialAccountOperator pspOperator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
            ArrayList<Long> pspIds = new ArrayList<Long>();
            pspIds.add(pspId);
            // Requests a one-element id list and keeps only the first returned item; a null or
            // empty result gives null.
            ResultGetPspInfoList resultPspList = pspOperator.getOfficialAccountInfos(pspIds);
            if (resultPspList != null && resultPspList.getItems() != null && !resultPspList.getItems().isEmpty()) {
                officialAccountDetail = resultPspList.getItems().get(0);
            }
        }
        return officialAccountDetail;
    }

    /**
     * 保存公共账号信息
     *
     * @param officialAccountDetail 公共账号详情
     * @return
     */
    public static boolean savePspInfo(OfficialAccountDetail officialAccountDetail) {
        // Null input returns false without touching the database; otherwise the operator's save
        // result is returned.
        if (officialAccountDetail == null) {
            return false;
        }
        return OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri()).dbSaveOrUpdateOfficialAccountInfo(officialAccountDetail);
    }


    /**
     * 从网络获取企业公众号信息并保存到本地数据库
     *
     * @param pspId 企业公共号Id
     * @return 企业公众号信息，获取失败或不是企业公众号时返回null
     */
    public static OfficialAccountDetail updateMissingEntFromNet(long pspId) {
        try {
            OfficialAccountDetail officialAccountDetail = getPspInfoFromNet(pspId);
            // Only accounts whose type is exactly "ENT" are saved and returned; other types give
            // null even when the fetch succeeded.
            if (officialAccountDetail != null && "ENT".equals(officialAccountDetail.getType())) {
                OfficialAccountOperator pspOperator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
                pspOperator.dbSaveOrUpdateOfficialAccountInfo(officialAccountDetail);
                return officialAccountDetail;
            }

        } catch (ResourceException e) {
            // Network errors are swallowed here, so callers see null for a failure, a non-ENT
            // account or an id of zero or below.
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 通过服务号Id从网络上获取服务号详细信息
     *
     * @param pspId 服务号Id
     */
    public static OfficialAccountDetail updatePspInfoFromNet(long pspId) throws ResourceException {
        OfficialAccountDetail officialAccountDetail = getPspInfoFromNet(pspId);
        // Unlike updateMissingEntFromNet, any account type is saved here, observers are notified
        // after the save, and ResourceException reaches the caller.
        if (officialAccountDetail != null) {
            OfficialAccountOperator pspOperator = OAComFactory.getPspOperator(IMSDKGlobalVariable.getContext(), IMSDKGlobalVariable.getCurrentUri());
            pspOperator.dbSaveOrUpdateOfficialAccountInfo(officialAccountDetail);
            OAObserverManager.getInstance().notifyOfficialAccountChanged(officialAccountDetail);
        }
        return officialAccountDetail;
    }

}
