/*
 * Represents a video attachment of a message: it keeps the video's duration, size, encoding and
 * type, and can swap the source file for a compressed copy. Compression is switched on by
 * setMessage when the message carries a non-empty "compress" extra. After that, getPath and
 * getUploadFile both resolve the copy through getCompressedFile, which places it in the video
 * cache and names it after the source. getUploadFile produces the copy with the upload manager's
 * thumb callback. On any missing piece or a compression error, it falls back to the superclass
 * file.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.VideoType;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class VideoFileImpl extends SDPFileImpl implements IVideoFile {

    private static final String TAG = "VideoFileImpl";

    private int mDuration;

    private int mWidth;

    private int mHeight;

    private String mEncoding;

    private VideoType mVideoType;

    /**
     * Set only by setMessage; while false, getPath and getUploadFile behave exactly like the
     * superclass.
     */
    private boolean compressed;

    public VideoFileImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only other VideoFileImpl instances can be equal; the field comparison itself is left to
        // the superclass.
        return o != null && o instanceof VideoFileImpl ? super.equals(o) : false;
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.VIDEO;
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    @Override
    public String getEncoding() {
        return mEncoding;
    }

    @Override
    protected String getFileNameForUploadEntity() {
        // When the superclass yields null or an empty name, a random UUID string is used instead,
        // so the upload entity always gets a non-empty name.
        String name = super.getFileNameForUploadEntity();
        if (TextUtils.isEmpty(name)){
            name = UUID.randomUUID().toString();
        }
        return name;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    @Override
    public String getPath() {
        String path;
        // The compressed cache path is returned even if the copy has not been written yet; only an
        // unresolvable cache location falls back to the source path.
        if (compressed){
            File compressedFile = getCompressedFile();
            path = compressedFile == null ? super.getPath() : compressedFile.getAbsolutePath();
        }else{
            path = super.getPath();
        }
        return path;
    }

    @Override
    protected String getSessionPath(@NonNull GroupSession session) {
        return session.getVideo_path();
    }

    @Override
    protected File getUploadFile() {
        File upload;
        // Compression needs a source path, the compress flag from the message and a registered
        // thumb callback; missing any one uploads the superclass file unchanged.
        if (!TextUtils.isEmpty(mPath) && compressed && UploadManagerFactory.INSTANCE.mCreateThumbCallback != null){
            File compressedFile = getCompressedFile();
            if (compressedFile != null){
                // A non-empty copy left by an earlier call is reused, so the video is compressed
                // at most once per cache location.
                if (compressedFile.exists() && compressedFile.length() > 0){
                    upload = compressedFile;
                    Log.d(TAG, "compressed file already exists");
                }else{
                    try {
                        Log.d(TAG, "start compress");
                        long startTime = System.currentTimeMillis();
                        // The callback reads mPath and writes to the cache path; the log right
                        // after it reads both file sizes to show the saving.
                        UploadManagerFactory.INSTANCE.mCreateThumbCallback
                                .compressVideoFile(mPath,compressedFile.getAbsolutePath());
                        Log.d(TAG, "getUploadFile():src size =" + new File(mPath).length() + ",src path =" + mPath +
                                "\nafter compressed:" + compressedFile.length() + ",new path:" + compressedFile.getAbsolutePath() +"" +
                                "\ncompressed used:" + (System.currentTimeMillis() - startTime));
                        upload = compressedFile;
                    } catch (IOException e) {
                        // The partial output is deleted, so a later call does not take an empty or
                        // broken file for a finished copy.
                        e.printStackTrace();
                        //noinspection ResultOfMethodCallIgnored
                        compressedFile.delete();
                        upload = super.getUploadFile();
                    }
                }

            }else{
                upload = super.getUploadFile();
            }
        }else{
            upload = super.getUploadFile();
        }
        return upload;
    }

    @Override
    public VideoType getVideoType() {
        // With no type set, the type defaults to SHORT, and that default is stored in the field.
        if(mVideoType == null) {
            mVideoType = VideoType.SHORT;
        }
        return mVideoType;
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    @Override
    public int hashCode() {
        // Delegates to the superclass, matching equals, which also compares through the
        // superclass.
        return super.hashCode();
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    public void setEncoding(String encoding) {
        this.mEncoding = encoding;
    }

    public void setHeight(int height) {
        this.mHeight = height;
    }

    @Override
    public void setMessage(@NonNull ISDPMessage message){
        super.setMessage(message);
        // Any non-empty value of the "compress" extra turns compression on; a missing or empty
        // value turns it off.
        String compress = message.getExtraValue("compress");
        compressed = !TextUtils.isEmpty(compress);
    }

    public void setVideoType(VideoType videoType) {
        this.mVideoType = videoType;
    }

    public void setWidth(int width) {
        this.mWidth = width;
    }

    /**
     * Returns null when no global context or source path is set. If the cache file would be the source file
     * itself, a "compress_" prefix keeps the output from overwriting the input, e.g. "a.mp4"
     * becomes "compress_a.mp4".
     */
    private File getCompressedFile(){
        Context context = IMSDKGlobalVariable.getContext();
        File compressed = null;
        if (context != null && !TextUtils.isEmpty(mPath)){
            File file = new File(mPath);
            compressed = FilePathManager.getVideoCacheFile(context, file.getName(), false);
            if (compressed != null && compressed.getAbsolutePath().equals(mPath)){
                compressed = FilePathManager.getVideoCacheFile(context, "compress_" + file.getName(), false);
            }
        }
        return compressed;
    }


}
