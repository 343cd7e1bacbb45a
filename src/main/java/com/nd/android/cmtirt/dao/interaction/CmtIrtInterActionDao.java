/*
 * Builds REST URLs under the interactions resource and sends create, delete and query requests for
 * comments, praises and favorites through RestDao's get, post and delete helpers, reading each
 * response into the matching bean. Every URL except the one built by getCmtIrtConfig goes through
 * VirtualOrgHelper.addVirtualOrg with the orgId and virtualOrgId fixed at construction, so one
 * instance serves one organization pair. Most methods record a start time and, after the request
 * returns, pass the URL and that time to CmtIrtSdkLog.writeLog; createInterAction and
 * getCmtIrtConfig write no log. A DaoException from a request leaves the method before any
 * logging.
 */
package com.nd.android.cmtirt.dao.interaction;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.cmtirt.bean.config.CmtIrtConfig;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfo;
import com.nd.android.cmtirt.bean.interaction.CmtIrtCommentedInfoList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterAction;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.cmtirt.bean.interaction.CmtIrtUidList;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtInterActionObjectTypes;
import com.nd.android.cmtirt.dao.interaction.bean.CmtIrtPostInterAction;
import com.nd.android.cmtirt.utils.CmtIrtSdkLog;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

/**
 * 评论/赞/收藏数据的Dao
 */
public class CmtIrtInterActionDao extends RestDao<CmtIrtInterAction>{
	/**组织ID*/
    private long orgId;
	
	/**组织下的虚拟组织ID*/
    private long virtualOrgId;
    
	/**
	 * 构造函数
	 */
    public CmtIrtInterActionDao() {
    	// Passes -1 for both IDs; these values then reach addVirtualOrg on every request this
    	// instance builds.
    	this(-1L, -1L);
    	if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }
    
    /**
     * 构造函数
     * @param orgId     组织ID
     * @param orgVid    组织下的虚拟组织ID
     */
    public CmtIrtInterActionDao(long orgId, long orgVid) {
    	// No setter exists for either ID, so a different organization needs a new DAO instance.
    	this.orgId = orgId;
    	this.virtualOrgId = orgVid;
    }

	/**
     * 创建interaction数据
     * @param postInterAction   用于创建的interaction数据
     * @return Interaction结果
     * @throws DaoException DaoException
     */
    public CmtIrtInterAction createInterAction(final CmtIrtPostInterAction postInterAction) throws DaoException {
        // Posts the body to the resource root itself once addVirtualOrg has added the organization
        // context. No timing log is written here.
        final String url = VirtualOrgHelper.addVirtualOrg(getResourceUri(), this.orgId, this.virtualOrgId);
        return this.post(url, postInterAction, null, CmtIrtInterAction.class);
    }

    /**
     * 删除interaction数据
     * @param objType   产生交互的资源类型
     * @param objId     产生交互的资源id
     * @param irtType   交互类型
     * @param irtId     交互数据Id
     * @return 删除的interaction数据
     * @throws DaoException DaoException
     */
    public CmtIrtInterAction deleteInterAction(String objType, String objId, String irtType, String irtId)
            throws DaoException {
		long beginTime = System.currentTimeMillis();
        // Example: objType "blog", objId "7", irtType "praise" and irtId "42" give
        // "${CmtIrtUrl}interactions/blog/7/praise/42". Segments are appended as given, without
        // encoding, so callers must pass URL-safe values.
        StringBuilder stringBuilder = new StringBuilder(getResourceUri());
        stringBuilder.append("/").append(objType)
                .append("/").append(objId)
                .append("/").append(irtType)
                .append("/").append(irtId);
        String url = VirtualOrgHelper.addVirtualOrg(stringBuilder, this.orgId, this.virtualOrgId);
        // The log call runs only when delete returns normally, because a DaoException exits first.
        final CmtIrtInterAction result = this.delete(url, null, CmtIrtInterAction.class);
		CmtIrtSdkLog.writeLog(url, beginTime);
        return result;
    }
    
