/*
 * Lets DBFlow keep an ExamAccessRule in a single text column. getDBValue hands the model-to-string
 * step to ConvertUtils, and getModelValue parses the stored string back with Jackson.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.hy.e.train.certification.data.model.converter.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.IOException;

/**
 * 实体类转换器
 */
public class ExamAccessRuleConverter extends TypeConverter<String, ExamAccessRule> {
    public ExamAccessRuleConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(ExamAccessRule model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public ExamAccessRule getModelValue(String data) {
        // A new ObjectMapper is built on every read. If the text is not valid JSON for
        // ExamAccessRule, the IOException is printed and null is returned, so callers must cope
        // with a null rule.
        ObjectMapper mapper = new ObjectMapper();
        try {
            return mapper.readValue(data, ExamAccessRule.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
