/*
 * Pairs a tab label with the answer-card sections shown under that tab. ExamCardPpwHelper builds
 * one per tab; its pager uses the name as the page title and the list as the grid's data.
 */
package com.nd.ele.android.measure.problem.view.card;

import com.nd.hy.android.problem.extras.model.AnswerCardInfo;

import java.util.List;

public class ExamCardTabInfo {

    private String tabName;//分类Tab名称
    private List<AnswerCardInfo> mAnswerCardInfoList;//tab数据源

    public ExamCardTabInfo() {
    }

    public ExamCardTabInfo(String tabName, List<AnswerCardInfo> answerCardInfoList) {
        this.tabName = tabName;
        this.mAnswerCardInfoList = answerCardInfoList;
    }

    public List<AnswerCardInfo> getAnswerCardInfoList() {
        return mAnswerCardInfoList;
    }

    public String getTabName() {
        return tabName;
    }

    public void setAnswerCardInfoList(List<AnswerCardInfo> mAnswerCardInfoList) {
        this.mAnswerCardInfoList = mAnswerCardInfoList;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
