/*
 * Fetches the set of ranking titles of a given type by forwarding to a title command. Each
 * presenter instance builds its own command in the constructor, and the titles are returned
 * through the caller's callback.
 */
package com.nd.sdp.android.ranking.presenter;

import com.nd.sdp.android.ranking.command.RankingTitleCmd;
import com.nd.sdp.android.ranking.entiy.RankingTitles;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.presenter.BasePresenter;

/**
 * 获取排行榜榜头服务类
 *
 */

public class RankingTitlePresenter extends BasePresenter {

	private static final String TAG = "RankingFlowerPresenter";
	private RankingTitleCmd mCmd = null;

	public RankingTitlePresenter() {
		super();
		mCmd = new RankingTitleCmd();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	/**
	 * 获取全部的榜头
	 * @param type 类型
	 */
	public void getRankTitles(String type, StarCallBack<RankingTitles> callBack) {
		// Returns at once; the titles arrive later through callBack.
		mCmd.getRankTitles(type, callBack);
	}	
}
