/*
 * Tracks the current conference vote for the local user from three kinds of JSON messages (vote
 * created, result update, vote ended), each parsed with Gson. Every handler first drops messages
 * whose results list holds no entry for the current user, then drops record ids found in the cache
 * of ended votes. imNewVote holds the active vote, while mVoteResult parks a result that arrived
 * before, or apart from, its vote. When a matching vote arrives, changeIMVote calls
 * checkResultCache, which calls onChangeResult to merge the parked results. Accepted changes are
 * passed to the caller-supplied Observable through notifyObservers.
 */
package com.nd.android.conf.vote;

import com.google.gson.Gson;
import com.nd.android.conf.vote.bean.IMNewVote;
import com.nd.android.conf.vote.bean.IMVoteEnd;
import com.nd.android.conf.vote.bean.IMVoteResult;
import com.nd.android.conf.vote.bean.VoteResult;
import com.nd.android.conf.vote.cache.FIFOMemoryCache;
import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

import java.util.ArrayList;
import java.util.Observable;

public class VoteParameter {
	private static final String TAG = "VoteParameter";
	
	private static final int MAX_SIZE = 10;

	private IMNewVote imNewVote;
	/**
	 * Keys are record ids as decimal strings. Values are held strongly in the FIFO list and only
	 * weakly in the base map, so an end stays findable until newer ends push it out.
	 */
	private FIFOMemoryCache<String, IMVoteEnd> mEndCache = new FIFOMemoryCache<String, IMVoteEnd>(MAX_SIZE);	//缓存最近10个结束结果
	
	private IMVoteResult mVoteResult;	//发现投票者和新投票不是同一个时缓存

