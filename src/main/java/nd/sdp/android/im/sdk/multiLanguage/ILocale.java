/*
 * Supplies a language tag as a string.
 */
package nd.sdp.android.im.sdk.multiLanguage;

public interface ILocale {
    String getLanguage();
}
