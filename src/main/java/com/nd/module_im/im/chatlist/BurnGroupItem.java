package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;

import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.IContactMemoryCache;
import com.nd.module_im.contactCache.NameValue;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

/**
 * 群组会话，列表项目
 *
 */
public class BurnGroupItem extends BaseConversationItem {


    public BurnGroupItem(@NonNull IConversation conversation, @NonNull String conversationKey) {
        super(conversation, conversationKey);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Class<? extends ChatFragment> getChatFragmentClass() {
        return GroupUtils.isBurnGroup(StringUtils.getLong(conversationKey)) ? ChatFragment_BurnMsgGroup.class : ChatFragment_Group.class;
    }

    /**
     * 昵称：取备注，群名
     * @param context
     * @param contentWidth
     * @return
     */
    @NonNull
    @Override
    public Observable<CharSequence> getTitle(Context context, int contentWidth) {
        IContactMemoryCache igc = ContactCacheManager.getInstance().getCache(ContactCacheType.GROUP);
        return igc.getDisplayName(conversationKey).concatWith(igc.getKeepActionDisplayName(ContactCacheType.GROUP, conversationKey))
                .map(new GroupNameMapper(this))
                .map(NameValue.toCharSequence());
    }

    @Override
    protected void decorateStatus(Context context, ArrayMap<String, Object> data) {
        if (!GroupUtils.isBurnGroup(StringUtils.getLong(conversationKey))) {
            super.decorateStatus(context, data);
        }
    }

    @Override
    public Observable<ArrayMap<String, Object>> buildItems(final Context context, final int itemHeightLimit) {
        return Observable.just(GroupUtils.isBurnGroup(StringUtils.getLong(conversationKey)))
                .flatMap(new BurnGroupLoader(this, context, itemHeightLimit));
    }

    Observable<ArrayMap<String, Object>> superBuildItems(Context context, int itemHeightLimit) {
        return super.buildItems(context, itemHeightLimit);
    }

    @Override
    protected Observable<ArrayMap<String, Object>> buildItem(Context context, ISDPMessage msg, int itemHeightLimit) {
        if (GroupUtils.isBurnGroup(StringUtils.getLong(conversationKey))) {
            return Observable.combineLatest(MessageUtils.getLastTimeObservable(msg),
                    getUnreadCount(),
                    Observable.create(new AtMessageEmitter(this, msg, context)),
                    new BurnGroupEntryBuilder(this, msg, context));
        } else {
            return super.buildItem(context, msg, itemHeightLimit);
        }
    }
}
