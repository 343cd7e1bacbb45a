package nd.sdp.android.im.core.im.imCore.codec.manager;

import com.nd.sdp.core.aidl.IMessage;

public interface ICacheOperator {
    void addCacheMessage(IMessage message);

    IMessage getCacheMessage(String arg0);
    void delCacheMessage(IMessage arg0);
}