    /**
     * 获取配置
     * @param level 层级限制
     * @param needParent 是否被包含
     * @param withCount 是否携带统计指标
     * @return 点赞配置
     * @throws DaoException DaoException
     */
	public CmtIrtConfig getCmtIrtConfig(String level, String needParent,
			boolean withCount) throws DaoException {
		@SuppressWarnings("unused")
		long beginTime = System.currentTimeMillis();
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/")
				.append("config");
		url.append("/").append(level).append("/").append(needParent);
		// Example: level "1", needParent "true" and withCount false give
		// ".../interactions/config/1/true?&$count=false".
		url.append("?").append("&")
				.append("$count").append("=")
				.append(withCount);
		// This URL never goes through addVirtualOrg, so orgId and virtualOrgId have no effect on
		// the config request.
		final CmtIrtConfig result = this.get(url.toString(), null,
				CmtIrtConfig.class);
		return result;
	}

    /**
     * 获取被评论人列表
     * @param userId            用户id
     * @param objectInfoList    点赞对象信息列表
     * @return 存在评论内容的列表
     * @throws DaoException DaoException
     */
    public CmtIrtCommentedInfoList getCommentedInfoList(String userId, List<CmtIrtCommentedInfo> objectInfoList)
            throws DaoException {
		long beginTime = System.currentTimeMillis();
        StringBuilder stringBuilder = new StringBuilder(getResourceUri());
        stringBuilder.append("/").append("user_owl")
                .append("/").append(userId);

        String url = VirtualOrgHelper.addVirtualOrg(stringBuilder, orgId, virtualOrgId);
        // The caller's list is wrapped in a CmtIrtCommentedInfoList through setObjectInfos, and
        // that wrapper becomes the POST body sent to user_owl/{userId}.
        CmtIrtCommentedInfoList parameter = new CmtIrtCommentedInfoList();
        parameter.setObjectInfos(objectInfoList);
        CmtIrtCommentedInfoList result = this.post(url, parameter, null, CmtIrtCommentedInfoList.class);
		CmtIrtSdkLog.writeLog(url, beginTime);
        return result;
    }

