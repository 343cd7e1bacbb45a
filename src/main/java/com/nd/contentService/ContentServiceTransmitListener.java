package com.nd.contentService;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * Progress and result of an upload or download started through ContentService.
 */
public interface ContentServiceTransmitListener {
    boolean isCancelled(String remoteUrl);

    void onProgressed(String remoteUrl, long current, long total);

    void onFail(String remoteUrl, String message, int failTimes);

    void onSuccess(String remoteUrl, String localFileName, String remoteFileName);

    /** Called when the entity's session is empty or expired; set entity.session. */
    void onRefreshSession(ContentServiceUploadEntity entity) throws ResourceException;
}
