/*
 * One row in a ranking list, mapped by Jackson from keys such as uid, rank, nick_name, user_icon,
 * deco_icons, honors, score_type, row_type, group_name and ad_rank. Most fields have a plain
 * getter and a setter, and some also have a second getter with a generated-style name that reads
 * the same field. miStyleType and isRank carry no @JsonProperty. isRank() works out whether the
 * row is in the top three from the rank string alone.
 */
package com.nd.sdp.android.ranking.entiy;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 排行榜中item data
 */
@SuppressWarnings("boxing")
public class RankingItemData {

    @JsonProperty("uid")
    private String uid;
    @JsonProperty("rank")
    private String rank;
    @JsonProperty("description")
    private String description;
    @JsonProperty("nick_name")
    private String nickName;
    @JsonProperty("user_icon")
    private String userIcon;
    /**
     * Icons arrive as a JSON array of strings; getDecoIcons and getDecoIconses both return this
     * same array.
     */
    @JsonProperty("deco_icons")
    private String[] decoIconses;
    /**
     * Each honors element maps to a RankingHonors object.
     */
    @JsonProperty("honors")
    private RankingHonors[] rankingHonorses;
    @JsonProperty("score_type")
    private int scoreType;
    @JsonProperty("score_icon")
    private String scoreIcon;
    @JsonProperty("rank_desc")
    private String rankDesc;
    @JsonProperty("position")
    private String position;
    @JsonProperty("level")
    private String level;
    /**
     * Kept as a raw int, as is score_type; a missing key leaves 0.
     */
    @JsonProperty("row_type")
    private int miRowType;
    @JsonProperty("group_name")
    private String groupName;

    private int miStyleType;

    /**
     * Holds the advertisement block for rows that carry ad_rank, and is null otherwise.
     */
    @JsonProperty("ad_rank")
    private RankingADItemData mRankADItemData;

    private boolean isRank;

    public RankingItemData() {
        // never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUid() {
        return uid;
    }

    public String getRank() {
        return rank;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getNickName() {
        return nickName;
    }

    public String getDescription() {
        return description;
    }

    public RankingHonors[] getRankingHonorses() {
        return rankingHonorses;
    }

    public String[] getDecoIcons() {
        return decoIconses;
    }

    public String getScoreIcon() {
        return scoreIcon;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public String getPosition() {
        return position;
    }

    public String getLevel() {
        return level;
    }

    public int getScoreType() {
        return scoreType;
    }

    public int getRowType() {
        return miRowType;
    }

    /**
     * Returns the value given to setStyleType or setMiStyleType, which is 0 until one of them is
     * called.
     */
    public int getStyleType() {
        return miStyleType;
    }

    public String getGroupName() {
        return groupName;
    }

    public boolean isRank() {
        // Compares the rank text with "1", "2" and "3": rank "2" gives true, while "4", "10" or
        // "02" give false. A null rank makes equals throw NullPointerException, so rank must be
        // set before this is called.
        String strRank = getRank();
        if(strRank.equals("1") || strRank.equals("2") || strRank.equals("3")){
            return true;
        }else{
            return  false;
        }
    }

    public RankingADItemData getAdData(){
        return mRankADItemData;
    }

    public String[] getDecoIconses() {
        return decoIconses;
    }

    public void setDecoIconses(String[] decoIconses) {
        this.decoIconses = decoIconses;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }

    public void setScoreIcon(String scoreIcon) {
        this.scoreIcon = scoreIcon;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setIsRank(boolean isRank) {
        this.isRank = isRank;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public void setMiRowType(int miRowType) {
        this.miRowType = miRowType;
    }

    public void setRankingHonorses(RankingHonors[] rankingHonorses) {
        this.rankingHonorses = rankingHonorses;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public void setStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }

    public int getMiStyleType() {
        return miStyleType;
    }

    public void setMiStyleType(int miStyleType) {
        this.miStyleType = miStyleType;
    }

    public int getMiRowType() {
        return miRowType;
    }

    public RankingADItemData getmRankADItemData() {
        return mRankADItemData;
    }

    public void setmRankADItemData(RankingADItemData mRankADItemData) {
        this.mRankADItemData = mRankADItemData;
    }
}
