package nd.sdp.android.im.sdk.im.message;

/**
 * A message that can be recalled; the flag says whether and how it was.
 */
public interface IRecallMessage {
    int getRecallFlag();

    void setRecallFlag(int flag);
}
