/*
 * Caches incoming messages: add one, look one up by message id, delete one.
 */
package nd.sdp.android.im.core.im.imCore.codec.manager;

import com.nd.sdp.core.aidl.IMessage;

public interface ICacheOperator {
    void addCacheMessage(IMessage message);

    IMessage getCacheMessage(String messageId);
    void delCacheMessage(IMessage message);
}
