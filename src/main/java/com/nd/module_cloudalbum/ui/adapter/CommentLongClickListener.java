/*
 * Forwards a long press on a comment to the adapter's commentLongClickListener, with the bind-time
 * position and the pressed view.
 */
package com.nd.module_cloudalbum.ui.adapter;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

class CommentLongClickListener implements View.OnLongClickListener
{
	final CommentAdapter adapter;
	final int position;

	CommentLongClickListener(CommentAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	@Override
	public boolean onLongClick(View v)
	{
		adapter.commentLongClickListener.onCommentLongClick(position, v);

		// Returning false leaves the long press unconsumed, so the view's click handling can still
		// run when the touch ends.
		return false;
	}
}
