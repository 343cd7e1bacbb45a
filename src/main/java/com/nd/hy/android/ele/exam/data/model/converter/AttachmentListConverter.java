/*
 * Converts a list of UserAnswerAttachment to JSON text for a DBFlow column and back. Both
 * directions are handed to ConvertUtils.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import com.nd.hy.android.ele.exam.data.model.UserAnswerAttachment;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

@com.raizlabs.android.dbflow.annotation.TypeConverter
public class AttachmentListConverter extends TypeConverter<String, List<UserAnswerAttachment>>{

    public AttachmentListConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<UserAnswerAttachment> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<UserAnswerAttachment> getModelValue(String data) {
        // An empty or null column, or text that fails to parse, comes back as null rather than as
        // an empty list.
        return ConvertUtils.getModelListValue(data, UserAnswerAttachment.class);
    }
}
