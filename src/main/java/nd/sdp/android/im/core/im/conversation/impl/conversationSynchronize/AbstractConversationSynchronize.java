/*
 * Reconciles the locally stored recent conversations with the conversation ids reported by the
 * server. Subclasses choose which local conversations take part through isValidConversation. Those
 * found on the server get their pooled unknown messages processed. Those missing are cleared of
 * messages and extra info, and their pooled messages are dropped. Ids the server reports that
 * match no local conversation are processed too.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.IMSDKInstanceHolder;
import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.interfaces.IConversationSynchronize;
import nd.sdp.android.im.core.im.messagePool.UnknownMessagePool;
import nd.sdp.android.im.core.utils.ArrayUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;

public abstract class AbstractConversationSynchronize implements IConversationSynchronize {

	protected boolean mIsSynchronizeFinished = false;

	public AbstractConversationSynchronize() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	protected abstract boolean isValidConversation(IConversation conversation);

	@Override
	public boolean isSynchronizeFinished() {
		return mIsSynchronizeFinished;
	}

	@Override
	public void syncConversation(List<String> conversationIdsServer) {

		// Copying into a fresh list leaves the caller's list untouched, lets a null input act as
		// empty, and allows matched ids to be removed as they are found.
		List<String> conversationIds = new ArrayList<String>();
		if (conversationIdsServer != null) {
			conversationIds.addAll(conversationIdsServer);
		}
		// The flag becomes true before any reconciliation runs, so isSynchronizeFinished already
		// reports true while the loop below is still working.
		mIsSynchronizeFinished = true;
		Log.d(getClass().getName(), "Synchronize Finished");
		// 本地存在的会话。
		List<IConversation> list = IMSDKInstanceHolder.INSTANCE.getConversationManager().getAllRecentConversations();

		// With no local conversations, an empty list is used so that ids known only to the server
		// are still processed below.
		if (ArrayUtils.isEmpty(list)) {
			list = new ArrayList<IConversation>();
		}
		UnknownMessagePool unknownMessagePool = IMSDKInstanceHolder.INSTANCE.getUnknownMessagePool();
		for (IConversation commonIConversation : list) {
			// Local conversations that fail the subclass filter are neither matched nor cleared.
			if (isValidConversation(commonIConversation)) {
				String uri = commonIConversation.getConversationId();
				if (conversationIds.contains(uri)) {// 同步会话，已存在
					// Only the first occurrence is removed: with server ids [a, a] and a local a,
					// the second a stays and is processed again in the last loop.
					conversationIds.remove(uri);
					// 处理未知消息
					unknownMessagePool.processMessage(uri);

				} else {// 同步会话，不存在,同时删除会话中所有的消息
					Log.d(getClass().getName(), "remove invalid conversation:" + commonIConversation.toString());
					((ConversationImpl) commonIConversation).deleteAllMessageAndExtraInfo();
					unknownMessagePool.abandonMessage(uri);
				}
			}
		}

		// 本地未存在。
		if (!conversationIds.isEmpty()) {
			// With server ids [a, b] and valid local conversations [a, c], a is processed in the
			// loop above, c is cleared and abandoned, and b is processed here.
			for (String uri : conversationIds) {
				// 处理未知消息
				unknownMessagePool.processMessage(uri);
			}
		}
	}
}
