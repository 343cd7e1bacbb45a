/*
 * Looks up the account of a comment's author as an Rx source. The author field is parsed as a long
 * user id and resolved through UCManager. A found user goes to onNext, while a null result or any
 * exception goes to onError.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.module_cloudalbum.sdk.bean.Comment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

import rx.Observable;
import rx.Subscriber;

class CommentAuthorFetcher implements Observable.OnSubscribe<User>
{
	final Comment comment;
	final CommentAdapter adapter;

	CommentAuthorFetcher(CommentAdapter adapter, Comment comment)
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
			// A non-numeric author string throws NumberFormatException here, and the catch below
			// turns it into onError.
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
			subscriber.onCompleted();
		}
	}
}
