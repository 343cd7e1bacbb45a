/*
 * Static helpers for message display, splitting and local cleanup. Timestamps come in a packed
 * form whose upper 32 bits are seconds; they are formatted as dates or as relative labels.
 * Outgoing text is cut to a length limit by splitTextMessage, which asks findUrlRange for a URL to
 * keep whole and EmotionManager for an emoji to cut before, then recurses on the rest. Mention
 * markup and spans convert both ways through buildAtSpannable and toAtMarkup. Cache cleanup runs
 * directly, or for file messages on the io scheduler through DeleteFileOnSubscribe.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.UrlUtils;
import com.nd.module_im.im.notify.MessageSummaryRenderer;
import com.nd.module_im.im.notify.MessageSummaryRendererFactory;
import com.nd.module_im.im.widget.TextHolder;
import com.nd.module_im.im.widget.chat_listitem.ChatItemViewFactory;
import com.nd.sdp.core.aidl.IMOnlineInfo;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.enumConst.RecallFlag;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.IRecallMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;
import nd.sdp.android.im.sdk.im.message.ITextMessage;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.safety.Whitelist;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageUtils {

	/**
	 * 将消息时间戳转为指定格式的字符串
	 * 
	 * @param msg
	 *            消息
	 * @param lastMessageTime
	 *            前一条消息时间
	 * @return 当前消息时间
	 */
	public static long adjustMessageTime(ISDPMessage msg, long lastMessageTime) {
		// Values above the threshold are packed, so the shift keeps the upper 32 bits as seconds.
		// Smaller values are taken as seconds already, the same unit as lastMessageTime.
		long nTime = msg.getTime();
		if (nTime > 10000000000L)
			nTime = (nTime >> 32);
		// The old header is cleared first, so a message run through here again loses a header it
		// no longer earns.
		msg.removeExtraValue("time", false);
		// The gap is measured from the last message that got a header, not from the previous
		// message. With last=1000, nTime=1301 gets a header and 1301 is returned. With nTime=1300,
		// no header is added and 1000 is returned.
		if ((nTime - lastMessageTime) > 300) {
			lastMessageTime = nTime;
			msg.addExtValue("time", formatDateTime(lastMessageTime), false);
		}
		return lastMessageTime;
	}

	/**
	 * 转换@到指定格式
	 * 
	 * @param str
	 *            原消息
	 * @return 处理完成后的消息
	 */
	public static Spannable buildAtSpannable(String str) {

		// The lazy quantifiers make each match stop at the first closing tag, so adjacent mentions
		// match one at a time.
		Pattern pattern = Pattern.compile("<at.*?>@.*?</at>");
		SpannableStringBuilder spannable = new SpannableStringBuilder(str);
		Matcher mc = pattern.matcher(spannable);
		while (mc.find()) {
			// 正则到的原生串格式为:<at uid="xxxx">@xxxx</at>
			// 将其换为@xxxx
			int matchStart = mc.start();
			int matchEnd = mc.end();
			String sourceText = mc.group();
			// The name runs from '@' to the next '<'. For example, <at uid="12">@Ann</at> gives
			// "@Ann", indices 0 to 4 within the name slice.
			int nameStartIndex = sourceText.indexOf("@");
			int nameEndIndex = sourceText.indexOf("<", nameStartIndex);
			String matchText = sourceText.substring(nameStartIndex, nameEndIndex);
			spannable.replace(matchStart, matchEnd, matchText);
			// The lookbehind and lookahead capture only the text between uid=" and the closing
			// quote.
			Pattern pattern2 = Pattern.compile("(?<=uid=\").*?(?=\")");
			Matcher matcher = pattern2.matcher(sourceText);
			if (matcher.find()) {
				String uid = matcher.group();
				TextHolder holder = new TextHolder(uid);
				// The span covers exactly the inserted name, which starts at matchStart after the
				// replace, so toAtMarkup can find the uid again.
				spannable.setSpan(holder, matchStart, matchStart + (nameEndIndex - nameStartIndex), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// The replace changed the builder, so the matcher is rebuilt and scans from the start.
			// Already replaced names no longer match, so it finds the next remaining tag.
			mc = pattern.matcher(spannable);
		}
		return spannable;
	}

	/**
	 * 格式化时间为yyyy-MM-dd HH:mm
	 * 
	 * @param nTime
	 *            原时间戳
	 * @return yyyy-MM-dd HH:mm格式的时间
	 */
	public static String formatDateTime(long nTime) {
		// Same packed-time normalization as adjustMessageTime. Seconds are multiplied by 1000
		// because Date takes milliseconds.
		if (nTime > 10000000000L) {
			nTime = nTime >> 32;
		}
		// A new formatter on each call means no SimpleDateFormat instance is shared between
		// callers. It uses the default locale and time zone.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Date date = new Date(nTime * 1000);

		return dateFormat.format(date);
	}

	/**
	 * 获取在线平台
	 * 
	 * @param onlineInfo
	 *            在线信息
	 * @return 在线平台
	 */
	public static String getOnlinePlatforms(Context context, IMOnlineInfo onlineInfo) {
		// A null info gives null, which is not the same as the offline text returned when no
		// platform is recognized.
		if (onlineInfo == null)
			return null;

		StringBuffer sb = new StringBuffer();

		if (onlineInfo.platforms != null && onlineInfo.platforms.length > 0) {
			for (int platform : onlineInfo.platforms) {
				// Code 3, or code 2 while isIOsPushing is false, adds "Mobile" only once because
				// of the indexOf check. Code 1 adds "PC", code 4 adds "Web", and other codes add
				// nothing.
				if (platform == 3 || (platform == 2 && !onlineInfo.isIOsPushing)) {
					if (sb.indexOf("Mobile") < 0) {
						sb.append("Mobile").append("|");
					}
				} else if (platform == 1) {
					sb.append("PC").append("|");
				} else if (platform == 4) {
					sb.append("Web").append("|");
				}
			}
		}

		String platformsStr = sb.toString();

		// A trailing "|" means at least one platform was added. For example, [1, 3] builds
		// "PC|Mobile|" and returns "PC|Mobile".
		if (platformsStr.endsWith("|")) {
			return platformsStr.substring(0, platformsStr.length() - 1);
		} else {
			return context == null ? "Offline" : context.getString(R.string.im_chat_offline);
		}
	}

	/**
	 * 将Editable转为@字符串
	 * 
	 * @param text
	 *            包含@的Editable
	 * @return 转换后的字符串
	 */
	public static String toAtMarkup(Editable text) {
		// Working on a copy leaves the caller's Editable unchanged.
		SpannableStringBuilder spannable = new SpannableStringBuilder(text);

		// This reverses buildAtSpannable: the text under each TextHolder span is wrapped back into
		// an at tag carrying the holder's uid.
		TextHolder[] holders = spannable.getSpans(0, spannable.length(), TextHolder.class);
		for (int i = 0; i < holders.length; i++) {
			TextHolder holder = holders[i];

			// Positions are read fresh for each holder because the builder moves spans as earlier
			// replacements lengthen the text. For example, "hi @Ann" with uid 12 becomes hi <at
			// uid="12">@Ann</at>.
			int start = spannable.getSpanStart(holder);
			int end = spannable.getSpanEnd(holder);
			spannable.replace(start, end, String.format("<at uid=\"%s\">%s</at>", holder.text, spannable.subSequence(start, end)));
		}

		return spannable.toString();

	}

	/**
	 * 获取系统消息中的uid
	 * 
	 * @param message
	 *            SystemMessage
	 * @return uid
	 */
	public static String getSystemMessageUid(ISystemMessage message) {
		// The lookup order is "uri" if the key exists (even when empty), then "uid", then "uid" of
		// the first object in "jsonArray". It gives null for a null raw message, an unparseable
		// raw message, or when that last step finds nothing.
		String uri = null;
		if (message.getRawMessage() == null)
			return uri;

		try {
			JSONObject json = new JSONObject(message.getRawMessage());
			if (json.has("uri")) {
				// optString returns an empty string rather than null for a non-string value, so a
				// present key always ends the lookup here.
				uri = json.optString("uri");
			} else {
				uri = json.optString("uid");
				if (TextUtils.isEmpty(uri)) {
					JSONArray jsonArray = json.optJSONArray("jsonArray");
					JSONObject first = jsonArray == null ? null : jsonArray.optJSONObject(0);
					uri = first == null ? null : first.optString("uid");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return uri;
	}

	/**
	 * The ranges pair is a URL span from findUrlRange. The URL goes out whole as its own message
	 * even when it is longer than maxLimit, while the text before and after is split again by
	 * splitTextMessage. For example, "ab" + a 15-character URL + "cd" with ranges {2, 17} gives
	 * "ab", the URL, then "cd".
	 */
	protected static List<ISDPMessage> splitTextByRanges(int maxLimit, String text, int[] ranges) {
		List<ISDPMessage> list = new ArrayList<ISDPMessage>();
		// A URL starting at index 0 has no leading text, so only the URL and the remainder are
		// produced.
		if (ranges[0] == 0) {
			String mainText = text.substring(0, ranges[1]);
			String lastText = text.substring(ranges[1]);
			list.add(MessageFactory.createTextMessage(mainText).setIsSendInOrder(true).create());
			list.addAll(splitTextMessage(MessageFactory.createTextMessage(lastText).setIsSendInOrder(true).create(), maxLimit));
		} else {
			String firstText = text.substring(0, ranges[0]);
			String mainText = text.substring(ranges[0], ranges[1]);
			String lastText = text.substring(ranges[1]);
			list.addAll(splitTextMessage(MessageFactory.createTextMessage(firstText).setIsSendInOrder(true).create(), maxLimit));
			list.add(MessageFactory.createTextMessage(mainText).setIsSendInOrder(true).create());
			list.addAll(splitTextMessage(MessageFactory.createTextMessage(lastText).setIsSendInOrder(true).create(), maxLimit));
		}
		return list;
	}

	/**
	 * 根据给定的数量限制对文本消息进行拆分，尽量在表情前或URL外切分
	 * 
	 * @param msg
	 *            原文本消息
	 * @param maxLimit
	 *            字数限制
	 * @return 拆分后的文本消息列表
	 */
	public static List<ISDPMessage> splitTextMessage(ISDPMessage msg, int maxLimit) {

		List<ISDPMessage> list = new ArrayList<ISDPMessage>();
		// Non-text messages, empty text, a limit below 1, and text within the limit all return a
		// one-element list holding the original message.
		if (!(msg instanceof ITextMessage)) {
			list.add(msg);
			return list;
		}

		ITextMessage textMsg = (ITextMessage) msg;
		String text = textMsg.getText();

		if (TextUtils.isEmpty(text) || maxLimit < 1) {
			list.add(msg);
			return list;
		}

		// 消息长度小于限制条件
		if (text.length() <= maxLimit) {
			list.add(msg);
			return list;
		}

		// 找到切分点
		int splitPoint = -1;

		// 消息中是否包含URL，并且判断该URL是否包含在切分范围内，如果在范围内，URL必须完整发送，避免用户点击时无法跳转的问题
		int[] ranges = findUrlRange(text, maxLimit);
		// A URL longer than the whole limit cannot fit in any piece, so it is split off as its own
		// message.
		if (ranges[1] - ranges[0] > maxLimit) {
			list.addAll(splitTextByRanges(maxLimit, text, ranges));
			return list;
		} else if (ranges[1] > 0 && ranges[0] <= maxLimit) {
			// 根据URL的位置来调整maxLimit
			if (ranges[1] == maxLimit) {
				splitPoint = ranges[1];
			} else if (ranges[1] > maxLimit) {
				splitPoint = ranges[0];
			} else {
				// for emoji
				int start = Math.max(ranges[1], maxLimit - 20);
				int end = Math.min(maxLimit + 20, text.length());
				int indexEmoji = EmotionManager.getInstance().getFirstEmotionPosition(text.substring(start, end));

				if (indexEmoji == -1) {
					splitPoint = maxLimit;
				} else {
					splitPoint = start + indexEmoji;
				}
			}
		} else {// 现有URL均不在拆分范围内
			// for emoji
			int start = Math.max(0, maxLimit - 20);
			int end = Math.min(maxLimit + 20, text.length());
			int indexEmoji = EmotionManager.getInstance().getFirstEmotionPosition(text.substring(start, end));

			if (indexEmoji == -1) {
				splitPoint = maxLimit;
			} else {
				splitPoint = start + indexEmoji;
			}
		}

		// 切分消息
		String subText = text.substring(0, splitPoint);
		// The remainder starts at splitPoint and is split again recursively, so every piece but
		// the last obeys the rules above.
		String subLastText = text.substring(subText.length());
		
		// 存储切分后的消息
		list.add(MessageFactory.createTextMessage(subText).create());
		list.addAll(splitTextMessage(MessageFactory.createTextMessage(subLastText).create(), maxLimit));

		return list;

	}

	/**
	 * 
	 * 获取消息文本
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            sdk消息对象
	 * @return 消息文本对应的字符串
	 */
	public static Observable<String> getMessageText(Context context, ISDPMessage message) {
		// A message type with no renderer falls back to its raw content as the text.
		MessageSummaryRenderer renderer = MessageSummaryRendererFactory.INSTANCE.getRenderer(message);
		if (renderer == null) {
			return Observable.just(message.getRawMessage());
		}
		// CharSequenceToString keeps a null preview as null instead of failing in toString.
		return renderer.shortPreview(context, message).map(new CharSequenceToString());
	}

	/**
	 * 删除本地已缓存的大图或小图
	 * 
	 * @param imageUrl
	 *            服务器端图片url
	 */
	private static void deleteLocalPicture(String imageUrl, int sizeType) {
		// Each size has its own cache entry, so the sized URL is built before ImageLoader resolves
		// the disk cache path under the chat display options.
		if (!TextUtils.isEmpty(imageUrl)) {
			// 删除指定尺寸的本地缓存图片
			String tmpImageUrl = IMStringUtils.getFullImageUrl(imageUrl, sizeType);

			String smallImageCacheFilePath = ImageLoader.getInstance().getDiscCacheFileAbsPath(IMGlobalVariable.chatDisplayOptions, tmpImageUrl);
			File smallImageCacheFile = new File(smallImageCacheFilePath);
			if (smallImageCacheFile.exists()) {
				// A failed delete is only logged. The cached picture then remains and nothing is
				// reported to the caller.
				boolean isSuccess = smallImageCacheFile.delete();

				// 删除本地图片失败，不用做过多处理
				if (!isSuccess) {
					Logger.w("deleteLocalPicture", "mkdirs failed!");
				}
			}
		}
	}

	/**
	 * 显示消息发送者的头像到ImageView上面
	 * 
	 * @param message
	 *            消息
	 * @param selfImageView
	 *            当前用户头像的ImageView
	 * @param otherImageView
	 *            其他发送者头像的ImageView
	 */
	public static void displayAvatar(ISDPMessage message, ImageView selfImageView, ImageView otherImageView) {

		String uri = message.getSender();
		// Without a sender no avatar is loaded; a toast shows the raw message instead.
		if (TextUtils.isEmpty(uri)) {
			ToastUtils.display(selfImageView.getContext(), "show avatar fail for no sender:" + message.getRawMessage());
			return;
		}
		// Messages from the current user always load as PERSON into selfImageView. Others use the
		// type derived from the sender URI and go into otherImageView.
		if (uri.equals(IMGlobalVariable.getCurrentUri())) {
			// 刷新当前用户头像
			AvatarManger.instance.displayAvatar(MessageEntity.PERSON, uri, selfImageView, true);
		} else {
			// 刷新消息发送者头像
			MessageEntity messageSource = getSenderType(message);
			AvatarManger.instance.displayAvatar(messageSource, uri, otherImageView, true);
		}
	}

	/**
	 * 判断当前会话是否是群
	 * 
	 * @param message
	 *            SDK消息对象
	 * @return 是否为群组
	 */
	public static boolean isGroupMessage(ISDPMessage message) {
		// Group membership is decided from the conversation id alone, and a null message counts as
		// not group.
		return message == null ? false : ConversationUtils.isGroupConversation(message.getConversationId());
	}

	/**
	 * 判断消息是否含有特定的拓展字段值
	 * 
	 * @param message
	 *            SDK消息对象
	 * @return true-含有，false-不含有
	 */
	public static boolean hasExtraValue(ISDPMessage message, String key) {
		return message == null ? false : !TextUtils.isEmpty(message.getExtraValue(key));
	}

	/**
	 * 获取SDK消息发送者的Uri类型
	 * 
	 * @param message
	 *            SDK消息对象
	 * @return SDK消息发送者uri类型
	 */
	public static MessageEntity getSenderType(ISDPMessage message) {
		return message == null ? null : MessageEntity.getType(message.getSender());
	}

	/**
	 * 判断message中是否包含超链接
	 * 
	 * @param text
	 *            字符串消息
	 * @param max
	 *            截断的最大长度
	 * @return 索引值，0-开始位置，1-结束位置，0, 0-不存在URL
	 */
	private static int[] findUrlRange(String text, int max) {
		// The result is {0, 0} when there is no URL, the text is empty, or max is not positive. A
		// caller can test ranges[1] > 0 to see if a URL was found.
		int[] urlRange = new int[2];
		if (TextUtils.isEmpty(text) || max <= 0)
			return urlRange;

		Pattern pattern = UrlUtils.WEB_URL;
		Matcher matcher = pattern.matcher(text);

		while (matcher.find()) {
			int offset = matcher.start();
			int offsetEnd = matcher.end();
			// The first match is always recorded. The search continues only while that URL ends
			// before max. A URL that starts at or after max, ends at max, or crosses max is kept
			// as the answer.
			if (urlRange[1] == 0) {
				urlRange[0] = offset;
				urlRange[1] = offsetEnd;
				// 在已经找到URL的情况下，如果URL出现在max以后，也不进行处理
				// 如果已经存在第一个URL，并且第一个URL在max之前，那么我们就要重点处理这个URL，避免URL中间出现换行导致无法点击，或者URL显示不完整的问题
				if (!(offset >= max || offsetEnd == max || (offset < max && offsetEnd > max))) {
					continue;
				}
				break;
			} else { // 第二次进入时，因为URL被分割，第一个URL大部分已经超过max，也不进行处理
				if (offset >= max) {
					break;
				}
				// offset < max
				// 前面情况已经排除了offsetEnd == max
				urlRange[0] = offset;
				urlRange[1] = offsetEnd;
				// 允许URL的结束位置在max之前
				if (offset < max && offsetEnd >= max) {
					break;
				}
			}
		}
		return urlRange;
	}

	/**
	 * 判断消息是否已撤回
	 * 
	 * @param message
	 *            消息对象
	 * @return true-已撤回，false-未撤回或者第三方系统意外
	 */
	public static boolean isRecalled(ISDPMessage message) {
		boolean isRecalled = false;
		if (message == null)
			return isRecalled;

		// The cast requires every non-null message passed in to implement IRecallMessage. Both a
		// successful recall and a received recall count as recalled.
		RecallFlag recallType = RecallFlag.getType(((IRecallMessage) message).getRecallFlag());
		isRecalled = recallType == RecallFlag.RECALL_SUCCESS || recallType == RecallFlag.RECALL_RECEIVED;
		return isRecalled;
	}

	/**
	 * 删除本地已缓存的文件
	 * 
	 * @param message
	 *            消息
	 */
	public static void deleteMessageCache(ISDPMessage message) {
		if (message == null)
			return;

		// Only attachments of received messages are removed; files of messages the user sent are
		// kept.
		if (!message.isFromSelf()) {
			ISDPFile retAttachment = null;
			if (message instanceof IPictureMessage) {
				// 删除大图
				IPictureMessage pictureMessage = (IPictureMessage) message;
				retAttachment = pictureMessage.getOriPicture();
				// Pictures are cached in two sizes under the original picture's URL, so both are
				// removed, and the method returns before the transmit-file path.
				deleteLocalPicture(retAttachment.getUrl(), AvatarSizes.SIZE_BIG);
				// 删除小图
				deleteLocalPicture(retAttachment.getUrl(), AvatarSizes.SIZE_SMALL);
				return;
			} else if (message instanceof IAudioMessage) {
				retAttachment = ((IAudioMessage) message).getAudioFile();
			} else if (message instanceof IFileMessage) {
				retAttachment = ((IFileMessage) message).getFile();
			} else if (message instanceof IVideoMessage) {
				retAttachment = ((IVideoMessage) message).getVideoFile();
			}

			// Audio, file and video messages remove their local transmit file if it exists. An
			// IMException while reading it is only printed.
			if (retAttachment != null) {
				try {
					File file = retAttachment.getTransmitFile();
					if (file != null && file.exists()) {
						// 删除文件
						file.delete();
						return;
					}
				} catch (IMException e) {
					e.printStackTrace();
				}
			}
		}
	}


	/**
	 * 删除缓存的文件
	 * 
	 * @param message
	 *            消息
	 */
	public static void deleteFileMessage(ISDPMessage message) {
		// 如果不是文件消息，不做处理
		if (message == null || !(message instanceof IFileMessage)) {
			return;
		}
		IFileMessage msg = (IFileMessage) message;
		ISDPFile file = msg.getFile();
		if (file == null) {
			return;
		}
		final String filePath = file.getUrl();

		// The record deletion runs on the io scheduler and is observed on the main thread.
		// subscribe with no callbacks makes this fire-and-forget, so the caller returns at once.
		Observable.create(new DeleteFileOnSubscribe(file, message, filePath)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe();
	}

	/**
	 * 判断 消息是否是抖消息
	 * 
	 * @param message
	 *            消息
	 * @return boolean
	 */
	public static boolean isShakeMessage(ISDPMessage message) {
		if (message == null || !(message instanceof IControlMessage))
			return false;
		// Only control messages whose control type is SHAKING count as shake messages.
		return ((IControlMessage) message).getControlType() == ControlType.SHAKING ? true : false;
	}

	/**
	 * 判断消息是否流消息或者系统消息，消息为空时也返回true
	 * 
	 * @param message
	 *            消息
	 * @return 布尔值
	 */
	public static boolean isStreamOrSystem(ISDPMessage message) {
		if (message == null)
			return true;

		// The check uses the content type resolved by ChatItemViewFactory rather than the
		// message's Java type.
		int messageType = ChatItemViewFactory.instance.getContentType(message);
		return messageType == ContentType.STREAM.getValue() || messageType == ContentType.SYSTEM.getValue();
	}

	/**
	 * 将消息转为纯文本
	 * 
	 * @param message
	 *            消息
	 * @return 文本字符串
	 */
	public static String toPlainText(ISDPMessage message) {
		// Carriage-return entities and newlines become <br> so they survive the clean. The
		// whitelist keeps only br tags, and Html.fromHtml turns those back into line breaks and
		// decodes entities.
		String text = message.getRawMessage().replaceAll("&#x0D;", "<br>").replaceAll("\n", "<br>");
		Whitelist whitelist = new Whitelist();
		whitelist.addTags("br");
		return Html.fromHtml(Jsoup.clean(text, whitelist)).toString();
	}

	/**
	 * 判断图片消息是否是表情消息
	 * 
	 * @param message
	 *            消息
	 * @return true为表情消息
	 */
	public static boolean isSmileyPicture(ISDPMessage message) {
		if (message != null) {
			if (message instanceof PictureMessageImpl) {
				String imageUrl = ((PictureMessageImpl) message).getOriPicture().getUrl();
				return !TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("smiley://");
			}
		}
		return false;
	}

	/**
	 * 是否隐藏消息
	 * <p>
	 * 会话已被删除，或者群组中他人发送的消息，本地显示时隐藏
	 */
	public static boolean isHiddenMessage(ISDPMessage message) {
		// 已被删除的会话
		if (_IMManager.instance.getConversation(message.getConversationId()) == null) {
			return true;
		} else if (!message.isFromSelf() && MessageUtils.isGroupMessage(message)) {
			return true;
		}
		return false;
	}

	public static Observable<CharSequence> getLastTimeObservable(ISDPMessage message) {
		// The current relative time is emitted at once, then recomputed on every TimeTicker tick
		// through LastTimeMapper. Unlike formatDateTime, there is no threshold check, so the time
		// is always read as packed.
		return Observable.just((CharSequence) TimeUtils.getVTLastTime((message.getTime() >> 32) * 1000, false)).mergeWith(
				TimeTicker.INSTANCE.observeTicks().map(new LastTimeMapper(message)));
	}

	/**
	 * 判断是否@我
	 */
	public static boolean isAtMe(ISDPMessage message) {
		if (message != null) {
			// Without an at header, or for a null message, the result is false.
			MessageHeader_At atHeader = message.getHeader(MessageHeader_At.class);
			if (atHeader != null) {
				return atHeader.isAtMe();
			}
		}
		return false;
	}

	/**
	 * 是否为特殊消息
	 * 
	 * @param message
	 *            消息
	 * @return true-特殊消息，false-非特殊消息
	 */
	public static boolean isSpecialMessage(ISDPMessage message) {
		if (message == null)
			return false;

		// The order matters: system and box messages return before isRecalled, whose cast needs an
		// IRecallMessage. Any message from another user is special. The user's own messages are
		// special only while sending or after a failed send.
		if (message instanceof ISystemMessage) {
			return true;
		} else if (message instanceof IBoxMessage) {
			return true;
		} else if (isRecalled(message)) {
			return true;
		} else if (!message.isFromSelf()) {
			return true;
		} else if (message.getStatus() == MessageStatus.SEND_SENDING || message.getStatus() == MessageStatus.SEND_FAIL) {
			return true;
		}

		return false;
	}


	/**
	 * @return whether the message is a plain text message
	 */
	public static boolean isTextMassage(ISDPMessage message) {
		return message instanceof ITextMessage;
	}

	/**
	 * @return whether the message is a forward record of several messages
	 */
	public static boolean isMultiMessage(ISDPMessage message) {
		return message instanceof IAssociateMessage;
	}

	/**
	 * A recalled message shows as a short tip, so its time header moves to the message after it
	 * (when that one has none).
	 */
	public static void removeTimeValueByMessage(List<ISDPMessage> messages, ISDPMessage message) {
		if (messages == null || message == null) {
			return;
		}
		String divider = message.getExtraValue("timeDivider");
		if (TextUtils.isEmpty(divider)) {
			return;
		}
		// The divider is removed before moving, so the recalled message never keeps a header of
		// its own.
		message.removeExtraValue("timeDivider", false);
		// indexOf matches by equals, and a message missing from the list, or one in last place,
		// just loses its divider.
		int index = messages.indexOf(message);
		if (index >= 0 && index + 1 < messages.size()) {
			ISDPMessage next = messages.get(index + 1);
			// A following message that already has a divider keeps its own value.
			if (next != null && !hasExtraValue(next, "timeDivider")) {
				next.addExtValue("timeDivider", divider, false);
			}
		}
	}
}
