/*
 * One JSON page of conference entries: a count from the count key and the MyConferenceBean list
 * from items. count is stored as given and is never checked against the list size.
 */
package com.nd.conference.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class MyConferenceDatas {
    @JsonProperty("count")
    private int count;
    @JsonProperty("items")
    private List<MyConferenceBean> myConfList;

    public MyConferenceDatas() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getCount() {
        return count;
    }

    public List<MyConferenceBean> getMyConfList() {
        return myConfList;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMyConfList(List<MyConferenceBean> myConfList) {
        this.myConfList = myConfList;
    }
}
