/*
 * Turns an IM system notification into an Observable of (flag, preview text). buildBody hands a
 * system message's raw JSON and notify type to buildMessageText, which parses it and switches to
 * one private builder per type. Most builders pull uris and names out of the JSON, resolve display
 * names through ContactCacheManager, and map or combine those lookups with a mapper class that
 * fills a string resource. A builder returns null when required fields are missing, and a null
 * result or a parse failure falls back to the raw JSON text. The list mappers call back into this
 * instance for joinDisplayNames and allSucceeded.
 */
package com.nd.module_im.im.notify;

import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.module_im.contactCache.NameValue;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.enumConst.GroupMemberRole;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;

/**
 * <p>FileName: SystemMessageFormatter.java</p>
 */
public class SystemMessageFormatter extends MessagePreviewBase {

    public SystemMessageFormatter() {
        // 永不执行，仅引用 Hack 类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * Collects the members array as strings, in order. A missing or non-array members key makes
	 * getJSONArray throw JSONException, which is printed and leaves the list empty.
	 */
	private ArrayList<String> getMemberUris(JSONObject root) {
		ArrayList<String> memberUris = new ArrayList<String>();
		try {
			JSONArray members = root.getJSONArray("members");
			if (members != null && members.length() > 0) {
				for (int i = 0; i < members.length(); ++i) {
					// String.valueOf turns each element into text, so a numeric member 1001
					// becomes "1001".
					memberUris.add(String.valueOf(members.get(i)));
				}
			}
		}
		catch (JSONException e) {
			e.printStackTrace();
		}
		return memberUris;
	}

    /**
     * 根据系统通知类型构造文字信息
     * @param typeEnum
     * @param raw
     * @return
     */
    private Observable<Pair<Boolean, CharSequence>> buildMessageText(Context context, String raw , SystemNotify typeEnum){
        // Without a notification type the raw JSON is shown as-is, with the flag true.
        if(typeEnum == null){
            return Observable.just(Pair.create(true, (CharSequence) raw));
        }
        JSONObject msgJson ;
        try {
            // Text that is not a JSON object also falls back to the raw string.
            msgJson = new JSONObject(raw);
        }catch (JSONException e){
            e.printStackTrace();
            return Observable.just(Pair.create(true, (CharSequence) raw));
        }
        Observable<Pair<Boolean, CharSequence>> observable = null;
        // The builder names are historical; the mapper each one uses decides the text, so the
        // pairing below follows the mappers.
        switch (typeEnum){
            case GROUP_CREATED:
                observable = buildGroupCreatedMessage(context, msgJson);
                break;
            case GROUP_MEMBER_ADDED:
            case GROUP_ADDED:
                observable = buildGroupMemberAddedMessage(context, msgJson);
                break;
            case GROUP_INVITED:
                observable = buildGroupNameChangedMessage(context, msgJson);
                break;
            case GROUP_INVITATION_ACCEPTED:
                observable = buildAcceptGroupInviteMessage(context, msgJson);
                break;
            case GROUP_INVITATION_REFUSED:
                observable = buildRefuseGroupInviteMessage(context, msgJson);
                break;
            case GROUP_MEMBER_REMOVED:
                observable = buildGroupMemberRemovedMessage(context, msgJson);
                break;
            case GROUP_KICKED:
                observable = buildGroupNameMessage(context, msgJson);
                break;
            case GROUP_MEMBER_EXIT:
                observable = buildGroupOperatorMessage(context, msgJson);
                break;
            case GROUP_SELF_EXIT:
                observable = buildGroupQuitMessage(context, msgJson);
                break;
            case GROUP_INFO_CHANGED:
                observable = buildGroupSettingsChangedMessage(context, msgJson);
                break;
            case GROUP_DISMISSED:
                observable = buildGroupDismissedMessage(context, msgJson);
                break;
            case GROUP_JOIN_REQUESTED_NTF:
                observable = buildGroupNoteMessage(context, msgJson);
                break;
            case GROUP_JOIN_ACCEPTED:
                observable = buildGroupOwnerChangedMessage(context, msgJson);
                break;
            case GROUP_JOIN_REFUSED:
                observable = buildGroupManagerChangedMessage(context, msgJson);
                break;
            case GROUP_MEMBER_ROLE_CHANGED:
                observable = buildGroupMemberRoleMessage(context, msgJson);
                break;
            case FRIEND_REQUESTED:
            case ENTITY_NOTIFY_TYPE_FRIEND_APPLY_IM:
                observable = buildUserInfoMessage(context, msgJson);
                break;
            case FRIEND_ADDED:
            case FRIEND_WITHOUT_APPROVAL:
            case ENTITY_NOTIFY_TYPE_FRIEND_ACCEPT_IM:
                observable = buildFriendMessage(context, msgJson);
                break;
            case FRIEND_APPROVAL_CONVERSATION:
            case ENTITY_NOTIFY_TYPE_FRIEND_ACCEPT:
                observable = buildFriendRequestMessage(context, msgJson);
                break;
            case FRIEND_REFUSED:
                observable = buildUserStatusMessage(context, msgJson);
                break;
            case FRIEND_REMOVED:
                observable = buildBlacklistRemoveMessage(context, msgJson);
                break;
            case BLACK_ADD:
                observable = buildUserNotifyMessage(context, msgJson);
                break;
            case BLACK_REMOVE:
                observable = buildUserMessage(context, msgJson);
                break;
            default:
                break;
        }

        // Null here covers both an unlisted type and a builder that returned null for missing
        // fields; in both cases the preview shows the raw JSON with flag true.
        if(observable == null) {
            observable = Observable.just(Pair.create(true, (CharSequence) raw));
        }
        return observable;
    }

    /**
     * Used for BLACK_REMOVE: resolves the top-level uri to a user display name and formats it with
     * BlacklistRemoveMapper. A missing uri is looked up as an empty string, since optString
     * returns "" for absent keys.
     */
    private Observable<Pair<Boolean, CharSequence>> buildUserMessage(Context context, final JSONObject msgJson){
        String uri = msgJson.optString("uri");

        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new BlacklistRemoveMapper(SystemMessageFormatter.this, context));
    }

