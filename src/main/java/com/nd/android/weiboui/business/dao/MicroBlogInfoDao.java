/*
 * Caches microblog entries in tb_weibo_info, keyed by the current user id, the scope fields and a
 * request-from branch number, so each list reads its own rows. refreshCacheData replaces a scope's
 * rows with fresh list data, and queryBlogList reads back rows with mid greater than 0, largest
 * mid first. Entries that failed to send are stored with mid 0, and the failed-only queries and
 * deleteFailedCache read or remove them by timestamp and scope. Database errors are mostly caught
 * and logged rather than thrown.
 */
package com.nd.android.weiboui.business.dao;

import android.text.SpannableString;
import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MicroBlogInfoDao extends OrmDao<MicroblogInfoExt, String> {

	public static final String TABLE_NAME = "tb_weibo_info";

	private static final String TAG = "MicroBlogInfoDao";
	
	public MicroBlogInfoDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 
	 * 方法说明:根据所需插入的branch插入新的一条微博
	 * 
	 * @param microblogInfo
	 * @param branches
	 */
	private void insertMicroblog(MicroblogInfoExt microblogInfo,int ...branches) {
		// With no branches nothing is stored; insertNewMicroblog passes null here when the entry
		// is neither public nor circle scope.
		if(branches == null || branches.length == 0) {
			return;
		}
		for(final int branch : branches) {
			// The same object is reused for every insert, so afterwards its request-from value is
			// the last branch in the array.
			microblogInfo.setRequestFrom(branch);
			insert(microblogInfo);
		}
	}

	private void sortList(List<MicroblogInfoExt> list) {
		if(list != null && list.size() != 0) {
			Collections.sort(list, new Comparator<MicroblogInfoExt>() {
				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public int compare(MicroblogInfoExt lhs, MicroblogInfoExt rhs) {
					// Larger mid sorts first, e.g. mids 5, 9, 7 come out as 9, 7, 5.
					return lhs.getMid() > rhs.getMid() ? -1 : 1;
				}
			});
		}
	}

	public void insertFailedMicroblog(MicroblogInfoExt microblogInfo){
		if(microblogInfo == null){
			return;
		}
		try {
			// Stamps the entry with the logged-in uid so the weibo_cur_uid filters in the queries
			// can match it.
			microblogInfo.setCurUid(GlobalSetting.getUid());
			insert(microblogInfo);
		} catch(Exception e){
			e.printStackTrace();
			WeiboLogTool.e(TAG, "insertFailedMicroblog err:" + e.getMessage());
		}
	}
	
	public void insertNewMicroblog(MicroblogInfoExt microblogInfo) {
		if(microblogInfo == null){
			return;
		}
		try {
			microblogInfo.setCurUid(GlobalSetting.getUid());
			int [] newMsgbranch = null;
			// Picks the branches to write under: public scope gives 1, 2 and 3, circle scope gives
			// 0 and 3, and any other scope leaves null so nothing is inserted.
			if(microblogInfo.isPublicScope()){
				newMsgbranch = new int[]{1, 2, 3};
			}else if(microblogInfo.isCircleScope()){
				newMsgbranch = new int[]{0, 3};
			}
			insertMicroblog(microblogInfo, newMsgbranch);
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "insertNewMicroblog err:" + e.getMessage());
		}
	}

	public void deleteFailedCache(long longTimestamp) {
		StringBuilder whereSql = new StringBuilder();
		// longTimestamp is a long, so appending it yields a plain numeric literal; mid = 0 limits
		// the delete to entries that failed to send.
		whereSql.append("delete from ")
				.append(TABLE_NAME)
				.append(" where long_timestamp = ")
				.append(longTimestamp)
				.append(" and mid = ")
				.append(0);
		try{
			executeRaw(whereSql.toString());
		}catch(Exception e){
			e.printStackTrace();
			WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
		}
	}

	/**
	 * 删除发送失败的微博
	 */
	public void deleteFailedCache(long longTimestamp,MicroblogScope scope){
		if(scope == null){
			return;
		}
		StringBuilder sb = new StringBuilder();
		sb.append("delete from ")
				.append(TABLE_NAME)
				.append(" where long_timestamp = ?")
				.append(" and mid = ?")
				.append(" and scope_id = ?")
				.append(" and scope_type = ?");

		String[] args;
		// scope_extend joins the filter only when it is non-empty, so the argument array holds
		// five values for five placeholders, or else four for four; mid is passed as the string
		// "0".
		if(!TextUtils.isEmpty(scope.scopeExtend)){
			sb.append(" and scope_extend = ?");
			args = new String[]{Long.toString(longTimestamp), "0", scope.scopeId, scope.scopeType, scope.scopeExtend};
		} else {
			args = new String[]{Long.toString(longTimestamp), "0", scope.scopeId, scope.scopeType};
		}
		try{
			this.executeRaw(sb.toString(), args);
		}catch(Exception e){
			e.printStackTrace();
			WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
		}
	}
	
	public void deleteCache(long uid,MicroblogScope scope) {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from ")
				.append(TABLE_NAME)
				.append(" where weibo_cur_uid = ?")
				.append(" and scope_id = ?")
				.append(" and scope_type = ?")
				.append(" and weibo_request_from = ?");

		String[] args;
		// scope is read here, outside the try, so a null scope throws to the caller instead of
		// being logged. Rows must match user, scope and branch, so only the list being refreshed
		// is cleared.
		if(!TextUtils.isEmpty(scope.scopeExtend)){
			sb.append(" and scope_extend = ?");
			args = new String[]{Long.toString(uid), scope.scopeId, scope.scopeType, Integer.toString(scope.branch), scope.scopeExtend};
		} else {
			args = new String[]{Long.toString(uid), scope.scopeId, scope.scopeType, Integer.toString(scope.branch)};
		}
		try{
			this.executeRaw(sb.toString(), args);
		}catch(Exception e){
			e.printStackTrace();
			WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
		}
	}

	/**
	 * 根据微博id删除cache中的一条缓存
	 * @param id
     */
	public void deleteCache(String id) {
		StringBuilder sb = new StringBuilder();
		sb.append("delete from ")
				.append(TABLE_NAME)
				.append(" where id = ?");
		try{
			// Removes by row id only, whatever the user or scope.
			this.executeRaw(sb.toString(), id);
		}catch(Exception e){
			e.printStackTrace();
			WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
		}
	}

	/**
	 * 查询微博列表
	 * @param uid	拥有者uid
	 * @param scope	所在的scope
	 */
	public List<MicroblogInfoExt> queryBlogList(long localid, long uid, MicroblogScope scope) {
		List<MicroblogInfoExt> mDataSet = null;
		try {
			// Resolves MicroblogInfoExt from this class's generic superclass and registers it to
			// get an ORMLite query builder, so a greater-than test on mid can sit beside the
			// equality tests.
			Class<MicroblogInfoExt> entityClass = ReflectHelper.<MicroblogInfoExt> getSuperClassGenericType(getClass(), 0);

			OrmDatabaseHelper databaseHelper = OrmHandler.getOrmDatabaseHelper();
			// Without a database helper the result stays null; sortList accepts null, so null is
			// returned.
			if (databaseHelper != null) {
				QueryBuilder<MicroblogInfoExt, String> queryBuilder =databaseHelper.<RuntimeExceptionDao<MicroblogInfoExt, String>, MicroblogInfoExt>registerOrmClass(entityClass).queryBuilder();
				Where<MicroblogInfoExt, String> where = queryBuilder.where();
				where.gt("mid", 0).eq("weibo_cur_uid", localid)
						.eq("scope_id", scope.scopeId)
						.eq("scope_type", scope.scopeType)
						.eq("weibo_request_from", scope.branch);
				if(!TextUtils.isEmpty(scope.scopeExtend)){
					where.eq("scope_extend", scope.scopeExtend);
				}
				// where.and(count) joins the last count clauses; count must match the number of
				// eq/gt calls above: 5 base clauses, one more each for scope_extend and uid.
				int count = TextUtils.isEmpty(scope.scopeExtend) ? 5 : 6;
				// A uid of 0 means no author filter; localid is always matched against
				// weibo_cur_uid.
				if(uid != 0){
					where.eq("uid", uid);
					count++;
				}
				where.and(count);
				mDataSet = queryBuilder.query();
			}
			sortList(mDataSet);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a null scope, yields an empty list rather than null.
			mDataSet = new ArrayList<MicroblogInfoExt>(1);
			WeiboLogTool.e(TAG, "queryBlogList err:" + e.getMessage());
		}
		return mDataSet;
	}

	/**
	 * 查询发送失败的微博列表
	 * @param uid	拥有者uid
	 * @param scope	所在的scope
	 */
	public List<MicroblogInfoExt> queryBlogListWithFailOnly(long localid, long uid, MicroblogScope scope) {
		List<MicroblogInfoExt> mDataSet = null;
		try {
			// Column-value pairs for the query; mid 0 selects entries that failed to send, and the
			// virtual org ids are compared as strings.
			HashMap<String, Object> where = new HashMap<String, Object>();
			where.put("weibo_cur_uid", localid);
			where.put("scope_id", scope.scopeId);
			where.put("scope_type", scope.scopeType);
			if(!TextUtils.isEmpty(scope.scopeExtend)){
				where.put("scope_extend", scope.scopeExtend);
			}
			if(uid != 0){
				where.put("uid", uid);
			}
			where.put("mid", 0);
			where.put("weibo_vorg_id", String.valueOf(GlobalSetting.getVirtualVOrgId()));
			where.put("org_id", String.valueOf(GlobalSetting.getVirtualOrgId()));
			mDataSet = query(where);

			if(mDataSet != null) {
				// Reverses the query's row order; on an exception this method returns null, while
				// queryBlogList returns an empty list.
				Collections.reverse(mDataSet);
			} else {
				mDataSet = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "queryBlogList err:" + e.getMessage());
		}
		return mDataSet;
	}

	public List<MicroblogInfoExt> queryFailedBlogListAtATime(long uid, long longTimestamp) {
		List<MicroblogInfoExt> mDataSet = null;
		try {
			// Uses the same failed-entry filter as above, but keyed by one send timestamp, with
			// uid used for both the current user and the author.
			HashMap<String, Object> where = new HashMap<String, Object>();
			where.put("weibo_cur_uid", uid);
			where.put("uid", uid);
			where.put("mid", 0);
			where.put("long_timestamp", longTimestamp);
			where.put("weibo_vorg_id", String.valueOf(GlobalSetting.getVirtualVOrgId()));
			where.put("org_id", String.valueOf(GlobalSetting.getVirtualOrgId()));

			mDataSet = query(where);

			if(mDataSet != null) {
				Collections.reverse(mDataSet);
			} else {
				mDataSet = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "queryBlogList err:" + e.getMessage());
		}
		return mDataSet;
	}

	/**
	 * 刷新缓存数据
	 * @param newData
	 * @param uid
	 * @param scope
	 */
	public void refreshCacheData(List<MicroblogInfoExt> newData, long uid,MicroblogScope scope) {
		if(newData == null){
			return;
		}
		try {
			// Clears the old rows for this user, scope and branch first, so the cache holds only
			// the rows written by this call.
			deleteCache(uid,scope);
			// At most 20 rows are cached, e.g. 35 fetched items store only the first 20; the two
			// follow branches store all 35.
			int size = Math.min(20, newData.size());
			//branch 16 和 2 缓存全部数据，其他最多缓存20条
			if(scope.branch == MicroblogScopeHelper.LIST_TYPE_CUSTOM_FOLLOW || scope.branch == MicroblogScopeHelper.LIST_TYPE_FOLLOW){
				size = newData.size();
			}
			MicroblogInfoExt item;
			for (int i = 0; i < size; i++) {
				item = newData.get(i);
				//branch 16 时使用scope的scopeId
				if(scope.branch == MicroblogScopeHelper.LIST_TYPE_CUSTOM_FOLLOW){
					// The caller's items are changed in place: the scope id is set for custom
					// follow only, and the current uid and branch are set for every item.
					item.setScopeId(scope.scopeId);
				}
				
				// Spannable values are taken off the item for the insert and put back afterwards,
				// even when the insert fails, so the caller's items keep them.
				SpannableString[] obj = WeiboActivityUtils.removeSpannableValue(item);
				// A failed insert is printed and skipped, so the remaining items are still stored.
				try {
					item.setCurUid(uid);
					item.setRequestFrom(scope.branch);
					insert(item);
				} catch(Exception e){
					e.printStackTrace();
				}
				WeiboActivityUtils.restoreSpannableValue(obj,item);
			}
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "refreshCacheData err:" + e.getMessage());
		}
	}
}
