/*
 * Wraps the flower ranking response: Jackson reads the object under the JSON key result into a
 * RankingFlowerInfo, which getRankingFlowerInfo returns, or null when result is absent.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取点赞数据结果
 */
public class RankingFlower {

    @JsonProperty("result")
    private RankingFlowerInfo rankingFlowerInfo;

    public RankingFlower() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RankingFlowerInfo getRankingFlowerInfo() {
        return rankingFlowerInfo;
    }

    public void setRankingFlowerInfo(RankingFlowerInfo rankingFlowerInfo) {
        this.rankingFlowerInfo = rankingFlowerInfo;
    }
}
