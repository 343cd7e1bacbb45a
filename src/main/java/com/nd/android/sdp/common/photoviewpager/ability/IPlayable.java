/*
 * Marks a component that accepts an OnPlayEvent listener for play completion.
 */
package com.nd.android.sdp.common.photoviewpager.ability;

import com.nd.android.sdp.common.photoviewpager.callback.OnPlayEvent;

public interface IPlayable {
    void setOnPlayEvent(OnPlayEvent event);
}
