package nd.sdp.android.im.sdk.fileTransmit;

import android.content.Context;

import java.io.File;
import java.io.IOException;

/**
 * Work the UI side does for uploads: making a picture's thumbnail and compressing a video.
 */
public interface ICreateThumbCallback {
    File createThumbFile(Context context, String srcPath, String thumbPath);

    void compressVideoFile(String srcPath, String dstPath) throws IOException;
}
