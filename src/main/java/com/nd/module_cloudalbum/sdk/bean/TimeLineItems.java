/*
 * One page of the timeline: days, each with a date string and its photos, plus the server's total.
 * curTotal is local state that @JsonIgnore keeps out of JSON on both the field and its accessors.
 * AlbumRepository.getTimeLine adds each loaded page's photo count to it and merges a day that
 * continues from the previous page.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import java.util.ArrayList;
import java.util.List;

/**
 * 时间轴: photos grouped by day; curTotal counts the photos loaded so far.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimeLineItems {

    @JsonProperty("items")
    private List<TimeLineItem> items;
    @JsonProperty("total")
    private int total;
    /**
     * Starts at 0 and never comes from the server; the caller must carry it from page to page.
     */
    @JsonIgnore
    private int curTotal;

    public TimeLineItems() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public List<TimeLineItem> getItems() {
        return items;
    }

    public void setItems(List<TimeLineItem> items) {
        this.items = items;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @JsonIgnore
    public int getCurTotal() {
        return curTotal;
    }

    @JsonIgnore
    public void setCurTotal(int curTotal) {
        this.curTotal = curTotal;
    }

    /**
     * 一天的图片
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class TimeLineItem {
        /**
         * Days are matched by this exact string when pages are merged, so two spellings of one day
         * stay separate.
         */
        @JsonProperty("date")
        private String date;
        /**
         * Null when the JSON lacks photos; getTimeLine skips such days.
         */
        @JsonProperty("photos")
        private ArrayList<PhotoExt> photos;

        public TimeLineItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public ArrayList<PhotoExt> getPhotos() {
            return photos;
        }

        public void setPhotos(ArrayList<PhotoExt> photos) {
            this.photos = photos;
        }
    }

}
