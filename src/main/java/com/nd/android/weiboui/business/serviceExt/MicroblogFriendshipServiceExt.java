/*
 * Wraps the friendship service. List calls turn raw follower and following users into
 * MicroblogFriendshipUserExt entries: each user is extended from the ObjectExtOption, and
 * setUserForFriendShipList may then replace it with a cached User. Follow and unfollow call the
 * service first. Only after it returns do they fire a synchronous app event ("follow" or
 * "unFollow") with a uid payload. A failing event is logged and does not change the service
 * result.
 */
package com.nd.android.weiboui.business.serviceExt;

import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserInfo;
import com.nd.android.weibo.bean.relation.MicroblogFriendshipUserList;
import com.nd.android.weibo.bean.relation.MicroblogIdol;
import com.nd.android.weibo.bean.relation.MicroblogIdolList;
import com.nd.android.weibo.bean.relation.MicroblogRelation;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExt;
import com.nd.android.weiboui.bean.MicroblogFriendshipUserExtList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MicroblogFriendshipServiceExt {
	
	public MicroblogFriendshipServiceExt(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Returns null for a null input, and extendMicroblogFriendshipUserList skips that entry. The
	 * long timestamp is read from getTimeStamp() with no null fallback, unlike the opTime handling
	 * for comments.
	 */
	private static MicroblogFriendshipUserExt extendMicroblogFriendshipUser(MicroblogFriendshipUserInfo microblogFriendshipUser, ObjectExtOption options) {
		ObjectExtProxy.checkOptionIsValid(options);
		if(microblogFriendshipUser == null){
			return null;
		}
		MicroblogFriendshipUserExt uiUser = new MicroblogFriendshipUserExt();
		uiUser.copyFromSuper(microblogFriendshipUser);
		uiUser.setUser(UserExt.getMicroblogUserByExtOption(microblogFriendshipUser.getUid(), options));
		uiUser.setLTimestamp(uiUser.getTimeStamp().getTime());
		return uiUser;
	}
	/**
	 * Extends each entry, drops any that come back null, then lets the cached users replace the
	 * per-entry ones. The count is the server's total, not the number of kept entries.
	 */
	public static MicroblogFriendshipUserExtList extendMicroblogFriendshipUserList(MicroblogFriendshipUserList microblogFriendshipUserList,ObjectExtOption options) {
		ObjectExtProxy.checkOptionIsValid(options);
		if(microblogFriendshipUserList == null){
			return null;
		}

		List<MicroblogFriendshipUserInfo> microblogFriendshipUserLst = microblogFriendshipUserList.getItems();
		List<MicroblogFriendshipUserExt> uiLst = new ArrayList<MicroblogFriendshipUserExt>();
		int length = microblogFriendshipUserLst.size();
		for(int i=0;i<length;i++){
			MicroblogFriendshipUserExt userUi = extendMicroblogFriendshipUser(microblogFriendshipUserLst.get(i), options);
			if(userUi != null){
				uiLst.add(userUi);
			}
		}
		setUserForFriendShipList(uiLst, options);
		MicroblogFriendshipUserExtList uiList = new MicroblogFriendshipUserExtList();
		uiList.setCount(microblogFriendshipUserList.getCount());
		uiList.setItems(uiLst);
		return uiList;
	}
	
	/**
	 * Sends the "follow" event through AppFactory on the application context, with the targetUid
	 * argument stored under the key "uid". Any exception is swallowed, so the idol given in is
	 * always returned.
	 */
	private MicroblogIdol followUser(long targetUid, MicroblogIdol idol){
		/*
		 * 发送关注用户的通知
		 */
		try{
			MapScriptable data = new MapScriptable<String, Object>();
			data.put("uid", targetUid);
			AppFactory.instance().triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(), "follow", data);
		}catch (Exception e) {
			e.printStackTrace();
		}
		return idol;
	}

	private static void setUserForFriendShipList(List<MicroblogFriendshipUserExt> uiLst,ObjectExtOption options) {
		// If the cache returns no users, the users set from the options in
		// extendMicroblogFriendshipUser stay in place.
		HashMap<Long, User> userMap = UserExt.getUserListFromCache(options);
		if(userMap == null || userMap.isEmpty()){
			return;
		}
		for (MicroblogFriendshipUserExt uiInfo : uiLst) {
			User user = userMap.get(uiInfo.getUid());
			if (user != null) {
				uiInfo.setUser(UserExt.getMicroblogUser(user));
			}
		}
	}
	
	/**
	 * 关注用户,该方法会发送关注用户的通知
	 * @param uid
	 * @param targetUid
	 * @param chid
	 * @return微波粉丝对象{@link MicroblogIdol}
	 * @throws DaoException
	 */
	public MicroblogIdol followUser(long uid, long targetUid, long chid) throws DaoException{
		// Runs the service follow first, so a DaoException stops the call before any event is
		// sent. The result then goes through the private overload, which fires the event and
		// returns it unchanged.
		MicroblogIdol result = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(uid, targetUid, chid);
		return followUser(uid,result);
	}
	
	/**
	 * 批量关注用户
	 * @param targetUids 关注用户ID列表
	 * @param uid 用户ID
	 * @param chid 频道
	 * @return 关注结果列表
	 * @throws DaoException
	 */
	public MicroblogIdolList followUserList(List<Long> targetUids,long uid,long chid) throws DaoException{
		// The batch follow calls the service directly and, unlike followUser, sends no follow
		// event.
		return MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUsers(targetUids, uid, chid);
	}
	
	/**
	 * 获取用户的粉丝列表
	 * @param uid
	 * @param next_cursor
	 * @param count
	 * @param options
	 * @return
	 * @throws DaoException
	 */
	public MicroblogFriendshipUserExtList getFansList(long uid,long next_cursor,int count,ObjectExtOption options,long org,long vorg) throws DaoException{
		// The false flag and the org ids go to the service unchanged. The raw page is then
		// extended with the given options.
		MicroblogFriendshipUserList microblogFriendshipUserList = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getFansList(uid, next_cursor, count, false,org,vorg);
		return extendMicroblogFriendshipUserList(microblogFriendshipUserList, options);
	}
	
	/**
	 * 获取用户的关注列表
	 * @param uid
	 * @param next_cursor
	 * @param count
	 * @return
	 * @throws DaoException
	 */
	public MicroblogFriendshipUserExtList getFollowingList(long uid,long next_cursor, int count, ObjectExtOption options,long org,long vorg)throws DaoException{
		MicroblogFriendshipUserList microblogFriendshipUserList = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getFollowingList(uid, next_cursor, count, false,org,vorg);
		return extendMicroblogFriendshipUserList(microblogFriendshipUserList, options);
	}
	
	/**
	 * 获取用户的关注推荐列表
	 * @param uid
	 * @return
	 * @throws DaoException
	 */
	public MicroblogIdolList getRecommendList(long uid,long chId) throws DaoException{
		// Returns the service's recommendation list as is, with no user extension.
		return MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getRecommendList(uid,chId);
	}
	
	/**
	 * 获取关系状态
	 * @param sourceId
	 * @param targetId
	 * @param chid
	 * @return
	 * @throws DaoException
	 */
	public MicroblogRelation getRelationShipWithOther(long sourceId,long targetId ,long chid)throws DaoException{
		return MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().getRelationShipWithOther(sourceId, targetId, chid);
	}
	
	/**
	 * 取消关注用户,该方法发送取消关注用户成功的通知
	 * @param uid
	 * @param targetUid
	 * @param chid
	 * @return 微波粉丝对象{@link MicroblogIdol}
	 * @throws DaoException
	 */
	public MicroblogIdol unFollowUser(long uid,long targetUid,long chid)throws DaoException{
		// If unFollowUser throws, the method exits before the "unFollow" event is built, so the
		// event only follows a call that returned.
		MicroblogIdol microBlogIdol = MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(uid, targetUid, chid);
		//取消关注用户成功，发送取消关注事件
		try{
			MapScriptable data = new MapScriptable<String, Object>();
			// The event payload carries the caller's uid argument under the key "uid".
			data.put("uid", uid);
			AppFactory.instance().triggerEventSync(SdkManager.sharedManager().getApp().getApplicationContext(), "unFollow", data);
    	}catch (Exception e) {
    		e.printStackTrace();
		}
		return microBlogIdol ;
	}
}
