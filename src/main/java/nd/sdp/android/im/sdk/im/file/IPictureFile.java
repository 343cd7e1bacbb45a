/*
 * A file that also reports its width, its height and whether it is the full image.
 */
package nd.sdp.android.im.sdk.im.file;

public interface IPictureFile extends ISDPFile {
    int getHeight();

    int getWidth();

    boolean isFullImage();
}
