/*
 * Builds and carries the JSON form of attachment answers: a type string and a list of entries.
 * Each entry links a sub-question index (key q) to its attachments (key sub_data), and each
 * attachment has an id and a url. addDataItem is the way to build the list. It creates the outer
 * list lazily and ignores empty input, so getData stays null until the first call that adds
 * something.
 */
package com.nd.hy.android.ele.exam.data.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AttachmentAnswer implements Serializable {
    @JsonProperty("type")
    private String type;

    @JsonProperty("data")
    private List<DataItem> dataItems;

    public AttachmentAnswer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds one entry for the given sub-question and skips blank ids. For example, ids ["a", "",
     * null] give one entry holding a single SubDataItem for "a", while ["", null] add nothing, not
     * even an empty entry. Two calls with the same index add two separate entries; they are not
     * merged.
     */
    public void addDataItem(String subQuestionIndex, List<String> attachmentIdList) {
        // A null or empty list returns before the outer list is created.
        if (attachmentIdList == null || attachmentIdList.isEmpty()) {
            return;
        }

        if (dataItems == null) {
            dataItems = new ArrayList<>();
        }
        List<DataItem.SubDataItem>  subDataItems = new ArrayList<>();
        for (String imageId : attachmentIdList) {
            if (!TextUtils.isEmpty(imageId)) {
                subDataItems.add(new DataItem.SubDataItem(imageId));
            }
        }

        if (!subDataItems.isEmpty()) {
            dataItems.add(new DataItem(subQuestionIndex, subDataItems));
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<DataItem> getData() {
        return dataItems;
    }

    public void setData(List<DataItem> data) {
        this.dataItems = data;
    }

    /**
     * The attachments of one sub-question. The index is kept as the string the caller passed.
     */
    public static class DataItem {

        @JsonProperty("q")
        private String subQuizIndex;

        @JsonProperty("sub_data")
        private List<SubDataItem> subDataItemList;

        public DataItem() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Keeps the list reference as passed, so later changes to that list show through in this
         * item.
         */
        public DataItem(String subQuizIndex, List<SubDataItem> subDataItemList) {
            this.subQuizIndex = subQuizIndex;
            this.subDataItemList = subDataItemList;
        }

        public String getSubQuizIndex() {
            return subQuizIndex;
        }

        public void setSubQuizIndex(String subQuizIndex) {
            this.subQuizIndex = subQuizIndex;
        }

        public List<SubDataItem> getSubDataItemList() {
            return subDataItemList;
        }

        public void setSubDataItemList(List<SubDataItem> subDataItemList) {
            this.subDataItemList = subDataItemList;
        }

        /**
         * addDataItem creates these with only an id; url stays null unless it is set or read from
         * JSON.
         */
        public static class SubDataItem{
            @JsonProperty("id")
            private String imageId;

            @JsonProperty("url")
            private String url;

            public SubDataItem() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            public SubDataItem(String imageId) {
                this.imageId = imageId;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getImageId() {
                return imageId;
            }

            public void setImageId(String imageId) {
                this.imageId = imageId;
            }
        }
    }
}
