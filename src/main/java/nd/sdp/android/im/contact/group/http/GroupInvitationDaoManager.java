/*
 * Static entry points for group invitation requests. Each call builds a new DAO for the given
 * invite id, runs one request and returns its result. This class keeps no state between calls, and
 * any DaoException from the DAO passes straight to the caller.
 */
package nd.sdp.android.im.contact.group.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.contact.group.dao.GetInvitationCsSessionDao;
import nd.sdp.android.im.contact.group.dao.GroupInvitationDao;
import nd.sdp.android.im.sdk.group.invitation.CsSession;
import nd.sdp.android.im.sdk.group.invitation.Invitation;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;

/**
 * Title:群邀请请求管理,实用工厂模式，创建各种邀请请求
 *
 */
public class GroupInvitationDaoManager {

    public GroupInvitationDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 同意群邀请
     *  @param pInviteId
     *
     */
    public static void accept(String pInviteId) throws DaoException {
        new GroupInvitationDao(pInviteId).accept();
    }

    /**
     * 查询群邀请信息
     * @param pInviteId
     * @return invitation
     */
    public static Invitation getInvitation(String pInviteId) throws DaoException{
        return new GroupInvitationDao(pInviteId).get();
    }

    /**
     * Fetches the CsSession tied to the invitation through its own DAO type,
     * GetInvitationCsSessionDao, rather than through GroupInvitationDao.
     */
    public static CsSession getSession(String pInviteId)throws DaoException{
        return new GetInvitationCsSessionDao(pInviteId).getSession();
    }

    /**
     * 修改群邀请信息
     * @param pInviteId
     * @param pParam
     */
    public static Invitation modifyInvitation(String pInviteId , ModifyInvitationParam pParam)throws DaoException{
        return new GroupInvitationDao(pInviteId).modify(pParam);
    }
}
