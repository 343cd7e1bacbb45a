package nd.sdp.android.im.sdk.im.noDisturb;

public interface INoDisturbObserver {
    void onNoDisturbStatusChanged(String arg0, boolean arg1);
}
