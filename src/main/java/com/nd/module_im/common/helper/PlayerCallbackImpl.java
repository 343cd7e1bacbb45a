/*
 * Receives player events for one AudioItem started by an AudioPlayManager and keeps the manager's
 * shared state in step. Start sets the static currentItem. Stop and completion remove the current
 * item from the play list, clear currentItem, and notify the item's callback and the manager's
 * listener. Mode change and pause are ignored.
 */
package com.nd.module_im.common.helper;

import android.content.Context;

import com.nd.android.common.widget.player.PlayerCallBack;

class PlayerCallbackImpl implements PlayerCallBack
{

    @Override
    public void onPlayModeChange()
    {
    }

    @Override
    public void onPlayerCompletion()
    {

        // The index is taken before removal, so afterwards it points at the following item. It is
        // -1 when the current item is not in the list, which also turns off auto-play.
        int index = owner.items.indexOf(AudioPlayManager.currentItem);
        item.getCallback().onPlayCompletion();
        if (index >= 0)
        {
            owner.items.remove(index);
        }
        // Moves on to the next item only when autoPlayNext is true. For example, with 3 items and
        // index 0, removal leaves 2, so item 0 (formerly item 1) plays next.
        if (owner.items.size() > index && owner.autoPlayNext && index >= 0)
        {
            AudioPlayManager.currentItem = owner.items.get(index);
            owner.play(context, AudioPlayManager.currentItem);
        }
        AudioPlayManager.currentItem = null;
        if (owner.listener != null)
        {
            owner.listener.onCompletePlay();
        }
    }

    @Override
    public void onPlayerPause()
    {
    }

    @Override
    public void onPlayerStart()
    {
        AudioPlayManager.currentItem = item;
        item.getCallback().onPlayStart();
        if (owner.listener != null)
        {
            owner.listener.onStartPlay();
        }
    }

    @Override
    public void onPlayerStop()
    {
        // Removing a stopped item keeps this manager from auto-playing it again.
        int index = owner.items.indexOf(AudioPlayManager.currentItem);
        if (index >= 0)
        {
            owner.items.remove(index);
        }
        item.getCallback().onPlayStop();
        AudioPlayManager.currentItem = null;
        if (owner.listener != null)
        {
            owner.listener.onStopPlay();
        }
    }
    final AudioPlayManager owner;

    final AudioItem item;

    final Context context;

    PlayerCallbackImpl(AudioPlayManager owner, AudioItem item, Context context)
    {
        this.owner = owner;
        this.item = item;
        this.context = context;
    }
}
