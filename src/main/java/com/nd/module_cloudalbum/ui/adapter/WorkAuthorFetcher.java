/*
 * Resolves the author of a comment to a User through UCManager as an Rx source tied to the
 * waterfall adapter. The author string is parsed as a long id. A found user is emitted with
 * onNext, and a null user or any thrown exception is sent to onError.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;

class WorkAuthorFetcher implements Observable.OnSubscribe<User>
{
	final Comment comment;
	final BusinessWorksAdapter_waterfall.WaterfallAdapterRef adapter;

	WorkAuthorFetcher(BusinessWorksAdapter_waterfall.WaterfallAdapterRef adapter, Comment comment)
	{
		this.adapter = adapter;
		this.comment = comment;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Subscriber<? super User> subscriber)
	{
		try
		{
			User author = UCManager.getInstance().getUserById(Long.valueOf(comment.getAuthor()), null);
			if (author != null)
			{
				subscriber.onNext(author);
			}
			else
			{
				subscriber.onError(new Throwable(""));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			subscriber.onError(e);
		}
		finally
		{
			// This onCompleted follows every path, including both error paths above.
			subscriber.onCompleted();
		}
	}
}
