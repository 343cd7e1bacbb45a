/*
 * Shows a list of ForwardMessage entries in a RecyclerView. An entry that wraps an ISDPMessage is
 * drawn by a ChatItemView from ChatItemViewFactory. An entry with no message carries a custom type
 * string of the form "KIND|name" and is drawn as a one-line tip. getItemViewType packs these cases
 * into integer codes, onCreateViewHolder turns the codes back into views, and onBindViewHolder
 * fills them. Audio clicks go through one lazily built AudioPlayManager whose listener redraws the
 * whole list, and photo items share one downloader that releaseDownloader frees.
 */
package com.nd.module_im.im.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.helper.AudioItem;
import com.nd.module_im.common.helper.AudioPlayManager;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.ChatItemViewFactory;
import com.nd.module_im.im.widget.chat_listitem.PhotoViewDownloadable;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Audio;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.messageImpl.RichMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class ForwardMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ChatItemView_Audio.AudioClickListener {

    @NonNull
    private Context context;
    @NonNull
    private List<ForwardMessage> messages;
    /**
     * Created in the constructor and handed to every PhotoViewDownloadable item this adapter
     * creates.
     */
    @NonNull
    private PhotoViewDownloadHelper photoDownloader;
    private BaseChatItemViewHelper.HeadClickListener headClickListener;

    /**
     * Built on the first audio click and reused afterwards; it gets the messages as they were at
     * that moment.
     */
    private AudioPlayManager audioHelper;

    /**
     * When true, text and rich-text items get a long-press menu for copying.
     */
    private boolean longClickEnabled;

    public ForwardMessageAdapter(@NonNull Context context, @NonNull List<ForwardMessage> messages, boolean longClick) {
        this.messages = messages;
        this.context = context;
        photoDownloader = new PhotoViewDownloadHelper(context);
        longClickEnabled = longClick;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Frees the downloader shared by all photo items; call it once the list is no longer shown.
     */
    public void releaseDownloader(){
        photoDownloader.release();
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        ForwardMessage forward = messages.get(position);
        ISDPMessage isdpMessage = forward.getMessage();
        if (isdpMessage != null) {
            int type = ChatItemViewFactory.instance.getViewType(isdpMessage);
            return type * (isdpMessage.isFromSelf() ? 1 : -1);
        } else {
            // The regex \| splits on a literal pipe, so "UN_FORWARD|file" gives ["UN_FORWARD",
            // "file"].
            String[] customType = forward.getCustomType().split("\\" + "|");
            if ("UN_FORWARD".equals(customType[0])) {
                return 10000;
            } else if ("UN_CHOSE_FORWARD".equals(customType[0])) {
                return 10001;
            } else {
                return 0;
            }
        }
    }

    @Override
    public void onAudioClick(AudioItem audio) {
        if (audioHelper == null) {
            // Entries with no message add null here, so list positions still match the adapter's.
            List<ISDPMessage> messages = new ArrayList<>();
            for (ForwardMessage msg : this.messages) {
                messages.add(msg.getMessage());
            }
            audioHelper = new AudioPlayManager(messages, true);
            audioHelper.setListener(new AudioPlayStateListener(this));
        }

        boolean isStart = !audio.equals(audioHelper.getCurrentItem());
        AudioPlayManager.stopPlayback();
        if (isStart) {
            audioHelper.play(context, audio);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForwardMessage forwardMessage = messages.get(position);
        if (holder instanceof MessageViewHolder) {
            View itemView = holder.itemView;
            ChatItemView chatItem = itemView instanceof ChatItemView ? (ChatItemView) itemView : null;
            ISDPMessage message = forwardMessage.getMessage();
            if (message != null) {
                chatItem.setData(message);
                chatItem.setHeadClickListener(headClickListener);
            }
            itemView.setTag(R.id.chat_msg_tag, forwardMessage);

            // Only text and rich-text messages get the copy listener, and only when the adapter
            // was built with longClick true.
            if (longClickEnabled && (message instanceof TextMessageImpl || message instanceof RichMessageImpl)) {
                chatItem.setLongClickListener(new ForwardLongClickListener(this, message));
            }

        } else if (holder instanceof UnChoseViewHolder) {
            String[] customType = forwardMessage.getCustomType().split("\\|");
            // customType[1] is the name after the pipe; "UN_CHOSE_FORWARD|Photo" gives "Photo".
            String content = context.getString(R.string.im_chat_message_unchose_forward_tip, customType[1]);
            ((UnChoseViewHolder)holder).textView.setText(content);
        } else if (holder instanceof UnForwardViewHolder) {
            String[] customType = forwardMessage.getCustomType().split("\\|");
            String content = context.getString(R.string.im_chat_message_cannot_forward_tip, customType[1]);
            ((UnForwardViewHolder)holder).textView.setText(content);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == 0) {
            holder = new MessageViewHolder(new View(context));
        } else if (viewType == 10000) {
            View view = LayoutInflater.from(context).inflate(R.layout.im_chat_multi_forward_list_item_un_forward, parent, false);
            holder = new UnForwardViewHolder(view);
        } else if (viewType == 10001) {
            View view = LayoutInflater.from(context).inflate(R.layout.im_chat_multi_forward_list_item_unchoose, parent, false);
            holder = new UnChoseViewHolder(view);
        } else {
            View view = ChatItemViewFactory.instance.createView(context, viewType, false);
            // Audio items send their clicks to this adapter and are marked as played when created.
            if (view instanceof ChatItemView_Audio) {
                ((ChatItemView_Audio) view).setOnAudioClick(this);
                ((ChatItemView_Audio) view).markPlayed();
            }

            if (view instanceof ChatItemViewBurn_Audio) {
                ((ChatItemViewBurn_Audio) view).setOnAudioClick(this);
                ((ChatItemViewBurn_Audio) view).markPlayed();
            }

            if (view instanceof PhotoViewDownloadable) {
                ((PhotoViewDownloadable) view).setPhotoViewExtraDownloader(photoDownloader);
            }
            holder = new MessageViewHolder(view);
        }
        return holder;
    }

    /**
     * Holds either a ChatItemView from the factory or the bare view made for code 0.
     */
    private class MessageViewHolder extends RecyclerView.ViewHolder{

        public MessageViewHolder(View itemView) {
            super(itemView);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Tip row for entries whose custom type starts with UN_CHOSE_FORWARD.
     */
    private class UnChoseViewHolder extends RecyclerView.ViewHolder{

        private final TextView textView;

        public UnChoseViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tvUnForwardInfo);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Tip row for entries whose custom type starts with UN_FORWARD.
     */
    private class UnForwardViewHolder extends RecyclerView.ViewHolder{

        private final TextView textView;

        public UnForwardViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tvUnChoseInfo);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
