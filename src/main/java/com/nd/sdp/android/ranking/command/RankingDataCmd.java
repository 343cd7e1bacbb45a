/*
 * Implements RankingDataInf with two GET requests: one for the current user's own ranking, and one
 * for a page of the ranking list. Each builds its query in execute(), which
 * StarCommandHelper.doCommand runs, parses the response into RankingListData and delivers it to
 * the callback. Both read the user id from RankingConstants when the request runs, not when the
 * method is called.
 */
package com.nd.sdp.android.ranking.command;

import com.nd.sdp.android.ranking.common.BaseParam;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.entiy.RankingListData;
import com.nd.sdp.android.ranking.model.RankingDataInf;
import com.nd.sdp.android.ranking.util.URLUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

/**
 * 获取Ranking排名列表数据
 */
public class RankingDataCmd implements RankingDataInf {

    /* 获取自己的排名数据接口 */
    @Override
    public void getMyRankingData(final int iShowType, final String tabCode, final String tag, final String strCmpParam, StarCallBack<RankingListData> callBack) {
        StarCommandHelper.doCommand(new StarRequest<RankingListData>() {
            @Override
            public RankingListData execute() throws Exception {
                // The show type, tab code and tag together select which ranking the user's own
                // entry is fetched for.
                BaseParam param = new BaseParam();
                param.put("show_type", iShowType);//头部显示类型
                param.put("tab_code", tabCode);//榜单类型标签
                param.put("uid", RankingConstants.getUserId());
                param.put("tag", tag);

                return getDao().doGet(URLUtils.appendCmpParam(URLContants.GET_MY_RANKING_DATA, false, strCmpParam), param, RankingListData.class);//请求排名
            }
        }, callBack);
    }

    /* 获取排名列表列表数据接口 */
    @Override
    public void getRankingListData(final String tabCode, final String tag, final int iShowType, final int startAt, final int scroll_type, final String strCmpParam, StarCallBack<RankingListData> callBack) {
        StarCommandHelper.doCommand(new StarRequest<RankingListData>() {
            @Override
            public RankingListData execute() throws Exception {
                // startAt and scroll_type are forwarded unchanged, so the paging offset and the
                // page-or-scroll mode are the caller's to compute.
                BaseParam params = new BaseParam();
                params.put("tab_code", tabCode);//榜单类型标签
                params.put("show_type", iShowType);//头部显示类型
                params.put("startAt", startAt);//拉取Offset
                params.put("scroll_type", scroll_type);//指示拉取数据为前端翻页还是滚动，点击或者滑动
                params.put("uid", RankingConstants.getUserId());//用户ID
                params.put("tag", tag);

                // The component parameter string is appended to the list URL before the GET is
                // sent.
                return getDao().doGet(URLUtils.appendCmpParam(URLContants.GET_RANK_LIST_DATA, false, strCmpParam), params, RankingListData.class);//请求排名
            }
        }, callBack);
    }
}
