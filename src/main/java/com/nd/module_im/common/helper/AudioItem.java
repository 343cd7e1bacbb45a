/*
 * Identifies one playable audio clip by its local message id and file path, and carries the
 * callback that records play state. Equality and hash use both fields. This is how the play
 * manager finds the current item in its list, or compares a freshly built item with the one
 * playing. bindMessage attaches a callback that writes state to the message; without it,
 * getCallback returns a new DefaultPlayStateCallback on each call.
 */
package com.nd.module_im.common.helper;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversation_P2P;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class AudioItem {

	public interface PlayStateCallback {

		public void onPlayStart();

		public void onPlayStop();

		public void onPlayCompletion();
	}

	private String msgId;
	private String path;
	private PlayStateCallback callback;

	public AudioItem(String msgId, String path) {
		super();
		this.msgId = msgId;
		this.path = path;
	}

	/**
	 * Sets the ext value on the message copy held by a P2P conversation's message burner.
	 */
	final void setExtValue( ISDPMessage message, String key, String value) {
		// Only P2P conversations have a message burner. For other conversation types, or when the
		// burner holds no message with this local id, nothing is written.
		IConversation imConversation = _IMManager.instance
				.getConversation( message.getConversationId());
		if (imConversation instanceof IConversation_P2P) {
			ISDPMessage targetMessage = ((IConversation_P2P) (imConversation)).getMessageBurner().getMessage( message.getLocalMsgID());
			if ( targetMessage != null) {
				targetMessage.addExtValue( key, value, false);
			}
		}
	}

	public PlayStateCallback getCallback() {
		return callback == null ? new DefaultPlayStateCallback(this): callback;
	}

	public void bindMessage(ISDPMessage message) {
		callback = new MessageStateCallback(this, message);

	}

	public String getPath() {
		return path;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof AudioItem)) {
			return false;
		}
		AudioItem another = (AudioItem) o;
		return another.msgId.equals(this.msgId) && another.path.equals(this.path);

	}

	@Override
	public int hashCode() {
		return (msgId == null ? 0: msgId.hashCode()) ^ (path == null ? 0: path.hashCode());
	}
}
