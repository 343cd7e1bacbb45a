/*
 * Handles the outcome of a praise request for one photo in the waterfall adapter. A true result
 * posts action_ispraise_photolist on the EventBus, carrying true only when the current uid is
 * non-empty and equals the photo owner's uid. A failure shows a toast, moves the photo's like
 * state and count the opposite way from the submitted action, and redraws that photo's row.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.text.TextUtils;

import com.nd.android.commons.bus.EventBus;
import com.nd.module_cloudalbum.R;
import com.nd.module_cloudalbum.sdk.bean.PhotoExt;
import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.ui.util.ErrorMessages;
import com.nd.module_cloudalbum.ui.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Subscriber;

class PraiseSubscriber extends Subscriber<Boolean>
{
	final PraiseAction action;
	final PhotoExt photo;

	final String currentUid, photoOwnerUid;
	final BusinessWorksAdapter_waterfall.WaterfallAdapterRef adapter;

	PraiseSubscriber(BusinessWorksAdapter_waterfall.WaterfallAdapterRef adapter, PraiseAction action, PhotoExt photo, String currentUid, String photoOwnerUid)
	{
		this.adapter = adapter;
		this.action = action;
		this.photo = photo;
		this.currentUid = currentUid;
		this.photoOwnerUid = photoOwnerUid;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	public void onPraiseResult(Boolean aBoolean)
	{
		// A false result posts nothing.
		if (aBoolean)
		{

			if (!TextUtils.isEmpty(currentUid) && currentUid.equals(photoOwnerUid))
			{

				EventBus.postEvent("action_ispraise_photolist", true);
			}
			else
			{

				EventBus.postEvent("action_ispraise_photolist", false);
			}
		}
	}

	@Override
	public void onCompleted()
	{

	}

	@Override
	public void onError(Throwable e)
	{
		String msg = ErrorMessages.getErrorMessageOrDefault(e, R.string.cloudalbum_praise_failed);
		ToastUtil.show(adapter.outer.context, msg);

		// Action code 1 sets liked to 0 and lowers the count by one; any other code sets liked to
		// 1 and raises the count by one.
		if (1 == action.getAction())
		{
			photo.getInteraction().setLiked(0);
			photo.getInteraction().setLike(photo.getInteraction().getLike() - 1);
		}
		else
		{
			photo.getInteraction().setLiked(1);
			photo.getInteraction().setLike(photo.getInteraction().getLike() + 1);
		}

		// The adapter row is the list index plus one, so the photo at index 3 is redrawn at row 4.
		// A photo missing from the list gives index -1 and redraws row 0.
		int position = adapter.outer.photos.indexOf(photo);
		adapter.outer.notifyItemChanged(position + 1);
	}

	@Override
	public void onNext(Boolean aBoolean)
	{
		onPraiseResult(aBoolean);
	}
}
