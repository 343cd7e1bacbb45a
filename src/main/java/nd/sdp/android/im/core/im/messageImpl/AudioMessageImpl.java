/*
 * Builds audio messages and holds their single audio file. One factory reads a local file and
 * probes it for a duration. The other builds from a MessageAudioInfo, using its md5, duration and
 * mime when present and falling back to the local file when they are missing. Each path links file
 * and message both ways and marks the message read. Upload and transmit handling comes from
 * BaseTransmitMessageImpl, which reaches the file through getUploadFile and getTransmitFile.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.util.UUID;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;

/**
 * 语音消息实现类
 * 
 */
public class AudioMessageImpl extends BaseTransmitMessageImpl implements
		IAudioMessage {

	/**
	 * Only AudioFileImpl instances are stored here, through setFile.
	 */
	@Transient
	private AudioFileImpl audioFile;
	
	public AudioMessageImpl() {
		this.contentType = ContentType.AUDIO.getStringValue();
		this.mDefaultRemainTime = 6;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 将文件转换为语音消息
	 * 
	 * @param filePath
	 *            文件路径
	 * @return 语音消息对象
	 * @throws IMException
	 */
	public static AudioMessageImpl newInstance(String filePath)
			throws IMException {
		File file = IMFileUtils.fileCheck(filePath);
		// The first element is taken as the duration; a null result or a duration of zero or less
		// rejects the file with error code 1.
		int[] mediaInfo = IMFileUtils.getMediaInfo(filePath);
		
		if(mediaInfo == null || mediaInfo[0] <= 0)
			throw new IMException(1, "Audio file invaild exception");
		
		AudioMessageImpl msg = new AudioMessageImpl();
		AudioFileImpl audio = new AudioFileImpl();
		// Fills the file entry from the checked file, then links file and message in both
		// directions so either side can reach the other.
		IMFileUtils.initIMFileData(audio, file);
		audio.setDuration(mediaInfo[0]);
		msg.setFile(audio);
		audio.setMessage(msg);
		msg.setLocalPath(filePath);
		msg.setRead(true);
		
		
		return msg;
	}
	
	/**
	 * 根据语音文件信息得到语音消息对象
	 * @param audioInfo 语音文件信息
	 * 
	 * @return 语音消息对象
	 * 
	 */
	public static AudioMessageImpl newInstanceByFileInfo(
			MessageAudioInfo audioInfo) throws IMException {
		if (audioInfo == null) {
			throw new IMException("audio info can't be null");
		}
		String localPath = audioInfo.path;
		boolean isLocalPathEmpty = TextUtils.isEmpty(localPath); // 是否有本地路径
		boolean isLocalPathExist = false; // 文件是否存在
		// The local path counts as usable only when it is non-empty and the file exists on disk;
		// both flags drive the fallbacks below.
		if (!isLocalPathEmpty) {
			File file = new File(localPath);
			isLocalPathExist = file.exists();
		}

		String fileName = audioInfo.name;
		if (TextUtils.isEmpty(fileName)) {
			// A missing name becomes a random UUID with an amr extension, so later steps always
			// have a name.
			fileName = UUID.randomUUID() + "." + "amr";
		}
		String md5 = audioInfo.md5;
		int duration = audioInfo.duration;
		long fileSize = audioInfo.size;
		AudioMessageImpl audioMessage;
		// Without an md5 or a positive duration the info alone is not used: the message is rebuilt
		// from the local file, or, with no usable local file, the call fails with code 0 and a
		// text listing md5, size and duration.
		if (TextUtils.isEmpty(md5) || duration <= 0) {

			if (isLocalPathEmpty || !isLocalPathExist) {
				throw new IMException(0, " md5 = " + md5
						+ ", fileSize = " + fileSize + ", duration = "
						+ duration);
			} else {
				audioMessage = newInstance(localPath);
			}
		} else {
			// From here the message is described by the info alone.
			audioMessage = new AudioMessageImpl();
			AudioFileImpl audio = new AudioFileImpl();
			audio.setFilesize(fileSize);

			String mime = audioInfo.mime;
			// Mime fallback order: the info's mime, then the extension of the file name, then that
			// of the local path. If all are empty, an existing local file is probed through
			// newInstance and that message is returned at once; otherwise the call fails with code
			// 0.
			if (TextUtils.isEmpty(mime)) {
				// 1.根据名字获取
				mime = IMFileUtils.getExtensionName(fileName);
				if (TextUtils.isEmpty(mime) && (!isLocalPathEmpty)) {
					mime = IMFileUtils.getExtensionName(localPath);
				}

				if (TextUtils.isEmpty(mime)) {
					// 2.如果文件存在 自己计算
					if (isLocalPathExist) {
						audioMessage =  newInstance(localPath);
						return audioMessage;
					} else {
						throw new IMException(0,
								" mime is empty ");
					}
				}
			}

			audio.setMimeType(mime);

			// The local path is cleared, transmitted bytes start at zero, and the dentry id
			// becomes the url, so the file points at its remote copy.
			audioMessage.setLocalPath("");
			audio.setName(fileName);
			audio.setTransmitBytes(0);
			audio.setUrl(audioInfo.dentryId);
			audio.setMd5(md5);
			audio.setDuration(duration);
			audioMessage.setFile(audio);
			audio.setMessage(audioMessage);
			audioMessage.setRead(true);
		}
		return audioMessage;
	}
	
	public SDPFileImpl getUploadFile() {
		return this.audioFile;
	}
	
	@Override
	protected File getTransmitFile() {
		// Returns null when there is no file or when the file throws; the exception is only
		// printed.
		if(this.audioFile != null){
			try {
				return this.audioFile.getTransmitFile();
			} catch (IMException e) {
				e.printStackTrace();
			}
		}
		return null;
	}
	
	@Override
	public IAudioFile getAudioFile() {
		return this.audioFile;
	}

	/**
	 * Only another AudioMessageImpl can be equal; the rest of the comparison is the parent's.
	 */
	@Override
	public boolean equals(Object obj) {
		if (obj == null || !(obj instanceof AudioMessageImpl))
			return false;
		return super.equals(obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}
	
	
	/**
	 * A null file is logged and ignored, and a file that is not an AudioFileImpl is ignored
	 * without a log; in both cases the previous file stays.
	 */
	public void setFile(SDPFileImpl file) {
		if(file == null){
			Logger.e("chatLog", "set audio message file null");
			return ;
		}else if(file instanceof AudioFileImpl){
			this.audioFile = (AudioFileImpl)file;
		}
		
	}

	/**
	 * Burn state lives only in contentType: setBurn switches it to the burn type and sets the BURN
	 * QoS flag, and isBurn compares against that same string.
	 */
	@Override
	public boolean isBurn() {
		return "audio-burn/xml".equals(this.contentType);
	}

	@Override
	public void setBurn() {
		this.contentType = "audio-burn/xml";
		this.mQosFlag = BURN;
	}
}
