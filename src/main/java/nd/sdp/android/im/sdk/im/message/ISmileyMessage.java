/*
 * Smiley message with an original image and a thumbnail, each with a source and a mime, plus the
 * thumbnail size, a summary and a forwardable flag.
 */
package nd.sdp.android.im.sdk.im.message;

public interface ISmileyMessage extends ISDPMessage {
    String getOriginalMime();

    String getOriginalSrc();

    String getSummary();

    int getThumbHeight();

    String getThumbMime();

    String getThumbSrc();

    int getThumbWidth();

    boolean isForwardable();
}
