/*
 * Message whose content is one audio file with a duration.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IAudioFile;

public interface IAudioMessage extends ISDPMessage {
    IAudioFile getAudioFile();
}
