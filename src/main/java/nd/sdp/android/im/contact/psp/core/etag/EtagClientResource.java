/*
 * ClientResource whose getWithEtag keeps each successful non-null answer in a process-wide map
 * keyed by URL. When a later GET fails, it hands back the last kept answer if that answer fits the
 * requested class.
 */
package nd.sdp.android.im.contact.psp.core.etag;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A resource whose last good answer is kept per URL, and given back when a later request fails.
 */
public class EtagClientResource extends ClientResource {
    /**
     * The map is static, so all instances share it. Nothing here removes entries, and the newest
     * answer for a URL replaces the older one.
     */
    private static final Map<String, Object> sCache = new ConcurrentHashMap<String, Object>();
    private final String mUrl;

    public EtagClientResource(String resourcesUri) {
        super(resourcesUri);
        mUrl = resourcesUri;
    }

    @SuppressWarnings("unchecked")
    public <T> T getWithEtag(Class<T> tClass) throws ResourceException {
        try {
            T result = get(tClass);
            if (result != null) {
                sCache.put(mUrl, result);
            }
            return result;
        } catch (ResourceException e) {
            Object cached = sCache.get(mUrl);
            // isInstance also rejects a null entry. With nothing cached, or with a cached object
            // of another class, the original exception is rethrown.
            if (tClass.isInstance(cached)) {
                return (T) cached;
            }
            throw e;
        }
    }
}
