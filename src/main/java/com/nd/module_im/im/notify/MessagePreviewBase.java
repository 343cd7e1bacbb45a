/*
 * Base for message preview renderers. Subclasses supply buildBody, an Observable of (show flag,
 * body text) pairs, and the public methods wrap it with recall notices, sender-name prefixes and
 * @-mention text. Each public method except previewWithSender first tries recallPreview, which is
 * empty for non-recalled messages, and switchIfEmpty then falls back to the normal path. The
 * normal path combines the latest mention text, name prefix and processed body with a combiner
 * function. Display names come from ContactCacheManager, and cacheTypeOf chooses which cache a
 * sender belongs to.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.AtMeInfo;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;

public abstract class MessagePreviewBase implements MessageSummaryRenderer{

	public MessagePreviewBase() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static Observable<CharSequence> emptyText() {
		return Observable.just("");
	}

	/**
	 * Returns an empty Observable for non-recalled messages, which is what lets callers fall back
	 * with switchIfEmpty. Agent and public-number senders are named with the admin string instead
	 * of a lookup. Recalls by other users wait for the sender's display name from the cache.
	 */
	@NonNull
	private Observable<Pair<Boolean, CharSequence>> recallPreview(Context context,
																  ISDPMessage message) {
		Observable<Pair<Boolean, CharSequence>> result;
		if (!MessageUtils.isRecalled(message)) {
			result = Observable.empty();
		} else {
			ContactCacheType type = cacheTypeOf(message);
			if (type == ContactCacheType.AGENT || type == ContactCacheType.PSP) {
				String admin = context.getString(R.string.im_chat_admin);
				String s = context.getString(R.string.im_chat_recall_other, admin);
				result = Observable.just(Pair.create(true, s));
			} else if (message.isFromSelf()) {
				result = Observable.just(Pair.create(true, context.getString(R.string.im_chat_recall_self)));
			} else {
				result = ContactCacheManager.getInstance()
						.getDisplayName(cacheTypeOf(message), message.getSender())
						.map(new RecallOtherFormatter(this, message, context));
			}
		}
		return result;
	}

	/**
	 * No recall check here. The sender name is mapped by SenderPrefixFunc and joined to the
	 * processed body by ConcatTextFunc each time either side emits.
	 */
	@Override
	public Observable<CharSequence> previewWithSender(Context context,
													  ISDPMessage message, int emoticonSize) {
		return Observable.combineLatest(
				ContactCacheManager.getInstance()
						.getDisplayNameExceptKey(cacheTypeOf(message), message.getSender())
						.map(new SenderPrefixFunc(this, message)),
				bodyPreview(context, message, emoticonSize),
				new ConcatTextFunc(this));
	}

	/**
	 * A recalled message yields only its recall pair. Otherwise MergeTextFunc merges mention text,
	 * the group sender prefix and the processed body into one flagged pair.
	 */
	@Override
	public Observable<Pair<Boolean, CharSequence>> previewWithFallback(Context context,
																	   ISDPMessage message, int emoticonSize) {
		return recallPreview(context, message)
				.switchIfEmpty(
						Observable.combineLatest(
								atMeText(context, message),
								displayPrefix(message),
								bodyPreview(context, message, emoticonSize),
								new MergeTextFunc(this)));
	}


	private Observable<CharSequence> displayPrefix(ISDPMessage message) {
		return MessageUtils.isGroupMessage(message)
				? personNamePrefix(message) : emptyText();
	}


	/**
	 * Empty for null, own, recalled or non-person senders. Otherwise SenderNameFormatter maps the
	 * cached name, falling back to the uid and adding a colon.
	 */
	private Observable<CharSequence> personNamePrefix(ISDPMessage message) {
		Observable<CharSequence> result;
		if (message == null) {
			result = emptyText();
		} else if (message.isFromSelf()) {
			result = emptyText();
		} else if (MessageUtils.isRecalled(message)) {
			result = emptyText();
		} else {
			String person = message.getSender();
			if (MessageEntity.getType(person) != MessageEntity.PERSON) {
				result = emptyText();
			} else {
				result = ContactCacheManager.getInstance()
						.getDisplayNameExceptKey(cacheTypeOf(message), person)
						.map(new SenderNameFormatter(this, person));
			}
		}
		return result;
	}


	/**
	 * Group messages use USER regardless of sender. Otherwise the sender's MessageEntity type
	 * decides: the agent types and the file assistant use AGENT, public numbers use PSP, anonymous
	 * senders use ANONYMOUS, and PERSON or any other type uses USER.
	 */
	private ContactCacheType cacheTypeOf(ISDPMessage message) {
		ContactCacheType cacheType;
		String sender = message.getSender();
		if (MessageUtils.isGroupMessage(message)) {
			// 群消息一定是普通用户
			cacheType = ContactCacheType.USER;
		} else {
			MessageEntity entity = MessageEntity.getType(sender);
			switch (entity) {
				case PERSON:
					cacheType = ContactCacheType.USER;
					break;
				case FRIEND_AGENT:
					// 好友助手, 群助手，聚合助手公众号都归类到 助手缓存
				case GROUP_AGENT:
				case PSP_AGENT:
				case FILE_ASSISTANT:
				case APP_AGENT:
					cacheType = ContactCacheType.AGENT;
					break;
				case PUBLIC_NUMBER:
					cacheType = ContactCacheType.PSP;
					break;
				case ANONYMOUS:
					cacheType = ContactCacheType.ANONYMOUS;
					break;
				default:
					cacheType = ContactCacheType.USER;
					break;
			}
		}
		return cacheType;
	}

	/**
	 * Body processing in order: buildBody, then ReplaceWithFlagFunc via flatMap so each pair can
	 * be replaced by its own Observable, then EmotionDecodeFunc at the given emoticon size.
	 */
	private Observable<Pair<Boolean, CharSequence>> bodyPreview(Context context,
																ISDPMessage message, final int emotionSize) {
		final Observable<Pair<Boolean,CharSequence>> src = buildBody(context, message);
		final Observable<Pair<Boolean, CharSequence>> text = src.flatMap(new ReplaceWithFlagFunc(this, message));
		final Observable<Pair<Boolean, CharSequence>> result = text.map(new EmotionDecodeFunc(this, emotionSize));
		return result;
	}

	/**
	 * Plain text with no mention text, sender prefix or emoticon decoding. It is either the recall
	 * text or the body after ReplaceObservableFunc with its flag dropped.
	 */
	@Override
	public Observable<CharSequence> shortPreview(Context context, ISDPMessage message) {
		final Observable<CharSequence> leading = recallPreview(context, message)
				.map(new PairSecondFunc(this));
		final Observable<CharSequence> text = buildBody(context, message)
				.flatMap(new ReplaceObservableFunc(this, message))
				.map(new PairSecondExtractor(this));

		final Observable<CharSequence> result = leading.switchIfEmpty(text);
		return result;
	}


	/**
	 * Pairs still flagged false after multi-language replacement are filtered out. If the body is
	 * dropped that way, combineLatest never gets a detail value and the non-recall branch emits
	 * nothing.
	 */
	@Override
	public Observable<CharSequence> detailedPreview(Context context, ISDPMessage message) {
		Observable<CharSequence> recall = recallPreview(context, message)
				.map(new PairContentExtractor(this));

		final Observable<Pair<Boolean,CharSequence>> src = buildBody(context, message);
		Observable<Pair<Boolean, CharSequence>> languageReplace = src.flatMap(new MultiLanguageReplacer(this, message));
		final Observable<CharSequence> detail = languageReplace
				.filter(new PairFirstSelector(this))
				.map(new PairTextExtractor(this));
		// EmotionTextFunc runs on the already joined string, so it sees mention text, prefix and
		// body together.
		Observable<CharSequence> noRecall = Observable.combineLatest(
				atMeText(context, message),
				personNamePrefix(message),
				detail,
				new TextConcatenator(this))
				.map(new EmotionTextFunc(this, context));

		return recall
				.switchIfEmpty(noRecall);
	}


	/**
	 * Mention text is produced only for unread group messages. A missing conversation, a missing @
	 * extension or an empty @ list all give empty text.
	 */
	@NonNull
	public Observable<CharSequence> atMeText(@NonNull Context context, @NonNull ISDPMessage message) {
		if (!MessageUtils.isGroupMessage(message) || message.isRead()) {
			return emptyText();
		}

		IConversation conversation =
				_IMManager.instance.getConversation(message.getConversationId());
		if (conversation == null) {
			return emptyText();
		}

		IConversationExt_At at = conversation.getExtraInfo(IConversationExt_At.class);
		if (at == null) {
			return emptyText();
		}

		ArrayList<AtMeInfo> list = at.getAtMsgList();
		if (list.size() <= 0) {
			return emptyText();
		}

		// Checks whether every mention comes from one sender. The first uid is always added, and
		// the loop stops at the first uid not seen before. For example, senders [a, a, b] set
		// isSame false at b, while [a, a] keep it true.
		List<String> atMeList = new ArrayList<>();
		boolean isSame = true;
		for (AtMeInfo info : list) {
			if (atMeList.size() > 0 && !atMeList.contains(info.getSenderUid())) {
				isSame = false;
				break;
			}
			atMeList.add(info.getSenderUid());
		}

		int color = ContextCompat.getColor(context, R.color.im_chat_someone_at_you);
		// Masks off alpha and prints six uppercase hex digits, so 0xFF3F51B5 becomes "#3F51B5".
		String colorStr = String.format("#%06X", (0xFFFFFF & color));
		// With a single sender, that sender's cached name or uid goes into the personal mention
		// text. With several senders, the generic mention string carries only the colour.
		if (isSame) {
			String uid = list.get(0).getSenderUid();
			return ContactCacheManager.getInstance()
					.getDisplayNameExceptKey(cacheTypeOf(message), uid)
					.map(new AtYouFormatter(this, uid, context, colorStr));
		} else {
			return Observable.just(context.getString(R.string.im_chat_someone_at_you, colorStr));
		}
	}

	/**
	 * The flag in each pair is ANDed through multi-language replacement in detailedPreview, where
	 * false drops the body.
	 */
	protected abstract Observable<Pair<Boolean, CharSequence>> buildBody(Context context,
																		 ISDPMessage message);
}
