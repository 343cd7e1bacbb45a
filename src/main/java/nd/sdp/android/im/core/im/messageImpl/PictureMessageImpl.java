/*
 * Represents a picture message whose image is a PictureFileImpl held in oriPicture, with a
 * reference from the file back to the message. newInstance first tries to read its input as a JSON
 * smiley description. If that fails, it treats the input as a local path, reads the bitmap bounds,
 * and swaps width and height for a 90 or 270 degree EXIF orientation. newInstanceByFileInfo builds
 * from metadata and falls back to newInstance when md5, name or mime is missing but the local file
 * exists. oriPicture backs transmit, upload, remain time, compress and full-image handling.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureMessageImpl extends BaseTransmitMessageImpl implements IPictureMessage {

    /**
     * Only setFile assigns this field, and only for PictureFileImpl instances, so it can remain
     * null.
     */
    @Transient
    PictureFileImpl oriPicture;

    public PictureMessageImpl(){

        contentType = ContentType.PICTURE.getStringValue();
        mIsSavePictureKey = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 判断图片是不是向左旋转90或右旋转90
     *
     * @param path
     *            图片路径
     * @return 是则true
     */
    private static boolean matchesUploadFile(String path) {
        // An IOException while reading EXIF leaves ei null and the method returns false. An
        // unreadable file is therefore treated as not rotated.
        ExifInterface ei = null;
        try {
            ei = new ExifInterface(path);
        } catch (IOException e) {
        }
            if (ei != null) {
                // rotate method
                int attributeInt = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
                if (attributeInt != -1) {

                    // Only ROTATE_90 and ROTATE_270 return true. A 180 degree rotation or a mirror
                    // flip keeps width and height in place.
                    switch (attributeInt) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                        case ExifInterface.ORIENTATION_ROTATE_270:
                            return true;
                    }
                }
            }
        
        return false;
    }
    
    /**
     * 解析JSON结构的表情图片
     * @param path
     * @return 解析失败返回null
     * @throws IMException
     */
    private static PictureMessageImpl parseSmileyMessage(String path) throws IMException{
    	JSONObject jsonSmiley;
        try {
            // A plain file path is not valid JSON, so this throws and the method returns null, and
            // newInstance goes on to handle a real file.
            jsonSmiley = new JSONObject(path);
            String smileyID = "smiley://" + jsonSmiley.optString("SMILEY_ID");
            int width = jsonSmiley.optInt("WIDTH");
            int height = jsonSmiley.optInt("HEIGHT"); 
            long size = jsonSmiley.optInt("SIZE");
            String mime = jsonSmiley.optString("MIME");
    		PictureMessageImpl sendMes = new PictureMessageImpl();
    		PictureFileImpl orgpicture = new PictureFileImpl();
    		orgpicture.setFilesize(size);
    		orgpicture.setMimeType(mime);
    		orgpicture.setName(smileyID);
    		// Transmit bytes equal the size, and the URL is the smiley id, as with a file already
    		// transferred. No file on disk is checked.
    		orgpicture.setTransmitBytes(size);
    		orgpicture.setUrl(smileyID);
    		orgpicture.setHeight(height);
    		orgpicture.setWidth(width);
    		orgpicture.setMessage(sendMes);
    		sendMes.setFile(orgpicture);
    		// The ext values become a JSON object whose "upload" entry is the string "true".
    		JSONObject uploadFalg = new JSONObject();
            uploadFalg.put("upload", "true");
            sendMes.mExtValues = uploadFalg.toString();
            return sendMes;
        } catch (JSONException e) {
        }
        return null;
    }
    
    /**
     * 通过文件路径获得pictureMessage实体类
     *
     * @param path              图片在文件系统中的地址
     * @param displayForPCSHow  是否需要压缩图片
     * @return 返回pictureMessage
     * @throws IMException 路径为空或文件检查失败
     */
    public static PictureMessageImpl newInstance(String path, boolean displayForPCSHow) throws IMException {
        // An empty path is rejected with code 2 before any JSON or file parsing is tried.
        if (TextUtils.isEmpty(path)) {
            throw new IMException(2, "empty path exception");
        }
		PictureMessageImpl sendMes = parseSmileyMessage(path);
		if(sendMes != null){
			return sendMes;
		}
    	File file = IMFileUtils.fileCheck(path);
        PictureMessageImpl pictureMessage = new PictureMessageImpl();
        PictureFileImpl pictureFileImpl = new PictureFileImpl();
        IMFileUtils.initIMFileData(pictureFileImpl, file);
        
        // 获取图片宽高
        BitmapFactory.Options options=new BitmapFactory.Options();
        // With inJustDecodeBounds, decodeFile fills only outWidth and outHeight and does not build
        // the bitmap.
        options.inJustDecodeBounds=true;
        BitmapFactory.decodeFile(path,options);
        // For a quarter turn, width and height are swapped. For example, a 4000x3000 bitmap tagged
        // ROTATE_90 is stored with width 3000 and height 4000.
        if(matchesUploadFile(path)){
        	pictureFileImpl.setHeight(options.outWidth);
        	pictureFileImpl.setWidth(options.outHeight);
        }else{
            pictureFileImpl.setHeight(options.outHeight);
            pictureFileImpl.setWidth(options.outWidth);
        }
        pictureFileImpl.setMessage(pictureMessage);
        pictureMessage.setFile(pictureFileImpl);

        // For a GIF path, the mime type is replaced with "gif" after initIMFileData has filled the
        // file.
        if(IMFileUtils.isGifFile(path)){
        	pictureFileImpl.setMimeType("gif");
        }

        pictureMessage.setLocalPath(path);
        // true writes a "compress" ext value, the same key that unpackMessage checks. false marks
        // the picture as a full image instead.
        if(displayForPCSHow){
        	pictureMessage.saveExtValue("compress", "true");
        }else{
        	pictureFileImpl.setIsFullImage("true");
        }

        // Unlike newInstanceByFileInfo, this path does not call packMessage or setRead.
        return pictureMessage;
    }

    public static PictureMessageImpl newInstanceByFileInfo(MessagePictureInfo pictureInfo) throws IMException{
    	if(pictureInfo == null){
    		throw new IMException("picture info can't be null");
    	}

		String path = pictureInfo.path;
		//  取文件是否存在
		boolean exist = false;
		if(!TextUtils.isEmpty(path)){
			File file = new File(path);
			exist = file.exists();
		}

		String fileMd5 = pictureInfo.md5;
		String fileName = pictureInfo.name;
		long fileSize = pictureInfo.size;
		int width = pictureInfo.width;
		int height = pictureInfo.height;

		// When md5 or name is missing, an existing local file is rebuilt as a full image through
		// newInstance. Otherwise the method throws, listing the values it got.
		if(TextUtils.isEmpty(fileMd5) || TextUtils.isEmpty(fileName)){
			if(!TextUtils.isEmpty(path) && exist){
				// 尝试参数路径上传
				return newInstance(path, false);
			}
			throw new IMException(0, " md5 = " + fileMd5 + ", fileName = " + fileName + ", fileSize = " + fileSize);
		}

		PictureMessageImpl pictureMessage = new PictureMessageImpl();
		PictureFileImpl pictureFileImpl = new PictureFileImpl();
		pictureFileImpl.setMd5(fileMd5);
		pictureFileImpl.setName(fileName);
		pictureFileImpl.setTransmitBytes(0);
		pictureFileImpl.setUrl(pictureInfo.dentryId);
		pictureFileImpl.setFilesize(fileSize);
		pictureFileImpl.setMessage(pictureMessage);

		// 取mime类型
		String mimeType = pictureInfo.mime;
		// The mime type is looked up in order: the info's mime, then the name's extension, then
		// the path's extension. If all are empty, an existing local file again goes through
		// newInstance, and otherwise IMException is thrown.
		if(TextUtils.isEmpty(mimeType)){
			mimeType = IMFileUtils.getExtensionName(fileName);
			if(TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(path)){
				mimeType = IMFileUtils.getExtensionName(path);
			}

			if(TextUtils.isEmpty(mimeType)){
				// 以上均不能取得正确MimeType
				if(!TextUtils.isEmpty(path) && exist){
					// 如果本地路径存在，直接替代上传逻辑
					return newInstance(path, false);
				}
				throw new IMException(0, " mime is empty ");
			}
		}

		pictureFileImpl.setMimeType(mimeType);
		// Width and height are taken from the info as given, with no EXIF check.
		pictureFileImpl.setHeight(height);
		pictureFileImpl.setWidth(width);

		pictureMessage.setFile(pictureFileImpl);
		// packMessage runs before the local path is set, and the path is applied only afterwards.
		pictureMessage.packMessage();
		pictureMessage.setRead(true);
		if(!TextUtils.isEmpty(path)){
			pictureFileImpl.setPath(path);
			pictureMessage.setLocalPath(path);
		}
		return pictureMessage;

	}

	@Override
	protected File getTransmitFile() {
		// Returns null when no picture is attached or when getTransmitFile throws. The exception
		// is only printed.
		if(oriPicture != null){
			try {
				return (oriPicture.getTransmitFile());
			} catch (IMException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	@Override
	public boolean equals(Object other) {
		return other != null && other instanceof PictureMessageImpl && super.equals(other);
	}

	@Override
	public int getDefaultRemainTime() {
        // The default remain time is 15 for a GIF picture and 10 otherwise, including when no
        // picture is attached.
        return this.oriPicture != null && "gif".equalsIgnoreCase(this.oriPicture.getMimeType()) ? 15 : 10;
	}
	

	
	@Override
	public PictureFileImpl getOriPicture() {
		return oriPicture;
	}
	
	/**
	 * 返回要上传的文件
	 */
	@Override
	public SDPFileImpl getUploadFile(){
		return oriPicture;
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	@Override
	public boolean isBurn() {
		// The burn state is read only from the content type. setBurn writes the same literal and
		// also sets mQosFlag to BURN.
		return "img-burnAfterRead/xml".equalsIgnoreCase(this.contentType);
	}
	
    /**
     * GIF表情直接视为上传成功
     */
	@Override
    public boolean isUploadSuccess(){
    	// oriPicture is dereferenced without a null check, so it must be set. A GIF smiley counts
    	// as uploaded whatever its transfer state is.
    	if(oriPicture.isGifSmiley()){
    		return true;
    	}
        return super.isUploadSuccess();
    }

	@Override
	public void setBurn() {
		this.contentType = "img-burnAfterRead/xml";
		this.mQosFlag = BURN;
	}

	@Override
	public void setFile(SDPFileImpl file) {
        // A null file is logged and ignored, so any existing picture stays in place. A file that
        // is not a PictureFileImpl is ignored without a log entry.
        if(file == null){
            Logger.e("chatLog", "set picture message file null");
            return ;
        }

		if(file instanceof PictureFileImpl){
			this.oriPicture = (PictureFileImpl) file;
		}
	}

	@Override
	public void setPlatformType(int platformType) {
		super.setPlatformType(platformType);
		// Platform type 3 sets the full-image flag only when it is still unset, so a value chosen
		// earlier is kept.
		if(platformType == 3 && this.oriPicture != null){
			if(this.oriPicture.getIsFullImage() == null){
				// 平台类型为3且未设置时默认为原图
				this.oriPicture.setIsFullImage("true");
			}
		}
	}

	@Override
	public void unpackMessage(@NonNull SDPMessageImpl packMessage){
		super.unpackMessage(packMessage);
		// 如果原始Raw图片需要被压缩
		String needCompressFlag = packMessage.getExtraValue("compress");
		// Any non-empty "compress" value on the incoming packed message marks the picture for
		// compression. This needs getOriPicture to be non-null after super.unpackMessage.
		if(!TextUtils.isEmpty(needCompressFlag)){
			getOriPicture().setNeedCompress();
		}
	}

}
