package com.nd.sdp.android.ranking.common;

import com.nd.sdp.android.ranking.util.UCService;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Settings of the ranking component; RankingComponent fills them from its config.
 */
public class RankingConstants {
    public static long CURRENT_USER_ID = 0;
    public static String SERVICE_RANKING = "http://rank-service.example";
    /** show type of the page: 0..3 */
    public static int RANKING_SHOW_TYPE = 2;
    public static boolean MY_RANK_FIX = false;
    public static boolean RANKING_SEND_FLOWER = false;
    public static boolean RANKING_JUMP_PERSONAL = true;
    public static boolean RANKING_SHOW_HELP_BUTTON = true;
    /** query of the cmp url that opened the page, passed on to the server */
    public static String sCMP_PARAM = "";

    public RankingConstants() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static long getUserId() {
        return UCService.getUserId();
    }
}
