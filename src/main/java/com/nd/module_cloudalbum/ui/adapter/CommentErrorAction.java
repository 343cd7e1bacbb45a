/*
 * Rx error callback tied to a CommentAdapter that discards every Throwable it receives. A failure
 * changes nothing on screen and does not reach RxJava's unhandled-error path.
 */
package com.nd.module_cloudalbum.ui.adapter;

import com.nd.sdp.imapp.fix.Hack;

import rx.functions.Action1;

class CommentErrorAction implements Action1<Throwable>
{
	final CommentAdapter adapter;

	CommentErrorAction(CommentAdapter adapter)
	{
		this.adapter = adapter;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public void call(Throwable throwable)
	{

	}
}
