package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 用户列表
 * ClassName: MicroblogFriendshipUserDao <br/>
 * Function: 用户列表. <br/>
 *
 */
public class MicroblogFriendshipUserDao extends RestDao<MicroblogFriendshipUserInfo> {

    public MicroblogFriendshipUserDao() {
        // 仅引用 Hack 类，运行时不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}friendships";
    }

    /**
     * 获取好友列表.
     * 
     * @param uid 用户ID
     * @param maxUid 当前页最大用户ID
     * @param limit Page Size
     * @param count 是否需要统计总数
     * @return
     * @throws DaoException
     */
    public MicroblogFriendshipUserList getFollowingList(long uid, long maxUid, int limit, boolean count) throws DaoException {
        // Passes -1 for both virtual org arguments.
        return getFollowingList(uid, maxUid, limit, count, -1, -1);
    }

    /**
     * 获取好友列表.
     * 
     * @param uid 用户ID
     * @param maxUid 当前页最大用户ID
     * @param limit Page Size
     * @param count 是否需要统计总数
     * @param virtualOrgTypeID 虚拟组织类型ID
     * @param virtualOrgId 虚拟组织内ID
     * @return
     * @throws DaoException
     */
    public MicroblogFriendshipUserList getFollowingList(long uid, long maxUid, int limit, boolean count,
            long virtualOrgTypeID, long virtualOrgId)
            throws DaoException {

        // Timing covers URI building and the request; nothing is logged if get throws.
        long start = System.currentTimeMillis();

        StringBuilder uriBuilder = new StringBuilder(getResourceUri());
        uriBuilder.append("/").append("idols");
        // uid appears both in the path and as a query parameter.
        uriBuilder.append("/").append(uid).append("?");
        uriBuilder.append("uid").append("=").append(uid);
        uriBuilder.append("&").append("max_fid").append("=").append(maxUid);
        uriBuilder.append("&").append("$limit").append("=").append(limit);
        // The boolean is appended as text, so with uid 42, maxUid 0, limit 20 and count true the
        // URI ends idols/42?uid=42&max_fid=0&$limit=20&$count=true.
        uriBuilder.append("&").append("$count").append("=").append(count);

        // The builder already holds a query string before addVirtualOrg is called.
        String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder, virtualOrgTypeID, virtualOrgId);
        MicroblogFriendshipUserList idols = get(uri, null, MicroblogFriendshipUserList.class);

        WeiboSdkLog.writeLog(uri, start);
        return idols;
    }

    /**
     * 获取粉丝列表.
     * 
     * @param uid 用户ID
     * @param maxUid 当前页最大用户Fid
     * @param limit Page Size
     * @param count 是否需要统计总数
     * @return
     * @throws DaoException
     */
    public MicroblogFriendshipUserList getFansList(long uid, long maxUid, int limit, boolean count)
            throws DaoException {
        // Passes -1 for both virtual org arguments.
        return getFansList(uid, maxUid, limit, count, -1, -1);
    }

    /**
     * 获取粉丝列表.
     * 
     * @param uid 用户ID
     * @param maxUid 当前页最大用户Fid
     * @param limit Page Size
     * @param count 是否需要统计总数
     * @param virtualOrgTypeID 虚拟组织类型ID
     * @param virtualOrgId 虚拟组织内ID
     * 
     * @return
     * @throws DaoException
     */
    public MicroblogFriendshipUserList getFansList(long uid, long maxUid, int limit, boolean count,
            long virtualOrgTypeID, long virtualOrgId)
            throws DaoException {
        long start = System.currentTimeMillis();

        StringBuilder uriBuilder = new StringBuilder(getResourceUri());
        // Same query layout as getFollowingList, but under followers instead of idols.
        uriBuilder.append("/").append("followers");
        uriBuilder.append("/").append(uid).append("?");
        uriBuilder.append("uid").append("=").append(uid);
        uriBuilder.append("&").append("max_fid").append("=").append(maxUid);
        uriBuilder.append("&").append("$limit").append("=").append(limit);
        // With count false the URI ends $count=false rather than leaving the parameter out.
        uriBuilder.append("&").append("$count").append("=").append(count);

        String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder, virtualOrgTypeID, virtualOrgId);
        MicroblogFriendshipUserList fans = get(uri, null, MicroblogFriendshipUserList.class);

        WeiboSdkLog.writeLog(uri, start);
        return fans;
    }
}
