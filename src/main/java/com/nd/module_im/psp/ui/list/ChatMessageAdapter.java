/*
 * Feeds a RecyclerView of chat messages that has one extra row on top: position 0 always holds a
 * shared progress view, and position n shows messages[n-1]. getItemViewType packs three things
 * into one int: the factory's message type, a sign for the sender and a font-level offset.
 * createMessageView removes the offset and asks ChatItemViewFactory for the view, wiring in the
 * audio listener and the photo downloader. Binding pushes the message into the ChatItemView, and
 * recycling calls that view's refresh.
 */
package com.nd.module_im.psp.ui.list;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.ChatItemViewFactory;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.im.widget.chat_listitem.PhotoViewDownloadable;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ChatMessageAdapter extends RecyclerView.Adapter<MessageView>
{
    private Activity activity;
    List<ISDPMessage> messages;
    private PhotoViewDownloadHelper photoViewDownloader;
    /**
     * Inflated once in the constructor and handed to every holder created for type -1, so
     * hideProgress acts on that single view.
     */
    private View progressView;
    private boolean loadingMore = false;
    private ChatItemView_Audio.AudioClickListener audioClickListener;

    public ChatMessageAdapter(Activity activity, RecyclerView parent, List<ISDPMessage> aMessages) {
        this.activity = activity;
        this.messages = aMessages;
        //这边只是为了得到view的布局参数，下面inflater的第二个参数必须传进去parent，不然layout的margin属性将会失效
        this.progressView =
                LayoutInflater.from(activity).inflate(R.layout.im_chat_more_message_progressbar,parent,false);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Type -1 is the progress row. Any other type has the offset from getItemViewType removed,
     * which leaves the signed factory type; for example, 19997 at font level 1 gives 19997 - 20000
     * = -3.
     */
    public MessageView createMessageView(ViewGroup parent, int viewType) {
        MessageView itemView = null;
        if (viewType == -1) {
            itemView = new MessageView(progressView);
        } else {
            viewType -= (FontPref.getFontStyleLevel() + 1) * 10000;
            View view = ChatItemViewFactory.instance.createView(parent.getContext(), viewType,
                    false);
            // The listener and the downloader are read only here, so setAudioClickListener and
            // setPhotoViewExtraDownloader must be called before rows are created for the rows to
            // get them.
            if (view instanceof ChatItemView_Audio) {
                ((ChatItemView_Audio) view)
                        .setOnAudioClick(audioClickListener);
            }

            if (view instanceof PhotoViewDownloadable) {
                ((PhotoViewDownloadable) view)
                        .setPhotoViewExtraDownloader(photoViewDownloader);
            }
            itemView = new MessageView(view);
        }

        return itemView;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    public void setPhotoViewExtraDownloader(PhotoViewDownloadHelper helper) {
        this.photoViewDownloader = helper;
    }


    public void setAudioClickListener(ChatItemView_Audio.AudioClickListener listener) {
        this.audioClickListener = listener;
    }

    public void recycleMessageView(MessageView view)
    {
        super.onViewRecycled(view);
        View itemView = view.itemView;
        if (itemView instanceof ChatItemView) {
            ((ChatItemView) itemView).refresh();
        }
    }
    public void bindMessageView(MessageView view, int pos)
    {
        // Row 0 is the progress view and holds no message, so binding skips it, and every other
        // row reads the message one index back.
        if (pos != 0)
        {
            ISDPMessage msg = messages.get(pos-1);
            ChatItemView chatView = (ChatItemView) view.itemView;
            chatView.setData(msg);
        }
    }
    //提供一个函数来设置数据源
    public void setMessages(List<ISDPMessage> messages)
    {
        this.messages = messages;
        notifyDataSetChanged();
    }
    public void hideProgress()
    {
        progressView.setVisibility(View.GONE);
    }
    @Override
    public int getItemCount()
    {
        // One more than the message count, to make room for the progress row; messages must not be
        // null.
        return messages.size()+1;
    }
    @Override
    public long getItemId(int i)
    {
        return (long) i;
    }
    @Override
    public int getItemViewType(int i)
    {
        if (i == 0)
        {
            return -1;
        }
        // Example: factory type 3 for a message from someone else at font level 1 gives 3 * -1 + 2
        // * 10000 = 19997. The sign keeps own and others' layouts apart, and the offset keeps the
        // holders for each font level apart.
        ISDPMessage msg = messages.get(i-1);
        int tag = ChatItemViewFactory.instance.getViewType(msg);
        tag = tag * (msg.isFromSelf()?1:-1) ;
        tag = tag + (FontPref.getFontStyleLevel() + 1) * 10000;
        return tag;
    }
    @Override
    public void onBindViewHolder(MessageView holder, int position)
    {
        bindMessageView(holder, position);
    }
    @Override
    public MessageView onCreateViewHolder(ViewGroup parent, int viewType)
    {
        return createMessageView(parent, viewType);
    }
    @Override
    public void onViewRecycled(MessageView view)
    {
        recycleMessageView(view);
    }
}
