/*
 * Declares the remote operations for fetching language resources and templates by id. It also
 * declares how their request URIs are built and the base URL they start from.
 */
package nd.sdp.android.im.core.multiLanguage;

import com.nd.smartcan.core.restful.ResourceException;

import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceResult;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplateResult;

public interface IResourceDao {

	public LanguageResourceResult getLanguageResource(String[] resId) throws ResourceException;


	public LanguageTemplateResult getLanguageTemplate(String[] templateId) throws ResourceException;

	public String getResourceUri();
	
	public String getTemplateResourceUri();
	
	public void setBaseUrl(String url);
}
