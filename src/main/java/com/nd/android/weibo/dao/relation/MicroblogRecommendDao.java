/*
 * Fetches the list of users recommended to the current user with a GET on
 * friendships/recommend/{currentUid}. The URI is finished by VirtualOrgHelper.addVirtualOrg, and
 * the call is timed and logged with WeiboSdkLog.
 */
package com.nd.android.weibo.dao.relation;

import com.nd.android.weibo.MicroblogConfigManager;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.android.weibo.util.WeiboSdkLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 推荐用户 <br>
 * ClassName: MicroblogRecommendDao <br/>
 * 
 */
public class MicroblogRecommendDao extends RestDao<MicroblogIdol> {
    public MicroblogRecommendDao() {
        // 仅引用 Hack 类，运行时不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${MicroBlogUrl}friendships";
    }

    public MicroblogIdolList getRecommendList() throws DaoException {
        // With no organisation given, it passes -1, -1 to the two-argument version.
        return getRecommendList(-1, -1);
    }

	/**
	 * 获取推荐用户列表
	 * 
	 * @param virtualOrgTypeID 虚拟组织类型ID
	 * @param virtualOrgId 虚拟组织内ID
	 * 
	 * @return
	 * @throws DaoException
	 */
	public MicroblogIdolList getRecommendList(long virtualOrgTypeID,
			long virtualOrgId) throws DaoException {
		// Timing starts before the URI is built; if get throws, nothing is logged.
		long start = System.currentTimeMillis();
		StringBuilder uriBuilder = new StringBuilder(getResourceUri());
		uriBuilder.append("/").append("recommend");
        // Example: current uid 100 gives friendships/recommend/100 before addVirtualOrg runs.
        uriBuilder.append("/").append(MicroblogConfigManager.INSTANCE.getCurrentUid());

        String uri = VirtualOrgHelper.addVirtualOrg(uriBuilder, virtualOrgTypeID, virtualOrgId);
        MicroblogIdolList idols = get(uri, null, MicroblogIdolList.class);
        
        WeiboSdkLog.writeLog(uri, start);
        return idols;
	}
}
