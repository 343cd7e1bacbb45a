/*
 * Receives the contact's display name and writes the forward-confirmation text into the owner's
 * builder, using the default name when the received name is null or empty. On completion or error
 * it clears the owner's subscription.
 */
package com.nd.module_im.group.password;

import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class NameSubscriber extends Subscriber {

	final String defaultName;
	final ForwardDialogBuilder owner;

	NameSubscriber(ForwardDialogBuilder owner, String defaultName){
		this.owner = owner;
		this.defaultName = defaultName;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void showConfirm(CharSequence charSequence) {
		String contactName = defaultName;
		if (!TextUtils.isEmpty(charSequence)) {
			contactName = charSequence.toString();
		}

		// The resource string serves as a format pattern, with the chosen name as its only
		// argument.
		owner.builder.content(
				String.format(
						owner.context.getResources().getString(R.string.im_chat_confirm_forward_to),
						contactName
				));
	}

	@Override
	public void onCompleted() {
		// Clearing the field leaves DismissListener nothing to cancel once the lookup has
		// finished.
		owner.nameSubscription = null;
	}

	@Override
	public void onError(Throwable e) {
		owner.nameSubscription = null;
	}

	@Override
	public void onNext(Object charSequence) {
		showConfirm((CharSequence) charSequence);
	}
}
