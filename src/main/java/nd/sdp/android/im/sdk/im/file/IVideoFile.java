/*
 * A file with a duration, an encoding, a width, a height and a VideoType; IVideoMessage returns
 * it.
 */
package nd.sdp.android.im.sdk.im.file;

import nd.sdp.android.im.sdk.im.enumConst.VideoType;

public interface IVideoFile extends ISDPFile {
    int getDuration();

    String getEncoding();

    int getHeight();

    VideoType getVideoType();

    int getWidth();
}
