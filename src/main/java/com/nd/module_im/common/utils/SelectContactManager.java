/*
 * Launches the contact picker, SelectContactActivity, in several modes and supplies the click
 * listeners it is set up with. Each launcher puts a PersonSearchSource, and sometimes a list of
 * GroupSearchSource, into the intent, each built around one of the nested listener classes, so the
 * chosen mode decides what a tap on a person or group does. Choose listeners close the picker with
 * the picked id as its result through setChooseResult or setChooseResult2. Transmit listeners ask
 * for confirmation through transmitMsg, and QR-code listeners open a ForwardDialogBuilder through
 * sendQRCodeBitmap. forwardMsg adds the chat keys to the params bundle, opens ChatActivity with
 * the matching chat fragment and finishes the current activity.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.group.password.ForwardDialogBuilder;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.search_v2.activity.SelectContactActivity;
import com.nd.module_im.search_v2.item.GroupSearchItem;
import com.nd.module_im.search_v2.item.PersonSearchItem;
import com.nd.module_im.search_v2.item.PublicNumberSearchItem;
import com.nd.module_im.search_v2.listener.ClickListener;
import com.nd.module_im.search_v2.source2.GroupSearchSource;
import com.nd.module_im.search_v2.source2.PersonSearchSource;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 *	通讯录选人，直接管理
 *
 */
public class SelectContactManager {

	public SelectContactManager() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Handles public-number items in forward mode; the public number's name goes in the name slot
	 * and its text in displayName, which is the text shown in the confirmation dialog.
	 */
	public static class OnTransmitPspClick implements ClickListener<PublicNumberSearchItem> {

