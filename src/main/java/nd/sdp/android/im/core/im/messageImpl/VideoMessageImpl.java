/*
 * Builds a video message made of a video file and a thumbnail image. One factory probes local
 * files for duration, size and thumbnail bounds; the other copies metadata that is already known.
 * Both store the two paths as one localPath joined by pathSeparator, which setLocalPath splits
 * back onto the thumb and the file. Uploading goes thumbnail first: getUploadFile returns the
 * thumb until it has a URL, then the video, and isAllUploaded reads that choice.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoFileImpl;
import nd.sdp.android.im.core.im.fileImpl.VideoThumb;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.VideoType;
import nd.sdp.android.im.sdk.im.file.IVideoFile;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;
import nd.sdp.android.im.sdk.im.message.MessageVideoInfo;

public class VideoMessageImpl extends BaseTransmitMessageImpl implements IVideoMessage {
    /**
     * Joins the thumbnail and video paths into localPath, and setLocalPath splits on it, so it
     * must not occur inside either path.
     */
    private static final String pathSeparator = new String(new byte[]{0x01, 0x09, 0x03, 0x07});
    
    @Transient
    private VideoFileImpl videoFile;
    @Transient
    private VideoThumb thumb = null;
    
    public VideoMessageImpl(){
        // 初始化message，存入contentType
        contentType = ContentType.VIDEO.getStringValue();
        mDefaultRemainTime = 6;
        mIsSavePictureKey = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static VideoMessageImpl newInstance(String thumbPath, String filePath, boolean isShort) throws IMException {
        File file = IMFileUtils.fileCheck(filePath);
        int[] info = IMFileUtils.getMediaInfo(filePath);
        // info holds duration, width and height in that order. A null result or a duration of 0 or
        // less rejects the file.
        if (info == null || info[0] <= 0) {
            throw new IMException(1, "Video file invaild exception");
        }

        VideoMessageImpl vMessage = new VideoMessageImpl();
        
        VideoFileImpl vFile = new VideoFileImpl();
        IMFileUtils.initIMFileData(vFile, file);
        vFile.setDuration(info[0]);
        vFile.setWidth(info[1]);
        vFile.setHeight(info[2]);
        vFile.setPath(filePath);
        vFile.setName(file.getName());
        // setFile must come before setLocalPath so the split can update the video path. The thumb
        // is still null here, so setThumb builds it afterwards from thumbPath directly.
        vMessage.setFile(vFile);
        if (isShort) {
            vFile.setVideoType(VideoType.SHORT);
        } else {
            vFile.setVideoType(VideoType.NORMAL);
        }
        
        vMessage.setLocalPath(thumbPath + pathSeparator + filePath);
        vMessage.setRead(true);
        
        vMessage.setThumb(thumbPath);
        
        return vMessage;
    }
    
    /**
     * Copies the given metadata without touching the disk. The thumb is set before setLocalPath,
     * so both paths are refreshed from the split.
     */
    public static VideoMessageImpl newInstanceByFileInfo(MessageVideoInfo videoMsgData, MessagePictureInfo thumbData) throws IMException {
        if(videoMsgData==null){
        	throw new IMException("video info can't be null");
        }
        if(thumbData==null){
        	throw new IMException("thumb info can't be null");
        }

        VideoMessageImpl vMessage = new VideoMessageImpl();
        
        VideoFileImpl vFile = new VideoFileImpl();
        vFile.setMimeType(videoMsgData.mime);
        vFile.setFilesize(videoMsgData.size);
        vFile.setDuration(videoMsgData.duration);
        vFile.setWidth(videoMsgData.width);
        vFile.setHeight(videoMsgData.height);
        vFile.setMd5(videoMsgData.md5);
		// An empty name falls back to the MD5, and the thumb is always named by its MD5.
		if (TextUtils.isEmpty(videoMsgData.name)) {
			vFile.setName(videoMsgData.md5);
		} else {
			vFile.setName(videoMsgData.name);
		}
        vFile.setPath(videoMsgData.path);
        vFile.setUrl(videoMsgData.dentryId);
        vFile.setVideoType(videoMsgData.isShort ? VideoType.SHORT : VideoType.NORMAL);
        vMessage.setFile(vFile);
        
        VideoThumb vThumb = new VideoThumb();
        vThumb.setMd5(thumbData.md5);
        vThumb.setName(thumbData.md5);
        vThumb.setMimeType(thumbData.mime);
        vThumb.setWidth(thumbData.width);
        vThumb.setHeight(thumbData.height);
        vThumb.setFilesize(thumbData.size);
        vThumb.setPath(thumbData.path);
        vThumb.setUrl(thumbData.dentryId);
        vMessage.setThumb(vThumb);
        
        vMessage.setLocalPath(thumbData.path + pathSeparator + videoMsgData.path);
        vMessage.setRead(true);
        
        return vMessage;
    }
    
    @Override
    void setLocalPath(String path) {
        // An empty path is ignored and localPath is left as it was. For "a.jpg" + separator +
        // "b.mp4", the thumb gets a.jpg and the video gets b.mp4. String.split drops trailing
        // empty parts, so fewer than two parts only logs, keeping localPath but changing neither
        // file path.
        if (!TextUtils.isEmpty(path)) {
            localPath = path;
            // 缩略图路径与视频路径以分隔符拼接
            String[] strings = localPath.split(pathSeparator);
            
            if (strings.length < 2) {
                Logger.e("VideoMessageImpl", "localPath err " + localPath);
                return;
            }
            
            if (thumb != null) {
                thumb.setPath(strings[0]);
            }
            if (videoFile != null) {
                videoFile.setPath(strings[1]);
            }
        }
    }

	@Override
    public boolean equals(Object o) {
    	if(o != null && o instanceof VideoMessageImpl){
			return super.equals(o);
		}
		return false;
    }
    
    @Override
	public PictureFileImpl getThumb() {
		return thumb;
	}
    
    /**
     * Returns the thumb while it exists and has no URL; otherwise returns the video file, which is
     * null if none was set.
     */
    @Override
    public SDPFileImpl getUploadFile() {
        // 如果有缩略图没有上传缩略图，则上传缩略图
        // 否则上传视频文件
        if (thumb != null && TextUtils.isEmpty(thumb.getUrl())) {
            return thumb;
        }
        return videoFile;
    }

    @Override
	public IVideoFile getVideoFile() {
		return videoFile;
	}

    @Override
	public int hashCode() {
		return super.hashCode();
	}

    @Override
    protected boolean isAllUploaded() {
        // Becomes true once getUploadFile no longer picks the thumb, that is, when there is no
        // thumb or it already has a URL.
        return !getUploadFile().equals(thumb);
    }

    @Override
    public boolean isBurn() {
        // Unlike text messages, this match ignores case.
        return "video-burnAfterRead/xml".equalsIgnoreCase(contentType);
    }
    
    @Override
    public void setBurn() {
        contentType = "video-burnAfterRead/xml";
        mQosFlag = BURN;
    }
    
    @Override
	public void setFile(SDPFileImpl file) {
        // A null file is only logged and a file of another type is ignored, so the previous
        // videoFile stays in place in both cases.
        if(file == null) {
        	Logger.e("chatLog","set video message file null");
        } else {
        	if (file instanceof VideoFileImpl) {
        		videoFile = (VideoFileImpl)file;
        	}
        }
	}

    public void setThumb(String thumbPath) throws IMException{

        File file = IMFileUtils.fileCheck(thumbPath);
        thumb = new VideoThumb();
        IMFileUtils.initIMFileData(thumb, file);
        
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only the image bounds are read and no bitmap is allocated.
        // If decoding fails, Android sets outWidth and outHeight to -1.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(thumbPath, options);
        
        thumb.setHeight(options.outHeight);
        thumb.setWidth(options.outWidth);
    }

    public void setThumb(VideoThumb thumb) {
        // Replaces the thumb without touching localPath.
        this.thumb = thumb;
    }
}
