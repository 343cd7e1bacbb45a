package nd.sdp.android.im.core.im.fileImpl;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The preview picture of a video message; stored and uploaded like a picture.
 */
public class VideoThumb extends PictureFileImpl {

    public VideoThumb() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