    /**
     * 查询by me的评论/赞/收藏列表
     * @param userId        用户id
     * @param appId         应用ID
     * @param resourceType  产生动作的资源类型
     * @param resourceId    资源id
     * @param recentIrtId   分页条件，当此值非空时有效，针对当前分页条件查询此ID应该属于的页码
     * @param limit     形参名称，{$limit}的值
     * @param withCount     形参名称，{$count}的值
     * @return irt列表
     * @throws DaoException DaoException
     */
	public CmtIrtInterActionList getObjectByMeInterActionList(String appId,
			long userId, String resourceType, CmtIrtInterActionObjectTypes resourceId, long recentIrtId,
			int limit, boolean withCount) throws DaoException {
		// Going by the code, the String resourceType is a path segment and the bean named
		// resourceId is the POST body. The query is sent as POST so that this body can carry the
		// object-type list.
		long beginTime = System.currentTimeMillis();
		StringBuilder stringBuilder = new StringBuilder(getResourceUri());
		stringBuilder.append("/")
				.append("user_irt_list")
				.append("/")
				.append("byme");

		// Example: appId "app", resourceType "blog", userId 100, recentIrtId 0, limit 20 and
		// withCount true give
		// ".../user_irt_list/byme/app/blog/100?max_irt_id=0&$limit=20&$count=true".
		stringBuilder.append("/")
				.append(appId).append("/")
				.append(resourceType).append("/")
				.append(userId)
				.append("?").append("max_irt_id")
				.append("=").append(recentIrtId)
				.append("&").append("$limit")
				.append("=").append(limit)
				.append("&").append("$count")
				.append("=").append(withCount);
		String url = VirtualOrgHelper.addVirtualOrg(stringBuilder, this.orgId, this.virtualOrgId);
		final CmtIrtInterActionList result = this.post(url, resourceId, null,
				CmtIrtInterActionList.class);
		CmtIrtSdkLog.writeLog(url, beginTime);
		return result;
	}
	/**
	 * 不分页查询给我的评论赞数据列表
	 * @param objType   类型
	 * @param objId     id
	 * @param irtType   类型
	 * @param irtId     id
	 * @param page      页码
	 * @param size      每页的数量
	 * @param withCount     是否需要后端返回total_count
	 * @param addition	额外属性过滤条件，如果为空，则获取全部
	 * @return interaction列表
	 * @throws DaoException DaoException
	 */
	public CmtIrtInterActionList getObjectInterActionList(final String objType, final String objId,
			final String irtType, final String irtId, final int page,
			final int size, final boolean withCount, final String addition)
			throws DaoException {
		// Overload resolution picks between the two getObjectInterActionList methods by the fifth
		// argument: an int selects this page/size version, and a long such as 0L selects the
		// max_irt_id version.
		long beginTime = System.currentTimeMillis();
		StringBuilder stringBuilder = new StringBuilder(getResourceUri());
		stringBuilder.append("/")
				.append("object_irt_list");

		// Example: "blog", "7", "comment", "0", page 1, size 20 and withCount false give
		// ".../object_irt_list/blog/7/comment/0?page=1&size=20&$count=false".
		stringBuilder.append("/").append(objType)
				.append("/").append(objId)
				.append("/").append(irtType)
				.append("/").append(irtId)
				.append("?")
				.append("page")
				.append("=").append(page)
				.append("&")
				.append("size")
				.append("=").append(size)
				.append("&")
				.append("$count")
				.append("=").append(withCount);
		// TextUtils.isEmpty treats both null and "" as empty, so $select is left out in those
		// cases. When present, it is the only value here encoded with Uri.encode.
		if (!TextUtils.isEmpty(addition)) {
			stringBuilder.append("&")
		   .append("$select").append("=")
		   .append(Uri.encode(addition));
		}
		
		final String url = VirtualOrgHelper.addVirtualOrg(stringBuilder, this.orgId, this.virtualOrgId);
		final CmtIrtInterActionList result = this.get(url, null, CmtIrtInterActionList.class);
		CmtIrtSdkLog.writeLog(url, beginTime);
		return result;
	}

	/**
	 * 按最大交互ID分页查询评论赞数据列表
	 * @param objType   类型
	 * @param objId     id
	 * @param irtType   类型
	 * @param irtId     id
	 * @param maxIrtId  分页条件，{max_irt_id}的值
	 * @param limit     {$limit}的值
	 * @param withCount     是否需要后端返回total_count
	 * @param select    {$select}的值
	 * @return interaction列表
	 * @throws DaoException DaoException
	 */
	public CmtIrtInterActionList getObjectInterActionList(final String objType, final String objId,
			final String irtType, final String irtId, final long maxIrtId,
			final int limit, final boolean withCount, final String select)
			throws DaoException {
		// Pages by the largest interaction ID instead of a page number: max_irt_id and $limit
		// replace page and size.
		long beginTime = System.currentTimeMillis();
		StringBuilder stringBuilder = new StringBuilder(getResourceUri());
		stringBuilder.append("/")
				.append("object_irt_list");

		// $select is always appended and is not encoded. StringBuilder writes a null select as the
		// text "null".
		stringBuilder.append("/").append(objType)
				.append("/").append(objId)
				.append("/").append(irtType)
				.append("/").append(irtId)
				.append("?")
				.append("max_irt_id")
				.append("=").append(maxIrtId)
				.append("&")
				.append("$limit")
				.append("=").append(limit)
				.append("&")
				.append("$count")
				.append("=").append(withCount)
				.append("&")
				.append("$select")
				.append("=").append(select);

		final String url = VirtualOrgHelper.addVirtualOrg(stringBuilder, this.orgId, this.virtualOrgId);
		final CmtIrtInterActionList result = this.get(url, null, CmtIrtInterActionList.class);
		CmtIrtSdkLog.writeLog(url, beginTime);
		return result;
	}

