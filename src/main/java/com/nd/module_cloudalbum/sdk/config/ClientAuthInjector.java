package com.nd.module_cloudalbum.sdk.config;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;

import java.util.HashMap;
import java.util.Map;

/**
 * Makes an album request carry the signed-in user's authorization: ClientResource signs every
 * request unless its options switch authorization off, so the option is set to keep it.
 */
public class ClientAuthInjector {

    public ClientAuthInjector() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void inject(ClientResource resource) {
        if (resource == null) {
            return;
        }
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("_maf_no_authorization", "false");
        resource.setOptions(options);
    }
}
