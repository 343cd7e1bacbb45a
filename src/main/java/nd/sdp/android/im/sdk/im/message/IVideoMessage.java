/*
 * Video message: an IVideoFile plus a thumbnail picture given as PictureFileImpl.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.im.file.IVideoFile;

public interface IVideoMessage extends ISDPMessage {
    PictureFileImpl getThumb();

    IVideoFile getVideoFile();
}
