/*
 * Static helpers that turn a chat selection into a merged-forward list and then show a
 * confirmation dialog for it. buildForwardMessages intersects the selection with the loaded
 * messages and trims unforwardable messages from both ends. It then walks the covered range of
 * loaded messages, emitting real entries or placeholders, and markForwardTypes collapses runs of
 * placeholders; the result comes back with a forward type and a count of real messages. The two
 * search click listeners read that list back from a Bundle under multi_msg_data, and
 * showForwardConfirmDialog shows a thumbnail and an asynchronously built summary before passing
 * the user's choice to other listeners.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.AvatarSizes;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.notify.MessageSummaryRenderer;
import com.nd.module_im.im.notify.MessageSummaryRendererFactory;
import com.nd.module_im.im.widget.ChatImageLoader;
import com.nd.module_im.search_v2.listener.ClickListener;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.SearchResultItem2;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_GRP;
import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 转发辅助类
 *
 */

public class MultiForwardHelper {

    /**
     * Maps the forward type from buildForwardMessages to a tip string: 1 (only unforwardable
     * messages left out) and 3 (both kinds left out) get their own tips, while 2, 0 and any other
     * value share the unselected-messages tip.
     */
    @StringRes
    public static int getForwardTipResId(int forwardType) {
        if (forwardType == 1) {
            return R.string.im_chat_multi_forward_un_forward_tip;
        } else if (forwardType == 3) {
            return R.string.im_chat_multi_forward_both_tip;
        }
        return R.string.im_chat_multi_forward_un_choose_tip;
    }

    /**
     * Counts how many entries from startIndex on have the given custom type, stopping at the first
     * that differs, and returns the count with the index of the run's last element; e.g. types
     * U,U,X from index 0 give (2, 1). When the run reaches the end of the list, the returned index
     * is startIndex itself.
     */
    private static Pair<Integer, Integer> countConsecutiveMessages(String forwardType,
                                                                   List<ForwardMessage> messages,
                                                                   int startIndex) {
        int count = 0;
        for (int i = startIndex; i < messages.size(); i++) {
            if (forwardType.equals(messages.get(i).getCustomType())) {
                count++;
            } else {
                startIndex = i - 1;
                break;
            }
        }
        return new Pair<>(count, startIndex);
    }

