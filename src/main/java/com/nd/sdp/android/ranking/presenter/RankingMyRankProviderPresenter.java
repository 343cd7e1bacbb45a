package com.nd.sdp.android.ranking.presenter;

import com.nd.sdp.android.ranking.command.RankingProvidedRankDataCmd;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.presenter.BasePresenter;

public class RankingMyRankProviderPresenter extends BasePresenter {

    private RankingProvidedRankDataCmd mCmd = null;
    
    public RankingMyRankProviderPresenter() {
		super();
		// The command is created eagerly, so every instance owns its own command from construction
		// onwards.
		mCmd = new RankingProvidedRankDataCmd();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
    /**
     * 获取自己的排行榜有关数据
     * @param key
     * @param callBack
     */
    public void getProvidedRankData(String key, StarCallBack<String> callBack) {
    	mCmd.getProvidedRankData(key, callBack);
    }
}