	/**
	 * 查询给我的评论赞数据列表
	 * @param userId        用户id
	 * @param	appId         appId
	 * @param resourceId        产生动作的资源id
	 * @param resourceType      产生动作的资源类型
	 * @param recentIrtId       分页条件，当此值非空时有效，针对当前分页条件查询此ID应该属于的页码
	 * @param limit         形参名称，{$limit}的值
	 * @param withCount         形参名称，{$count}的值
	 * @return irt列表
	 * @throws DaoException DaoException
	 */
	public CmtIrtInterActionList getObjectToMeInterActionList(String appId,
			long userId, String resourceId, CmtIrtInterActionObjectTypes resourceType, long recentIrtId,
			int limit, boolean withCount) throws DaoException {
		// Going by the code, the String resourceId is the path segment and the bean named
		// resourceType is the POST body holding the object types. This mirrors the byme query but
		// uses the tome path.
		long beginTime = System.currentTimeMillis();
		StringBuilder stringBuilder = new StringBuilder(getResourceUri());
		stringBuilder.append("/")
				.append("user_irt_list")
				.append("/")
				.append("tome");

		// Example: appId "app", resourceId "blog", userId 100, recentIrtId 0, limit 10 and
		// withCount false give
		// ".../user_irt_list/tome/app/blog/100?max_irt_id=0&$limit=10&$count=false".
		stringBuilder.append("/")
				.append(appId).append("/")
				.append(resourceId).append("/")
				.append(userId).append("?")
				.append("max_irt_id")
				.append("=").append(recentIrtId)
				.append("&").append("$limit")
				.append("=").append(limit)
				.append("&").append("$count")
				.append("=").append(withCount);

		String url = VirtualOrgHelper.addVirtualOrg(stringBuilder, this.orgId, this.virtualOrgId);
		final CmtIrtInterActionList result = this.post(url, resourceType, null, CmtIrtInterActionList.class);
		CmtIrtSdkLog.writeLog(url, beginTime);
		return result;
	}
	
	/**
	 * 查询最近的@人的列表
	 * @param userId        用户id
	 * @param sourceId        资源类型
	 * @param appId              appId
	 * @param size               每条评论中At人的最大数量
	 * @param withCount          是否携带统计指标
	 * @return @人的列表
	 * @throws DaoException DaoException
	 */
	public CmtIrtUidList getRecentAtUserList(String appId, String sourceId,
			long userId, int size, boolean withCount) throws DaoException {
		long beginTime = System.currentTimeMillis();
		StringBuilder stringBuilder = new StringBuilder(getResourceUri());
		stringBuilder.append("/")
				.append("to_user_list")
				.append("/")
				.append("byme");

		// Example: appId "app", sourceId "blog", userId 100, size 5 and withCount true give
		// ".../to_user_list/byme/app/blog/100?size=5&$count=true", sent as GET.
		stringBuilder.append("/")
				.append(appId).append("/")
				.append(sourceId).append("/")
				.append(userId).append("?")
				.append("size")
				.append("=").append(size);

		stringBuilder.append("&")
				.append("$count")
				.append("=").append(withCount);

		String url = VirtualOrgHelper.addVirtualOrg(stringBuilder, this.orgId, this.virtualOrgId);
		final CmtIrtUidList result = this.get(url, null, CmtIrtUidList.class);
		CmtIrtSdkLog.writeLog(url, beginTime);
		return result;
	}
    
    @Override
    protected String getResourceUri() {
        // Every URL in this class starts from this string; the ${CmtIrtUrl} placeholder is
        // returned unexpanded, and this class never substitutes it.
        return "${CmtIrtUrl}interactions";
    }
}