    /**
     * Returns the merged-forward list paired with (forward type, number of real forwarded
     * messages), or null when nothing forwardable remains. Selected messages missing from
     * runtimeMessages are ignored, and the range between the first and last kept selection is
     * rebuilt in runtimeMessages order, so that gaps show up as placeholders.
     */
    public static Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> buildForwardMessages
            (List<ISDPMessage> runtimeMessages, List<ISDPMessage> selectedMessages) {
        List<ForwardMessage> forwardMessages = new ArrayList<>();
        int forwardType = 0;
        boolean hasForbidden = false, hasUnSelected = false;
        // An empty loaded list or a null or empty selection yields null.
        if (!runtimeMessages.isEmpty() && (selectedMessages != null)
                && !selectedMessages.isEmpty()) {
            //避免在使用时更改原来的数据
            List<ISDPMessage> sdpMessages = new ArrayList<>();
            sdpMessages.addAll(selectedMessages);
            //比较原始数据集和选择集完成求交
            Iterator<ISDPMessage> iterator = sdpMessages.iterator();
            // Both this membership test and the later indexOf lookups rely on the messages'
            // equals.
            while (iterator.hasNext()) {
                if (!runtimeMessages.contains(iterator.next())) {
                    iterator.remove();
                }
            }
            //对选择集进行排序
            Collections.sort(sdpMessages);
            //去掉选择集首尾不可转发的消息
            List<ISDPMessage> unchooseMessages = new ArrayList<>();
            // Leading unforwardable messages are dropped and counted as forbidden, stopping at the
            // first forwardable one; the next loop does the same from the tail, so only interior
            // unforwardable selections survive.
            for (int i = 0; i < sdpMessages.size(); i++) {
                ISDPMessage message = sdpMessages.get(i);
                if (!isUnforwardable(message)) {
                    break;
                }
                hasForbidden = true;
                unchooseMessages.add(message);
            }
            for (int i = sdpMessages.size() - 1; i >= 0; i--) {
                ISDPMessage message = sdpMessages.get(i);
                if (!isUnforwardable(message)) {
                    break;
                }
                hasForbidden = true;
                unchooseMessages.add(message);
            }
            // If every message was unforwardable, both loops add all of them; removeAll copes with
            // the duplicates, and the empty result returns null.
            sdpMessages.removeAll(unchooseMessages);
            if (sdpMessages.isEmpty()) {
                return null;
            } else if (sdpMessages.size() == 1) {
                // A single remaining message is forwarded as it is, with no placeholders, forward
                // type 0 and a count of 0.
                List<ForwardMessage> newForwardMessage = new ArrayList<>();
                ForwardMessage forwardMessage = new ForwardMessage();
                forwardMessage.setMessage(sdpMessages.get(0));
                newForwardMessage.add(forwardMessage);
                return new Pair<>((ArrayList<ForwardMessage>) newForwardMessage,
                        new Pair<>(0, 0));
            }
            // This id is stamped onto every output entry by markForwardTypes.
            String conversationId = sdpMessages.get(0).getConversationId();
            //检测是否断章取义 即是说选择框是否完全包含完整消息区间
            int startIndex = runtimeMessages.indexOf(sdpMessages.get(0));
            // The walk below covers runtimeMessages from the first to the last kept selection,
            // both ends inclusive.
            int endIndex = runtimeMessages.indexOf(
                    sdpMessages.get(sdpMessages.size() - 1));

            int forwardMessageNum = 0;
            for (int i = startIndex; i <= endIndex; i++) {
                ISDPMessage message = runtimeMessages.get(i);
                // Recalled messages drop out of the output without leaving a placeholder.
                if (MessageUtils.isRecalled(message)) {
                    continue;
                }
                ForwardMessage forwardMessage = new ForwardMessage();
                //当前消息是否在选中消息集中
                if (sdpMessages.contains(message)) {
                    //选中消息不可转发
                    if (isUnforwardable(message)) {
                        // An interior selected message that cannot be forwarded becomes an
                        // anonymous UN_FORWARD placeholder sent by the current user, with its id
                        // and time zeroed.
                        hasForbidden = true;
                        forwardMessage.setSender(IMSDKGlobalVariable.getCurrentUri());
                        forwardMessage.setMsgId(0);
                        forwardMessage.setTime(0);
                        forwardMessage.setCustomType("UN_FORWARD");
                    } else {//可转发
                        forwardMessage.setMessage(message);
                        forwardMessageNum++;
                    }
                    forwardMessages.add(forwardMessage);
                } else {//未选中消息
                    // Unselected messages inside the range also become placeholders: UN_FORWARD
                    // when they could not be forwarded anyway (this does not set hasForbidden),
                    // otherwise UN_CHOSE_FORWARD, which sets hasUnSelected.
                    forwardMessage.setSender(IMSDKGlobalVariable.getCurrentUri());
                    forwardMessage.setMsgId(0);
                    forwardMessage.setTime(0);
                    if (isUnforwardable(message)) {
                        forwardMessage.setCustomType("UN_FORWARD");
                    } else {
                        hasUnSelected = true;
                        forwardMessage.setCustomType("UN_CHOSE_FORWARD");

                    }
                    forwardMessages.add(forwardMessage);
                }
            }
            // Forward type: 3 when both kinds were left out, 1 for unforwardable only, 2 for
            // unselected only, 0 for neither.
            if (hasUnSelected && hasForbidden) {
                forwardType = 3;
            } else if (hasForbidden) {
                forwardType = 1;
            } else if (hasUnSelected) {
                forwardType = 2;
            }
            // Adjacent placeholders of the same kind collapse into one entry whose type carries
            // the run length.
            forwardMessages = markForwardTypes(conversationId, forwardMessages);
            return new Pair<>((ArrayList<ForwardMessage>) forwardMessages,
                    new Pair<>(forwardType, forwardMessageNum));
        }
        return null;
    }

