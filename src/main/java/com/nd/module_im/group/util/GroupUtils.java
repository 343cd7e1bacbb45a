/*
 * Static helpers for group screens: styled role and department tags for member names and titles,
 * text for join and message policies, and member lookups. Lookups try local data first, then the
 * IM SDK's remote calls. Several helpers go through _IMManager.instance's group list and only see
 * groups cached locally. The span helpers build rounded chips through buildRoleTag and an image
 * placeholder through getDepartmentTag.
 */
package com.nd.module_im.group.util;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

import com.github.stuxuhai.jpinyin.ChineseHelper;
import com.github.stuxuhai.jpinyin.PinyinFormat;
import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.DisplayUtil;
import com.nd.module_im.common.widget.CenteredImageSpan;
import com.nd.module_im.common.widget.RoundBackgroundSpan;
import com.nd.module_im.group.error.ErrorMessageUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.enumConst.GroupJoinRequestPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.group.enumConst.GroupMessageConfig;
import nd.sdp.android.im.sdk.group.enumConst.GroupMsgPolicy;
import nd.sdp.android.im.sdk.group.enumConst.GroupTag;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * <p/>
 * 公共工具集合
 */

public final class GroupUtils {

    public GroupUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 按URI查找某个群成员在列表中的位置,找不到返回-1
     */
    public static int indexOfMember(List<GroupMember> list, String uri) {
        // The comparison is done as getUri().equals(uri), so a member with a null URI throws
        // NullPointerException before later entries are checked.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUri().equals(uri)) {
                return i;
            }
        }
        return -1;
    }

    private static SpannableStringBuilder buildRoleTag(Context context, @ColorRes int bgColorRes, @ColorRes int textColorRes, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A trailing space is appended but left out of the span below, so the chip never runs into
        // text that follows. For "Owner" the builder is "Owner " (length 6) and the span covers
        // indices 0 to 5.
        builder.append(text);
        builder.append(" ");
        RoundBackgroundSpan span = new RoundBackgroundSpan(
                context.getResources().getColor(bgColorRes),
                context.getResources().getColor(textColorRes));
        // Padding of 3dp and corner radius of 2dp are converted to pixels for the current display
        // density.
        span.setPadding(DisplayUtil.dip2px(context, 3.0F));
        span.setRadius(DisplayUtil.dip2px(context, 2.0F));
        builder.setSpan(span, 0, builder.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static CharSequence buildMemberTags(Context context, GroupMember member, boolean isDiscussion) {
        final SpannableStringBuilder builder;
        if (context == null || member == null) {
            builder = null;
        } else {
            builder = new SpannableStringBuilder();
            // Records whether a role chip was added, so a separating space goes before the guest
            // chip only when something precedes it.
            boolean isFirst = false;

            if (member.getRole() == GroupMemberRole.GroupMemberRoleOwner) {
                String bubbleText = context.getString(R.string.im_chat_group_owner);

                builder.append(buildRoleTag(context, R.color.im_chat_group_member_name_bg_owner, R.color.im_chat_group_member_name_fg, bubbleText));
                isFirst = true;
            } else if (member.getRole() == GroupMemberRole.GroupMemberRoleAdmin) {
                String bubbleText = context.getString(R.string.im_chat_group_administrator);

                builder.append(buildRoleTag(context, R.color.im_chat_group_member_name_bg_admin, R.color.im_chat_group_member_name_fg, bubbleText));
                isFirst = true;
            }
            // The guest chip appears only in discussions and only for add types 1 and 2. It can
            // follow an owner or admin chip, giving for example "Owner " + " " + "Guest ".
            if (isDiscussion && (member.getAddType() == 1 || member.getAddType() == 2)) {
                if (isFirst) {
                    builder.append(" ");
                }
                String bubbleText = context.getString(R.string.im_chat_group_guest);
                builder.append(buildRoleTag(context, R.color.im_chat_group_member_name_bg_guest, R.color.im_chat_group_member_name_fg, bubbleText));
            }
            // Returns null rather than an empty string when no chip applies, for example a plain
            // member outside a discussion.
            if (builder == null || builder.length() <= 0) {
                return null;
            }
        }
        return builder;
    }

    public static CharSequence prependGroupTagByGid(final CharSequence memberName, final String gid) {
        // The gid must be a decimal number, or Long.parseLong throws NumberFormatException. Only
        // locally cached groups are found; a miss gives a null group and the name comes back
        // unchanged.
        Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(Long.parseLong(gid));
        CharSequence departmentTag = getDepartmentTag(group);
        CharSequence groupMemberName = memberName;
        if (departmentTag != null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(memberName);
            stringBuilder.insert(0, departmentTag);
            groupMemberName = stringBuilder;
        }
        return groupMemberName;
    }

    /**
     * 为名称添加部门标签
     *
     * @param memberName 原字符串
     * @return 加标签的结果
     */
    public static CharSequence prependGroupTag(final CharSequence memberName, final Group group) {
        final CharSequence charSequence;
        // Unlike prependGroupTagByGid, a null group gives a null result rather than the untagged
        // name.
        if (group == null) {
            charSequence = null;
        } else {

            CharSequence departmentTag = getDepartmentTag(group);
            CharSequence groupMemberName = memberName;
            if (departmentTag != null) {
                // The tag is inserted at index 0 of a copy, so memberName itself is not modified
                // and keeps any spans it already has.
                SpannableStringBuilder stringBuilder = new SpannableStringBuilder(memberName);
                stringBuilder.insert(0, departmentTag);
                groupMemberName = stringBuilder;
            }
            charSequence = groupMemberName;
        }
        return charSequence;
    }

    public static CharSequence getGroupTitle(Group group) {
        return group == null ? null : prependGroupTag(group.getGroupName(), group);
    }


    public static CharSequence getDepartmentTag(Group group) {

        final SpannableStringBuilder builder;
        // Only groups whose tag value equals DEPARTMENT get a tag; a null group or any other tag
        // gives null.
        if (group == null || group.getTag() != GroupTag.DEPARTMENT.getValue()) {
            builder = null;
        } else {

            CenteredImageSpan imageSpan = new CenteredImageSpan(AppFactory.instance().getApplicationContext(), R.drawable.chat_icon_department_group);
            // "# " is a two-character placeholder. The image span replaces the '#' at index 0, and
            // the space keeps the icon apart from the name it is inserted before.
            builder = new SpannableStringBuilder("# ");
            builder.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        }
        return builder;
    }

    /**
     * 获取加入策略的文字描述
     *
     * @param policy  加入策略
     * @param context 上下文
     * @return 文字描述
     */
    public static String getJoinPolicyText(GroupJoinRequestPolicy policy, Context context) {
        String text = "";
        // A switch on a null enum throws NullPointerException. Policies not listed fall to default
        // and return the empty string.
        switch (policy) {
            case AUTOMATIC_GRANT:
                text = context.getString(R.string.im_chat_agree_to_join);
                break;
            case AUTOMATIC_REJECT:
                text = context.getString(R.string.im_chat_reject_request);
                break;
            case MANUAL_GRANT:
                text = context.getString(R.string.im_chat_administrator_grant);
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * 获取群消息配置的文字描述
     *
     * @param messageConfig 群消息配置
     * @param context       上下文
     * @param isDiscussion  是否是讨论组
     * @return 文字描述
     */
    public static String getMessageConfigText(GroupMessageConfig messageConfig, Context context,
                                              boolean isDiscussion) {
        String messageConfigText = "";
        switch (messageConfig) {
            case GroupMessageAutoPopupRemind:
                messageConfigText = context.getString(R.string.im_chat_group_message_auto_popup_remind);
                break;
            case GroupMessageReceiveAndRemind:
                messageConfigText =
                        context.getString(R.string.im_chat_group_notify_receive_and_notify);
                break;
            case GroupMessageReciveAndSilent:
                messageConfigText =
                        context.getString(R.string.im_chat_group_notify_receive_and_shownum);
                break;
            // Blocked messages are the only case worded differently for discussions and groups.
            // Unlisted configs return the empty string.
            case GroupMessageBlock:
                messageConfigText =
                        isDiscussion ? context.getString(R.string.im_chat_discussion_notify_mask)
                                : context.getString(R.string.im_chat_group_notify_mask);
                break;
            default:
                break;
        }
        return messageConfigText;
    }

    public static List<GroupMember> getGroupMembers(long gid, long getNum) throws Exception {

        // Requests are capped at 100 members; a request for 250 asks for 100.
        if (getNum > 100) {
            getNum = 100;
        }
        final Group group = _IMManager.instance.getMyGroups().getGroup(gid);
        List<GroupMember> membersFromDb;
        // Returns null when the group is not in the user's group list, so callers must check for
        // null as well as empty.
        if (group == null) {
            membersFromDb = null;
        } else {
            membersFromDb = group.getMembersFromDb(0, (int) getNum);
            // Members are read from the local database first. Only a null or empty result falls
            // back to the paged SDK call for the same range, which can throw.
            if (membersFromDb == null || membersFromDb.size() <= 0) {

                membersFromDb = group.getMembersByPage(0, (int) getNum);
            }
        }
        return membersFromDb;
    }

    public static GroupMember getMember(long gid, String uri) {
        GroupMember member;
        if (TextUtils.isEmpty(uri)) {
            member = null;
        } else {
            // A locally stored member is preferred; fetchMember runs only when none is found.
            member = findMemberLocal(gid, uri);
            if (member == null) {
                member = fetchMember(gid, uri);
            }
        }

        return member;
    }

    public static void setSortName(GroupMember member, String displayName) {
        // Names that are empty or whose first character is not Chinese are stored as they are,
        // including null. For example "Alice" stays "Alice".
        if (TextUtils.isEmpty(displayName) || (!ChineseHelper.isChinese(displayName.charAt(0)))) {
            member.setNameSimpleSequencer(displayName);
        } else {
            // Chinese-initial names are converted in full to toneless pinyin with no separator, so
            // "张三" becomes "zhangsan" and sorts among Latin names.
            final String simpleNameStr = PinyinHelper.convertToPinyinString(displayName, "", PinyinFormat.WITHOUT_TONE);
            member.setNameSimpleSequencer(simpleNameStr);
        }
    }

    public static boolean isBurnGroup(long groupId) {
        final Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(groupId);
        // Only the locally cached group is checked, so an uncached group counts as not
        // burn-after-reading.
        return group != null && group.getMsgPolicy() == GroupMsgPolicy.Burn;
    }

    /**
     * 查看是否是群不存在的错误..
     */
    public static boolean isNotFoundError(Throwable throwable, Context context) {
        // The error is recognised by comparing its localized message text with the not-found
        // string. Unknown errors map to "" and so never match.
        return ErrorMessageUtils.getErrorMessage(throwable, "").equals(context.getString(R.string.IMG_REQUEST_NOT_FOUND));
    }

    public static boolean isBurnMessage(ISDPMessage message) {
        final IConversation conversation = _IMManager.instance.getConversation(message.getConversationId());
        // The && stops for non-group conversations, so the chatter URI is parsed as a group id
        // only when it belongs to a group.
        return ConversationUtils.isGroupConversation(conversation) && GroupUtils.isBurnGroup(Long.parseLong(conversation.getChatterURI()));
    }

    public static GroupMember findMemberLocal(long groupId, String userId) {
        return TextUtils.isEmpty(userId) ? null : new Group(groupId).getGroupMemberByUid(userId);
    }

    public static GroupMember fetchMember(long groupId, String userId) {
        // Always goes to the remote refresh call, unlike findMemberLocal, which reads the group's
        // local member data.
        return TextUtils.isEmpty(userId) ? null : GroupMember.reflashGroupMember(groupId, userId);
    }
}
