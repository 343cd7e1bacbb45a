/*
 * Backs a recent-list row with reactive views of one SDK conversation: unread count, no-disturb,
 * @-mentions, draft and summary, end time and rendered summaries. Most of them start from the
 * value the conversation holds now and then follow its extension updates. Ordering in compareTo
 * reads the SortWeight providers the constructor registers, then the last message time. The cached
 * pin time only changes through refresh or setUpTime, so it stays 0 until one of them runs. A long
 * click opens a menu to pin or delete the conversation.
 */
package com.nd.module_im.im.chatlist;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;
import android.view.View;
import android.widget.ImageView;

import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.im.conversation.extension.DraftTimeSortWeight;
import com.nd.module_im.im.conversation.extension.EndTimeSortWeight;
import com.nd.module_im.im.conversation.extension.SortWeight;
import com.nd.module_im.im.conversation.extension.UpTimeSortWeight;
import com.nd.module_im.im.notify.MessageSummaryRenderer;
import com.nd.module_im.im.notify.MessageSummaryRendererFactory;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.viewInterface.menu.item.DeleteConversationAction;
import com.nd.module_im.viewInterface.menu.item.MenuHelper;
import com.nd.module_im.viewInterface.menu.item.MenuItem2;
import com.nd.module_im.viewInterface.menu.item.ToggleTopAction;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Draft;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_EndTime;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_NoDisturb;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Up;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import rx.Observable;
import rx.functions.Func1;

/**
 * Common part of the recent-list items: conversation extras, summary, ordering and menus.
 */
public abstract class BaseConversationItem implements ChatItemContract {

    @NonNull
    protected final IConversation conversation;
    @NonNull
    protected final String conversationKey;
    /**
     * Sort weights read by compareTo; each gives a candidate and only the largest counts, so their
     * order in this list does not change the ordering.
     */
    protected final List<SortWeight> providers = new ArrayList<>();
    /**
     * Cached pin time, 0 until refresh or setUpTime sets it; getUpTime never reads the
     * conversation itself.
     */
    private long upTime;

