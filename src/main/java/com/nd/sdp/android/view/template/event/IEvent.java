package com.nd.sdp.android.view.template.event;

import android.content.Context;

/**
 * An event a template card sends, e.g. a click command.
 */
public interface IEvent {
    void send(Context context, Object data);
}
