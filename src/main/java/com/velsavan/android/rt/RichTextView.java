/*
 * TextView that renders HTML in the background and loads remote images afterwards.
 * setHtmlFromString cancels any running LoadHtmlTask and starts a new one; the task calls
 * onCreateSpanned to show the text with a link movement method, and postDrawableFromUrl for each
 * remote image. That schedules a PostAsyncTask, which hands the loader this view on the main
 * thread. onTouchEvent clears mIsLinkHit before dispatching, so a hit reported through setLinkHit
 * during that dispatch decides whether the touch is consumed.
 */
package com.velsavan.android.rt;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.os.AsyncTaskCompat;
import android.text.Spanned;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.base.LinkHitable;
import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.getter.LocalLinkMovementMethod;
import com.velsavan.android.rt.getter.Refreshable;
import com.velsavan.android.rt.getter.Resizeable;
import com.velsavan.android.rt.loader.IRichTextLoader;

import java.lang.ref.WeakReference;

/**
 * TextView with support for Html urls and image loading.
 */
public class RichTextView extends JellyBeanSpanFixTextView implements LoadHtmlTask.Callback, LinkHitable, Refreshable, Resizeable {

	/**
	 * Latest parse task, cancelled when new HTML is set.
	 */
	private AsyncTask<Void, Void, Spanned> mTask;
	private boolean mIsLinkHit = false;
	/**
	 * When true, the TextView's own touch result is returned; otherwise only link hits are
	 * consumed and other touches pass on.
	 */
	protected boolean mIsConsumeNonUrlClicks = false;

	public RichTextView(Context context) {
		super(context);
		init(context);
	}

	public RichTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public RichTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private void init(Context context) {
	}

	@Override
	public int getLimitWidth() {
		// Content width inside compound padding, e.g. width 500 with paddings 20 and 30 gives 450;
		// before layout the width is 0, so the result is zero or negative.
		return getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
	}

	@Override
	public boolean isLinkHit() {
		return mIsLinkHit;
	}

	@Override
	public void onCreateSpanned(Spanned spanned) {
		// The movement method is set after the text so links in the new spans respond to touches.
		setText(spanned);
		setMovementMethod(LocalLinkMovementMethod.getInstance());
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mIsLinkHit = false;
		boolean res = super.onTouchEvent(event);
		if (mIsConsumeNonUrlClicks) {
			return res;
		}
		return mIsLinkHit;
	}

	@Override
	public void postDrawableFromUrl(final IRichTextLoader loader) {
		// Loader url, start a new task
		AsyncTaskCompat.executeParallel(new PostAsyncTask(loader, RichTextView.this));
	}

	/**
	 * Re-setting the same text makes the view lay out and redraw its spans again.
	 */
	@Override
	public void refresh() {
		// Force refresh the text view
		setText(getText());
	}

	public void setHtmlFromString(String html) {
		setHtmlFromString(html, false);
	}

	public void setHtmlFromString(String html, boolean useLocalDrawables) {
		// A cancelled AsyncTask never reaches onPostExecute, so a stale parse cannot overwrite
		// newer text.
		if (mTask != null && !mTask.isCancelled()) {
			// Cancel the previous task
			mTask.cancel(true);
		}
		mTask = new LoadHtmlTask(getContext(), html, this, useLocalDrawables);
		// Parallel execution keeps this parse from queuing behind other serial AsyncTasks.
		AsyncTaskCompat.executeParallel(mTask);
	}

	@Override
	public void setLinkHit(boolean hit) {
		mIsLinkHit = hit;
	}

	/**
	 * Does no background work; it only defers the loader to the main thread in onPostExecute,
	 * holding the view weakly.
	 */
	private static class PostAsyncTask extends AsyncTask<Void, Void, Void> {
		private IRichTextLoader mLoader;
		private WeakReference<RichTextView> mHost;
		public PostAsyncTask(IRichTextLoader loader, RichTextView view) {
			mLoader = loader;
			mHost = new WeakReference<RichTextView>(view);
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		@Override
		protected Void doInBackground(Void... arg0) {
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Logger.v("load run:" + mLoader);
			if (mHost.get() != null) {
				RichTextView view = mHost.get();
				mLoader.onImageLoader(view.getContext(), view, view);
			}
		}
	}
}
