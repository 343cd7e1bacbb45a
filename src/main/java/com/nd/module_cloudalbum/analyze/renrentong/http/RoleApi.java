/*
 * Performs the blocking GET for the user's roles under the configured base URL and parses the
 * reply into a RoleListResponse.
 */
package com.nd.module_cloudalbum.analyze.renrentong.http;

import com.nd.module_cloudalbum.analyze.renrentong.bean.RoleListResponse;
import com.nd.module_cloudalbum.sdk.config.ClientAuthInjector;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

public class RoleApi {

    public static RoleListResponse fetchRoles() throws ResourceException {
        StringBuffer sb = new StringBuffer(RenrentongHttpConfig.INSTANCE.getBaseUrl() + "/users/roles");
        ClientResource resource = new ClientResource(sb.toString());
        // ClientAuthInjector prepares the resource before the request; a failed request throws
        // ResourceException to the caller.
        ClientAuthInjector.inject(resource);
        return resource.get(RoleListResponse.class);
    }
}