	public VoteParameter(){
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	

	/**
	 * 改变数据
	 * @param newvote
	 * @return
	 */
	private boolean changeIMVote(IMNewVote newvote){
		boolean flag=false;
		if(newvote != null){
			//判断，只添加新数据
			if(imNewVote== null || newvote.vote_record.record_id>imNewVote.vote_record.record_id || !imNewVote.vote_record.isValid()){
				imNewVote=newvote;
				flag=true;
				
				//若该投票创建在之前，则查看是否有缓存该投票的结果，查看是否已经投票过
				checkResultCache();
			}
		}
    	return flag;
    }
	
	
	/**
	 * Integer.toString here and String.valueOf in rvc_ConfVoteEnd give the same decimal key, so
	 * lookups match what was stored.
	 */
	private boolean checkEndCache(int recordId){
		boolean bool=false;
		if(mEndCache != null && mEndCache.get(Integer.toString(recordId))!=null){
			DebugUtils.logw(TAG, "hashmap 缓存中存在,结束");
			bool=true;
		}
		return bool;
	}
	
	/**
	 * A parked result older than the new vote is discarded. One with the same id is merged through
	 * onChangeResult(). A newer one stays parked.
	 */
	private void checkResultCache(){
		if(mVoteResult == null || imNewVote == null)
			return;
		
		if(imNewVote.vote_record.record_id>mVoteResult.record_id){
			//如果新投票居然比缓存中存在的还新的话，说明该缓存投票无效了
			DebugUtils.logw(TAG, "vote fail");
			mVoteResult=null;
		}else if(imNewVote.vote_record.record_id==mVoteResult.record_id){
			onChangeResult();
		}
	}
	
	/**
	 * 接收会议投票消息
	 * @param msg
	 */
	public void rcv_ConfVoteCreate(String msg,Observable observable){
		IMNewVote newVote = new Gson().fromJson(msg, IMNewVote.class);
		doVoteCreate(newVote,observable);
    	
    }
	/**
	 * 通过Gson创建得到IMNewVote 对象（适用于mInitObject 初始化) 
	 * @param voteObject
	 */
	public void setImNewVote4Init(IMNewVote voteObject,Observable observable) {
		doVoteCreate(voteObject,observable);
	}
	
	/**
	 * newVote must be non-null. The checks run in this order so that unrelated or already ended
	 * votes never replace imNewVote.
	 */
	private void doVoteCreate(IMNewVote newVote,Observable observable){
    	if(newVote.vote_record ==null)
    	{
    		DebugUtils.logw(TAG, "vote.vote_record is null");
    		return;
    	}
    	//判断投票是否针对于我的
    	if(!doCheckRelativeMe(newVote.vote_record.results)){
    		DebugUtils.logw(TAG, "no relation vote id=" + newVote.vote_record.record_id);
			return ;
    	}
    	
    	if(checkEndCache(newVote.vote_record.record_id)){
    		return;
    	}
    	
		//是否是相同vote_record
		if(changeIMVote(newVote)){
			DebugUtils.logw(TAG, "call Present："+newVote.vote_record.record_id);
			// Sends the stored vote, which checkResultCache may already have filled with the
			// parked results.
			observable.notifyObservers(imNewVote);
		}
	}
	
	/**
	 * 是否为更新的内容
	 * @return
	 */
	private boolean onChangeResult(){
		// Counts entries with a non-zero vote_result in both lists, position by position. If the
		// parked result has more cast votes, its list replaces the vote's list. Example: vote
		// [0,1,0] and parked [1,1,0] give 2 > 1, so the lists are swapped and the method returns
		// true. Lists of different sizes return false.
		boolean mFlag = false;		
		if(imNewVote== null || imNewVote.vote_record == null || mVoteResult == null){
			DebugUtils.logw(TAG, "imNewVote || imNewVote.vote_record || mVoteResult is null");
			return mFlag;
		}
		ArrayList<VoteResult> oldVoteResults = imNewVote.vote_record.results;
		ArrayList<VoteResult> newVoteResults = mVoteResult.results;
		
		if(oldVoteResults== null || newVoteResults == null || imNewVote.vote_record.results.size() !=mVoteResult.results.size()){
			return mFlag;
		}
		
		int old_results_len=0;
		int new_results_len=0;
		for(int i=0;i<oldVoteResults.size();i++)
		{
			if(oldVoteResults.get(i).vote_result !=0){
				new_results_len++;
			}
			if(newVoteResults.get(i).vote_result !=0){
				old_results_len++;
			}			
		}
		if(old_results_len >new_results_len){
			imNewVote.vote_record.results=mVoteResult.results;
			mFlag=true;
		}
		return mFlag;
	}
	
	/**
	 * Uses the same count as onChangeResult() but changes nothing. It only reports whether
	 * votelist holds more non-zero entries than the current vote.
	 */
	private boolean onChangeResult(ArrayList<VoteResult> votelist){
		boolean mFlag = false;		
		if(imNewVote== null || imNewVote.vote_record == null || votelist == null){
			DebugUtils.logw(TAG, "imNewVote || imNewVote.vote_record || mVoteResult is null");
			return mFlag;
		}
		ArrayList<VoteResult> oldVoteResults = imNewVote.vote_record.results;
		ArrayList<VoteResult> newVoteResults = votelist;
		
		if(oldVoteResults== null || imNewVote.vote_record.results.size() !=votelist.size()){
			return mFlag;
		}
		
		int old_results_len=0;
		int new_results_len=0;
		for(int i=0;i<oldVoteResults.size();i++)
		{
			if(oldVoteResults.get(i).vote_result !=0){
				new_results_len++;
			}
			if(newVoteResults.get(i).vote_result !=0){
				old_results_len++;
			}			
		}
		if(old_results_len >new_results_len){
			mFlag=true;
		}
		return mFlag;
	}

	
	//判断投票结果是否针对于我
	public boolean doCheckRelativeMe(ArrayList<VoteResult> votelist) {		
		// A null or empty list returns false. Numeric uids are compared as decimal strings with
		// the current uid.
		if(null==votelist || votelist.size()<1)
			return  false;

		for(int i=0;i<votelist.size();i++){
			if(_SyncDocManager.instance.getSyncDocLink().getCurrentUid().equals(String.valueOf(votelist.get(i).uid))) {				
				return true;
			}
		}	

		return  false;
	}
	
	public void rcv_ConfVoteResult(String msg,Observable observable){
    	IMVoteResult result = new Gson().fromJson(msg, IMVoteResult.class);
    	
		//如果是自己的投票的结果再执行
    	if(!doCheckRelativeMe(result.results)){
    		return;
    	}
    		
    	if(checkEndCache(result.record_id)){
    		return;
    	}
    	
		//判断当前结果是否是同一条,是否缓存中没有最新投票
		if(imNewVote==null){
			if(mVoteResult==null)
			{
				mVoteResult=result;
			}else{
				if(result.record_id>mVoteResult.record_id){
					mVoteResult=result;
				}else if(result.record_id==mVoteResult.record_id){
					if(onChangeResult()){
						mVoteResult=result;
					}
				}
			}
				return;
		}
		
		// An older result is ignored. A newer one clears the active vote, is parked and is sent to
		// observers. One with the same id is parked and sent only if onChangeResult() finds more
		// cast votes and merges them.
		if(imNewVote.vote_record.record_id > result.record_id){
			return;
		}else if(imNewVote.vote_record.record_id < result.record_id){
			 imNewVote=null;
			 mVoteResult=result;			 
    		 observable.notifyObservers(result);
		}else{
			mVoteResult=result;
			if(onChangeResult()){
				observable.notifyObservers(result);
			}
	    }
	}
	
	//创建投票结束
	public void rvc_ConfVoteEnd(String msg,Observable observable){
		IMVoteEnd end = new Gson().fromJson(msg, IMVoteEnd.class);
    	//判断投票是否数值我无关
    	if(!doCheckRelativeMe(end.results)){  	
			return;
		}
    	
    	// Caching comes before the imNewVote check, so a create or result for this id that arrives
    	// later is dropped by checkEndCache.
    	mEndCache.put(String.valueOf(end.record_id),end);	//将结束投票消息放至缓存中
    	
    	//判断当前结束与当前投票是否是同一条
		if(imNewVote ==null)
		{
			DebugUtils.loges(TAG, "rvc_ConfVoteEnd imNewVote is null");
    		return;
		}
		
		if(imNewVote.vote_record.record_id==end.record_id){
			// The final results are copied into the record before the vote is cleared, and
			// observers receive the IMVoteEnd itself.
			imNewVote.vote_record.results=end.results;
			imNewVote=null;
			observable.notifyObservers(end);

		}
	}

	
	/**
	 * Sets the vote directly, skipping the relevance, end-cache and id checks.
	 */
	public void setImNewVote(IMNewVote imNewVote) {
		this.imNewVote = imNewVote;
	}

	public IMNewVote getImNewVote() {
		return imNewVote;
	}
}
