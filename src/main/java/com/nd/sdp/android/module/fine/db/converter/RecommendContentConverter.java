/*
 * Stores a List of RecommendContent in one string column and rebuilds it on read, with
 * ConvertUtils handling both directions.
 */
package com.nd.sdp.android.module.fine.db.converter;

import com.nd.sdp.android.module.fine.db.model.RecommendContent;
import com.nd.sdp.android.module.fine.util.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.util.List;

public class RecommendContentConverter extends TypeConverter<String, List<RecommendContent>> {

	public RecommendContentConverter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getDBValue(final List<RecommendContent> model) {
		return ConvertUtils.getDBValue(model);
	}

	@Override
	public List<RecommendContent> getModelValue(final String data) {
		// The element class is passed explicitly because the list's element type is erased at
		// runtime and the rebuild needs it.
		return ConvertUtils.getModelListValue(data, RecommendContent.class);
	}

}
