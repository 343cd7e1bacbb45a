/*
 * Serializable bean for one vote record. Its helpers find the current user's entry by comparing
 * String.valueOf(uid) with the uid from _SyncDocManager. In the shown code, vote_result 0 means
 * not voted, 1 is counted as praise and 2 as tread. Each method that scans results returns false,
 * 0, "" or -1 when results is null. doVote and undoVote change only the first matching entry.
 */
package com.nd.android.conf.vote.bean;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class VoteRecord implements Serializable{

	public int record_id;	//id
	public String text;
	public String vote_time;
	public int valid;	//是否投票中
	public ArrayList<VoteResult> results;
	public String servertime;
	public int creator_device;
	public String creator_uid;
	
	public VoteRecord(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	//判断是否有权限
	public boolean hasPermission() {
		//查看数据中是否存在我的信息
		if(results == null)
			return false;
		
		String sUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
		
		for (int i = 0; i < results.size(); i++) {
			if(sUid.equals(String.valueOf(results.get(i).uid))) {
				return true;
			}
		}		
		return false;
	}
	
	/**
	 * True only if the user's entry exists and holds a non-zero result.
	 */
	public boolean isVoted(){
		if(results == null)
			return false;
		
    	String sUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
		for (int i = 0; i < results.size(); i++) {
			if(sUid.equals(String.valueOf(results.get(i).uid)) && results.get(i).vote_result!=0){
				return true;
			}			
		}		
		
		return false;
	}
	
	public int getPraiseSum(){
		int mSum = 0;
		if(results == null)
			return mSum;
		
		for (int i = 0; i < results.size(); i++) {
			if(results.get(i).vote_result == 1){
				mSum ++;
			}
		}		
		return mSum;
	}
	
	public int getTreadSum(){
		int mSum = 0;
		if(results == null)
			return mSum;

    	for (int i = 0; i < results.size(); i++) {
			if(results.get(i).vote_result == 2){
				mSum ++;
			}
		}		
		return mSum;
	}
	
	
	
	/**
	 * @desc 赞同人员名单
	 * @param flag
	 * @return
	 */
	public String getPraiseNameString(boolean flag){
		if(results == null)
			return "";
		
		StringBuffer sb = new StringBuffer();
		
		for(int i = 0; i < results.size(); i ++){

			if(results.get(i).vote_result == 1){
				sb.append(results.get(i).nick_name).append(flag ? "\n" : "");
				DebugUtils.logd("Alford", "getPraiseNameString="+sb.toString());
			}
		}

	    return sb.toString();
	}
	
	public String getTreadNameString(boolean flag){
		if(results == null)
			return "";
		
		StringBuffer sb = new StringBuffer();
		
		for(int i = 0; i < results.size(); i ++){
			
			if(results.get(i).vote_result == 2){
				sb.append(results.get(i).nick_name).append(flag ? "\n" : "");
			}
		}
		
	    return sb.toString();
	}
	
	/**
	 * Compares the current uid with creator_uid as strings, so a null creator_uid gives false.
	 */
	public boolean isMyCreate(){
    	//判断自己创建
    	String sUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
    	if(!sUid.equals(creator_uid))
    		return false;
    	return true;
	}
	
	/**
	 * Only the value 1 means in progress; 0 and any other value give false.
	 */
	public boolean isValid(){
		if(valid == 1)
			return true;
		else
			return false;
	}

	public void endVote(){
		valid = 0;
   }

	
	/**
	 * res is stored without checking. If the user has no entry, nothing changes.
	 */
	public void doVote(int res){
		if(results == null)
			return;

   		String sUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
   		
	    for (int i = 0; i < results.size(); i++) {
			if(sUid.equals(String.valueOf(results.get(i).uid))) {
				results.get(i).vote_result = res;
				break;
			}
		}
	}
   
	public void undoVote(){
		if(results == null)
			return;
		
		String sUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
		
		for (int i = 0; i < results.size(); i++) {
			if(sUid.equals(String.valueOf(results.get(i).uid))){
				results.get(i).vote_result = 0;
				break;
			}
		}
	}
	
	/**
	 * Returns -1 when results is null or the user has no entry; otherwise the stored code, with 0
	 * meaning not yet voted.
	 */
	public int getMyVote(){
		if(results == null)
			return -1;
		
		String sUid = _SyncDocManager.instance.getSyncDocLink().getCurrentUid();
		for (int i = 0; i < results.size(); i++) {
			if(sUid.equals(String.valueOf(results.get(i).uid))) {
				return results.get(i).vote_result;
			}
		}
		return -1;
	}
}