    /**
     * 生成转发标题
     */
    public static String buildForwardTitle(Context context, String name,
                                           int forwardMessageNum, IConversation conversation) {
        // Group conversations use the given name as the title; any other conversation is treated
        // as one-to-one.
        return buildForwardTitleText(context, name, forwardMessageNum,
                conversation instanceof ConversationImpl_GRP);
    }

    @NonNull
    private static String buildForwardTitleText(Context context, String title,
                                                int messageNum, boolean isGroup) {
        StringBuilder titleBuilder = new StringBuilder();

        // For groups the title is the name followed by the message-count suffix; otherwise the
        // current user's nickname and the given name fill a formatted pair before the suffix.
        if (isGroup) {
            titleBuilder.append(title);
        } else {
            String userName = null;
            // Falls back to the current user's uri if looking up the nickname throws or yields an
            // empty name.
            try {
                userName = UCManager.getInstance()
                        .getCurrentUser().getUserInfo().getNickName();
            } catch (Exception ex) {
                ex.printStackTrace();
                userName = IMGlobalVariable.getCurrentUri();
            }
            if (TextUtils.isEmpty(userName)) {
                userName = IMGlobalVariable.getCurrentUri();
            }
            String fomat = context.getString(R.string.im_chat_multi_forward_and, userName, title);
            titleBuilder.append(fomat);
        }
        titleBuilder.append(context.getString(R.string.im_chat_multi_forward_title_suffix,
                messageNum));
        return titleBuilder.toString();
    }


    /**
     * Pictures with a remote url use the full image url at IMAGE_SIZE; pictures without one use
     * their local path as a file uri.
     */
    private static String getPictureUrl(PictureFileImpl pictureFile) {
        return !TextUtils.isEmpty(pictureFile.getUrl()) ? IMStringUtils
                .getFullImageUrl(pictureFile.getUrl(), AvatarSizes.IMAGE_SIZE) :
                "file://" + pictureFile.getPath();
    }

    /**
     * Copies entries into a new list and collapses each run of identical placeholder types into
     * its first entry, retagged with the run length; e.g. types A,U,U,U,B become A, U|3, B. Every
     * kept entry gets localUri as its conversation id.
     */
    private static ArrayList<ForwardMessage> markForwardTypes(String localUri,
                                                              List<ForwardMessage> forwardMessages) {
        ArrayList<ForwardMessage> newForwardMessages = new ArrayList<>();
        for (int i = 0; i < forwardMessages.size(); i++) {
            ForwardMessage message = forwardMessages.get(i);
            if ("UN_CHOSE_FORWARD".equals(message.getCustomType())) {
                Pair<Integer, Integer> result = countConsecutiveMessages(
                        "UN_CHOSE_FORWARD", forwardMessages, i);
                message.setCustomType("UN_CHOSE_FORWARD|" + result.first);
                // Jumping to the run's last index lets the loop's i++ skip the rest of the run, so
                // only the run's first entry is kept.
                i = result.second;
            } else if ("UN_FORWARD".equals(message.getCustomType())) {
                Pair<Integer, Integer> result = countConsecutiveMessages(
                        "UN_FORWARD", forwardMessages, i);
                message.setCustomType("UN_FORWARD|" + result.first);
                i = result.second;
            }
            message.setConversationId(localUri);
            newForwardMessages.add(message);
        }
        return newForwardMessages;
    }

