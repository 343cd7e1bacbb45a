/*
 * Fetches portal definitions from the REST service in one GET. It joins the requested codes into a
 * comma-separated query parameter and maps the response to PortalList.
 */
package com.nd.sdp.android.common.search_widget.sdk.portal;

import com.nd.sdp.android.common.search_widget.sdk.SdkUrls;
import com.nd.sdp.android.common.search_widget.sdk.model.PortalList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class PortalDao extends RestDao<PortalList> {

    public PortalDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public PortalList getPortals(String... portalCodes) throws DaoException {

        StringBuilder builder = new StringBuilder(getResourceUri());
        builder.append("/api/portals?portal_codes=");

        // A comma goes only between codes. For example, "a" and "b" give portal_codes=a,b, and
        // with no codes the parameter value stays empty.
        for (int i = 0, length = portalCodes.length; i < length; i++) {
            String portalCode = portalCodes[i];
            builder.append(portalCode);
            if (i != length - 1) {
                builder.append(",");
            }
        }

        String uri = builder.toString();
        return get(uri, null, PortalList.class);
    }

    @Override
    protected String getResourceUri() {
        // The base URI comes from SdkUrls, and getPortals appends the API path to it.
        return SdkUrls.getResourceUri();
    }

}
