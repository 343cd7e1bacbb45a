/*
 * Static entry points for friend features, each mapping one operation onto a freshly built DAO.
 * They cover sending, approving, rejecting, cancelling and revoking friend requests, reading and
 * editing friends, and reading organisation add-friend policies and sync data. The two friend
 * reads also pass each returned friend's conversation id to the SDK's unknown-message pool, so
 * messages held there can be processed once the friend is known. Edits go through EditFriendDao,
 * built per friend uid and used with patch or delete. No method catches DaoException.
 */
package nd.sdp.android.im.contact.friend.http;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.sdp.android.im.contact.friend.dao.AddFriendDao;
import nd.sdp.android.im.contact.friend.dao.ApprovalFriendRequestDao;
import nd.sdp.android.im.contact.friend.dao.EditFriendDao;
import nd.sdp.android.im.contact.friend.dao.FriendListDao;
import nd.sdp.android.im.contact.friend.dao.FriendRequestDeleteDao;
import nd.sdp.android.im.contact.friend.dao.FriendRequestsDao;
import nd.sdp.android.im.contact.friend.dao.GetFriendRequestSynDao;
import nd.sdp.android.im.contact.friend.dao.GetFriendSynDao;
import nd.sdp.android.im.contact.friend.dao.GetFriendSynRevisionDao;
import nd.sdp.android.im.contact.friend.dao.GetPolicyDao;
import nd.sdp.android.im.contact.friend.model.FriendRequest;
import nd.sdp.android.im.contact.friend.model.FriendRequestSynResult;
import nd.sdp.android.im.contact.friend.model.FriendSynResult;
import nd.sdp.android.im.contact.friend.model.FriendSynRevison;
import nd.sdp.android.im.contact.friend.model.ResultGetFriends;
import nd.sdp.android.im.contact.friend.model.ResultGetOrgPolicy;
import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.sdk.friend.Friend;

/**
 * 好友管理器
 */
public class FriendDaoManager {
    /**
     * Values for the approval argument of approvalAddFriendRequest, sent as the body field
     * "approval".
     */
    public static final int APPROVAL_FRIEND = 0;//同意添加好友
    public static final int REJECT_FRIEND = 1;//拒绝添加好友

    public FriendDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 包装发起添加好友请求
     *
     * @param request 好友请求
     * @return 好友请求结果
     */
    public static FriendRequest addFriendRequest(FriendRequest request, String[] tagNames)
            throws DaoException {
        // Tag names go to the DAO constructor while the request itself is the post body; the reply
        // is deserialized as a FriendRequest.
        AddFriendDao addFriendDao = new AddFriendDao(tagNames);
        return addFriendDao.post(request, null, FriendRequest.class);
    }

    /**
     * 获取好友添加策略
     *
     * @param orgId 组织机构id
     * @return 是否需要验证
     * @throws DaoException
     */
    public static ResultGetOrgPolicy getAddFriendPoclicy(String orgId) throws DaoException {
        // Asks only for the policy keyed "friend_without_approval"; getPoclicy below builds the
        // same DAO with null for the key instead.
        GetPolicyDao getPolicyDao = new GetPolicyDao(orgId, "friend_without_approval");
        return getPolicyDao.get(null);
    }

    /**
     * 获取组织策略
     *
     * @param orgId 组织机构id
     * @return 策略列表
     * @throws DaoException
     */
    public static ResultGetOrgPolicy getPoclicy(String orgId) throws DaoException {
        GetPolicyDao getPolicyDao = new GetPolicyDao(orgId, null);
        return getPolicyDao.get(null);
    }


    /**
     * 获取好友列表
     *
     * @param start 偏移起始点 分页
     * @param size  每页大小 分页
     * @param tagId 标签（分组）id
     * @return 好友列表以及该标签下的总数
     * @throws DaoException
     */
    public static ResultGetFriends getFriends(int start, int size, long tagId) throws DaoException {
        FriendListDao dao = new FriendListDao();
        // The DAO result may be null, and so may its list; in either case friends is returned as
        // it is and the message pool is not touched.
        ResultGetFriends friends = dao.get(start, size, tagId);
        if (null != friends) {
            List<Friend> list = friends.getList();
            if (null != list) {
                // Each friend on this page has its conversation id handed to the unknown-message
                // pool, so this work grows with the page size.
                for (Friend item : list) {
                    //主动调用未知消息池处理消息
                    IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().processMessage(item.getConvId());
                }
            }
        }

        return friends;
    }

