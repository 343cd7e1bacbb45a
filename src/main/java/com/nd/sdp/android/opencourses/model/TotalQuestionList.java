/*
 * Holds the "items" array returned by getSpecialTrainTotalCount, each element a TotalQuestionItem
 * that pairs a "target" string with an int "count".
 */
package com.nd.sdp.android.opencourses.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class TotalQuestionList implements Serializable {

    @JsonProperty("items")
    private List<TotalQuestionItem> items;

    public TotalQuestionList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<TotalQuestionItem> getItems() {
        return items;
    }

    public void setItems(List<TotalQuestionItem> items) {
        this.items = items;
    }

    public static class TotalQuestionItem implements Serializable{
        /**
         * Items keep payload order, and no map is built, so finding the count for a given target
         * means scanning the list.
         */
        @JsonProperty("target")
        private String target;
        /**
         * A missing or null "count" becomes 0, the same as a real zero.
         */
        @JsonProperty("count")
        private int count;

        public TotalQuestionItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public int getCount() {
            return count;
        }

        public String getTarget() {
            return target;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setTarget(String target) {
            this.target = target;
        }
    }
}
