/*
 * Exposes a path together with its session string.
 */
package nd.sdp.android.im.sdk.fileTransmit;

public interface ISession {
    String getPath();

    String getSession();
}
