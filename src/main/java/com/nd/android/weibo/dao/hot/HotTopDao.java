/*
 * Issues REST calls for hot-list data through the inherited RestDao get and delete helpers. Each
 * method builds its own URL from the ${MicroBlogUrl} placeholder plus a hotlists path. Overloads
 * without organization arguments pass -1, -1, the global organization, and the full versions run
 * the URL through VirtualOrgHelper.addVirtualOrg before the request. The methods keep no state, so
 * they may be called in any order.
 */
package com.nd.android.weibo.dao.hot;

import android.text.TextUtils;

import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.bean.hot.HotHistoryCountList;
import com.nd.android.weibo.bean.hot.HotMicroblogInfos;
import com.nd.android.weibo.bean.hot.HotWbTopInfo;
import com.nd.android.weibo.bean.hot.HotWbTopInfos;
import com.nd.android.weibo.common.MicroblogConstDefine.UrlKeyConst;
import com.nd.android.weibo.common.MicroblogConstDefine.UrlResourceConst;
import com.nd.android.weibo.common.ToolUtils;
import com.nd.android.cmtirt.utils.VirtualOrgHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

public class HotTopDao extends RestDao<HotWbTopInfos> {

	public HotTopDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return UrlResourceConst.URL_RESOURCE_CONTENT + "hotlists/top_info";
	}
	
	/**
	 * 获取热门置顶信息
	 * @return
	 * @throws DaoException
	 */
	public HotWbTopInfos getTopInfo() throws DaoException {
		return getTopInfo(-1L, -1L);
	}
	
	/**
	 * 获取热门置顶信息
	 * @param virtualOrgId 查询所在组织ID, -1表示全局组织
	 * @param virtualOrgType 组织类别, -1表示全局组织类别
	 * @return
	 * @throws DaoException
	 */
	public HotWbTopInfos getTopInfo(long virtualOrgId, long virtualOrgType) throws DaoException {
		// VirtualOrgHelper adds the organization values to the fixed top_info path, and the
		// response is parsed into HotWbTopInfos.
		String url = VirtualOrgHelper.addVirtualOrg(getResourceUri(), virtualOrgId, virtualOrgType);
		return get(url, null, HotWbTopInfos.class);
	}
	
	/**
	 * 获取用户历史热门信息
	 * @param uidOption 用户标识，拼接在请求路径中
	 * @param typeId 类型，为空时不传
	 * @param offset 偏移值
	 * @param limit 返回条数
	 * @return
	 * @throws DaoException
	 */
	public HotEarliestList getUsrHotHistory(String uidOption, String typeId, long offset, int limit) throws DaoException {
		StringBuffer url = new StringBuffer(UrlResourceConst.URL_RESOURCE_CONTENT);
		url.append("hotlists").append("/history/").append(uidOption);
		Map<String, String> paramMap = new HashMap<String, String>();
		// The query values are turned into strings here, and count is always sent as true.
		// ToolUtils.getParamString turns the map into the query text, and a HashMap gives the
		// parameters no fixed order.
		paramMap.put("offset", String.valueOf(offset));
		paramMap.put("limit", String.valueOf(limit));
		paramMap.put("count", "true");
		// TextUtils.isEmpty is true for both null and an empty string, so in either case the type
		// parameter is left out.
		if(!TextUtils.isEmpty(typeId)){
			paramMap.put("type", typeId);
		}
		url.append("?").append(ToolUtils.getParamString(paramMap));
		return get(url.toString(), null, HotEarliestList.class);
	}
	
	public HotEarliestList getHotEarliest() throws DaoException {
		StringBuffer url = new StringBuffer(UrlResourceConst.URL_RESOURCE_CONTENT);
		url.append("hotlists").append("/history");
		return get(url.toString(), null, HotEarliestList.class);
	}
	
	public HotHistoryCountList getHotHistoryCountList(String startTime) throws DaoException {
		StringBuffer url = new StringBuffer(UrlResourceConst.URL_RESOURCE_CONTENT);
		// startTime is appended to the path as given, with no encoding.
		url.append("hotlists").append("/history_count/").append(startTime);
		return get(url.toString(), null, HotHistoryCountList.class);
	}
	
	public HotMicroblogInfos getHotMicroblogInfos(int listId, long startTime, int page, int size) throws DaoException {
		return getHotMicroblogInfos(listId, startTime, page, size, -1L, -1L);
	}
	
	public HotMicroblogInfos getHotMicroblogInfos(int listId, long startTime, int page, int size, long virtualOrgId, long virtualOrgType) throws DaoException {
		StringBuilder url = new StringBuilder(UrlResourceConst.URL_RESOURCE_CONTENT);
		// page always comes first after the ?, so each later optional key can start with &. For
		// example, listId 5, startTime 0, page 1 and size 20 give
		// ${MicroBlogUrl}hotlists/5?page=1&size=20 before the organization values are added.
		url.append("hotlists").append("/").append(listId).append("?");
		url.append(UrlKeyConst.PAGE).append("=").append(page);
		if(startTime > 0) {
			url.append("&").append(UrlKeyConst.START_TIME).append("=").append(startTime);
		}
		if(size > 0) {
			url.append("&").append(UrlKeyConst.SIZE).append("=").append(size);
		}
		String nUrl = VirtualOrgHelper.addVirtualOrg(url.toString(), virtualOrgId, virtualOrgType);
		return get(nUrl, null, HotMicroblogInfos.class);
	}
	
	
	public HotWbTopInfo cancelTopInfo(String id) throws DaoException {
		return cancelTopInfo(id, -1L, -1L);
	}
	
	public HotWbTopInfo cancelTopInfo(String id, long virtualOrgId, long virtualOrgType) throws DaoException {
		// Reuses the top_info resource path, so the DELETE goes to
		// ${MicroBlogUrl}hotlists/top_info/{id}.
		StringBuilder builder = new StringBuilder(getResourceUri());
		builder.append("/").append(id);
		String url = VirtualOrgHelper.addVirtualOrg(builder, virtualOrgId, virtualOrgType);
		return delete(url, null, HotWbTopInfo.class);
	}
}
