/*
 * Holds a session token plus separate storage paths for audio, files, images and video, filled by
 * Jackson from the *_path and session keys. getPath(SDPFileImpl) picks the path that matches the
 * kind of file, while the ISession getPath always returns the file path. Identity rests on the
 * session string alone in both equals and hashCode.
 */
package nd.sdp.android.im.contact.group.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoThumb;
import nd.sdp.android.im.sdk.fileTransmit.ISession;

/**
 * 群文件信息
 *
 *
 */


public class GroupSession implements ISession {

    @JsonProperty("audio_path")
    private String audioPath;

    @JsonProperty("file_path")
    private String filePath;

    @JsonProperty("img_path")
    private String imagePath;

    @JsonProperty("session")
    private String session;

    @JsonProperty("video_path")
    private String videoPath;

    public GroupSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object pO) {
        // Any instance of GroupSession or a subclass may match, and only the session strings are
        // compared. A null session on either side never matches, even when this object is compared
        // with itself.
        if (pO == null || !(pO instanceof GroupSession)) {
            return false;
        }
        GroupSession session = (GroupSession) pO;
        if (session.getSession() != null && session.getSession().equals(getSession())) {
            return true;
        }
        return false;
    }

    public String getAudio_path() {
        return audioPath;
    }

    public String getFile_path() {
        return filePath;
    }

    public String getImg_path() {
        return imagePath;
    }

    @Override
    public String getPath() {
        return filePath;
    }

    public String getPath(SDPFileImpl pFileImpl) {
        // VideoThumb is tested before PictureFileImpl, so an object that is both gets the video
        // path. A null argument or any other type falls back to filePath.
        if (pFileImpl instanceof AudioFileImpl) {
            return audioPath;
        } else if (pFileImpl instanceof VideoThumb) {
            return videoPath;
        } else if (pFileImpl instanceof PictureFileImpl) {
            return imagePath;
        } else if (pFileImpl instanceof VideoFileImpl){
            return videoPath;
        }
        return filePath;
    }

    @Override
    public String getSession() {
        return session;
    }


    public String getVideo_path() {
        return videoPath;
    }

    @Override
    public int hashCode() {
        // Uses the session hash when a session is present, so equal sessions hash alike; without a
        // session it falls back to identity hashing.
        if (getSession() != null) {
            return getSession().hashCode();
        } else {
            return super.hashCode();
        }
    }

    public void setAudio_path(String pAudio_path) {
        audioPath = pAudio_path;
    }

    public void setFile_path(String pFile_path) {
        filePath = pFile_path;
    }

    public void setImg_path(String pImg_path) {
        imagePath = pImg_path;
    }

    public void setSession(String pSession) {
        session = pSession;
    }

    public void setVideo_path(String pVideo_path) {
        videoPath = pVideo_path;
    }
}
