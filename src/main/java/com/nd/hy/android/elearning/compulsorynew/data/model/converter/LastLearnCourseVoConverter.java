/*
 * A DBFlow type converter that stores a TaskResource.LastLearnCourseVo in a String column as JSON
 * and reads it back. Both directions go through ConvertUtils.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResource;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class LastLearnCourseVoConverter extends
        TypeConverter<String, TaskResource.LastLearnCourseVo> {
    public LastLearnCourseVoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(TaskResource.LastLearnCourseVo model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public TaskResource.LastLearnCourseVo getModelValue(String data) {
        // Null or empty column data, or JSON that cannot be parsed, gives a null model rather than
        // an exception.
        return ConvertUtils.getModelValue(data, TaskResource.LastLearnCourseVo.class);
    }
}
