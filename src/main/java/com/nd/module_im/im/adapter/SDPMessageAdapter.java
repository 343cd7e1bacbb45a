/*
 * Drives the main chat RecyclerView: row 0 is a header showing either a loading spinner or a
 * tappable "load more" text, and each later row is one ISDPMessage shown in a ChatItemView.
 * Registered ISDPAdapterInterface plug-ins are asked first when computing a row's type, creating
 * its holder and binding it. The built-in path runs only when no plug-in claims the message. The
 * built-in view type packs the message type, direction, font level and burn-after-reading flag
 * into one int, which onCreateViewHolder unpacks to build the view. Some helpers are attached when
 * a view is created and others at each bind, so the setters must be called before the affected
 * views are made or bound.
 */
package com.nd.module_im.im.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.module_im.R;
import com.nd.module_im.im.util.PhotoViewDownloadHelper;
import com.nd.module_im.im.widget.AvatarClickListener;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Audio;
import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_System_P2P;
import com.nd.module_im.im.widget.chat_listitem.MessageView;
import com.nd.module_im.im.widget.chat_listitem.ChatItemContract;
import com.nd.module_im.im.widget.chat_listitem.ChatItemViewFactory;
import com.nd.module_im.im.widget.chat_listitem.PhotoViewDownloadable;
import com.nd.module_im.im.widget.chat_listitem.burn_item.ChatItemViewBurn_Audio;
import com.nd.module_im.im.widget.chat_listitem.item_presenter.BaseChatItemViewHelper;
import com.nd.module_im.viewInterface.chat.base.ChatItemView;
import com.nd.module_im.viewInterface.chat.base.MultiCheckModeListener;
import com.nd.module_im.viewInterface.chat.base.MultiSelectListener;
import com.nd.module_im.viewInterface.chat.base.TextCallback;
import com.nd.module_im.viewInterface.chat.longClick.IMessageLongClickMenuTemplate;
import com.nd.module_im.viewInterface.chat.longClick.PopMenuMsgLongClickAdapter;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class SDPMessageAdapter extends RecyclerView.Adapter<MessageView> {
    /**
     * Added to the view type of burn-after-reading messages so they get their own views, and used
     * to tell them apart when the type is decoded.
     */
    public static final int BURN_TYPE_ADD = 100000;    //阅后即焚item类型加值

    /**
     * Number of rows before the first message, so position p shows message p - 1.
     */
    public static final int HEADER_COUNT = 1;
    /**
     * View type returned for the header row at position 0.
     */
    public static final int HEADER_TYPE_PROGRESS = -1;

    @NonNull
    private final List<ISDPAdapterInterface> mSDPAdapterInterfaces = new ArrayList<>();
    private List<ISDPMessage> mSdpMessages;
    Activity mContext;
    private View.OnLongClickListener longClickListener;
    MultiSelectListener mMultiCheckCallback;    //多选模式回调
    //照片预下载
    private PhotoViewDownloadHelper mPhotoViewExtraDownloader;
    @NonNull
    private View mMoreView;
    @NonNull
    private View mMoreProgressBar;
    @NonNull
    private View mLookUpMore;
    //点击语音消息
    private ChatItemView_Audio.AudioClickListener mOnAudioClick;
    /**
     * Pushed into each MultiCheckModeListener row on bind, so changing it reaches rows already
     * shown only after they are rebound.
     */
    private boolean isMultiCheck = false;        //多选模式，用于切换成多选模式的视图

    //消息 Long Click
    PopMenuMsgLongClickAdapter mPopmenuMsgLongClickHelper;
    IMessageLongClickMenuTemplate.Factory mLongClickMenuTemplateFactory;

    private View.OnClickListener mLookUpMoreClickListener;
    private BaseChatItemViewHelper.HeadClickListener mHeadClickListener;
    private TextCallback mChatItemHeadLongClick;
    final IConversation mConversation;
    private boolean isOnZoom = false;

    public SDPMessageAdapter(Activity context, RecyclerView recyclerView, List<ISDPMessage> sdpMessages, IConversation conversation) {
        mLongClickMenuTemplateFactory = new SDPMessageLongClickMenuFactory(this);
        longClickListener = new MessageLongClickListener2(this);
        this.mContext = context;
        this.mSdpMessages = sdpMessages;
        this.mConversation = conversation;

        // The header is inflated once, here, and every header holder wraps this same view.
        mMoreView = LayoutInflater.from(mContext).inflate(R.layout.im_chat_more_message_progressbar, recyclerView, false);
        mMoreProgressBar = mMoreView.findViewById(R.id.pb_more_progress);
        mLookUpMore = mMoreView.findViewById(R.id.tv_lookup_moremessage);
        //永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the id of the first message, in list order, whose status is RECEIVED or
     * SEND_SUCCESS, skipping messages in any other status. An empty list, or one with no such
     * message, gives 0.
     */
    final long getLocalFirstMsgId() {
        if (!mSdpMessages.isEmpty()) {
            for (ISDPMessage m : mSdpMessages) {
                if (m.getStatus() == MessageStatus.RECEIVED || m.getStatus() == MessageStatus.SEND_SUCCESS) {
                    return m.getMsgId();
                }
            }
            return 0;
        }
        return 0;
    }

    public void addISDPAdapterInterface(ISDPAdapterInterface isdpai) {
        mSDPAdapterInterfaces.add(isdpai);
    }

    //长按对话框正在显示且属于该消息时，关闭对话框
    public void clearLongClickDialog(ISDPMessage sdpMessage) {
        // The menu helper may be null. The dialog is closed only if it is showing and was opened
        // for this same message.
        if (mPopmenuMsgLongClickHelper != null) {
            if (mPopmenuMsgLongClickHelper.isDialogShowing() && sdpMessage.equals(mPopmenuMsgLongClickHelper.getCurrRelationMsg())) {
                mPopmenuMsgLongClickHelper.dismissDialog();
            }
        }
    }

    /**
     * Closes the long-click menu and drops the selection marks left on the messages.
     */
    public void removeContextMenuMessage() {
        // Removes the "checked" extra from every message and redraws all rows, so no selection
        // marks remain.
        if (mPopmenuMsgLongClickHelper != null && mPopmenuMsgLongClickHelper.isDialogShowing()) {
            mPopmenuMsgLongClickHelper.dismissDialog();
        }
        if (mSdpMessages != null) {
            for (ISDPMessage message : mSdpMessages) {
                message.removeExtraValue("checked", false);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * @return the rows of the list, messages and header
     */
    public int getMessageCount() {
        // Counts the header too, e.g. 20 messages give 21.
        return getItemCount();
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, so not even the header row is shown.
        return mSdpMessages == null ? 0 : mSdpMessages.size() + HEADER_COUNT;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 字体级别 * 1w + 首个字节是方向，1是右，-1是左 + 消息类型, 文本 + 阅后即焚为类型
     */
    @Override
    public int getItemViewType(int position) {
        // Position 0 always keeps the header type. For a message, the first plug-in returning a
        // nonzero type wins. Otherwise, a received burn message of factory type 5 at font level 1,
        // for example, gives -5 + 20000 + 100000 = 119995.
        int itemViewType = HEADER_TYPE_PROGRESS;//position = 0 为进度条
        if (position != 0) {
            ISDPMessage sdpMessage = mSdpMessages.get(position - 1);
            for (ISDPAdapterInterface inf : mSDPAdapterInterfaces) {
                // A plug-in returns 0 for messages it does not handle.
                itemViewType = inf.getItemViewType(sdpMessage);
                if (itemViewType != 0) {
                    return itemViewType;
                }
            }
            //首个字节是方向，1是右，-1是左
            int direction = sdpMessage.isFromSelf() ? 1 : -1;
            itemViewType = ChatItemViewFactory.instance.getViewType(sdpMessage);
            itemViewType *= direction;
            int fontStyleLevel = FontPref.getFontStyleLevel();

            itemViewType += (fontStyleLevel + 1) * 10000;

            itemViewType += (sdpMessage.isBurn() ? 1 : 0) * BURN_TYPE_ADD;    //阅后即焚+0或者+100000
        }
        return itemViewType;
    }

    public boolean getMultiCheck() {
        return isMultiCheck;
    }

    public boolean isOnZoom() {
        return isOnZoom;
    }

    @Override
    public void onBindViewHolder(MessageView holder, int position) {
        // The header needs no binding; its state is set through showMoreProgress and
        // removeMoreProgressBar.
        if (position == 0) {
            return;
        }

        int messageIndex = position - HEADER_COUNT;
        View v = holder.itemView;
        if (v instanceof ChatItemView) {
            ISDPMessage sdpMessage = mSdpMessages.get(messageIndex);
            for (ISDPAdapterInterface inf : mSDPAdapterInterfaces) {
                // A plug-in returning true has bound the row itself, and the default binding is
                // skipped.
                if (inf.onBindViewHolder(holder, sdpMessage)) {
                    return;
                }
            }
            ChatItemView view = (ChatItemView) v;
            view.setData(sdpMessage);
            if (v instanceof MultiCheckModeListener) {
                ((MultiCheckModeListener) v).setMultiCheckMode(isMultiCheck, mMultiCheckCallback);
            }
            // Without a custom head listener, each bind creates a new AvatarClickListener.
            if (mHeadClickListener == null) {
                view.setHeadClickListener(new AvatarClickListener());
            } else {
                view.setHeadClickListener(mHeadClickListener);
            }
            view.setLongClickListener(longClickListener);
            view.setChatItemHeadLongClick(mChatItemHeadLongClick);
            //取到 Msg 缓存起来
            v.setTag(R.id.chat_msg_tag, sdpMessage);
        }
    }

    @Override
    public MessageView onCreateViewHolder(ViewGroup parent, int viewType) {

        MessageView messageView;

        // Every header holder wraps the same mMoreView, so visibility set on it elsewhere carries
        // over.
        if (viewType == HEADER_TYPE_PROGRESS) {
            messageView = new MessageView(mMoreView);
        } else {

            // The first plug-in that returns a non-null holder supplies the view for this type.
            Iterator<ISDPAdapterInterface> iterator = mSDPAdapterInterfaces.iterator();
            while (iterator.hasNext()) {
                messageView = iterator.next().onCreateViewHolder(parent, viewType);
                if (messageView != null) {
                    return messageView;
                }
            }

            boolean isBurn;
            // Undoes the burn offset first. A negative result means the type was below 100000 and
            // so is not burn: 19995 - 100000 < 0 restores 19995. By contrast, 120005 - 100000 =
            // 20005 marks a burn view.
            viewType -= 100000;
            if (viewType < 0) {
                isBurn = false;
                viewType += 100000;
            } else {
                isBurn = true;
            }
            int fontStyle = FontPref.getFontStyleLevel();
            // Then removes the font offset, e.g. 20005 - 20000 = 5. This gives back the factory
            // type only if the font level matches the one used in getItemViewType.
            viewType -= (fontStyle + 1) * 10000;

            View view = ChatItemViewFactory.instance.createView(mContext, viewType, isBurn);
            // Audio, photo, system-row and conversation hooks are set only here, so a setter
            // called after a view exists does not reach that view.
            if (view instanceof ChatItemView_Audio) {
                ChatItemView_Audio chatItemView_audio = (ChatItemView_Audio) view;
                chatItemView_audio.setOnAudioClick(mOnAudioClick);
            }
            if (view instanceof ChatItemViewBurn_Audio) {
                ChatItemViewBurn_Audio viewBurn_audio = (ChatItemViewBurn_Audio) view;
                viewBurn_audio.setOnAudioClick(mOnAudioClick);
            }
            if (view instanceof ChatListItemView_System_P2P) {
                ChatListItemView_System_P2P chatListItemView_System_P2P = (ChatListItemView_System_P2P) view;
                chatListItemView_System_P2P.setListAndAdapter(this);
            }
            if (view instanceof PhotoViewDownloadable) {
                ((PhotoViewDownloadable) view).setPhotoViewExtraDownloader(mPhotoViewExtraDownloader);
            }
            if (view instanceof ChatItemContract) {
                ChatItemContract chatItemContract = (ChatItemContract) view;
                chatItemContract.setConversationId(mConversation.getConversationId());
            }
            messageView = new MessageView(view);
        }
        return messageView;
    }

    @Override
    public void onViewRecycled(MessageView holder) {
        // Recycled rows reset themselves before being bound to another message.
        super.onViewRecycled(holder);
        if (holder.itemView instanceof ChatItemView) {
            ChatItemView chatItemView = (ChatItemView) holder.itemView;
            chatItemView.refresh();
        }
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /**
     * 移除滚动加载更多视图
     *
     * @param isCanLoadMore 是否可以继续加载更多
     */
    public void removeMoreProgressBar(boolean isCanLoadMore) {
        // When more history can be fetched, the spinner is swapped for the tappable text. A tap
        // goes to the custom listener if one is set, otherwise to a new ChatItemHolder for this
        // adapter.
        if (isCanLoadMore) {
            mMoreView.setVisibility(View.VISIBLE);
            mMoreProgressBar.setVisibility(View.GONE);
            mLookUpMore.setVisibility(View.VISIBLE);
            if (mLookUpMoreClickListener != null) {
                mLookUpMore.setOnClickListener(mLookUpMoreClickListener);
            } else {
                mLookUpMore.setOnClickListener(new ChatItemHolder(this));
            }
        } else {
            // When there is no more history, the whole header is hidden.
            mMoreView.setVisibility(View.GONE);
        }
    }

    public void setChatItemHeadLongClick(TextCallback chatItemHeadLongClick) {
        this.mChatItemHeadLongClick = chatItemHeadLongClick;
    }

    public void setHeadClickListener(BaseChatItemViewHelper.HeadClickListener headClickListener) {
        this.mHeadClickListener = headClickListener;
    }

    public void setIsOnZoom(boolean isOnZoom) {
        this.isOnZoom = isOnZoom;
    }

    /**
     * Shows the spinner and hides the text, the reverse of the load-more branch of
     * removeMoreProgressBar.
     */
    final void showMoreProgress() {
        mMoreView.setVisibility(View.VISIBLE);
        mMoreProgressBar.setVisibility(View.VISIBLE);
        mLookUpMore.setVisibility(View.GONE);
    }

    public void setLookUpMoreClickListener(View.OnClickListener lookUpMoreClickListener) {
        this.mLookUpMoreClickListener = lookUpMoreClickListener;
    }

    /**
     * 设置长按菜单构造工厂
     */
    public void setMessageLongClickMenuFactory(IMessageLongClickMenuTemplate.Factory factory) {
        // Replaces the factory created in the constructor; menus built after this call use the new
        // one.
        mLongClickMenuTemplateFactory = factory;
    }

    public void setMultiCheck(boolean isMultiCheck) {
        this.isMultiCheck = isMultiCheck;
    }

    public void setMultiCheckCallback(MultiSelectListener multiCheckCallback) {
        this.mMultiCheckCallback = multiCheckCallback;
    }

    public void setOnAudioClick(ChatItemView_Audio.AudioClickListener onAudioClick) {
        this.mOnAudioClick = onAudioClick;
    }

    public void setPhotoViewExtraDownloader(PhotoViewDownloadHelper photoViewExtraDownloader) {
        this.mPhotoViewExtraDownloader = photoViewExtraDownloader;
    }

    /**
     * Hook for extra row kinds. getItemViewType returns 0 for messages the plug-in does not
     * handle, onCreateViewHolder returns null for types it does not own, and onBindViewHolder
     * returns true once it has bound the row itself.
     */
    public interface ISDPAdapterInterface {
        boolean onBindViewHolder(MessageView holder, ISDPMessage sdpMessage);

        MessageView onCreateViewHolder(ViewGroup parent, int viewType);

        int getItemViewType(ISDPMessage sdpMessage);
    }

}
