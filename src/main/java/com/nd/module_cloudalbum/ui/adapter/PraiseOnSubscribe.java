/*
 * Submits a praise action on a target id through PraiseService as an Rx source, using the
 * waterfall adapter's owner, and emits the Boolean the service returns.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.module_cloudalbum.sdk.bean.PraiseAction;
import com.nd.module_cloudalbum.sdk.remote.PraiseService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;

class PraiseOnSubscribe implements Observable.OnSubscribe<Boolean>
{
	final String targetId;
	final PraiseAction action;

	final BusinessWorksAdapter_waterfall.WaterfallAdapterRef adapter;

	PraiseOnSubscribe(BusinessWorksAdapter_waterfall.WaterfallAdapterRef adapter, String targetId, PraiseAction action)
	{
		this.adapter = adapter;
		this.targetId = targetId;
		this.action = action;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Subscriber<? super Boolean> subscriber)
	{
		try
		{
			// Only ResourceException is caught; it is printed and sent to onError, while any other
			// exception leaves this method before onCompleted.
			Boolean result = PraiseService.submitPraiseAction(targetId, action, adapter.outer.owner);
			subscriber.onNext(result);
		}
		catch (ResourceException e)
		{
			e.printStackTrace();
			subscriber.onError(e);
		}

		// Reached after onNext, or after onError from the catch.
		subscriber.onCompleted();
	}
}