		public OnTransmitPspClick() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View view, PublicNumberSearchItem data, Bundle paramers) {
			// A public number's conversation is a P2P one with its uri, as its chat holds it.
			transmitMsg(view.getContext(),
					EntityGroupType.P2P, data.getPublicNumberId(),
					data.getName(), data.getText(), paramers);
		}
	}

	public static class OnTransmitGroupClick implements ClickListener<GroupSearchItem> {

		public OnTransmitGroupClick() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View view, GroupSearchItem data, Bundle paramers) {
			// Groups are forwarded by group id, and getText supplies the label shown in the
			// confirmation message.
			transmitMsg(view.getContext(), EntityGroupType.GROUP, data.getGroupId(), data.getName(), data.getText(), paramers);
		}
		
	}
	
	public static class OnTransmitPersonClick implements ClickListener<PersonSearchItem> {

		public OnTransmitPersonClick() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View view, PersonSearchItem data, Bundle paramers) {
			// For people the title fills the name slot, which forwardMsg later stores under
			// "conversationId", and the display name fills the dialog text.
			transmitMsg(view.getContext(), EntityGroupType.P2P, data.getUserId(), data.getTitle(), data.getDisplayName(), paramers);
		}
		
	}
	
	/**
	 * Only shows a confirm dialog whose message inserts displayName into
	 * im_chat_confirm_forward_to; every argument is handed to ForwardPositiveCallback, so this
	 * method itself forwards nothing.
	 */
	private static void transmitMsg(final Context context, 
			final EntityGroupType groupType, 
			final String id, 
			final String name,
			final String displayName,
			final Bundle params) {
		int titleId = R.string.im_chat_forward_msg;
		String message = context.getString(R.string.im_chat_confirm_forward_to, displayName);
		new MaterialDialog.Builder(context)
			.title(titleId)
			.content(message)
			.positiveText(android.R.string.ok)
			.negativeText(android.R.string.cancel)
			.callback(new ForwardPositiveCallback(context, params, groupType, id, name, displayName))
			.show();
	}
	

	public static class OnSendQRCodeGroupClick implements ClickListener<GroupSearchItem> {

		public OnSendQRCodeGroupClick() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View view, GroupSearchItem data, Bundle paramers) {
			// Group QR sharing passes null as displayName, so the confirm callback gets no display
			// label for groups.
			sendQRCodeBitmap(view.getContext(), EntityGroupType.GROUP, data.getGroupId(), data.getName(), null, paramers);
		}
		
	}
	
	public static class OnSendQRCodePersonClick implements ClickListener<PersonSearchItem> {

		public OnSendQRCodePersonClick() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View view, PersonSearchItem data, Bundle paramers) {
			sendQRCodeBitmap(view.getContext(), EntityGroupType.P2P, data.getUserId(), data.getTitle(), data.getDisplayName(), paramers);
		}
		
	}
	
	/**
	 * Shows the ForwardDialogBuilder confirmation; the fourth constructor argument is null on
	 * every call here, and the target's type, id, name and display name go to
	 * ForwardConfirmCallback along with params.
	 */
	public static void sendQRCodeBitmap(final Context context, 
			final EntityGroupType groupType, 
			final String id,
			final String name,
    		final String displayName,
			final Bundle params) {
		new ForwardDialogBuilder(context,
				params, id, null, groupType, new ForwardConfirmCallback(params, groupType, id, name, displayName, context))
				.show();
	}

	/**
	 * Opens the chat with the chosen target and closes the current screen. The caller's params
	 * bundle is changed in place: four keys are added before the fragment class is chosen, so they
	 * stay in it even when the group type is neither GROUP nor P2P and the method returns early.
	 * The context must unwrap to an Activity through StyleUtils, since that activity is given
	 * RESULT_OK and finished right after ChatActivity starts.
	 */
	public static void forwardMsg(Bundle params, EntityGroupType groupType,
    		String id, String name, String displayName, Context context) {
    	params.putString("chatType", groupType.getTypeString());
    	// String.valueOf turns a null id into the text "null" instead of leaving the value null.
    	params.putString("contactId", String.valueOf(id));
    	// The name argument, which the person listener fills with the item title, is stored as the
    	// conversation id.
    	params.putString("conversationId", name);
    	params.putString("name", displayName);
    	
    	Class<?> clazz = null;
    	if (groupType == EntityGroupType.GROUP) {
    		// Group ids must be numeric: Long.parseLong throws NumberFormatException otherwise,
    		// before any activity starts. Groups that GroupUtils.isBurnGroup reports get
    		// ChatFragment_BurnMsgGroup instead of ChatFragment_Group.
    		boolean isBurnGroup = GroupUtils.isBurnGroup(Long.parseLong(id));
    		if(isBurnGroup){
    			clazz = ChatFragment_BurnMsgGroup.class;
    		} else {
    			clazz = ChatFragment_Group.class;
    		}
    	} else if (groupType == EntityGroupType.P2P) {
    		clazz = ChatFragment_P2P.class;
    	} else {
    		return;
    	}
    	
        Intent intent = new Intent(context, ChatActivity.class);
        // ChatActivity receives the fragment class under "type" and every key of params as
        // top-level extras.
        intent.putExtra("type", clazz);
        intent.putExtras(params);
        context.startActivity(intent);
        
        Activity act = StyleUtils.contextThemeWrapperToActivity(context);
		act.setResult(Activity.RESULT_OK);
        act.finish();
    }
    
	/**
	 *
	 * Result 返回（Intent Extra）Key UID
	 * 
	 * @param from
	 * @param requestCode
	 */
	public static void startSelectContactActivity(Activity from, int requestCode, boolean needShowVOrg, String title) {
		// A null or empty title falls back to im_chat_select_contacts. The OnChoosePersonClick
		// listener makes the picker return the chosen user id under EXTRA_KEY_UID to the caller's
		// onActivityResult for requestCode.
		Intent intent = new Intent(from, SelectContactActivity.class);
		intent.putExtra(PARAM_SEARCH_TYPE, new PersonSearchSource(OnChoosePersonClick.class));
		intent.putExtra("show_vorg", needShowVOrg);
		if(TextUtils.isEmpty(title)) {
			intent.putExtra(EXTRA_KEY_TITLE, from.getString(R.string.im_chat_select_contacts));
		} else {
			intent.putExtra(EXTRA_KEY_TITLE, title);
		}
		from.startActivityForResult(intent, requestCode);
	}
	
	/**
	 *
	 * Result 返回（Intent Extra）Key ID 
	 * 		RESULT_KEY_CONTACT_TYPE
	 * 
	 * @param from
	 * @param requestCode
	 */
	public static void startSelectContactActivity2(Activity from, int requestCode, String title) {
		Intent intent = new Intent(from, SelectContactActivity.class);
		// Person taps return CONTACT_TYPE_PERSON, and group taps from the added group sub-search
		// return CONTACT_TYPE_GROUP, both with the id under RESULT_KEY_CONTACT_ID.
		intent.putExtra(PARAM_SEARCH_TYPE, new PersonSearchSource(OnChoosePersonClick2.class));
		ArrayList<GroupSearchSource> subSearchTypes = new ArrayList<GroupSearchSource>();
		subSearchTypes.add(new GroupSearchSource(OnChooseGroupClick2.class));
		intent.putExtra("sub_search_type", subSearchTypes);
		
		if(TextUtils.isEmpty(title)) {
			intent.putExtra(EXTRA_KEY_TITLE, from.getString(R.string.im_chat_select_contacts));
		} else {
			intent.putExtra(EXTRA_KEY_TITLE, title);
		}
		from.startActivityForResult(intent, requestCode);
	}
	

	/**
	 * Uses startActivity, so no result comes back; a tap does whatever the listener class passed
	 * in does, and the title is used as given, with no fallback.
	 */
	public static void startSelectContactActivityWithAction(Activity from, String title, Class<? extends ClickListener<PersonSearchItem>> listener) {
		Intent contact = new Intent(from, SelectContactActivity.class);
		contact.putExtra(PARAM_SEARCH_TYPE, new PersonSearchSource(listener));
		contact.putExtra(EXTRA_KEY_TITLE, title);
		from.startActivity(contact);
	}
	
	public static void startSelectContactActivityByForward(Context context, final ISDPMessage message) {
		// A repost type of -1 leaves "repost_type" out of the extras, and the request code 0
		// chosen by the next overload starts the picker without expecting a result.
		startSelectContactActivityByForward(context, message, -1);
	}

	public static void startSelectContactActivityByForward(Context from, final ISDPMessage message, int repostType) {
		startSelectContactActivityByForward(from, message, repostType, 0);
	}
	
	public static void startSelectContactActivityByForward(Context from, final ISDPMessage message, int repostType, int requestCode) {
		// A null context or message makes the call a no-op.
		if (from == null || message == null) {
			return;
		}
		Intent intent = new Intent(from, SelectContactActivity.class);
		// Only the exact application context object gets FLAG_ACTIVITY_NEW_TASK, which Android
		// needs to start an activity from outside an Activity; other non-Activity contexts are not
		// detected here.
		if (from == from.getApplicationContext()) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		intent.putExtra("need_file_assist", true);
		// All following keys go into a Bundle that putExtras later copies into the intent, so they
		// end up as extras beside "need_file_assist".
		Bundle params = new Bundle();
		boolean isFileMessage = message instanceof IFileMessage;
		params.putString("repost_content_type", message.getContentType());
		// The message travels as its toString form, so what the receiver gets depends on the
		// message class.
		params.putString("repost_data", message.toString());
		if (repostType >= 0) {
			params.putInt("repost_type", repostType);
		}
		params.putBoolean("repost_file", isFileMessage);
		params.putSerializable(PARAM_SEARCH_TYPE, new PersonSearchSource(OnTransmitPersonClick.class));
		// Only associate messages are also attached whole as a Serializable under "multi_msg".
		if (message instanceof IAssociateMessage) {
			params.putSerializable("multi_msg", message);
		}
		params.putString(EXTRA_KEY_TITLE, from.getString(R.string.im_chat_select_forward_contact));
		// Group taps use OnTransmitGroupClick and person taps OnTransmitPersonClick, so both go
		// through transmitMsg's confirmation.
		ArrayList<GroupSearchSource> subSearchTypes = new ArrayList<GroupSearchSource>();
		subSearchTypes.add(new GroupSearchSource(OnTransmitGroupClick.class));
		params.putSerializable("sub_search_type", subSearchTypes);
		intent.putExtras(params);
        // A nonzero request code needs the context to unwrap to an Activity, since the picker is
        // then started for a result.
        if(requestCode != 0) {
            Activity act = StyleUtils.contextThemeWrapperToActivity(from);
            act.startActivityForResult(intent, requestCode);
        }else {
            from.startActivity(intent);
        }
		
	}
	
	/**
	 * 分享二维码图片
	 * @param from
	 * @param imgPath 图片地址
	 */
	public static void startSelectContactActivityBySendImage(Context from, final String imgPath) {
		// Returns without opening anything for a null context or a null or empty path.
		if (from == null || TextUtils.isEmpty(imgPath)) {
			return;
		}
		Intent intent = new Intent(from, SelectContactActivity.class);
		if (from == from.getApplicationContext()) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		intent.putExtra("need_file_assist", true);
		Bundle params = new Bundle();
		params.putString("repost_content_type", ChatFragment.REPOST_CONTENT_TYPE_IMAGE);
		params.putString("repost_data", imgPath);
		// Image and file sharing both send REPOST_TYPE_SEND, and both use the QR-code click
		// listeners for people and groups.
		params.putInt("repost_type", ChatFragment.REPOST_TYPE_SEND);
		// Both targets use the QR-code listeners, which go through sendQRCodeBitmap instead of the
		// forward confirmation.
		params.putSerializable(PARAM_SEARCH_TYPE, new PersonSearchSource(OnSendQRCodePersonClick.class));
		params.putString(EXTRA_KEY_TITLE, from.getString(R.string.im_chat_select_forward_contact));
		ArrayList<GroupSearchSource> subSearchTypes = new ArrayList<GroupSearchSource>();
		subSearchTypes.add(new GroupSearchSource(OnSendQRCodeGroupClick.class));
		params.putSerializable("sub_search_type", subSearchTypes);
		intent.putExtras(params);
		from.startActivity(intent);
	}
	

	/**
	 * Same as the image variant, except that the content type is REPOST_CONTENT_TYPE_FILE and the
	 * file path is the repost data.
	 */
	public static void startSelectContactActivityBySendFile(Context from, final String filePath) {
		if (from == null || TextUtils.isEmpty(filePath)) {
			return;
		}
		Intent intent = new Intent(from, SelectContactActivity.class);
		if (from == from.getApplicationContext()) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
		intent.putExtra("need_file_assist", true);
		Bundle params = new Bundle();
		params.putString("repost_content_type", ChatFragment.REPOST_CONTENT_TYPE_FILE);
		params.putString("repost_data", filePath);
		params.putInt("repost_type", ChatFragment.REPOST_TYPE_SEND);
		params.putSerializable(PARAM_SEARCH_TYPE, new PersonSearchSource(OnSendQRCodePersonClick.class));
		params.putString(EXTRA_KEY_TITLE, from.getString(R.string.im_chat_select_forward_contact));
		ArrayList<GroupSearchSource> subSearchTypes = new ArrayList<GroupSearchSource>();
		subSearchTypes.add(new GroupSearchSource(OnSendQRCodeGroupClick.class));
		params.putSerializable("sub_search_type", subSearchTypes);
		intent.putExtras(params);
		from.startActivity(intent);

	}

	/**
	 * Used by startSelectContactActivity; the picker closes with only the user id, and no other
	 * field of the item is returned.
	 */
	public static class OnChoosePersonClick implements ClickListener<PersonSearchItem> {

		public OnChoosePersonClick() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View view, PersonSearchItem data, Bundle paramers) {
			setChooseResult(StyleUtils.contextThemeWrapperToActivity(view.getContext()), data.getUserId());
		}

	}
	
	public static class OnChoosePersonClick2 implements ClickListener<PersonSearchItem> {

		public OnChoosePersonClick2() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View view, PersonSearchItem data, Bundle paramers) {
			setChooseResult2(StyleUtils.contextThemeWrapperToActivity(view.getContext()), data.getUserId(), CONTACT_TYPE_PERSON);
		}

	}
	/**
	 * Used by startSelectContactActivity2 for the group sub-search; the group id goes under the
	 * same result key as a person's user id and is told apart by CONTACT_TYPE_GROUP.
	 */
	public static class OnChooseGroupClick2 implements ClickListener<GroupSearchItem> {

		public OnChooseGroupClick2() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		@Override
		public void onClick(View view, GroupSearchItem data, Bundle paramers) {
			setChooseResult2(StyleUtils.contextThemeWrapperToActivity(view.getContext()), data.getGroupId(), CONTACT_TYPE_GROUP);
		}

	}
	
	/**
	 * Sets the result before finishing so that it reaches the caller's onActivityResult; RESULT_OK
	 * is the only outcome produced here.
	 */
	public static void setChooseResult(Activity from, String uid) {
		Intent result = new Intent();
		result.putExtra(EXTRA_KEY_UID, uid);
		from.setResult(Activity.RESULT_OK, result);
		from.finish();
	}
	
	public static void setChooseResult2(Activity from, String id, int contactType) {
		Intent result = new Intent();
		result.putExtra(RESULT_KEY_CONTACT_ID, id);
		result.putExtra(RESULT_KEY_CONTACT_TYPE, contactType);
		from.setResult(Activity.RESULT_OK, result);
		from.finish();
	}

	/**
	 * Used both as an intent extra and as a Bundle key; in each case its value is a person search
	 * source that carries a listener class.
	 */
	public static final String PARAM_SEARCH_TYPE = "search_type";
	public static final String EXTRA_KEY_CONVERSATION_ID = "conversation_id";
	public static final String PARAM_RECENT_PROVIDER = "recent_provider";
	public static final String EXTRA_KEY_UID = "uid";
	public static final String EXTRA_KEY_TITLE = "title";
	public static final String EXTRA_KEY_GROUP = "group";
	/**
	 * Has the same text as the "contactId" key that forwardMsg writes into params, though there it
	 * holds the chat target rather than a pick result.
	 */
	public static final String RESULT_KEY_CONTACT_ID = "contactId";
	public static final String RESULT_KEY_CONTACT_TYPE = "contactType";
	/**
	 * The two values stored under RESULT_KEY_CONTACT_TYPE: 1 for a person, 2 for a group.
	 */
	public static final int CONTACT_TYPE_PERSON = 1;
	public static final int CONTACT_TYPE_GROUP = 2;
	public static final String PARAM_PROVIDERS = "providers";
}
