/*
 * Represents a file chat message whose content is one SDPFileImpl, and the file points back to the
 * message so each side can reach the other. There are two ways to build one. newInstance checks a
 * local path and fills the file from disk. newInstanceByFileInfo builds the file from metadata
 * such as md5, name, size and dentry id, then packs the message at once. The overrides
 * getTransmitFile and getUploadFile both read that same file field.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.MessageFileInfo;

public class FileMessageImpl extends BaseTransmitMessageImpl implements IFileMessage, ICSFileUploadListener {

    /** 对应的SDPFile */
    @Transient
    private SDPFileImpl file;
    
	@Override
	protected File getTransmitFile() {
		// Returns null when no file is attached or when the file's getTransmitFile throws. The
		// exception is only printed, so callers must handle a null result.
		if(file != null){
			try {
				return (file.getTransmitFile());
			} catch (IMException e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}
    
    
    

    public FileMessageImpl(){
        // The content type starts as FILE, and setFolder can replace it afterwards.
        contentType = ContentType.FILE.getStringValue();
        // Boolean.FALSE unboxes to false, so this print never runs.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过文件路径获得fileMessage实体类
     *
     * @param path      文件路径
     * @return 返回fileMessage
     * @throws IMException 文件检查失败
     */
    public static FileMessageImpl newInstance(String path) throws IMException {
    	// fileCheck runs first, so a bad path raises IMException before any message or file object
    	// is created.
    	File file = IMFileUtils.fileCheck(path);
        /**构造FileMessage**/
        FileMessageImpl fileMessage = new FileMessageImpl();
        SDPFileImpl sdpFile = new SDPFileImpl();
        /***SDPFile**/
        IMFileUtils.initIMFileData(sdpFile , file);
        // The message and the file hold references to each other, and both links are set before
        // the message is returned.
        fileMessage.setFile(sdpFile);
        sdpFile.setMessage(fileMessage);
        fileMessage.setLocalPath(path);
        fileMessage.setRead(true);
        return fileMessage;
    }

    public static FileMessageImpl newInstanceByFileInfo(MessageFileInfo fileInfo) throws IMException{
		// Checks run in a fixed order: null info, then an empty md5 or name, then size. A size of
		// 0 or any negative size is rejected with the same "cannot be zero" text.
		if(fileInfo == null){
			throw new IMException("file info can't be null");
		}

    	String fileMd5 = fileInfo.md5;
		String fileName = fileInfo.name;
		if(TextUtils.isEmpty(fileMd5) || TextUtils.isEmpty(fileName)){
			throw new IMException(0, "empty md5 or filename");
		}
		long fileSize = fileInfo.size;
		if(fileSize <= 0){
			throw new IMException(0, "file size cannot be zero");
		}
		String path = fileInfo.path;

		FileMessageImpl fileMessage = new FileMessageImpl();
		SDPFileImpl sdpFile = new SDPFileImpl();
		sdpFile.setMd5(fileMd5);
		String mime = fileInfo.mime;
		// When the info carries no mime, the extension of the file name is used instead.
		if(TextUtils.isEmpty(mime)){
			mime = IMFileUtils.getExtensionName(fileName);
		}
		sdpFile.setMimeType(mime);
		sdpFile.setName(fileName);

		// The path is optional. Without it, neither the file nor the message gets a local path.
		if(!TextUtils.isEmpty(path)){
			sdpFile.setPath(path);
			fileMessage.setLocalPath(path);
		}

		// Nothing counts as transmitted yet, and the dentry id is stored in the file's URL field.
		sdpFile.setTransmitBytes(0);
		sdpFile.setUrl(fileInfo.dentryId);
		sdpFile.setFilesize(fileSize);
		sdpFile.setMessage(fileMessage);
		fileMessage.setFile(sdpFile);
		// Unlike newInstance, this factory calls packMessage, and it does so only after the file
		// is attached.
		fileMessage.packMessage();
		fileMessage.setRead(true);
		return fileMessage;

	}

    @Override
    public void checkSearchText(){
        // The search text is the file name, or an empty string when no file is attached.
        searchText = file == null ? "" : file.getName();
    }

    @Override
    public boolean equals(Object other){
        // Narrows the base equality by adding a type check. hashCode stays the base value, which
        // still agrees with equals.
        return other != null && other instanceof  FileMessageImpl && super.equals(other);
    }

    @Override
    public int hashCode(){
        return super.hashCode();
    }

    @Override
    public ISDPFile getFile(){
        return file;
    }
	
	/**
	 * 返回要上传的文件
	 */
	@Override
	public SDPFileImpl getUploadFile(){
		return file;
	}

    @Override
    public void setFile(SDPFileImpl file) {
        this.file = file;
    }

    /**
     * 设置为文件夹
     */
    public void setFolder(){
        // Overwrites the FILE content type set in the constructor with a literal folder type.
        contentType = "folder/xml";
    }
    
}
