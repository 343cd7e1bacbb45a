/*
 * Caches the scope list fetched for each request-from id in the weibo_circle_list table.
 * refreshScopeList clears that id's rows with deleteCache and inserts the new list; queryScope and
 * queryScopeList read rows back by the same id. Errors are logged, not thrown.
 */
package com.nd.android.weiboui.business.dao;

import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MicroblogScopeDao extends OrmDao<MicroblogScope, String>{
	private static final String TAG = "MicroblogScopeDao";
	
	public MicroblogScopeDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void deleteCache(long requestFromId) {
		String sql = "delete from weibo_circle_list" +
                " where request_from_id = " + requestFromId;
		try{
			executeRaw(sql);
		}catch(Exception e){
			e.printStackTrace();
			WeiboLogTool.e(TAG, "deleteCache err :" + e.getMessage());
		}
	}
	
	public MicroblogScope queryScope(long requestFromId,String scopeType,String scopeId) {
		MicroblogScope scope = null;
		// An empty type or id returns null without querying; no match also gives null, and several
		// matches give the first.
		if(TextUtils.isEmpty(scopeType) || TextUtils.isEmpty(scopeId)){
			return scope;
		}
		try{
			HashMap<String, Object> where = new HashMap<String, Object>();
			where.put("request_from_id", requestFromId);
			where.put("scope_id", scopeId);
			where.put("scope_type", scopeType);
			
			List<MicroblogScope> list = query(where);
			
			if(list != null && !list.isEmpty()){
				scope = list.get(0);
			}

		}catch (Exception e) {
			WeiboLogTool.e(TAG, "queryScope err :" + e.getMessage());
			e.printStackTrace();
		}
		return scope;
	}
	
	public List<MicroblogScope> queryScopeList(long requestFromId) {
		List<MicroblogScope> list = null;
		HashMap<String, Object> where = new HashMap<String, Object>();
		where.put("request_from_id", requestFromId);
		try{
			list = query(where);
		}catch(Exception e){
			e.printStackTrace();
			WeiboLogTool.e(TAG, "queryScopeList err :" + e.getMessage());
			// A failure yields an empty list rather than null.
			list = new ArrayList<MicroblogScope>(1);
		}
		return list;
	}
	
	/**
	 * @param requestFromId	来源ID
	 * @param newData
	 */
	public void refreshScopeList(long requestFromId,List<MicroblogScope> newData) {
		if(newData == null){
			return;
		}
		try {
			deleteCache(requestFromId);
			MicroblogScope item;
			for (int i = 0; i < newData.size(); i++) {
				item = newData.get(i);
				// The caller's items are modified: requestFromId is added to id with += and stored
				// as request_from_id, which is the column that deleteCache and the queries filter
				// on.
				item.id += requestFromId;
				item.requestFromId = requestFromId;
				// Per-item failures are printed and skipped, so the rest of the list is still
				// inserted.
				try {
					insert(item);
				} catch(Exception e){
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "refreshScopeList err :" + e.getMessage());
		}		
	}

}
