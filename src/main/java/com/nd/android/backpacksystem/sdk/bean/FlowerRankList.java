/*
 * Ranking page whose items are FlowerRank entries. It adds only a readable text dump on top of the
 * inherited count and items.
 */
package com.nd.android.backpacksystem.sdk.bean;

import com.nd.sdp.imapp.fix.Hack;

public class FlowerRankList extends BaseDataList<FlowerRank> {

    public FlowerRankList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Writes "count:N" and then one tab-indented line per entry. For example, a page of one entry
     * prints "count:1\nitems:\n\trankId:1, uid:100, amount:5\n". Null or empty items produce
     * "\tempty" instead, and the time of each entry is never shown.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("count:").append(getCount()).append("\nitems:\n");
        if (getItems() != null && !getItems().isEmpty()) {
            for (FlowerRank flowerRank : getItems()) {
                buffer.append("\trankId:").append(flowerRank.getRankId())
                        .append(", uid:").append(flowerRank.getUid())
                        .append(", amount:").append(flowerRank.getAmount())
                        .append("\n");
            }
        } else {
            buffer.append("\tempty");
        }
        return buffer.toString();
    }
}
