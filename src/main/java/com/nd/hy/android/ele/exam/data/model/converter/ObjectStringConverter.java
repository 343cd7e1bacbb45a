/*
 * Stores any object as JSON text in a DBFlow column through ConvertUtils.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

/**
 * 任意对象转换成Sting存储转换器
 */
@com.raizlabs.android.dbflow.annotation.TypeConverter
public class ObjectStringConverter extends TypeConverter<String, Object> {
    public ObjectStringConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(Object model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public Object getModelValue(String data) {
        // Reading targets Object.class, so the caller receives whatever generic value Jackson
        // builds for that type rather than a specific model class.
        return ConvertUtils.getModelValue(data, Object.class);
    }
}
