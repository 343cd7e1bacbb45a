/*
 * A DBFlow type converter that writes a TaskResource.LastLearnResourceVo to a String column as
 * JSON and rebuilds it on read. Both directions go through ConvertUtils.
 */
package com.nd.hy.android.elearning.compulsorynew.data.model.converter;

import com.nd.hy.android.elearning.compulsorynew.data.model.TaskResource;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class LastLearnResourceVoConverter extends
        TypeConverter<String, TaskResource.LastLearnResourceVo> {
    public LastLearnResourceVoConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(TaskResource.LastLearnResourceVo model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public TaskResource.LastLearnResourceVo getModelValue(String data) {
        // An empty column or unparseable JSON produces a null model, and the parse error is logged
        // rather than thrown.
        return ConvertUtils.getModelValue(data, TaskResource.LastLearnResourceVo.class);
    }
}
