/*
 * Stores a List of String in one text column through ConvertUtils, the same helper the other list
 * converter uses.
 */
package com.nd.sdp.android.module.fine.db.converter;

import com.nd.sdp.android.module.fine.util.ConvertUtils;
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
	public String getDBValue(List<String> model) {
		return ConvertUtils.getDBValue(model);
	}

	@Override
	public List<String> getModelValue(String data) {
		// String.class tells the helper what type each parsed element should be.
		return ConvertUtils.getModelListValue(data, String.class);
	}
}
