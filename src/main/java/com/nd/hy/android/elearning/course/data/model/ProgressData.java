/*
 * Holds one encoded progress string for a lesson and converts it to and from a single database
 * string value. Jackson fills encode from the JSON key of the same name, and ListConverter sends
 * both directions through ConvertUtils.
 */
package com.nd.hy.android.elearning.course.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.hy.android.elearning.course.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * 课时进度数据
 */
public class ProgressData {

    @JsonProperty("encode")
    private String encode;

    public ProgressData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getEncode() {
        return encode;
    }

    public void setEncode(String encode) {
        this.encode = encode;
    }
    public static class ListConverter extends TypeConverter<String, ProgressData> {

        public ListConverter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Both directions go through ConvertUtils with ProgressData.class, so a value written by
         * getDBValue must read back through getModelValue into an equivalent object.
         */
        @Override
        public String getDBValue(ProgressData model) {
            return ConvertUtils.getDBValue(model);
        }

        @Override
        public ProgressData getModelValue(String data) {
            return ConvertUtils.getModelValue(data,ProgressData.class);
        }
    }
}
