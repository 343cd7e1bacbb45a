/*
 * A DBFlow type converter that stores a TaskDetailInfo as a JSON string column and parses it back.
 * Both directions go through ConvertUtils.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskDetailInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class TaskDetailInfoConverter extends
        TypeConverter<String, TaskDetailInfo> {

    public TaskDetailInfoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(TaskDetailInfo model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public TaskDetailInfo getModelValue(String data) {
        // A null or empty column, or a parse failure, yields null; the failure is logged.
        return ConvertUtils.getModelValue(data, TaskDetailInfo.class);
    }
}
