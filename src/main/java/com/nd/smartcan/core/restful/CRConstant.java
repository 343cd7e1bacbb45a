/*
 * Shared string constants for REST requests: header names for authorization and B3 tracing, and
 * option keys such as the one that suppresses the Authorization header.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;

public final class CRConstant {

	/**
	 * A key naming a decoding-charset option, not a charset name itself.
	 */
	public static final String DEFAULT_DECODE_CHARSET = "default_decode_charset";
	
    private CRConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final String HEAD_KEY_AUTHORIZATION = "Authorization";
    public static final String X_B3_TRACE_ID = "X-B3-TraceId";
    public static final String X_B3_SPAN_ID = "X-B3-SpanId";
    public static final String X_B3_SAMPLED = "X-B3-Sampled";

    public static final String _MAF_MERGE_PREVIOUS_DATA = "_maf_merge_previous_data";

    /**
     * 拓展关键字，当为此关键字生效时，该次请求的Http头中不再添加"Authorization"字段
     */
    public static final String _MAF_NO_AUTHORIZATION = "_maf_no_authorization";

}
