/*
 * Converts a RecommendConfig to and from the text stored in one database column. Writing is
 * delegated to ConvertUtils.getDBValue, while reading parses the stored text as JSON into a
 * RecommendConfig with the shared Jackson mapper from ObjectMapperUtils.
 */
package com.nd.sdp.android.module.fine.db.converter;

import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.sdp.android.module.fine.db.model.RecommendConfig;
import com.nd.sdp.android.module.fine.util.ConvertUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.raizlabs.android.dbflow.converter.TypeConverter;

import java.io.IOException;

public class RecommendConfigConverter extends TypeConverter<String, RecommendConfig> {
	public RecommendConfigConverter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public String getDBValue(final RecommendConfig model) {
		return ConvertUtils.getDBValue(model);
	}

	@Override
	public RecommendConfig getModelValue(final String data) {
		// Stays null when parsing fails, so a malformed stored value reads back as a missing
		// config instead of raising an error.
		RecommendConfig result = null;
		try {
			result = ObjectMapperUtils.getMapperInstance().readValue(data, RecommendConfig.class);
		} catch (IOException e) {
			// The IOException is only printed; callers see nothing but the null result.
			e.printStackTrace();
		}
		return result;
	}
}
