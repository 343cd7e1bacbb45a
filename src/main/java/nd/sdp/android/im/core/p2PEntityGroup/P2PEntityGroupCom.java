/*
 * Looks up a P2P group on the main group server by conversation id, group id or target uri. Each
 * public lookup appends its one query parameter to MAIN_GROUP_BASEURL + "/group_p2p". It then
 * hands the URL to fetchFirstP2PEntityGroup, which does the GET and unpacks the reply. Request
 * failures reach the caller as ResourceException.
 */
package nd.sdp.android.im.core.p2PEntityGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;

import nd.sdp.android.im.contact.group.GroupFactory;
import nd.sdp.android.im.contact.tool.ClientResourceTool;

/**
 * 从 Main Server 查询P2P群信息
 */
public class P2PEntityGroupCom {

    public P2PEntityGroupCom() {
        // Never runs; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sends a GET with the contact headers and reads the body as a P2PEntityGroupInfo. Only the
     * first item is returned. A null reply, a null item list or an empty list all yield null, so
     * callers must check for null.
     */
    private static P2PEntityGroup fetchFirstP2PEntityGroup(String uri) throws ResourceException {
        ClientResource resource = new ClientResource(uri);
        ClientResourceTool.addContactHeader(resource);

        P2PEntityGroupInfo info = resource.get(P2PEntityGroupInfo.class);

        if (info == null) {
            return null;
        } else {
            List<P2PEntityGroup> members = info.getMembers();
            return ((members != null) && !members.isEmpty()) ? members.get(0) : null;
        }
    }

    /**
     * 从 Main Server 获取 P2PGroup信息
     * 
     * @param convid
     * @return P2PEntityGroup
     * @throws ResourceException
     */
    public static P2PEntityGroup getP2PEntityGroupByConversation(String convid)
            throws ResourceException {
        String uriconvid = "/group_p2p?convid=";
        // For example, convid "abc" gives MAIN_GROUP_BASEURL + "/group_p2p?convid=abc". The value
        // is appended exactly as given.
        String uri = GroupFactory.MAIN_GROUP_BASEURL + uriconvid + convid;
        return fetchFirstP2PEntityGroup(uri);
    }

    /**
     * 从 Main Server 获取 P2PGroup信息
     * 
     * @param gid
     * @return P2PEntityGroup
     * @throws ResourceException
     */
    public static P2PEntityGroup getP2PEntityGroupByGid(String gid) throws ResourceException {
        String uricgid = "/group_p2p?gid=";
        String uri = GroupFactory.MAIN_GROUP_BASEURL + uricgid + gid;
        return fetchFirstP2PEntityGroup(uri);
    }

    /**
     * 从 Main Server 获取 P2PGroup信息
     * 
     * @param touri
     * @return P2PEntityGroup
     * @throws ResourceException
     */
    public static P2PEntityGroup getP2PEntityGroupByUri(String touri) throws ResourceException {

        // Start time for the slow-request warning logged in the finally block below.
        long t1 = System.currentTimeMillis();

        String uritouri = "/group_p2p?to_uri=";
        String uri = GroupFactory.MAIN_GROUP_BASEURL + uritouri + touri;

        try {
            return fetchFirstP2PEntityGroup(uri);

        } finally {

            // This runs in finally, so the elapsed time is checked whether the request returned or
            // threw. A 1500 ms request logs a warning; a 999 ms request logs nothing.
            long time = System.currentTimeMillis() - t1;
            if (time >= 1000) {
                Logger.w(P2PEntityGroupCom.class, "handleRequest end, time=" + time + ", uri=" + uri);
            }
        }
    }
}
