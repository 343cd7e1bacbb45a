package com.nd.sdp.android.ranking.userInterface;

/**
 * A view showing one ranking list (list or waterfall style).
 */
public interface IRankViewInterface {
    void getMyRankingData();

    void getRankList(boolean bNeedClear, int forward, String strTabCode, String strTagCode, int currPosition);

    void setOperateCallBack(IRankOperateCallBack operateCallBack);

    void clearData();

    void setHeadClickCallBack(IRankHeadClickCallBack headClickCallBack);

    void setRetrieveBtn(int tab);

    void setCmpParam(String cmpParam);
}