    /**
     * Used for BLACK_ADD; the same lookup of the top-level uri, formatted by
     * BlacklistAddMessageBuilder.
     */
    private Observable<Pair<Boolean, CharSequence>> buildUserNotifyMessage(Context context, final JSONObject msgJson){
        String uri = msgJson.optString("uri");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new BlacklistAddMessageBuilder(SystemMessageFormatter.this, context));
    }

    /**
     * The notification names the other party. When the current user is the receiver, the sender's
     * uri is used, otherwise the receiver's. A missing object that is needed gives the raw-text
     * fallback.
     */
    private Observable<Pair<Boolean, CharSequence>> buildFriendMessage(Context context, final JSONObject msgJson) {
        JSONObject receiver = msgJson.optJSONObject("friend_receiver");
        JSONObject sender = msgJson.optJSONObject("friend_sender");
        if (receiver == null) {
            return null;
        }
        String uri = receiver.optString("uri");
        if (sender == null && IMGlobalVariable.getCurrentUri().equals(uri)) {
            return null;
        }
        // sender cannot be null when it is read here: the check above already returned when the
        // current user is the receiver and sender is missing.
        String targetUri = IMGlobalVariable.getCurrentUri().equals(uri) ? sender.optString("uri") : uri;
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, targetUri)
                .map(new FriendAcceptedMessageBuilder(SystemMessageFormatter.this, context));
    }

    /**
     * For FRIEND_REQUESTED and ENTITY_NOTIFY_TYPE_FRIEND_APPLY_IM: the top-level uri's name plus
     * the whole message go to FriendRequestedMessageBuilder.
     */
    private Observable<Pair<Boolean, CharSequence>> buildUserInfoMessage(Context context, final JSONObject msgJson){
        String uri = msgJson.optString("uri");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new FriendRequestedMessageBuilder(SystemMessageFormatter.this, msgJson, context));
    }

    /**
     * For FRIEND_REFUSED; the same shape as buildUserInfoMessage, formatted by
     * FriendRefusedMessageBuilder.
     */
    private Observable<Pair<Boolean, CharSequence>> buildUserStatusMessage(Context context, final JSONObject msgJson){
        String uri = msgJson.optString("uri");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new FriendRefusedMessageBuilder(SystemMessageFormatter.this, msgJson, context));
    }

    /**
     * Reads the uri from the nested friend object; without that object it returns null, which
     * buildMessageText turns into the raw-text fallback. The name is formatted by
     * FriendAcceptedTextBuilder.
     */
    private Observable<Pair<Boolean, CharSequence>> buildFriendRequestMessage(Context context, final JSONObject msgJson){
        JSONObject friend = msgJson.optJSONObject("friend");
        if (friend == null) {
            return null;
        }
        else {
            String uri = friend.optString("uri");
            return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                    .map(new FriendAcceptedTextBuilder(SystemMessageFormatter.this, context));
        }
    }

    /**
     * For FRIEND_REMOVED: formats the top-level uri's name with FriendRemovedMapper.
     */
    private Observable<Pair<Boolean, CharSequence>>  buildBlacklistRemoveMessage(Context context, final JSONObject msgJson) {
        String uri = msgJson.optString("uri");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new FriendRemovedMapper(SystemMessageFormatter.this, context));
    }
    
    /**
     * Needs the info object and a gid taken from the top level or, failing that, from info;
     * otherwise it returns null for the raw fallback. Owner uri and group name both come from
     * info.
     */
    private Observable<Pair<Boolean, CharSequence>> buildGroupCreatedMessage(Context context, final JSONObject msgJson) {
        String gid = msgJson.optString("gid");
        JSONObject info = msgJson.optJSONObject("info");
        if (info == null) {
            return null;
        }
        if (TextUtils.isEmpty(gid)) {
            gid = info.optString("gid");
            if (TextUtils.isEmpty(gid)) {
                return null;
            }
        }
        Observable<Pair<Boolean, CharSequence>> observable;
        ArrayList<String> memberUris = getMemberUris(msgJson);
        final String ownerUri = info.optString("owner_uri");
        final String groupName = info.optString("gname");
        // With no members listed only the owner is resolved and GroupCreatedMapper2 also receives
        // the group name; with members, member names and the owner name are combined, and
        // combineLatest emits once both have emitted and again whenever either emits.
        if(memberUris.isEmpty()){
            observable = ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, ownerUri)
                    .map(new GroupCreatedMapper2(SystemMessageFormatter.this, ownerUri, context, groupName));
        }else{
            observable = Observable.combineLatest(
                    ContactCacheManager.getInstance().getDisplayNames(ContactCacheType.USER, memberUris.toArray(new String[memberUris.size()]))
                            .map(new NameValueListMapper(SystemMessageFormatter.this)),
                    ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, ownerUri), new GroupCreatedMapper(SystemMessageFormatter.this, ownerUri, context));
        }
        return observable;
    }

    /**
     * gid is read from the top level, then from info if present; unlike the group-created path, a
     * missing info object is tolerated when the top-level gid is set.
     */
    private Observable<Pair<Boolean, CharSequence>> buildGroupMemberAddedMessage(Context context, final JSONObject msgJson) {
        String gid = msgJson.optString("gid");
        if(TextUtils.isEmpty(gid)){
            JSONObject info = msgJson.optJSONObject("info");
            if(info != null ){
                gid = info.optString("gid" );
            }
        }
        if(TextUtils.isEmpty(gid)){
            return null;
        }
        //type 为 1 时表示邀请加入
        final int memberType = msgJson.optInt("type");
        final String opeatorUri = msgJson.optString("operator");
        ArrayList<String> memberUris = getMemberUris(msgJson);
        // Member names go through NameValueExtractor to a List<NameValue> and are combined with
        // the operator's name; memberType and the operator uri are handed to MemberAddedMapper so
        // it can pick the wording.
        return Observable.combineLatest(

                ContactCacheManager.getInstance().getDisplayNames(ContactCacheType.USER, memberUris.toArray(new String[memberUris.size()]))
                        .map(new NameValueExtractor(SystemMessageFormatter.this)),
                ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, opeatorUri),
                new MemberAddedMapper(SystemMessageFormatter.this, msgJson, memberType, opeatorUri, context));
    }

    /**
     * Serves GROUP_INVITED: the same info and gid checks as the group-created path, then the
     * operator's name and info's gname fill GroupInviteMapper's text.
     */
    private Observable<Pair<Boolean, CharSequence>> buildGroupNameChangedMessage(Context context, final JSONObject msgJson) {
        String gid = msgJson.optString("gid");
        JSONObject info = msgJson.optJSONObject("info");
        if (info == null) {
            return null;
        }
        if (TextUtils.isEmpty(gid)) {
            gid = info.optString("gid");
            if (TextUtils.isEmpty(gid)) {
                return null;
            }
        }
        String opeatorUri = msgJson.optString("operator");
        final String groupName = info.optString("gname");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, opeatorUri)
                .map(new GroupInviteMapper(SystemMessageFormatter.this, context, groupName));
    }

    /**
     * Only the top-level gid counts here. The group name is group_info's gname, or the gid when
     * group_info is absent; a group_info without gname gives an empty name, because optString
     * returns an empty string.
     */
    private Observable<Pair<Boolean, CharSequence>>  buildAcceptGroupInviteMessage(Context context, final JSONObject msgJson){
        String gid = msgJson.optString("gid");
        if(TextUtils.isEmpty(gid)){
            return null;
        }
        JSONObject info = msgJson.optJSONObject("group_info");
        String groupName = (info != null) ? info.optString("gname")  : gid;
        String uri = msgJson.optString("uri");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new AcceptGroupInviteMapper(SystemMessageFormatter.this, context, groupName));
    }

    /**
     * Mirrors the accept path, with RefuseGroupInviteMapper formatting the text.
     */
    private Observable<Pair<Boolean, CharSequence>> buildRefuseGroupInviteMessage(Context context, final JSONObject msgJson){
        String gid = msgJson.optString("gid");
        if(TextUtils.isEmpty(gid)){
            return null;
        }
        JSONObject info = msgJson.optJSONObject("group_info");
        String groupName = (info != null) ? info.optString("gname")  : gid;
        String uri = msgJson.optString("uri");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new RefuseGroupInviteMapper(SystemMessageFormatter.this, context, groupName));
    }

    /**
     * For GROUP_MEMBER_REMOVED: the listed members' names, via NameValueListCollector, and the
     * operator's name are combined by KickMessageBuilder; only a top-level gid is checked.
     */
    private Observable<Pair<Boolean, CharSequence>> buildGroupMemberRemovedMessage(Context context, final JSONObject msgJson) {
        String gid = msgJson.optString("gid");
        if(TextUtils.isEmpty(gid)){
            return null;
        }
        ArrayList<String> memberUris = getMemberUris(msgJson);
        ContactCacheManager.getInstance().getCache(ContactCacheType.USER);
        String opeatorUri = msgJson.optString("operator");
        return Observable.combineLatest(
                ContactCacheManager.getInstance().getDisplayNames(ContactCacheType.USER, memberUris.toArray(new String[memberUris.size()]))
                        .map(new NameValueListCollector(SystemMessageFormatter.this)),
                ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, opeatorUri), new KickMessageBuilder(SystemMessageFormatter.this, context));
    }

    /**
     * For GROUP_MEMBER_EXIT: only the operator's name is resolved, formatted by
     * MemberRemovedMessageBuilder.
     */
    private Observable<Pair<Boolean, CharSequence>>  buildGroupOperatorMessage(Context context, final JSONObject msgJson) {
        String gid = msgJson.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        String uri = msgJson.optString("operator");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new MemberRemovedMessageBuilder(SystemMessageFormatter.this, context));
    }

    /**
     * For GROUP_KICKED. The group label is gname, or the gid when gname is empty: a message with
     * gid "g1" and no gname shows "g1". The operator's name is formatted with that label by
     * SelfRemovedMessageBuilder.
     */
    private Observable<Pair<Boolean, CharSequence>> buildGroupNameMessage(Context context, final JSONObject msgJson){
        String gid = msgJson.optString("gid");
        JSONObject info = msgJson.optJSONObject("info");
        if (info == null) {
            return null;
        }
        if(TextUtils.isEmpty(gid)){
            gid = info.optString("gid");
            if(TextUtils.isEmpty(gid)){
                return null;
            }
        }
        String groupName = info.optString("gname");
        final String displayName = (TextUtils.isEmpty(groupName) ? gid : groupName);
        String opeatorUri = msgJson.optString("operator");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, opeatorUri)
                .map(new SelfRemovedMessageBuilder(SystemMessageFormatter.this, context, displayName));
    }

    /**
     * Needs no lookup, so it emits a single ready pair with flag true. Unlike most group builders
     * it reads gid only from info, not from the top level.
     */
    private Observable<Pair<Boolean, CharSequence>> buildGroupQuitMessage(Context context, final JSONObject msgJson){
        JSONObject info = msgJson.optJSONObject("info");
        if (info == null) {
            return null;
        }
        String gid = info.optString("gid");
        if(TextUtils.isEmpty(gid)){
            return null;
        }
        String groupName = info.optString("gname");
        String displayName = (TextUtils.isEmpty(groupName) ? gid : groupName);
        return Observable.just(Pair.create(true, (CharSequence) context.getString(R.string.im_chat_group_quited, displayName)));
    }

    /**
     * No gid check: only info is required. Missing string fields become empty strings and a
     * missing request_policy becomes 0 before they reach GroupInfoChangedMessageBuilder together
     * with the operator's name.
     */
    private Observable<Pair<Boolean, CharSequence>> buildGroupSettingsChangedMessage(Context context, final JSONObject msgJson){
        JSONObject info = msgJson.optJSONObject("info");
        if (info == null) {
            return null;
        }
        String opeatorUri = msgJson.optString("operator");
        final String gid = info.optString("gid");
        String notice = info.optString("notice");
        String introduction = info.optString("introduction");
        String groupName = info.optString("gname");
        final int requestPolicy = info.optInt("request_policy");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, opeatorUri)
                .map(new GroupInfoChangedMessageBuilder(SystemMessageFormatter.this, requestPolicy, context, gid, groupName, introduction, notice));
    }

    /**
     * Like buildGroupQuitMessage, an immediate pair built from the dismissed resource and the
     * gname-or-gid label.
     */
    private Observable<Pair<Boolean, CharSequence>> buildGroupDismissedMessage(Context context, final JSONObject msgJson){
        JSONObject info = msgJson.optJSONObject("info");
        if (info == null) {
            return null;
        }
        String gid = info.optString("gid");
        if(TextUtils.isEmpty(gid)){
            return null;
        }
        String groupName = info.optString("gname");
        String displayName = (TextUtils.isEmpty(groupName) ? gid : groupName);
        return Observable.just(Pair.create(true, (CharSequence) context.getString(R.string.im_chat_group_dimissed, displayName)));
    }

    /**
     * For GROUP_JOIN_ACCEPTED: after a top-level gid check, the operator's name goes to
     * AcceptRequestMessageBuilder.
     */
    private Observable<Pair<Boolean, CharSequence>> buildGroupOwnerChangedMessage(Context context, final JSONObject msgJson) {
        String gid = msgJson.optString("gid");
        if(TextUtils.isEmpty(gid)){
            return null;
        }
        String uri = msgJson.optString("operator");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new AcceptRequestMessageBuilder(SystemMessageFormatter.this, context));
    }

    /**
     * For GROUP_JOIN_REFUSED, the same shape with RefuseRequestMessageBuilder.
     */
    private Observable<Pair<Boolean, CharSequence>>buildGroupManagerChangedMessage(Context context, final JSONObject msgJson){
        String gid = msgJson.optString("gid");
        if(TextUtils.isEmpty(gid)){
            return null;
        }
        String uri = msgJson.optString("operator");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, uri)
                .map(new RefuseRequestMessageBuilder(SystemMessageFormatter.this, context));
    }

    /**
     * For GROUP_JOIN_REQUESTED_NTF: resolves the requesting uri and passes the note text and group
     * label on. Here an empty gname also falls back to the gid, unlike the accept and refuse
     * paths.
     */
    private Observable<Pair<Boolean, CharSequence>>  buildGroupNoteMessage(Context context, final JSONObject msgJson) {
        String gid = msgJson.optString("gid");
        if (TextUtils.isEmpty(gid)) {
            return null;
        }
        String requestuUri = msgJson.optString("uri");
        JSONObject info = msgJson.optJSONObject("group_info");
        String groupName = (info != null) ? info.optString("gname") : null;
        if (TextUtils.isEmpty(groupName)) {
            groupName = gid;
        }
        final String finalGroupName = groupName;
        String msg = msgJson.optString("note");
        return ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.USER, requestuUri)
                .map(new JoinRequestMessageBuilder(SystemMessageFormatter.this, msg, context, finalGroupName));
    }

    /**
     * The role comes from member_grade, which reads as 0 when missing. Both branches look up the
     * group's display name in the GROUP cache by gid.
     */
    private Observable<Pair<Boolean, CharSequence>> buildGroupMemberRoleMessage(final Context context, final JSONObject msgJson){
        String gid = msgJson.optString("gid");
        if(TextUtils.isEmpty(gid)){
            return null;
        }
        ArrayList<String> uris = getMemberUris(msgJson);
        int memberGrade = msgJson.optInt("member_grade");
        final GroupMemberRole role = GroupMemberRole.getGroupMemberRoleByValue(memberGrade);
        Observable<Pair<Boolean, CharSequence>> observable;
        boolean single = uris.size() <= 1;
        // Worked cases: no uris gives single; one uri equal to the current user gives single; one
        // other uri, or two or more uris, give not single.
        single = single && ((uris.size() != 1) || uris.contains(IMGlobalVariable.getCurrentUri()));    //没有成员，或只有一个成员且是本人时
        if(!single){     //含有其他成员
            observable = Observable.combineLatest(
                    ContactCacheManager.getInstance().getDisplayNames(ContactCacheType.USER, uris.toArray(new String[uris.size()]))
                            .map(new NameValueListExtractor(SystemMessageFormatter.this)),
                    ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.GROUP, gid), new GroupRoleChangedOtherMessageBuilder(SystemMessageFormatter.this, role, context));
        }else{
            observable = ContactCacheManager.getInstance().getDisplayNameValue(ContactCacheType.GROUP, gid)
                    .map(new GroupRoleChangedMessageBuilder(SystemMessageFormatter.this, role, context));
        }
        return observable;
    }

    /**
     * Null and non-system messages yield an empty text with flag true; system messages are
     * formatted from their raw JSON and notify type.
     */
    @Override
    protected Observable<Pair<Boolean, CharSequence>> buildBody(final Context context, final ISDPMessage msg) {
        Observable<Pair<Boolean, CharSequence>> body;
        if (msg == null) {
            body = Observable.just(Pair.create(true, (CharSequence) ""));
            return body;
        }
        if (msg instanceof ISystemMessage) {
            ISystemMessage tempMsg = (ISystemMessage) msg;
            final SystemNotify notifyType = tempMsg.getSystemNotify();
            body = buildMessageText(context, msg.getRawMessage(), notifyType);
        }else {
            body = Observable.just(Pair.create(true, (CharSequence) ""));
        }
        return body;
    }

    /**
     * Joins each name's second with a bare comma and no space: names A, B, C give "A,B,C", and an
     * empty list gives an empty builder. The StringBuilder itself is returned as the CharSequence.
     */
    public CharSequence joinDisplayNames(List<NameValue> names) {
        StringBuilder stringBuilder = new StringBuilder();
        int count = names.size();
        for (int i = 0; i < count; ++i) {
            stringBuilder.append(names.get(i).second);
            if (i != (count - 1)) {
                stringBuilder.append(",");
            }
        }
        return stringBuilder;
    }

    /**
     * Stops at the first false flag. An empty list returns true, so a message with no members
     * depends only on the other lookup's flag. Each first is unboxed, so it must be non-null.
     */
    public boolean allSucceeded(List<NameValue> names) {
        int count = names.size();
        Boolean value;
        for (int i = 0; i < count; ++i) {
            value = names.get(i).first;
            if (!value) {
                return false;
            }
        }
        return true;
    }

}
