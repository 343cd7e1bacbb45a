package nd.sdp.android.im.sdk.multiLanguage;

public interface IReplace {
}
