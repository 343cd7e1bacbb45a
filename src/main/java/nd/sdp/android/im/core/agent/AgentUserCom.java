/*
 * Builds agent user request URLs and avatar paths by string concatenation from two static
 * settings, which setBaseUrl and setAgentAvatarService must fill before use.
 */
package nd.sdp.android.im.core.agent;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.contact.tool.ClientResourceTool;

public class AgentUserCom {
	private static String baseUrl = "";
    private static String agentAvatarService = "";

    public AgentUserCom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    
    public static void setBaseUrl(String baseUrl) {
    	AgentUserCom.baseUrl = baseUrl;
	}
    
    public static void setAgentAvatarService(String service) {
    	AgentUserCom.agentAvatarService = service;
	}
    
	/**
	 * Sends a GET to baseUrl/agents/users/{uri} with contact headers and deserializes the body;
	 * ResourceException reaches the caller, which AgentUserManager.fetchFromServer catches.
	 */
	public static AgentUser getAgentUser(String uri) throws ResourceException{
		String url = baseUrl + "/agents/users/" + uri;
    	ClientResource clientRes = new ClientResource(url);
		ClientResourceTool.addContactHeader(clientRes);
		AgentUser agentUser = clientRes.get(AgentUser.class);
		return agentUser;
 	}

    /**
     * Only formats, with no network call: service "svc" and uri "u1" give
     * /svc/agent_user_avatar/u1.jpg.
     */
    public static String getAgentAvatarPath(String uri) {
        return String.format("/%s/agent_user_avatar/%s.jpg", agentAvatarService, uri);
    }
	
}
