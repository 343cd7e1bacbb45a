package nd.sdp.android.im.core.policy.messageFilter;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

/**
 * Decides whether an incoming message of one sender kind is let through (true) or dropped.
 */
public interface IMessageFilter {
    boolean filterMessage(SDPMessageImpl message);
}
