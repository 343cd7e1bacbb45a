/*
 * Carries a fill-in-the-blank answer as a type tag, a list of values and a list of indexes, which
 * Jackson maps to the type, value and index keys. Both lists start as null and are created on the
 * first add call. Nothing links a value to an index except the order in which callers add them.
 */
package com.nd.hy.android.ele.exam.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 填空题答案model
 */
public class BlankAnswerInfo implements Serializable {
    /**
     * A type tag that callers can put in the type field; nothing in this class sets it.
     */
    public static final String TYPE_BLANK = "sequence";

    @JsonProperty("type")
    private String type;

    @JsonProperty("value")
    private List<String> valueList;

    @JsonProperty("index")
    private List<Integer> indexList;

    public BlankAnswerInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Appends without checking for duplicates; the list is created on first use.
     */
    public void addIndex(int index) {
        if (indexList == null) {
            indexList = new ArrayList<>();
        }
        indexList.add(index);
    }

    public void addValue(String value) {
        if (valueList == null) {
            valueList = new ArrayList<>();
        }
        valueList.add(value);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<String> getValueList() {
        return valueList;
    }

    public void setValueList(List<String> valueList) {
        this.valueList = valueList;
    }

    public List<Integer> getIndexList() {
        return indexList;
    }

    public void setIndexList(List<Integer> indexList) {
        this.indexList = indexList;
    }

    /**
     * JsonIgnore keeps this computed size out of the JSON, and a null list counts as 0.
     */
    @JsonIgnore
    public int getIndexSize() {
        return indexList == null ? 0 : indexList.size();
    }
}
