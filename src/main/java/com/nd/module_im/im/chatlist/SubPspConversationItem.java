/*
 * Recent-list row standing for the whole folder of subscription accounts. It reuses the base item
 * but has a fixed session id, title and avatar, and no long-click menu. Its summary is the display
 * name of the account behind the conversation it was built with. Opening goes to the account list
 * rather than a chat, while getChatFragmentClass still names the subscription chat fragment.
 * select leaves the choice among a list of conversations to ConversationSelector.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.activity.SubPspsActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.conversation.IConversation;
import rx.Observable;

/**
 * The folder of the subscription accounts in the recent list: one row standing for all of them,
 * ordered by the newest of their chats (the conversation given), whose account name it shows as
 * summary. A tap opens the list of those accounts.
 */
public class SubPspConversationItem extends BaseConversationItem {

    public SubPspConversationItem(@NonNull IConversation conversation) {
        // A null chatter URI becomes "" so the base class's non-null key holds.
        super(conversation, conversation.getChatterURI() == null ? "" : conversation.getChatterURI());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public String getSessionId() {
        // A fixed id keeps the folder's identity the same whichever account's conversation backs
        // it.
        return SUB_PSP_SESSION_ID;
    }

    static final String SUB_PSP_SESSION_ID = "im_sub_psp_folder";

    @Override
    public Class<? extends ChatFragment> getChatFragmentClass() {
        return ChatFragment_Psp.class;
    }

    @NonNull
    @Override
    public Observable<CharSequence> getTitle(Context context, int itemHeight) {
        return Observable.just((CharSequence) context.getString(R.string.im_chat_sub_psp_title));
    }

    @Override
    public Observable<Pair<String, String>> observeDraftAndSummary() {
        // Uses the conversation passed in at construction; following a different one needs a new
        // item.
        return Observable.just(conversation)
                .flatMap(new rx.functions.Func1<IConversation, Observable<CharSequence>>() {
                    @Override
                    public Observable<CharSequence> call(IConversation newest) {
                        return ContactCacheManager.getInstance()
                                .getDisplayName(ContactCacheType.PSP, newest.getChatterURI())
                                .map(new rx.functions.Func1<CharSequence, Pair<Boolean, CharSequence>>() {
                                    @Override
                                    public Pair<Boolean, CharSequence> call(CharSequence name) {
                                        // Wrapped as (false, name) to fit the input that
                                        // SummaryTextMapper takes.
                                        return new Pair<>(false, name);
                                    }
                                })
                                .map(new SummaryTextMapper(SubPspConversationItem.this));
                    }
                })
                .map(new rx.functions.Func1<CharSequence, Pair<String, String>>() {
                    @Override
                    public Pair<String, String> call(CharSequence summary) {
                        // The draft is always empty, and a null summary becomes "", so neither
                        // side of the pair is null.
                        return new Pair<>("", summary == null ? "" : summary.toString());
                    }
                });
    }

    @Override
    public void bindAvatar(ImageView iv) {
        // A fixed folder icon is shown instead of any account's avatar.
        iv.setImageResource(R.drawable.im_psp_default_circle);
    }

    @Override
    public boolean onItemLongClick(View item) {
        // Returns false: no menu is shown, and the long click is not reported as handled.
        return false;
    }

    /**
     * Opens the list of subscription accounts.
     */
    public void open(Context context) {
        SubPspsActivity.start(context);
    }

    /**
     * The folder stands for the newest of the conversations given.
     */
    IConversation select(java.util.List<IConversation> conversations) {
        return new ConversationSelector(this).call(conversations);
    }
}
