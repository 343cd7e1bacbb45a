/*
 * Follows and unfollows users for the current user over REST, using the path
 * friendships/{currentUid}. Single-user follow wraps the id in a one-element list and reuses the
 * list version, then takes the first returned idol. Each overload without organisation arguments
 * passes -1, -1 to VirtualOrgHelper.addVirtualOrg, which finishes the URI. Each request is timed
 * from before the URI is built and logged with WeiboSdkLog after the response returns.
 */
package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.dao.relation.bean.MicroblogFriendUids;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注用户
 * ClassName: MicroblogFriendUidsDao <br/>
 * Function: 关注用户 取消关注用户. <br/>
 *
 */
public class MicroblogFriendUidsDao extends RestDao<MicroblogFriendUids> {

    public MicroblogFriendUidsDao() {
        // 仅引用 Hack 类，运行时不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {

        // The ${MicroBlogUrl} prefix is kept as literal text here; every path below is built on
        // top of this string.
        return "${MicroBlogUrl}friendships";
    }

    public MicroblogIdol followUser(long uid) throws DaoException {
        // Passes -1 for both organisation arguments, which addVirtualOrg receives unchanged.
        return followUser(uid, -1, -1);
    }

    /**
     * 关注用户
     * @param uid
     * @param virtualOrgTypeID
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    public MicroblogIdol followUser(long uid, long virtualOrgTypeID, long virtualOrgId) throws DaoException {
        // Example: following 200 sends the list [200] and returns the first idol of the reply.
        List<Long> uids = new ArrayList<Long>();
        uids.add(uid);
        MicroblogIdolList idolList = followUser(uids, virtualOrgTypeID, virtualOrgId);
        // A null reply, a null item list and an empty item list all give null, so callers cannot
        // tell these cases apart.
        if (idolList == null) {
            return null;
        } else {
            List<MicroblogIdol> idols = idolList.getItems();
            if (idols == null || idols.isEmpty()) {
                return null;
            } else {
                return idols.get(0);
            }
        }
    }

    public MicroblogIdolList followUser(List<Long> uidList) throws DaoException {
        return followUser(uidList, -1, -1);
    }

    /**
     * 关注用户(含虚拟组织)
     * @param uidList
     * @param virtualOrgTypeID
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    public MicroblogIdolList followUser(List<Long> uidList, long virtualOrgTypeID, long virtualOrgId)
            throws DaoException {
        // The start time is taken before the URI is built, so the logged time includes building
        // it.
        long start = System.currentTimeMillis();
        StringBuilder uriBuilder = new StringBuilder(getResourceUri());
        // The current uid is read each time this runs, so it must already be set. Example: current
        // uid 100 gives the path friendships/100.
        uriBuilder.append("/").append(MicroblogConfigManager.INSTANCE.getCurrentUid());
        MicroblogFriendUids friendUids = new MicroblogFriendUids();
        // The ids to follow go in the POST body, not in the path.
        friendUids.setIdolUids(uidList);

        String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder, virtualOrgTypeID, virtualOrgId);
        // A DaoException from post propagates, and the log call below is then skipped.
        MicroblogIdolList idolList = post(uri, friendUids, null, MicroblogIdolList.class);
        
        WeiboSdkLog.writeLog(uri, start);
        return idolList;
    }

    public MicroblogIdol unFollowUser(long uid) throws DaoException {
        return unFollowUser(uid, -1, -1);
    }

    /**
     * 取消关注
     * @param uid
     * @param virtualOrgTypeID
     * @param virtualOrgId
     * @return
     * @throws DaoException
     */
    public MicroblogIdol unFollowUser(long uid, long virtualOrgTypeID, long virtualOrgId) throws DaoException {
        long start = System.currentTimeMillis();
        StringBuilder uriBuilder = new StringBuilder(getResourceUri());
        // Example: current uid 100, unfollowing 200, sends a DELETE to friendships/100/200.
        uriBuilder.append("/").append(MicroblogConfigManager.INSTANCE.getCurrentUid()).append("/").append(uid);

        String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder, virtualOrgTypeID, virtualOrgId);
        // Returns whatever idol the server sends back; a DaoException skips the log line.
        MicroblogIdol idol = delete(uri, null, MicroblogIdol.class);
        
        WeiboSdkLog.writeLog(uri, start);
        return idol;
    }

}
