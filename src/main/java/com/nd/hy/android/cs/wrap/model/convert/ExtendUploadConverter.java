/*
 * DBFlow type converter that stores an ExtendUploadData field as a JSON text column by handing
 * both directions to ConvertUtil, so failures and empty columns yield null.
 */
package com.nd.hy.android.cs.wrap.model.convert;

import com.nd.smartcan.content.model.ExtendUploadData;
import com.raizlabs.android.dbflow.converter.TypeConverter;

public class ExtendUploadConverter extends TypeConverter<String, ExtendUploadData> {

    @Override
    public String getDBValue(ExtendUploadData model) {
        return ConvertUtil.getDBValue(model);
    }

    @Override
    public ExtendUploadData getModelValue(String data) {
        return ConvertUtil.getModelValue(data, ExtendUploadData.class);
    }
}
