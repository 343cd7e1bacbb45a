/*
 * Provides one shared presenter through which ranking screens request ranking-list pages, the
 * current user's own ranking, and reward claims. Each public method only forwards its arguments
 * and callback to a command object, and results come back through the caller's StarCallBack. The
 * list and my-ranking requests share one ranking-data command, while reward claims use a separate
 * command. Both commands are built on first use and then kept by the instance.
 */
package com.nd.sdp.android.ranking.presenter;

import com.nd.sdp.android.ranking.command.RankRetrieveRewardCmd;
import com.nd.sdp.android.ranking.command.RankingDataCmd;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardRequest;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardResult;
import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.android.ranking.model.RankingDataInf;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.presenter.BasePresenter;

/**
 * 获取排行榜数据服务类
 *
 */

public class RankingListPresenter extends BasePresenter {

	private static final String TAG = "RankingListPresenter";
	/**
	 * Volatile, so a thread that reads a non-null value sees a fully built presenter; the
	 * double-checked lock in getInstance depends on this.
	 */
	private static volatile RankingListPresenter instance = null;
	
    protected RankingListPresenter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
    
    /**
     * After this, the next getInstance call builds a fresh presenter with fresh commands, while
     * callers still holding the old one keep using it.
     */
    public static void destroyInstance() {
		instance = null;
	}

	public static RankingListPresenter getInstance() {
		if (instance == null) {
			// The second null check inside the lock stops two threads that both passed the first
			// check from each creating an instance.
			synchronized (RankingListPresenter.class) {
				if (instance == null) {
					instance = new RankingListPresenter();
				}
			}
		}
		
		return instance;
	}
	/**
	 * 排行榜命令
	 */

	private RankingDataInf rankingListcmd;

	/**
	 * Held as the RankingDataInf interface, so the list and my-ranking requests both go through
	 * the same RankingDataCmd once it is created.
	 */
	private RankingDataInf getRankingListcmd(){
		if(rankingListcmd == null){
			rankingListcmd = new RankingDataCmd();
		}
		return rankingListcmd;
	}
	private RankRetrieveRewardCmd mRetrieveRewardCmd = null;
	
	/**
	 * Built on the first reward claim and reused for later claims on the same instance.
	 */
	private RankRetrieveRewardCmd getRetrieveRewardCmd(){
		if(mRetrieveRewardCmd == null){
			mRetrieveRewardCmd = new RankRetrieveRewardCmd();
		}
		return mRetrieveRewardCmd;
	}

	/**
	 * 获取排行榜数据
	 * 
	 * @param titleType
	 *            获取哪一个排行榜
	 * @param tabType
	 *            点击哪一个标签
	 * @param pageNum
	 *            第几页
	 * @param perPage
	 *            每页大小
	 * @param callBack
	 *            回调监听
	 */
	public void getRankingListData(String titleType, final String tabType, int pageNum, int perPage, int sex, String cityId, StarCallBack<RankingListData> callBack) {
		getRankingListcmd().getRankingListData(titleType, tabType, pageNum, perPage, sex, cityId, callBack);
	}
	
	/**
	 * 获取我的排行数据
	 * 
	 * @param searchSize
	 * @param currentUserId
	 * @param cityId
	 * @param tabType
	 * @param callBack
	 */
	public void getMyRankingData(int searchSize, final String currentUserId, final String cityId, final String tabType, StarCallBack<RankingListData> callBack) {
		getRankingListcmd().getMyRankingData(searchSize, currentUserId, cityId, tabType, callBack);
	}

	/**
	 * 领取奖励
	 * @param request 请求实体
	 * @param id 获取排行类型
	 * @param callBack 请求返回处理回调
	 */
	public void retrieveReward(final RankRetrieveRewardRequest request, final String id, StarCallBack<RankRetrieveRewardResult> callBack){
		getRetrieveRewardCmd().retrieveReward(request, id, callBack);
	}

}
