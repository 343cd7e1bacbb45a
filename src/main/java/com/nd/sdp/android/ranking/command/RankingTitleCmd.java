/*
 * Fetches the ranking category titles with a GET through StarCommandHelper.doHttpCommand, parses
 * the response into RankingTitles and delivers it to the callback.
 */
package com.nd.sdp.android.ranking.command;

import com.nd.sdp.android.ranking.common.BaseParam;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.entiy.RankingTitles;
import com.nd.sdp.android.ranking.util.URLUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

/**
 * 获取排名标题
 */
public class RankingTitleCmd {

    /**
     * 获取榜单分类数据接口
     */
    public void getRankTitles(final String strCmpParam, StarCallBack<RankingTitles> callBack) {
        StarCommandHelper.doHttpCommand(new StarRequest<RankingTitles>() {
            @Override
            public RankingTitles execute() throws Exception {
                BaseParam params = new BaseParam();
                // The user id is sent as a string and read from RankingConstants when the request
                // runs.
                params.put("uid", "" + RankingConstants.getUserId());//用户ID

                return getDao().doGet(URLUtils.appendCmpParam(URLContants.GET_RANK_TITLES, false, strCmpParam), params, RankingTitles.class);//请求排名标题
            }
        }, callBack);
    }
}
