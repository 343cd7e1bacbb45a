/*
 * Static wrappers for group join requests: each method creates a fresh DAO, makes one call,
 * returns its result and lets DaoException reach the caller. Policy reads, the template list, the
 * join session, join requests, join orders and policy changes each use their own DAO type, and the
 * class holds no state of its own. GroupJoinSessionDao and JoinRequestDao take the group id in
 * their constructor, while the others take it as a call argument, so a new method must follow
 * whichever DAO it wraps.
 */
package nd.sdp.android.im.contact.group.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.GetJoinPolicyDao;
import nd.sdp.android.im.contact.group.dao.GetJoinPolicyTempDao;
import nd.sdp.android.im.contact.group.dao.GetJoinPolicyTemplistDao;
import nd.sdp.android.im.contact.group.dao.GroupJoinSessionDao;
import nd.sdp.android.im.contact.group.dao.JoinRequestDao;
import nd.sdp.android.im.contact.group.dao.ModifyJoinPolicyDao;
import nd.sdp.android.im.contact.group.dao.PostJoinOrderDao;
import nd.sdp.android.im.contact.group.model.JoinOrder;
import nd.sdp.android.im.contact.group.model.ModelGroupJoinPolicy;
import nd.sdp.android.im.contact.group.model.ModelModifyGroupJoinPolicyParam;
import nd.sdp.android.im.contact.group.model.ResultUserReq;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinOrderInfo;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinPolicyTempList;
import nd.sdp.android.im.sdk.group.verifyStrategy.JoinRequest;

public class GroupJoinDaoManager {

    public GroupJoinDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取群加群策略信息
     *
     * @param pGroupId
     * @return
     */
    public static ModelGroupJoinPolicy getJoinPolicy(String pGroupId) throws DaoException {
        return new GetJoinPolicyDao().get(pGroupId);
    }

    /**
     * 获取群加群策略模板
     *
     * @param Id
     * @return
     */
    public static ModelGroupJoinPolicy getJoinPolicyTemp(String Id) throws DaoException {
        return new GetJoinPolicyTempDao().get(Id);
    }

    /**
     * 获取群加群策略模板
     *
     * @param Id
     * @return
     */
    public static String getJoinPolicyTempInString(String Id) throws DaoException {
        // Uses the same DAO as getJoinPolicyTemp but returns the response as a string instead of a
        // parsed ModelGroupJoinPolicy.
        return new GetJoinPolicyTempDao().getInString(Id);
    }

    /**
     * 获取群加群策略模板列表
     *
     * @param pPage
     * @param pPageSize
     * @return
     */
    public static JoinPolicyTempList getJoinPolicyTemplist(int pPage, int pPageSize) throws DaoException {
        // Page number and page size are passed on unchanged, and no range check happens here.
        return new GetJoinPolicyTemplistDao().get(pPage, pPageSize);
    }

    /**
     * 获取群客户session
     *
     * @param pGroupId
     * @return
     */
    public static CsSession getJoinSession(String pGroupId) throws DaoException {
        return new GroupJoinSessionDao(pGroupId).getSession( );
    }

    /**
     * 入群请求
     *
     * @param pGroupId
     * @param param
     * @return
     */
    public static ResultUserReq joinGroupRequest(String pGroupId, JoinRequest param) throws DaoException {
        return new JoinRequestDao(pGroupId).post(param);
    }

    /**
     * Posts a join order for the group and returns the result as JoinOrderInfo. The group id goes
     * to post() rather than to the DAO constructor.
     */
    public static JoinOrderInfo joinOrder(String pGroupId, JoinOrder joinOrder) throws DaoException {
        return new PostJoinOrderDao( ).post(pGroupId, joinOrder);
    }

    /**
     * 修改群加群策略信息
     *
     * @param pGroupId
     * @return
     */
    public static ModelGroupJoinPolicy modifyJoinPolicy(String pGroupId, ModelModifyGroupJoinPolicyParam pJoinPolicyParam) throws DaoException {
        // Sends the change through the DAO's patch call and returns the ModelGroupJoinPolicy that
        // call produces.
        return new ModifyJoinPolicyDao().patch(pGroupId, pJoinPolicyParam);
    }
}
