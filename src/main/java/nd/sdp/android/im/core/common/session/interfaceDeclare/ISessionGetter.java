/*
 * Finds an upload session by id, either locally or from the server.
 */
package nd.sdp.android.im.core.common.session.interfaceDeclare;

import nd.sdp.android.im.sdk.fileTransmit.ISession;

public interface ISessionGetter {
    ISession getSessionFromLocal(String sessionId);

    ISession getSessionFromSever(String sessionId);
}
