/*
 * Records the play progress of a bound audio message as extension values. Each event sets
 * playStatus on the message itself, and through AudioItem.setExtValue on the copy held by a P2P
 * conversation's burner. Only the start event also sets PLAY to done, and only on that burner
 * copy.
 */
package com.nd.module_im.common.helper;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

class MessageStateCallback implements AudioItem.PlayStateCallback
{

    final AudioItem owner;

    @Override
    public void onPlayStart()
    {

        owner.setExtValue(message, "PLAY", "done");
        owner.setExtValue(message, "playStatus", "startPlay");
        message.addExtValue("playStatus", "startPlay", false);
    }

    @Override
    public void onPlayStop()
    {

        owner.setExtValue(message, "playStatus", "stopPlay");
        message.addExtValue("playStatus", "stopPlay", false);
    }

    @Override
    public void onPlayCompletion()
    {

        owner.setExtValue(message, "playStatus", "completion");
        message.addExtValue("playStatus", "completion", false);
    }

    final ISDPMessage message;

    MessageStateCallback(AudioItem owner, ISDPMessage message)
    {
        this.owner = owner;
        this.message = message;
    }
}
