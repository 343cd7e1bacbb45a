/*
 * Converts between maps and typed objects through one shared Jackson ObjectMapper, which the
 * static block configures before any conversion runs.
 */
package com.nd.smartcan.datalayer.tools;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class PojoConverter {
	
	private static ObjectMapper mapper = new ObjectMapper();
	static {
		//当实体类存在多余的属性时,不报错
		mapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
		//当实体类变量为空时不输出
		mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
		
	}

	public PojoConverter() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public static <T>T map2pojo(Map<?,?> map,Class<T> clazz)
	{
		// Map keys that match no property of clazz are ignored instead of failing.
		return mapper.convertValue(map, clazz);
	}

	public static Map<?,?> pojo2map(Object obj)
	{
		// Properties whose value is null are left out of the resulting map.
		return mapper.convertValue(obj, Map.class);
	}
}
