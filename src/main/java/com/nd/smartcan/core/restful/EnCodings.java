/*
 * Named content encodings, with GZIP predefined. Equality and hashing ignore the case of the name,
 * so "GZIP" and "gzip" are the same encoding.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

/**
 * 编码方式
 * 
 */
public class EnCodings extends Metadata {

    /**
     * GZip压缩
     */
    public static final EnCodings GZIP = new EnCodings("gzip", "GZip compression");

    public EnCodings(String name, String description) {
        super(name, description);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof EnCodings) ? getName().equalsIgnoreCase(((EnCodings) obj).getName())
                : false;
    }

    @Override
    public final int hashCode() {
        String n = getName();
        // Lower-casing with a fixed English locale keeps the hash consistent with the
        // case-insensitive equals under any default locale. A null name hashes to 0.
        return (n == null) ? 0 : n.toLowerCase(Locale.ENGLISH).hashCode();
    }
}
