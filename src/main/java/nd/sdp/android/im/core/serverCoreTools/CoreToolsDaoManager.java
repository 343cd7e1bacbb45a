/*
 * REST client for the core tools service. queryLocationByIp makes a throwaway DAO and posts a body
 * map with the ip list under "ips". It posts to the base address from getResourceUri plus
 * "/ip_locations".
 */
package nd.sdp.android.im.core.serverCoreTools;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import nd.sdp.android.im.core.serverCoreTools.bean.IpLocationInfo;
import nd.sdp.android.im.sdk.ImConfigAddr;

/**
 * Calls of the IM core tools service (under ImConfigAddr's service address).
 */
public class CoreToolsDaoManager extends RestDao<IpLocationInfo> {

    public CoreToolsDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return ImConfigAddr.getService();
    }

    /** The location of each address, in the order asked. */
    public static ArrayList<IpLocationInfo> queryLocationByIp(ArrayList<String> ips) throws DaoException {
        CoreToolsDaoManager dao = new CoreToolsDaoManager();
        Map<String, Object> body = new HashMap<String, Object>();
        body.put("ips", ips);
        // The anonymous TypeReference keeps the generic list type at runtime, so Jackson reads the
        // reply as IpLocationInfo items; a DaoException goes to the caller.
        return dao.post(dao.getResourceUri() + "/ip_locations", body, null,
                new TypeReference<ArrayList<IpLocationInfo>>() {
                });
    }
}
