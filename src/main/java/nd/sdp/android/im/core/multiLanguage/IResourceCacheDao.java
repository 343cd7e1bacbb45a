/*
 * Contract for the local cache of translated text: the current language, lookups of resource
 * strings and of templates by id, a reset to a language, and bulk saves of both.
 */
package nd.sdp.android.im.core.multiLanguage;

import java.util.List;
import java.util.Map;
import nd.sdp.android.im.sdk.multiLanguage.LanguageResourceInfo;
import nd.sdp.android.im.sdk.multiLanguage.LanguageTemplate;

public interface IResourceCacheDao {
    String getCurrentLanguage();

    Map<String,String> getLanguageResources(String[] resIds);

    String getLanguageTemplate(String templateId);

    void reset(String language);

    int saveLanguageResources(List<LanguageResourceInfo> resources);

    boolean saveLanguageTemplate(List<LanguageTemplate> langTemplate);
}
