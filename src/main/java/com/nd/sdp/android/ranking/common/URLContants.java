/*
 * Holds the ranking service URL templates as static strings built from
 * RankingConstants.SERVICE_RANKING, with ${...} placeholders left in for request parameters.
 */
package com.nd.sdp.android.ranking.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Urls of the ranking service, built on RankingConstants.SERVICE_RANKING.
 */
public class URLContants {
    public static String GET_RANK_TITLES;
    public static String GET_RANK_LIST_DATA;
    public static String GET_MY_RANKING_DATA;
    public static String GET_RANK_PROVIDED_DATA;
    public static String RETRIEVE_RANK_REWARD;

    static {
        // Runs once when the class is first loaded, so the fields reflect whatever host is set at
        // that moment.
        setServiceUrl();
    }

    public URLContants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must be called again after SERVICE_RANKING changes, or the fields keep the old host.
     * Example: host H gives GET_RANK_TITLES as H followed by "/v0.1/rankings/titles?uid=${uid}".
     */
    public static void setServiceUrl() {
        String host = RankingConstants.SERVICE_RANKING;
        GET_RANK_TITLES = host + "/v0.1/rankings/titles?uid=${uid}";
        GET_RANK_LIST_DATA = host + "/v0.1/rankings/${tab_code}/items?tag=${tag}&show_type=${show_type}&startAt=${startAt}&scroll_type=${scroll_type}&uid=${uid}";
        GET_MY_RANKING_DATA = host + "/v0.1/rankings/${tab_code}/mine?tag=${tag}&show_type=${show_type}&uid=${uid}";
        GET_RANK_PROVIDED_DATA = host + "/v0.1/rankings/provided?uid=${uid}";
        RETRIEVE_RANK_REWARD = host + "/v0.1/${_orgName}/rankings/rewards/retrieve";
    }
}
