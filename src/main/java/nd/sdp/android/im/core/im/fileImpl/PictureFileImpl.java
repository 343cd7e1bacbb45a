/*
 * Models the picture attachment of a message, with width, height and a full-image flag stored as a
 * true/false string. It can upload a compressed copy: setMessage or setNeedCompress turns
 * compression on, and getThumbFile names a cache JPEG derived from the local path. getUploadFile
 * and getPath prefer that copy, and getUploadFile creates it through the registered thumbnail
 * callback when it is missing. Without a local path, the transmit file is keyed by MD5, and smiley
 * pictures report no path.
 */
package nd.sdp.android.im.core.im.fileImpl;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.contact.group.model.GroupSession;
import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class PictureFileImpl extends SDPFileImpl implements IPictureFile {
    /**
     * String values stored in fullImage; isFullImage compares against TRUE ignoring case.
     */
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    private int width;
    private int height;
    /**
     * Null until set; any value other than true, in any letter case, reads as not full.
     */
    private String fullImage = null;
    /**
     * Enables the compressed-copy path. It is set from the message's compress extra or by
     * setNeedCompress.
     */
    private boolean needCompress;
    /**
     * Lazily named compressed target; once named it stays fixed even if mPath changes later.
     */
    private File compressedFile;

    public PictureFileImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof PictureFileImpl)) {
            return false;
        }
        return super.equals(o);
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.PICTURE;
    }

    /**
     * When the base class gives an empty name, uses a random UUID, a dot and the MIME type. A name
     * ending in _rotate has that marker removed, so photo_rotate becomes photo.
     */
    @Override
    protected String getFileNameForUploadEntity() {
        String result = super.getFileNameForUploadEntity();
        if (TextUtils.isEmpty(result)) {
            result = UUID.randomUUID().toString() + "." + getMimeType();
        } else {
            if (result.endsWith("_rotate")) {
                result = result.replace("_rotate", "");
            }
        }
        return result;
    }

    @Override
    public int getHeight() {
        return height;
    }

    /**
     * 得到全图标记
     *
     * @return
     */
    public String getIsFullImage() {
        return fullImage;
    }

    /**
     * Smiley pictures have no file path. With compression on, the compressed copy's path is
     * returned even before the file exists; otherwise the base-class logic applies.
     */
    @Override
    public String getPath() {
        if (this.isGifSmiley()) {
            return null;
        }
        if (this.needCompress) {
            File file = getThumbFile();
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        return super.getPath();
    }

    @Override
    protected String getSessionPath(@NonNull GroupSession session) {
        return session.getImg_path();
    }

    /**
     * Uses the local path when set. Otherwise it uses a download file named by MD5, or by a fresh
     * random UUID when no MD5 is known, so each such call can give a different file. Throws code
     * 13 for a name with a .. segment.
     */
    @Override
    public File getTransmitFile() throws IMException {
        final File file;
        if (!TextUtils.isEmpty(mPath)) {
            file = new File(mPath);
        } else {
            String fileName = mMd5;
            if (TextUtils.isEmpty(fileName)) {
                fileName = UUID.randomUUID().toString();
            }
            if (hasParentReference(fileName)) {
                throw new IMException(13, "file name not set correctly");
            }
            file = FilePathManager.getDownloadFile(IMSDKGlobalVariable.getContext(), fileName, false);
        }
        return file;
    }

    private static boolean hasParentReference(String fileName) {
        for (String part : fileName.split("[/\\\\]")) {
            if ("..".equals(part)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Prefers an existing compressed copy. When it is missing, asks the callback to build it from
     * mPath. If the callback returns null, any partial output is deleted and the original file is
     * uploaded instead.
     */
    @Override
    protected File getUploadFile() {
        File thumbFile = getThumbFile();
        if (thumbFile != null) {
            if (thumbFile.exists()) {
                return thumbFile;
            } else {
                Context context = IMSDKGlobalVariable.getContext();
                File result = UploadManagerFactory.INSTANCE.mCreateThumbCallback.createThumbFile(context, mPath, thumbFile.getAbsolutePath());
                if (result != null) {
                    return result;
                } else {
                    if (thumbFile.exists()) {
                        thumbFile.delete();
                    }
                    return super.getUploadFile();
                }
            }
        }
        return super.getUploadFile();
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    private File getThumbFile() {
        // Returns null unless compression is on and a thumbnail callback is registered. It also
        // stays null when there is no context or local path. The name is the path's hash code plus
        // _compress.jpg, for example 123_compress.jpg.
        if (this.needCompress && UploadManagerFactory.INSTANCE.mCreateThumbCallback != null) {
            if (this.compressedFile == null) {
                Context context = IMSDKGlobalVariable.getContext();
                if (context != null && !TextUtils.isEmpty(this.mPath)) {
                    String fileName = this.mPath.hashCode() + "_compress.jpg";
                    this.compressedFile = FilePathManager.getImageCacheFile(context, fileName, false);
                }
            }

            return this.compressedFile;
        } else {
            return null;
        }
    }

    /**
     * 判断大图是否被大图按钮选中
     * @return 是否选中
     */
    @Override
    public boolean isFullImage() {
        return TRUE.equalsIgnoreCase(fullImage);
    }

    public boolean isGifSmiley() {
        return this.mUrl != null && this.mUrl.startsWith("smiley://");
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * 配置是否大图
     *
     * @param isFull
     */
    public void setIsFullImage(String isFull) {
        this.fullImage = isFull;
    }

    /**
     * Any non-empty value of the compress extra turns compression on; an absent or empty value
     * turns it off.
     */
    @Override
    public void setMessage(@NonNull ISDPMessage message){
        super.setMessage(message);
        String compressFlag = message.getExtraValue("compress");
        this.needCompress = !TextUtils.isEmpty(compressFlag);
    }

    public void setNeedCompress() {
        this.needCompress = true;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}