    public BaseConversationItem(@NonNull IConversation conversation, @NonNull String conversationKey) {
        this.conversation = conversation;
        this.conversationKey = conversationKey;
        // Registered in the constructor so compareTo always has pin, end-time and draft weights to
        // compare.
        providers.add(new UpTimeSortWeight());
        providers.add(new EndTimeSortWeight());
        providers.add(new DraftTimeSortWeight());
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public String getSessionId() {
        return conversation.getConversationId();
    }

    @Override
    public boolean isNoDisturb() {
        IConversationExt_NoDisturb nd = conversation.getExtraInfo(IConversationExt_NoDisturb.class);
        // A conversation without the no-disturb extension counts as not muted.
        return nd != null && nd.isNoDisturb();
    }

    @Override
    public long getUpTime() {
        return upTime;
    }

    @Override
    public void setUpTime(long timestamp) {
        upTime = timestamp;
    }

    @NonNull
    @Override
    public Observable<Integer> getUnreadCount() {
        return conversation.getUnreadCountObservable();
    }

    @NonNull
    @Override
    public Observable<Boolean> observeNoDisturb() {
        // Emits the current state at once, so a row can show it before any change arrives, then
        // each extension update mapped by NoDisturbFilter.
        return Observable.just(isNoDisturb()).concatWith(
                conversation.getExtObservable(IConversationExt_NoDisturb.class).map(new NoDisturbFilter(this)));
    }

    @Override
    public Observable<Boolean> observeHasAt() {
        // The current extension is wrapped in the same pair shape as an update, so one mapper
        // handles both the first value and later ones.
        return conversation.getExtObservable(IConversationExt_At.class)
                .startWith(new Pair<IConversationExt_At, Boolean>(conversation.getExtraInfo(IConversationExt_At.class), false))
                .map(new Func1<Pair<IConversationExt_At, Boolean>, Boolean>() {
                    @Override
                    public Boolean call(Pair<IConversationExt_At, Boolean> at) {
                        // True only when the extension exists and its @-message list has at least
                        // one entry; a null or empty list gives false.
                        return at.first != null && at.first.getAtMsgList() != null
                                && !at.first.getAtMsgList().isEmpty();
                    }
                });
    }

    @Override
    public Observable<Pair<String, String>> observeDraftAndSummary() {
        // The items of the DraftEmitter observable come first, then each update through
        // DraftExtractor. Every draft is paired with the raw text of the latest message read at
        // that moment, and either side of the pair may be null.
        return conversation.getExtObservable(IConversationExt_Draft.class)
                .map(new DraftExtractor(this))
                .startWith(Observable.create(new DraftEmitter(this)))
                .map(new Func1<IConversationExt_Draft, Pair<String, String>>() {
                    @Override
                    public Pair<String, String> call(IConversationExt_Draft draft) {
                        ISDPMessage msg = conversation.getLatestMessage();
                        return new Pair<>(draft == null ? null : draft.getDraft(),
                                msg == null ? null : msg.getRawMessage());
                    }
                });
    }

    @Override
    public Observable<Long> observeEndTime() {
        // Current end-time extension, used as the first pair of the stream; it may be null.
        IConversationExt_EndTime endTime = conversation.getExtraInfo(IConversationExt_EndTime.class);
        // The end-time stream emits 0 first, then the current extension if there is one, then
        // updates, with null extensions filtered out before EndTimeMapper sees them. The leading 0
        // lets combineLatest emit at once even without an end-time extension. The last message
        // time is read when this method runs, not on each subscription, and both values go through
        // MaxTimeReducer.
        return Observable.combineLatest(
                conversation.getExtObservable(IConversationExt_EndTime.class)
                        .startWith(new Pair<>(endTime, false))
                        .filter(new Func1<Pair<IConversationExt_EndTime, Boolean>, Boolean>() {
                            @Override
                            public Boolean call(Pair<IConversationExt_EndTime, Boolean> p) {
                                return p.first != null;
                            }
                        })
                        .map(new EndTimeMapper(this)).startWith(0L),
                Observable.just(conversation.getLastMsgTime()),
                new MaxTimeReducer(this));
    }

    @NonNull
    @Override
    public String getDisplayName3() {
        // The key given at construction serves as both the display name and the avatar key.
        return conversationKey;
    }

    @Override
    public void refresh() {
        IConversationExt_Up up = conversation.getExtraInfo(IConversationExt_Up.class);
        // A conversation without the pin extension counts as unpinned, so its pin time is 0.
        upTime = up == null ? 0 : up.getUpTime();
    }

    @Override
    public void bindView(View view) {
        // Tags the view with this item so unbindView can tell whether the view still belongs to
        // it.
        view.setTag(this);
    }

    @Override
    public void unbindView(View view) {
        // A recycled view may already carry another item, so only a tag that is still this item is
        // cleared, leaving the other item's binding intact.
        if (view.getTag() == this) {
            view.setTag(null);
        }
    }

    @NonNull
    @Override
    public IConversation getConversation() {
        return conversation;
    }

    @Override
    public void bindAvatar(ImageView iv) {
        AvatarManger.instance.displayAvatar(conversation.getChatterEntity(), conversationKey, iv, false);
    }

    @Override
    public Observable<ArrayMap<String, Object>> loadSummaries(Context context, int limit) {
        // Draft side: the current draft first, then updates, each turned into summary data by
        // DraftSummaryMapper.
        Observable<ArrayMap<String, Object>> draft = Observable.create(new DraftEmitter(this))
                .concatWith(conversation.getExtObservable(IConversationExt_Draft.class).map(new DraftExtractor(this)))
                .map(new DraftSummaryMapper(this, context, limit));
        // combineLatest emits only after both the draft stream and the message stream have
        // emitted, and again whenever either of them changes.
        return Observable.combineLatest(draft, buildItems(context, limit), new ContentMapMerger(this, context));
    }

    @Override
    public Observable<Boolean> observeMuted(Context context, int limit) {
        // Always emits false once, whatever the context and limit.
        return Observable.just(false);
    }

    @Override
    public boolean onItemLongClick(View item) {
        List<MenuItem2> actions = new ArrayList<>();
        actions.add(new ToggleTopAction(this));
        actions.add(new DeleteConversationAction(this));
        MenuHelper.showMenu(item.getContext(), actions);
        // Returning true reports the long click as handled.
        return true;
    }

    @Override
    public void onCancelRelevant() {
        // The recent list observes the SDK conversation list, so removal refreshes it.
        _IMManager.instance.removeConversation(conversation.getConversationId());
    }

    public Observable<ArrayMap<String, Object>> buildItems(Context context, int itemHeightLimit) {
        // Starts with the message held now, then follows newer ones; switchMap drops the detail
        // load of a superseded message, so an older summary never overwrites a newer one.
        return conversation.getLatestMsg().startWith(conversation.getLatestMessage())
                .switchMap(new MessageDetailLoader(this, context, itemHeightLimit));
    }

    protected Observable<ArrayMap<String, Object>> buildItem(Context context, ISDPMessage msg, int itemHeightLimit) {
        MessageSummaryRenderer renderer = MessageSummaryRendererFactory.INSTANCE.getRenderer(msg);
        // Without a renderer for the message kind the raw message text is shown; otherwise the
        // preview text is kept and its Boolean is dropped.
        Observable<CharSequence> content = renderer == null ? Observable.just((CharSequence) msg.getRawMessage())
                : renderer.previewWithFallback(context, msg, itemHeightLimit)
                .map(new Func1<Pair<Boolean, CharSequence>, CharSequence>() {
                    @Override
                    public CharSequence call(Pair<Boolean, CharSequence> p) {
                        return p.second;
                    }
                });
        // Re-emits whenever either the message time text or the content changes;
        // MessageEntryBuilder assembles the entry map.
        return Observable.combineLatest(MessageUtils.getLastTimeObservable(msg), content,
                new MessageEntryBuilder(this, msg));
    }

    protected void decorateStatus(Context context, ArrayMap<String, Object> data) {
        // Requires the map to hold a non-null ISDPMessage under "msg"; both status keys are
        // overwritten.
        ISDPMessage msg = (ISDPMessage) data.get("msg");
        data.put("status", msg.getStatus());
        // sendFail is a boolean shortcut for the SEND_FAIL status.
        data.put("sendFail", msg.getStatus() == MessageStatus.SEND_FAIL);
    }

    @Override
    public int compareTo(@NonNull ChatItemContract another) {
        long mine = 0;
        long other = 0;
        // Each side's weight is the largest value any provider gives, and never below 0 because
        // both start at 0; for example, weights 0, 1500 and 900 give 1500.
        for (SortWeight weight : providers) {
            mine = Math.max(mine, weight.getSortWeight(this));
            other = Math.max(other, weight.getSortWeight(another));
        }
        if (mine != other) {
            // The larger weight sorts first: 1500 against 900 returns -1.
            return mine > other ? -1 : 1;
        }
        long t1 = conversation.getLastMsgTime();
        long t2 = another.getConversation().getLastMsgTime();
        // With equal weights, the conversation with the newer last message comes first; equal
        // times give 0.
        return t1 == t2 ? 0 : (t1 > t2 ? -1 : 1);
    }
}
