/*
 * Picture message that returns its original picture as the PictureFileImpl class.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;

public interface IPictureMessage extends ISDPMessage {
    PictureFileImpl getOriPicture();
}
