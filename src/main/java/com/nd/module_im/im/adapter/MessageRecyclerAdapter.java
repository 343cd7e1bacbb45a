/*
 * Presents a list of ISDPMessage objects in a RecyclerView, one ChatItemView per message, built by
 * ChatItemViewFactory. getItemViewType packs the message type, its direction (sent or received)
 * and the current font level into one int, and createMessageView unpacks it to build a matching
 * view. Audio and photo helpers are attached once, when a view is created, while the message,
 * long-click listener and head-click listener are set on each bind. The long-click listener and
 * menu template factory are both handed this adapter and read its activity, multi-check flag and
 * factory fields.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.module_im.im.widget.AvatarClickListener;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.im.widget.chat_listitem.ChatItemViewFactory;
import com.nd.module_im.im.widget.chat_listitem.PhotoViewDownloadable;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageRecyclerAdapter extends RecyclerView.Adapter {

    private boolean mMultiCheck = false;
    Activity mActivity;
    /**
     * The list is held by reference as given, so row counts and bindings follow whatever the
     * caller puts in it.
     */
    List<ISDPMessage> mMessages;

    //消息 Long Click
    IMessageLongClickMenuTemplate.Factory mLongClickMenuTemplateFactory;

    private PhotoViewDownloadHelper mPhotoViewExtraDownloader;
    private ChatItemView_Audio.AudioClickListener mAudioClickListener;
    private View.OnLongClickListener mLongClickListener;
    private BaseChatItemViewHelper.HeadClickListener mHeadClickListener;

    public MessageRecyclerAdapter(Activity activity, List<ISDPMessage> messages) {
        this.mLongClickMenuTemplateFactory = new MessageRecyclerLongClickMenuFactory(this);
        this.mLongClickListener = new MessageLongClickListener(this);
        this.mActivity = activity;
        this.mMessages = messages;
        //永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MessageView createMessageView(ViewGroup parent, int viewType) {
        int fontStyle = FontPref.getFontStyleLevel();
        // Reverses the font offset added in getItemViewType. For example, a received type-3
        // message at font level 0 is encoded as 9997, and 9997 - 10000 = -3 is passed to the
        // factory. This only works if the font level has not changed since the type was computed.
        int itemViewType = viewType - (fontStyle + 1) * 10000;

        // Views are always built as non-burn views here.
        View view = ChatItemViewFactory.instance.createView(parent.getContext(), itemViewType, false);
        if (view instanceof ChatItemView_Audio) {
            ChatItemView_Audio chatItemView_audio = (ChatItemView_Audio) view;
            chatItemView_audio.setOnAudioClick(mAudioClickListener);
        }
        if (view instanceof PhotoViewDownloadable) {
            ((PhotoViewDownloadable) view).setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
        }
        MessageView messageView = new MessageView(view);

        return messageView;
    }

    /**
     * Takes effect only for views created after this call, since the downloader is handed over in
     * createMessageView.
     */
    public void setPhotoViewExtraDownloader2(PhotoViewDownloadHelper mPhotoViewExtraDownloader) {
        this.mPhotoViewExtraDownloader = mPhotoViewExtraDownloader;
    }

    /**
     * Like the downloader, the audio listener reaches only views created after this call.
     */
    public void setOnAudioClick2(ChatItemView_Audio.AudioClickListener mOnAudioClick) {
        this.mAudioClickListener = mOnAudioClick;
    }

    /**
     * Lets each ChatItemView reset itself before it is reused for another message.
     */
    public void recycleMessageView(MessageView holder) {
        super.onViewRecycled(holder);
        if (holder.itemView instanceof ChatItemView) {
            ChatItemView chatItemView = (ChatItemView) holder.itemView;
            chatItemView.refresh();
        }
    }

    public void bindMessageView(MessageView holder, int position) {
        ISDPMessage message = mMessages.get(position);
        View v = holder.itemView;
        ChatItemView chatItemView = (ChatItemView) v;
        chatItemView.setData(message);
        chatItemView.setLongClickListener(mLongClickListener);
        // When no head listener is held, a new AvatarClickListener is created on every bind.
        chatItemView.setHeadClickListener(mHeadClickListener == null ? new AvatarClickListener() : mHeadClickListener);
    }

    /**
     * Only stores the flag: rows already on screen are not redrawn, and the long-click listener
     * reads the flag on each press.
     */
    public void setMultiCheck(boolean multiCheck) {
        this.mMultiCheck = multiCheck;
    }

    public boolean isMultiCheck() {
        return mMultiCheck;
    }

    @Override
    public int getItemCount() {
        return mMessages.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id moves to a different message when rows are inserted or
        // removed.
        return position;
    }

    /**
     * 字体级别 * 1w + 首个字节是方向，1是右，-1是左 + 消息类型
     */
    @Override
    public int getItemViewType(int position) {
        ISDPMessage message = mMessages.get(position);
        //首个字节是方向，1是右，-1是左
        int direction = message.isFromSelf() ? 1 : -1;
        int itemViewType = ChatItemViewFactory.instance.getViewType(message);
        itemViewType *= direction;
        int fontStyleLevel = FontPref.getFontStyleLevel();

        // For example, a sent message of factory type 3 at font level 1 gives 3 × 1 + 20000 =
        // 20003, and the same message received gives -3 + 20000 = 19997. Because the font level is
        // part of the type, views built for one font size are not reused at another.
        itemViewType += (fontStyleLevel + 1) * 10000;
        return itemViewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessageView((MessageView) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageView(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleMessageView((MessageView) holder);
    }

}
