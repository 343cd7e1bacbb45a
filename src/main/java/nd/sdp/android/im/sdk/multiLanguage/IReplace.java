package nd.sdp.android.im.sdk.multiLanguage;

import java.util.List;

/**
 * One step of assembling a multi-language message; returns one result per text.
 */
public interface IReplace {
    List<String> replace(String[] texts, Object format, Object values);
}
