/*
 * DBFlow type converter that stores a List of String column as JSON text through ConvertUtils and
 * parses it back when the model is loaded.
 */
package com.nd.hy.android.ele.platform.data.model.converter;

import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class StringListConverter extends TypeConverter<String, List<String>> {

    public StringListConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getDBValue(List<String> value) {
        return ConvertUtils.getDBValue(value);
    }

    @Override
    public List<String> getModelValue(String jsonvalue) {
        // An empty or unparsable column gives null, not an empty list.
        return ConvertUtils.getModelListValue(jsonvalue, String.class);
    }
}
