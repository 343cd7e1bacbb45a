/*
 * Base for file-transfer tasks whose message carries a thumbnail: subclasses implement
 * downloadThumb, filling thumbName, thumbUri and localPath2, and the builder adds the two
 * thumbnail fields.
 */
package com.nd.im.module_tm.sdk.filetransfer;

import com.nd.im.module_tm.sdk.model.ProgressedMessage;
import com.nd.smartcan.content.CsManager;

import rx.Observable;

/**
 * 专门处理有缩略图的Message的Task
 */
public abstract class AbstractMessageTask extends FileTransferTask {

    protected static final String thumbSize = CsManager.CS_FILE_SIZE.SIZE_240.toString();

    protected String thumbName;
    protected String thumbUri;
    /**
     * Thumbnail path on disk, set by downloadThumb.
     */
    protected String localPath2;

    protected AbstractMessageTask() {
    }

    public abstract Observable<ProgressedMessage> downloadThumb();

    public String getLocalPath2() {
        return localPath2;
    }

    protected static class BaseBuilder extends FileTaskBuilder {

        protected String thumbName;
        protected String thumbUri;

    }
}
