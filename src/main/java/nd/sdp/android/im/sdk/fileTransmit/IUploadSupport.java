/*
 * Exposes an upload's original path and entity, and replaces its session from a new entity.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.contentService.ContentServiceUploadEntity;

public interface IUploadSupport {
    String getOriginalPath();

    ContentServiceUploadEntity getUploadEntity();

    void resetSession(ContentServiceUploadEntity entity);
}
