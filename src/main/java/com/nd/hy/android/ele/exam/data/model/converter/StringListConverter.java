/*
 * Stores a list of strings as a JSON array in a DBFlow column and reads it back, both through
 * ConvertUtils.
 */
package com.nd.hy.android.ele.exam.data.model.converter;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

@com.raizlabs.android.dbflow.annotation.TypeConverter
public class StringListConverter extends TypeConverter<String, List<String>> {
    public StringListConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<String> model) {
        return ConvertUtils.getDBValue(model);
    }

    @Override
    public List<String> getModelValue(String data) {
        // Null or empty column text, or JSON that fails to parse, yields null rather than an empty
        // list.
        return ConvertUtils.getModelListValue(data, String.class);
    }
}
