/*
 * Read-only state of one upload: path, progress counters, digest and result.
 */
package nd.sdp.android.im.sdk.fileTransmit;

public interface IUploadInfo {
    String getDentryId();

    String getMD5();

    long getNow();

    String getPath();

    long getTotal();

    boolean isUploadSuccess();
}