    /**
     * 获取指定id的好友信息
     *
     * @param uid 好友uid
     * @return 好友信息
     * @throws DaoException
     */
    public static Friend getFriend(String uid) throws DaoException {
        FriendListDao dao = new FriendListDao();
        ResultGetFriends friends = dao.get(uid);
        if (null != friends) {
            List<Friend> list = friends.getList();
            // Only the first item is used; an empty or missing list makes the method return null
            // rather than throw.
            if (null != list && list.size() > 0) {
                Friend friend = friends.getList().get(0);
                //主动调用未知消息池处理消息
                IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool().processMessage(friend.getConvId());
                return friend;
            }
        }
        return null;
    }

    /**
     * 取消好友请求
     *
     * @param requestId 好友请求id
     * @throws DaoException
     */
    public static boolean deleteFriendRequest(String requestId) throws DaoException {
        FriendRequestDeleteDao dao = new FriendRequestDeleteDao(requestId);
        // Always true once delete returns; failure comes only as DaoException.
        dao.delete(null);
        return true;
    }

    /**
     * 删除好友
     *
     * @param uid 好友id
     * @throws DaoException
     */
    public static void deleteFriend(String uid) throws DaoException {
        // The same per-uid DAO serves this deletion and the patch edits below; the HTTP verb
        // chosen decides the action.
        EditFriendDao dao = new EditFriendDao(uid);
        dao.delete(null);
    }

    /**
     * 更改好友备注
     *
     * @param uid         好友id
     * @param description 好友新备注
     * @return 修改好友备注结果信息
     * @throws DaoException
     */
    public static Friend changeFriendNote(String uid, String description)
            throws DaoException {
        EditFriendDao dao = new EditFriendDao(uid);
        // A single-key patch map changes only the note, e.g. {"description": "Classmate"}.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("description", description);
        return dao.patch(params, null, Friend.class);
    }

    /**
     * 移动好友分组
     *
     * @param uid   好友id
     * @param tagId 标签（分组）id
     * @return 修改好友分组结果信息
     * @throws DaoException
     */
    public static Friend moveFriendTag(String uid, long tagId)
            throws DaoException {
        EditFriendDao dao = new EditFriendDao(uid);
        Map<String, Object> params = new HashMap<String, Object>();
        // tag_id is put as a long, so the patch carries a number, not a string.
        params.put("tag_id", tagId);
        return dao.patch(params, null, Friend.class);
    }

    /**
     * 包装拉取好友请求列表接口
     *
     * @return 好友请求同步结果
     * @throws DaoException
     */
    public static FriendRequestSynResult getFriendRequestSyn(long syncToken, long userVersion) throws DaoException {
        GetFriendRequestSynDao dao = new GetFriendRequestSynDao();
        return dao.get(syncToken, userVersion);
    }

    /**
     * 好友添加申请审批／拒绝
     *
     * @param requestId 好友添加请求id
     * @param tagId     添加好友时要选择的组（标签）id
     * @param approval  审批／拒绝
     * @throws DaoException
     */
    public static void approvalAddFriendRequest(String requestId, long tagId, int approval)
            throws DaoException {
        ApprovalFriendRequestDao dao = new ApprovalFriendRequestDao(requestId);

        // tag_id travels in the query map and approval in the body map; e.g. rejecting into tag 7
        // sends query {"tag_id": 7} and body {"approval": 1}.
        Map<String, Object> query = new HashMap<String, Object>();
        query.put("tag_id", tagId);
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("approval", approval);
        dao.patch(query, body);
    }

    /**
     * 包装获取好友资料信息接口
     *
     * @return 好友同步结果
     * @throws DaoException
     */
    public static FriendSynResult getFriendSyn(long syncToken,
                                               long userVersion) throws DaoException {
        GetFriendSynDao dao = new GetFriendSynDao();
        return dao.get(syncToken, userVersion);
    }

    /**
     * 撤销好友请求
     *
     * @param requestId 好友请求id
     * @throws DaoException
     */
    public static void removeFriendRequest(String requestId)
            throws DaoException {
        FriendRequestsDao dao = new FriendRequestsDao();
        // The request id is set on the DAO after construction and must be set before delete is
        // called. deleteFriendRequest differs: it passes the id to a different DAO's constructor.
        dao.setObjId(requestId);
        dao.delete(null);
    }

    /**
     * 向服务器请求好友版本号
     *
     * @throws DaoException
     */
    public static FriendSynRevison getFriendSynRevison(final String key) throws DaoException {
        GetFriendSynRevisionDao revisionDao = new GetFriendSynRevisionDao();
        // The key is passed unchanged to the revision DAO.
        return revisionDao.get(key);
    }
}
