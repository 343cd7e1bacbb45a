/*
 * Holds three icon strings that Jackson fills from the JSON keys click_icon, drawed_icon and
 * undraw_icon; it is the value type of the reward_icon_map field in RankingUserInfo, and each
 * string is stored and returned exactly as given.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class RankingRewardIconMap {
    @JsonProperty("click_icon")
    private String clickIcon;
    @JsonProperty("drawed_icon")
    private String drawedIcon;
    @JsonProperty("undraw_icon")
    private String undrawIcon;

    /**
     * The guarded block never runs, since Boolean.FALSE unboxes to false.
     */
    public RankingRewardIconMap() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getClickIcon() {
        return clickIcon;
    }

    public String getDrawedIcon() {
        return drawedIcon;
    }

    public String getUndrawIcon() {
        return undrawIcon;
    }

    public void setClickIcon(String clickIcon) {
        this.clickIcon = clickIcon;
    }

    public void setDrawedIcon(String drawedIcon) {
        this.drawedIcon = drawedIcon;
    }

    public void setUndrawIcon(String undrawIcon) {
        this.undrawIcon = undrawIcon;
    }
}
