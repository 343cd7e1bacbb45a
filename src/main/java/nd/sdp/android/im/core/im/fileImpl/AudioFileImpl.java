/*
 * Models the audio attachment of a message on top of the generic file behaviour. It reports the
 * audio content type, stores uploads under the group session's audio folder, and keeps a duration.
 * It names its cached download from the URL. equals uses the base-class rule and also requires the
 * other object to be an audio file.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IAudioFile;

public class AudioFileImpl extends SDPFileImpl implements IAudioFile {

    private int duration; // 语音消息的时间

    public AudioFileImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof AudioFileImpl)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.AUDIO;
    }

    /**
     * The result is cached after the first call. The name is the URL's hash code followed directly
     * by the MIME type string, with no dot added, or by .amr when no MIME type is set; for
     * example, hash 12345 with no MIME type gives 12345.amr. Throws code 13 when the URL is empty
     * or the name contains a .. segment.
     */
    @Override
    public File getDownloadFile() throws IMException {
        if (mDownloadFile == null) {
            if (TextUtils.isEmpty(mUrl)) {
                throw new IMException(13, "file url not set correctly");
            }
            String extName = ".amr";
            String fileName = mUrl.hashCode() + "";
            if (!TextUtils.isEmpty(mMimeType))
                fileName += mMimeType;
            else
                fileName += extName;
            if (hasParentReference(fileName)) {
                throw new IMException(13, "file name not set correctly");
            }
            mDownloadFile = FilePathManager.getAudioCacheFile(IMSDKGlobalVariable.getContext(), fileName, false);
        }
        return mDownloadFile;
    }

    /**
     * Splits on forward and back slashes and flags any segment that is exactly .., which
     * getDownloadFile then rejects.
     */
    private static boolean hasParentReference(String fileName) {
        for (String part : fileName.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getDuration() {
        return duration;
    }

    @Override
    protected String getSessionPath(@NonNull GroupSession session) {
        return session.getAudio_path();
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

}
