/*
 * Fetches the provided ranking data with a GET through StarCommandHelper.doHttpCommand and returns
 * the response body to the callback as a raw String, without parsing it.
 */
package com.nd.sdp.android.ranking.command;

import com.nd.sdp.android.ranking.common.BaseParam;
import com.nd.sdp.android.ranking.common.RankingConstants;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.util.URLUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

/**
 * 已提供的排名数据，以字符串形式返回
 */
public class RankingProvidedRankDataCmd {
    /**
     * 获取已提供的排名列表数据
     */
    public void getProvidedRankData(final String strCmpParam, StarCallBack<String> callBack) {
        StarCommandHelper.doHttpCommand(new StarRequest<String>() {
            @Override
            public String execute() throws Exception {
                BaseParam params = new BaseParam();
                // Concatenating with an empty string sends the user id as a string value.
                params.put("uid", "" + RankingConstants.getUserId());//用户ID

                return getDao().doGet(URLUtils.appendCmpParam(URLContants.GET_RANK_PROVIDED_DATA, false, strCmpParam), params, String.class);//请求已提供的排名数据
            }
        }, callBack);
    }
}
