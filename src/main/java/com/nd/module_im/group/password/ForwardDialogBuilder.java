/*
 * Builds a confirmation dialog for forwarding a message to a contact or a group. The constructor
 * starts an asynchronous display-name lookup, and NameSubscriber writes the result into the dialog
 * content. It also binds cancel and OK buttons, which report false or true to ConfirmCallback and
 * dismiss the dialog. DismissListener cancels the lookup on dismissal, and nameSubscription is the
 * state these helpers share.
 */
package com.nd.module_im.group.password;

import android.content.Context;
import android.os.Bundle;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.R;
import com.nd.module_im.contactCache.ContactCacheManager;
import com.nd.module_im.contactCache.ContactCacheType;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import rx.Subscription;

public class ForwardDialogBuilder {

	Context context;
	final MaterialDialog.Builder builder;
	private String contactId;
	private EntityGroupType groupType;
	Subscription nameSubscription;

	public ForwardDialogBuilder(Context context, Bundle data, String contactId, String fromId,
								EntityGroupType groupType, final ConfirmCallback callback)
			throws IllegalArgumentException {
		// contactId doubles as the fallback name and groupType picks the cache type, so both must
		// be non-null before the lookup starts.
		if (context == null || contactId == null || groupType == null) {
			throw new IllegalArgumentException();
		}
		this.contactId = contactId;
		this.context = context;
		this.groupType = groupType;
		builder = new MaterialDialog.Builder(context);
		// The lookup starts at construction, before show(), and NameSubscriber sets the content
		// whenever the name arrives.
		loadDisplayName();
		bindButtons(callback);
		builder.title(R.string.im_chat_forward_msg)
				.dismissListener(new DismissListener(this));
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void bindButtons(final ConfirmCallback callback) {
		builder.negativeText(R.string.im_chat_cancel).onNegative(
				new NegativeClickListener(this, callback))
				.positiveText(R.string.im_chat_ok)
				.onPositive(new PositiveClickListener(this, callback));
	}

	private void loadDisplayName() {
		// Cancels any earlier lookup so that only one subscriber sets the content.
		if (nameSubscription != null) {
			nameSubscription.unsubscribe();
		}
		// Any group type other than GROUP is looked up in the user cache.
		ContactCacheType type = groupType.equals(EntityGroupType.GROUP) ?
				ContactCacheType.GROUP : ContactCacheType.USER;
		// Used when the cache yields an empty or null name; for example, contactId "1001" makes
		// the confirmation text read with "1001" as the name.
		String defaultName = contactId;
		nameSubscription = ContactCacheManager.getInstance()
				.getDisplayName(type, contactId)
				.subscribe(new NameSubscriber(this, defaultName));
	}

	public MaterialDialog show() {
		return builder.show();
	}

	public interface ConfirmCallback {
		void onConfirm(boolean confirmed);
	}
}
