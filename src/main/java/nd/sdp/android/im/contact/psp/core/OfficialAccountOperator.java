package nd.sdp.android.im.contact.psp.core;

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

/**
 * 公众号模块操作接口
 */
public interface OfficialAccountOperator {
    /**
     * Sentinel limit meaning no row cap in dbGetMyOfficialAccount.
     */
    int ALL = -1;

    /**
     * 根据uri获取公众号信息
     *
     * @param uri 公众号uri
     * @return OfficialAccountDetail 公众号信息
     */
    OfficialAccountDetail dbGetOfficialAccountInfoByUri(String uri);

    /**
     * 根据会话ID从db获取公众号信息
     *
     * @param convID 会话ID
     * @return OfficialAccountDetail 公众号信息
     */
    OfficialAccountDetail dbGetOfficialAccountByConvID(String convID);

    /**
     * 根据uri从db获取公众号信息
     *
     * @param uri 公众号uri
     * @return OfficialAccountDetail 公众号信息
     */
    OfficialAccountDetail dbGetOfficialAccountByUri(String uri);

    /**
     * 根据pspId获取指定公众号账号详细信息
     *
     * @param pspId 公众号ID
     * @return OfficialAccountDetail 公众号账号详细信息
     */
    OfficialAccountDetail dbGetOfficialAccountInfo(long pspId);

    /**
     * 数据库中是否订阅公众号
     *
     * @param pspID
     * @return
     */
    boolean isDbOfficialAccountSubscribed(long pspID);

    /**
     * 获取关注指定公众号信息
     *
     * @param pspID 公众号ID
     * @return OfficialAccountFollowInfo
     */
    OfficialAccountFollowInfo getOfficialAccountFollowInfo(long pspID)
            throws ResourceException;

    /**
     * 获取公众号信息列表
     *
     * @param pspIDList 公众号ID列表
     * @return ResultGetPspInfoList 公众号信息列表
     * @throws ResourceException
     */
    ResultGetPspInfoList getOfficialAccountInfos(List<Long> pspIDList)
            throws ResourceException;

    /**
     * 获取群消息
     *
     * @param pspID
     * @param messageID
     * @param limit
     * @return
     * @throws ResourceException
     */
    PspGroupMsgs getGroupMsgs(long pspID, String messageID, long limit)
            throws ResourceException;

    /**
     * 查询公众号菜单
     *
     * @param pspID
     * @return
     * @throws ResourceException
     */
    ResultOfficialAccountMenu getOfficialAccountMenu(Long pspID)
            throws ResourceException;

    /**
     * 获取用户订阅列表
     *
     * @return
     * @throws ResourceException
     */
    ResultGetPspSubInfoList getSubOfficialAccountList() throws ResourceException;

    /**
     * 收藏指定公众号
     *
     * @param pspID
     * @return
     * @throws ResourceException
     */
    OfficialAccountDetail collectOfficialAccount(long pspID)
            throws ResourceException;

    /**
     * 取消收藏公众号
     *
     * @param pspID
     * @return
     * @throws ResourceException
     */
    OfficialAccountDetail cancelCollectOfficialAccount(long pspID)
            throws ResourceException;

    /**
     * 查询推荐公众号列表
     *
     * @param offset
     * @param limit
     * @return
     * @throws ResourceException
     */
    ResultGetRecommendPspList getRecommendPspList(int offset, int limit)
            throws ResourceException;

    /**
     * 按关键字搜索公众号列表
     *
     * @param key
     * @param offset
     * @param limit
     * @return
     * @throws ResourceException
     */
    ResultGetPspInfoList searchOfficialAccount(String key, int offset, int limit)
            throws ResourceException;

    /**
     * 从数据库更新或添加Official account info
     *
     * @param officialAccountDetail
     * @return
     */
    boolean dbSaveOrUpdateOfficialAccountInfo(
            OfficialAccountDetail officialAccountDetail);

    /**
     * 从数据库添加或更改Official account info
     *
     * @param officialAccountDetail
     * @return
     */
    boolean dbModOfficialAccountInfo(OfficialAccountDetail officialAccountDetail);

    /**
     * 从db删除已订阅的公众号信息
     *
     * @param pspID
     * @return
     */
    boolean dbDeleteOfficialAccountInfo(long pspID);

    /**
     * 从db删除所有公众号信息
     *
     * @return
     */
    boolean dbDeleteAllOfficialAccount();


    /**
     * 从db获取我的公众号列表
     *
     * @param type
     * @param offset
     * @param limit
     * @return
     */
    List<OfficialAccountDetail> dbGetMyOfficialAccount(OfficialAccountType type, int offset, int limit);

    /**
     * 从数据库搜索公众号
     *
     * @param word
     * @param offset
     * @param limit
     * @return
     */
    List<OfficialAccountDetail> dbSearchOfficialAccount(String word, int offset, int limit);

    /**
     * 订阅指定公众号
     *
     * @param oaID 公众号ID
     * @return 公众号信息
     */
    OfficialAccountDetail subscribeOfficialAccount(long oaID) throws ResourceException;

    /**
     * 退订指定公众号
     *
     * @param oaID 公众号ID
     * @return 公众号信息
     */
    OfficialAccountDetail unsubscribeOfficialAccount(long oaID) throws ResourceException;
}
