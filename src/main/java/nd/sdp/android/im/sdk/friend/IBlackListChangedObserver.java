package nd.sdp.android.im.sdk.friend;

public interface IBlackListChangedObserver {
    void onAddBlackList(String arg0);
    void onRemoveBlackList(String arg0);
    void onInited();
}
