/*
 * A DBFlow type converter that keeps a TaskResourceV2.LastLearnResourceVo as JSON in a String
 * column. Writing and reading both go through ConvertUtils.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * 获取最后学习的资源 Converter 适配 V2 版本
 */
public class LastLearnResourceVoConverterV2 extends
        TypeConverter<String, TaskResourceV2.LastLearnResourceVo> {
    public LastLearnResourceVoConverterV2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(TaskResourceV2.LastLearnResourceVo model) {
        // A null model is stored as null, and so is a model that fails to serialize.
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public TaskResourceV2.LastLearnResourceVo getModelValue(String data) {
        // Empty data or bad JSON returns null instead of throwing.
        return ConvertUtils.getModelValue(data, TaskResourceV2.LastLearnResourceVo.class);
    }
}
