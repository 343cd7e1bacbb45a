/*
 * A file that also reports a duration; IAudioMessage.getAudioFile returns it.
 */
package nd.sdp.android.im.sdk.im.file;

public interface IAudioFile extends ISDPFile {
    int getDuration();
}
