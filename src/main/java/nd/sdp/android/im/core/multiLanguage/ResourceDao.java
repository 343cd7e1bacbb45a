/*
 * Fetches language resources and templates over REST with ClientResource. Each request URL is
 * built by appending the comma-joined ids to a fixed path under baseUrl. A null or empty id array
 * skips the request and returns null, and ResourceException from the request reaches the caller.
 */
package nd.sdp.android.im.core.multiLanguage;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceResult;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplateResult;

public class ResourceDao implements IResourceDao {

    /**
     * Starts empty, so requests use a bare path until setBaseUrl is called.
     */
    private String baseUrl = "";

    public ResourceDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	public LanguageResourceResult getLanguageResource(String[] resId) throws ResourceException {
        LanguageResourceResult result = null;
        if (resId != null && resId.length > 0) {
            StringBuilder uri = new StringBuilder(getResourceUri());
            for (String id : resId) {
                uri.append(id).append(",");
            }
            // Drops the trailing comma left by the loop. For example, ids {"a","b"} with an empty
            // base give "/agents/langs/resources?ids=a,b".
            String requestUri = uri.substring(0, uri.length() - 1);
            result = new ClientResource(requestUri).get(LanguageResourceResult.class);
        }
        return result;
	}

	@Override
	public LanguageTemplateResult getLanguageTemplate(String[] templateId) throws ResourceException {
        LanguageTemplateResult result = null;
        if (templateId != null && templateId.length > 0) {
            StringBuilder uri = new StringBuilder(getTemplateResourceUri());
            for (String id : templateId) {
                uri.append(id).append(",");
            }
            // Same joining as for resources. One id {"t1"} yields
            // "/agents/langs/templates?ids=t1".
            String requestUri = uri.substring(0, uri.length() - 1);
            result = new ClientResource(requestUri).get(LanguageTemplateResult.class);
        }
        return result;
	}

	@Override
	public String getResourceUri() {
		return baseUrl + "/agents/langs/resources?ids=";
	}

	@Override
	public String getTemplateResourceUri() {
		return baseUrl + "/agents/langs/templates?ids=";
	}

	@Override
	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}
}
