/*
 * Callbacks that report one upload's failure, byte progress and success, each keyed by the local
 * file path.
 */
package nd.sdp.android.im.sdk.fileTransmit;

import com.nd.smartcan.content.model.Dentry;

public interface ICSFileUploadListener {
    void onFail(String filePath, Exception e);

    void onProgress(String filePath, long uploadDone, long totalToUpload);

    void onSuccess(Dentry dentry, String filePath);
}