    //显示转发内容预览确认对话框
    private static void showForwardConfirmDialog(View view, Bundle bundle, String uri,
                                                 EntityGroupType type, String title, String titleS) {
        // Expects the Bundle to hold the dialog title under msg_title (empty if absent) and the
        // list from buildForwardMessages under multi_msg_data; if the list is absent, no dialog is
        // shown.
        String hint = bundle.getString("msg_title", "");
        final ArrayList<ForwardMessage> forwardMessages = (ArrayList<ForwardMessage>) bundle
                .getSerializable("multi_msg_data");
        if (forwardMessages != null) {
            View contentView = LayoutInflater.from(view.getContext()).inflate(R.layout
                    .im_chat_dlg_multi_forward_confirm, null, false);
            ImageView imageView = (ImageView) contentView.findViewById(R.id.ivImage);
            TextView textView = (TextView) contentView.findViewById(R.id.tvSummmary);
            // The summary is built on an io thread and written into the summary view on the main
            // thread; the subscription is handed to the dialog's dismiss listener.
            Subscription subscription = buildPreviewSummary(view.getContext(), (int)
                    textView.getTextSize(), forwardMessages).observeOn(AndroidSchedulers
                    .mainThread()).subscribeOn(Schedulers.io()).subscribe(new TextSetAction
                    (textView));
            //在这里展示预览的内容
            for (ForwardMessage forwardMessage : forwardMessages) {
                // The first picture or video entry alone decides the thumbnail; a video without a
                // thumbnail still ends the search and leaves the image view's visibility
                // unchanged.
                ISDPMessage message = forwardMessage.getMessage();
                if (message instanceof PictureMessageImpl) {
                    PictureMessageImpl pictureMessage = (PictureMessageImpl) message;
                    PictureFileImpl pictureFile = pictureMessage.getOriPicture();
                    String url = getPictureUrl(pictureFile);
                    ChatImageLoader.getInstance().displayImage(url, url, imageView,
                            IMGlobalVariable.chatDisplayOptions);
                    imageView.setVisibility(View.VISIBLE);
                    break;
                } else if (message instanceof VideoMessageImpl) {
                    VideoMessageImpl videoMessage = (VideoMessageImpl) message;
                    PictureFileImpl pictureFile = videoMessage.getThumb();
                    if (pictureFile != null) {
                        String url = getPictureUrl(pictureFile);
                        ChatImageLoader.getInstance().displayImage(url, url, imageView,
                                IMGlobalVariable.chatDisplayOptions);
                        imageView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
            }
            // The ok button goes to ForwardMessageClickListener and the preview button to
            // ForwardDialogCallback; both receive the Bundle, target uri, entity type and both
            // titles.
            new MaterialDialog.Builder(view.getContext())
                    .customView(contentView, false)
                    .title(hint)
                    .neutralText(R.string.im_chat_multi_preview)
                    .negativeText(R.string.im_chat_cancel)
                    .negativeColorRes(R.color.gray)
                    .positiveText(R.string.im_chat_ok)
                    .positiveColorRes(R.color.im_chat_light_green)
                    .onPositive(new ForwardMessageClickListener(bundle, type, uri, title,
                            titleS, view))
                    .onNeutral(new ForwardDialogCallback(view, bundle, hint, forwardMessages, type,
                            uri, title, titleS))
                    .dismissListener(new DismissUnsubscriber(subscription))
                    .show();
        }
    }

    /**
     * 联系人消息单击处理
     */
    public static class P2PSearchClickListener implements ClickListener<SearchResultItem2> {

        /**
         * 显示转发到联系人的确认对话框
         *
         * @param context  触发点击的视图
         * @param p2PInfo  p2p 数据
         * @param intExtra 额外数据
         */
        public void forwardToP2P(View context, PersonSearchItem p2PInfo, Bundle intExtra) {
            // The user id is the target uri, and the item's title and display name become the two
            // titles.
            MultiForwardHelper.showForwardConfirmDialog(context, intExtra, p2PInfo.getUserId(),
                    EntityGroupType.P2P, p2PInfo.getTitle(), p2PInfo.getDisplayName());
        }

        @Override
        public void onClick(View view, SearchResultItem2 _item, Bundle extra) {
            // Items routed here must be person results, otherwise the cast throws.
            PersonSearchItem item = (PersonSearchItem) _item;
            forwardToP2P(view, item, extra);
        }
    }

    /**
     * 群组消息单击处理
     */
    public static class GroupSearchClickListener implements ClickListener<SearchResultItem2> {

        /**
         * 显示转发到群组的确认对话框
         *
         * @param context  触发点击的视图
         * @param groupInfo 群组数据
         * @param intExtra 额外数据
         */
        public void forwardToGroup(final View context, GroupSearchItem groupInfo,
                                   final Bundle intExtra) {
            // The file check scans the prepared list stored in the Bundle.
            ArrayList<ForwardMessage> messages = (ArrayList<ForwardMessage>) intExtra
                    .getSerializable("multi_msg_data");
            boolean hasFileMsg = MultiForwardHelper.containsFileMessage(messages);
            try {
                // Ordinary members of a department-tagged local group cannot forward file messages
                // there: a toast is shown and no dialog opens. A non-numeric group id, or a group
                // not found locally, skips this check and the dialog still opens.
                long gid = Long.parseLong(groupInfo.getGroupId());
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                //判断组织架构群普通成员是否存在文件传输信息
                if ((group != null) && GroupTag.getTag(group.getTag()) == GroupTag.DEPARTMENT &&
                        group.getRole() == GroupMemberRole.GroupMemberRoleNormal && hasFileMsg) {
                    ToastUtils.display(context.getContext(), R.string.im_chat_not_up_file);
                    return;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            //显示内容预览确认对话框
            MultiForwardHelper.showForwardConfirmDialog(context, intExtra, groupInfo.getGroupId(),
                    EntityGroupType.GROUP, groupInfo.getName(), groupInfo.getText());
        }

        @Override
        public void onClick(View view, SearchResultItem2 _item, Bundle extra) {
            GroupSearchItem searchItem = (GroupSearchItem) _item;
            forwardToGroup(view, searchItem, extra);
        }
    }

    /**
     * A null list gives false; the result is true as soon as any entry wraps an IFileMessage.
     */
    public static boolean containsFileMessage(ArrayList<ForwardMessage> messages) {
        if (messages != null) {
            for (ForwardMessage message : messages) {
                ISDPMessage sdpMessage = message.getMessage();
                if (sdpMessage instanceof IFileMessage) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isUnforwardable(ISDPMessage message) {
        return (message == null) ||
                //未发送成功
                message.getStatus() == MessageStatus.SEND_FAIL
                || message.getStatus() == MessageStatus.SEND_SENDING
                //控制消息
                || message instanceof IControlMessage
                //礼物消息
                || message instanceof IBoxMessage
                //流消息
                || message instanceof IStreamMessage
                //阅后即焚
                || message.isBurn()
                //合并消息
                || message instanceof IAssociateMessage
                //动画表情
                || message instanceof ISmileyMessage
                //图文消息
                || message instanceof IArticleMessage
                //库表情：图片地址以smiley://开头
                || (message instanceof IPictureMessage
                && ((IPictureMessage) message).getOriPicture().getUrl() != null
                && ((IPictureMessage) message).getOriPicture().getUrl().
                startsWith("smiley://"));
    }

    /**
     * Static-only helper; it cannot be instantiated.
     */
    private MultiForwardHelper() {

    }

    /**
     * Builds the dialog summary from at most the first three entries that wrap a real message,
     * each rendered with its sender at the given text size, and joins their latest renderings
     * through TextJoinFunc.
     */
    @NonNull
    public static Observable<CharSequence> buildPreviewSummary(Context context,
                                                               int textSize, ArrayList<ForwardMessage> messages) {
        List<Observable<CharSequence>> observables = new ArrayList<>();
        // size counts only rendered entries, so placeholders without a message do not use up the
        // three slots.
        for (int i = 0, size = 0; size < 3 && i <= messages.size() - 1; i++) {
            ISDPMessage message = messages.get(i).getMessage();
            if (message != null) {
                MessageSummaryRenderer renderer = MessageSummaryRendererFactory.INSTANCE.getRenderer(message);
                assert renderer != null;
                observables.add(renderer.previewWithSender(context, message, textSize));
                size++;
            }
        }
        // combineLatest emits only after every source has emitted once, and again whenever any
        // source emits.
        return Observable.combineLatest(observables, new TextJoinFunc());
    }
}
