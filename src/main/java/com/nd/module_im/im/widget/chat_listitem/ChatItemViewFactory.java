/*
 * Maps each chat message to an integer view type and each view type back to a view. getViewType
 * picks the type in this order: shake first, then a one-to-one system notice, then the content
 * type if a provider is registered for it, else UNKNOWN's value. The list adapter may negate that
 * type. createView looks the provider up by the absolute value and passes whether the type was
 * positive. All providers are built once, when the single enum constant is created, and every call
 * shares them.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;

import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.chat_listitem.factory.AudioViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.BoxViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.FileViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.LinkViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.MultiForwardViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.PCFileViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.PictureViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.PspArticleViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.RichViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.ShakeViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.SmileyViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.SystemP2PViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.TextViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.TipViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.UnknownViewFactory;
import com.nd.module_im.im.widget.chat_listitem.factory.VideoViewFactory;
import com.nd.module_im.viewInterface.chat.base.ChatViewProvider;

import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Chooses the list item view of a message. The view type is the message's content type value, or
 * one of the extra kinds below; the list adapters make it negative for messages of others.
 */
public enum ChatItemViewFactory {
    /**
     * The only constant; its constructor fills the provider table, which nothing else in this
     * class writes to.
     */
    instance;

    /**
     * Extra view types outside the content type values; they are put after the content types, so a
     * content type with the same value would be replaced in the table.
     */
    private static final int TYPE_SHAKE = 101;
    private static final int TYPE_SYSTEM_P2P = 102;

    private final SparseArray<ChatViewProvider> mProviders = new SparseArray<>();
    private final ChatViewProvider mUnknown = new UnknownViewFactory();

    ChatItemViewFactory() {
        mProviders.put(ContentType.TEXT.getValue(), new TextViewFactory());
        mProviders.put(ContentType.AUDIO.getValue(), new AudioViewFactory());
        mProviders.put(ContentType.VIDEO.getValue(), new VideoViewFactory());
        mProviders.put(ContentType.FILE.getValue(), new FileViewFactory());
        mProviders.put(ContentType.PICTURE.getValue(), new PictureViewFactory());
        mProviders.put(ContentType.ARTICLE.getValue(), new PspArticleViewFactory());
        mProviders.put(ContentType.SYSTEM.getValue(), new TipViewFactory());
        mProviders.put(ContentType.BOX.getValue(), new BoxViewFactory());
        mProviders.put(ContentType.STREAM.getValue(), new PCFileViewFactory());
        mProviders.put(ContentType.RICH.getValue(), new RichViewFactory());
        mProviders.put(ContentType.LINK.getValue(), new LinkViewFactory());
        mProviders.put(ContentType.SMILEY.getValue(), new SmileyViewFactory());
        mProviders.put(ContentType.ASSOCIATE.getValue(), new MultiForwardViewFactory());
        mProviders.put(TYPE_SHAKE, new ShakeViewFactory());
        mProviders.put(TYPE_SYSTEM_P2P, new SystemP2PViewFactory());
    }

    /**
     * Value of the message's content type, UNKNOWN's when it has none.
     */
    public int getContentType(ISDPMessage message) {
        ContentType type = ContentType.getTypeByString(message.getContentType());
        return (type == null ? ContentType.UNKNOWN : type).getValue();
    }

    public int getViewType(ISDPMessage message) {
        // The shake check comes first, so a shake message gets 101 whatever its content type is.
        if (MessageUtils.isShakeMessage(message)) {
            return TYPE_SHAKE;
        }
        int type = getContentType(message);
        // A system message outside a group conversation gets its own type (102); in a group it
        // keeps SYSTEM's value and the tip provider.
        if (type == ContentType.SYSTEM.getValue()
                && !ConversationUtils.isGroupConversation(message.getConversationId())) {
            return TYPE_SYSTEM_P2P;
        }
        // Types without a provider collapse to UNKNOWN's value, so the adapter sees one type for
        // all of them.
        return mProviders.get(type) == null ? ContentType.UNKNOWN.getValue() : type;
    }

    public View createView(Context context, int viewType, boolean isBurn) {
        // Example: a one-to-one system notice from someone else arrives as -102; abs gives 102,
        // and the P2P system provider builds it with false for the positive flag.
        ChatViewProvider provider = mProviders.get(Math.abs(viewType));
        if (provider == null) {
            // Any value not in the table falls back to the shared unknown provider.
            provider = mUnknown;
        }
        return provider.createView(context, viewType > 0, isBurn);
    }
}
