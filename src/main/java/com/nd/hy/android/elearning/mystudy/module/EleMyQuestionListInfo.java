/*
 * Wraps a JSON question list, a total count plus EleMyQuestionItem entries, and converts it into
 * the QuestionList view model.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.sdp.qa.view.model.QuestionList;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class EleMyQuestionListInfo extends BaseModel{

    @JsonProperty(value = "count")
    private Integer count;

    @JsonProperty(value = "items")
    private List<EleMyQuestionItem> items;

    public EleMyQuestionListInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCount() {
        return count;
    }

    public List<EleMyQuestionItem> getItems() {
        return items;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setItems(List<EleMyQuestionItem> items) {
        this.items = items;
    }

    /**
     * count becomes the total unchanged, and each item is converted by transQuestionItem in list
     * order, so three items give three question entries in the same order.
     */
    public QuestionList transToQuestionList(){
        QuestionList questionList = new QuestionList();
        questionList.setTotal(count);
        List<QuestionList.QuestionItem> questionItems = new ArrayList<>();
        // A null items list gives an empty question list, never null.
        if(getItems()!=null){
            for (int i = 0; i < items.size(); i++) {
                questionItems.add(items.get(i).transQuestionItem());
            }
        }
        questionList.setQuestionItemList(questionItems);
        return questionList;
    }
}
