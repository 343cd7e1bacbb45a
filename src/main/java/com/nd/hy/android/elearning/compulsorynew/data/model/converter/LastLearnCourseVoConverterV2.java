/*
 * A DBFlow type converter that keeps a TaskResourceV2.LastLearnCourseVo as a JSON string column.
 * It uses the same ConvertUtils paths as the TaskResource version, with only the target class
 * changed.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResourceV2;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * 获取最后学习课程 Converter 适配 V2 版本
 */
public class LastLearnCourseVoConverterV2 extends
        TypeConverter<String, TaskResourceV2.LastLearnCourseVo> {
    public LastLearnCourseVoConverterV2() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(TaskResourceV2.LastLearnCourseVo model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public TaskResourceV2.LastLearnCourseVo getModelValue(String data) {
        // Null or empty data, or JSON that Jackson cannot map onto the V2 class, yields null; the
        // error is logged.
        return ConvertUtils.getModelValue(data, TaskResourceV2.LastLearnCourseVo.class);
    }
}
