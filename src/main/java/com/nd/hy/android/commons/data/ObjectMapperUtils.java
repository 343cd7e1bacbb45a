/*
 * Holds one shared Jackson ObjectMapper that ignores JSON properties with no matching field
 * instead of failing, and builds generic types such as List<User> from (List.class, User.class)
 * through that mapper's type factory.
 */
package com.nd.hy.android.commons.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.sdp.imapp.fix.Hack;

public class ObjectMapperUtils {
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public ObjectMapperUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static JavaType constructParametricType(Class<?> rawClass, Class<?>... parameterClasses) {
        return OBJECT_MAPPER.getTypeFactory().constructParametricType(rawClass, parameterClasses);
    }

    public static ObjectMapper getMapperInstance() {
        return OBJECT_MAPPER;
    }
}
