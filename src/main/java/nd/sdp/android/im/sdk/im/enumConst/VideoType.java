/*
 * The two video kinds that IVideoFile.getVideoType returns.
 */
package nd.sdp.android.im.sdk.im.enumConst;

public enum VideoType {
    SHORT, NORMAL;
}
