/*
 * Base for messages that carry an uploaded file, and also the listener for that upload. The upload
 * manager reports progress, failure or success with a file path, and each callback first checks
 * that the path belongs to this message's upload file. Progress updates the file's byte counts.
 * Failure marks the message SEND_FAIL and notifies. Success records md5, size and the dentry id as
 * url, then hands the message to the sender for its content type. Both end states unregister the
 * listener. The @Table annotation gives the messages table schema, keyed by localMsgId.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.model.Dentry;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMSDKMessageUtils;
import nd.sdp.android.im.core.im.messageSender.MessageSenderFactory;
import nd.sdp.android.im.core.orm.frame.annotation.Table;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.fileTransmit.ICSFileUploadListener;
import nd.sdp.android.im.sdk.fileTransmit.UploadManagerFactory;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;

/**
 * Besides the localMsgId primary key, the after-creation statements add a unique index on
 * (conversationId, msgid) and an index on (conversationId, time, isRead).
 */
@Table(name = "messages",
        createTable = "CREATE TABLE IF NOT EXISTS messages ( "
                + "\"localMsgId\"  varchar(60) PRIMARY KEY not null,"
				+ "\"recall_flag\"  INTEGER,"
				+ "\"ext2\"  TEXT,"
				+ "\"time\"  INTEGER,"
				+ "\"msgId\"  INTEGER NOT NULL,"
				+ "\"rawMessage\"  TEXT,"
				+ "\"inBoxMsgId\"  INTEGER,"
				+ "\"entityGroupType\"  INTEGER,"
				+ "\"contentType\"  varchar(20) not null,"
				+ "\"contentEncoding\"  varchar(20),"
				+ "\"ext_values\"  TEXT,"
				+ "\"isResend\"  INTEGER,"
				+ "\"conversationId\"  varchar(20),"
				+ "\"status\"  INTEGER,"
				+ "\"searchText\"  TEXT,"
				+ "\"wseq\"  INTEGER,"
				+ "\"ext1\"  TEXT,"
				+ "\"replaceId\"  TEXT,"
				+ "\"header\"  TEXT,"
				+ "\"qosflag\"  INTEGER,"
				+ "\"localPath\"  varchar(200),"
				+ "\"isRead\"  INTEGER,"
				+ "\"sender\"  varchar(20),"
				+ "\"isAck\"  INTEGER,"
				+ "\"origin\"  INTEGER,"
				+ "\"msgSeq\"  BIGINT )",
						execAfterTableCreated = "CREATE UNIQUE INDEX unique_index_%s ON %s (conversationId,msgid);"
								+ "create index index_%s on %s (conversationId,time,isRead)")
public abstract class BaseTransmitMessageImpl extends SDPMessageImpl implements
		ICSFileUploadListener {

	public BaseTransmitMessageImpl() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * A path matches when it equals the upload file's path or its original path. A null path, or a
	 * message with no upload file, never matches, so callbacks for other files are ignored.
	 */
	private boolean matchesUploadFile(String filePath){

		boolean ret = false; 
		if (filePath != null) {
			SDPFileImpl sdpFile =  getUploadFile();
			
			if(sdpFile == null){
				Logger.e("FileMessageImpl", "onSuccess but file or path is null");
			}else{
				boolean isMatch = filePath.equals(sdpFile.getPath()); 
				if(!isMatch){
					isMatch = filePath.equals(sdpFile.getOriginalPath());
				}
				
				if(isMatch){
					ret = true;
				}
			}
		}
		
		return ret;
	}
	
	/**
	 * When this returns false, onSuccess still sends the message but skips saving the upload ext
	 * value.
	 */
	protected boolean isAllUploaded(){
		return true;
	}
	
	private IConversation getConversation(String cid){
		IConversation conversation = IMSDKInstanceHolder.INSTANCE.getConversationManager().getConversation(cid);

		
		return conversation;
	}
	
	/**
	 * Hook run during onSuccess after the md5 is set but before the size and url are; it does
	 * nothing here.
	 */
	protected void doSuccssOnSub(){
		
	}
	
	@Override
	public void onFail(String filePath, Exception e) {
		if (this.matchesUploadFile(filePath)) {
			// The conversation is looked up through IMSDKInstanceHolder's conversation manager
			// here, while onSuccess uses _IMManager.instance.
			IConversation conversation = getConversation(this.getConversationId());
			IMSDKMessageUtils.setStatusAndNotify(
					MessageStatus.SEND_FAIL, this,
					(ConversationImpl) conversation);
			UploadManagerFactory.INSTANCE
					.getUploadManager(this.mConversationId)
					.removeUploadListener(this);
		}
	}

	@Override
	public void onProgress(String filePath, long uploadDone,
			long totalToUpload) {
		
		if (this.matchesUploadFile(filePath)) {
			SDPFileImpl sdpFile =  getUploadFile();
			// Both counts come straight from the callback, so the stored file size follows what
			// the uploader reports.
			sdpFile.setTransmitBytes(uploadDone);
			sdpFile.setFilesize(totalToUpload);
		}
	}

	@Override
	public void onSuccess(Dentry dentry, String filePath) {
    	// dentry and its INode are dereferenced here before any check, so neither may be null.
    	System.out.print("onSuccess:" + filePath 
    			+ "," + dentry.getDentryId()
    			+ "," + dentry.getINode().getMd5() + "\n");
		ConversationImpl conversation = (ConversationImpl) (_IMManager.instance.getConversation(getConversationId()));
		// With no conversation the upload is treated as failed; onFail still acts only when the
		// path matches.
		if (conversation == null) {
			Logger.e("FileMessageImpl", "onSuccess but conversation is null");
			this.onFail(filePath, new Exception("onSuccess but conversation is null"));
			return ;
		}
		
		if(!matchesUploadFile(filePath)){
			return ;
		}

		if(isAllUploaded()){
			// Stored as the text "true" under the key "upload".
			saveExtValue("upload", true + "");
		}

		SDPFileImpl sdpFile = getUploadFile();
		// An empty md5 from the server keeps the md5 already on the file.
		if (!TextUtils.isEmpty(dentry.getINode().getMd5())) {
			sdpFile.setMd5(dentry.getINode().getMd5());
		}
		
		doSuccssOnSub();

		sdpFile.setFilesize(dentry.getINode().getSize());
		sdpFile.setUrl(dentry.getDentryId().toString());
		
		// The listener is removed before the message is passed to the sender chosen by content
		// type.
		UploadManagerFactory.INSTANCE
				.getUploadManager(this.mConversationId)
				.removeUploadListener(this);
		MessageSenderFactory.INSTANCE
				.getMessageSender(this.getContentType())
				.sendMessage(this, conversation);
	
	}

	@Override
	public String getSendContent() {
		// packMessage runs first, so the returned content reflects the current fields.
		packMessage();
		return super.getSendContent();
	}

}
