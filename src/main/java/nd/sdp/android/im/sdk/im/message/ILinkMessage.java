/*
 * Link message: a title, a summary, a source, display text, a picture and two urls, one of them
 * for PC.
 */
package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.file.IPictureFile;

public interface ILinkMessage extends ISDPMessage {
    String getDisplayText();

    String getFrom();

    String getPcUrl();

    IPictureFile getPictureFile();

    String getSummary();

    String getTitle();

    String getUrl();
}
