/*
 * Claims a ranking reward by running a POST on the StarCommandHelper command path and handing the
 * parsed RankRetrieveRewardResult or error to the callback. The request object is sent as the
 * body, and the component parameter string is appended to the reward URL.
 */
package com.nd.sdp.android.ranking.command;

import com.nd.sdp.android.ranking.common.BaseParam;
import com.nd.sdp.android.ranking.common.URLContants;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardRequest;
import com.nd.sdp.android.ranking.entiy.RankRetrieveRewardResult;
import com.nd.sdp.android.ranking.util.URLUtils;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;

public class RankRetrieveRewardCmd {
    /**
     * 领取奖励操作
     */
    public void retrieveReward(final RankRetrieveRewardRequest request, final String strCmpParam, StarCallBack<RankRetrieveRewardResult> callBack) {
        StarCommandHelper.doCommand(new StarRequest<RankRetrieveRewardResult>() {
            @Override
            public RankRetrieveRewardResult execute() throws Exception {
                BaseParam param = new BaseParam();
                // The organisation name is copied from the global HTTP config into the query
                // parameters when the request runs.
                param.put("_orgName", GlobalHttpConfig.getArgument("_orgName"));
                
                // Passes true to appendCmpParam, unlike the GET commands in this package, which
                // pass false.
                return getDao().doPost(URLUtils.appendCmpParam(URLContants.RETRIEVE_RANK_REWARD, true, strCmpParam), request, param, RankRetrieveRewardResult.class);//领取奖励
            }
        }, callBack);
    }
}
