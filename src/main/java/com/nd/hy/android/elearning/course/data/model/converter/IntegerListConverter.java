/*
 * Stores a List<Integer> field as a JSON array string through ConvertUtils. Null or empty text
 * reads back as null, not as an empty list.
 */
package com.nd.hy.android.elearning.course.data.model.converter;

import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

@com.raizlabs.android.dbflow.annotation.TypeConverter
public class IntegerListConverter extends TypeConverter<String, List<Integer>> {
    @Override
    public String getDBValue(List<Integer> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<Integer> getModelValue(String data) {
        return ConvertUtils.getModelListValue(data, Integer.class);
    }
}
