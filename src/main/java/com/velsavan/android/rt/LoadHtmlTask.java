/*
 * Parses an HTML string into a Spanned off the main thread and hands the result to a callback on
 * the main thread. With local drawables, images are resolved by LocalImageGetter; otherwise a
 * UrlImageGetter passes each image's loader to the callback's postDrawableFromUrl, and every
 * ImageSpan is then rebuilt with baseline alignment. The callback is held weakly, so results and
 * image requests are dropped once it has been collected.
 */
package com.velsavan.android.rt;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.text.Spannable;
import android.text.Spanned;
import android.text.style.ImageSpan;

import com.nd.sdp.imapp.fix.Hack;
import com.velsavan.android.rt.base.Logger;
import com.velsavan.android.rt.getter.LocalImageGetter;
import com.velsavan.android.rt.getter.UrlImageGetter;
import com.velsavan.android.rt.loader.IRichTextLoader;

import java.lang.ref.WeakReference;

class LoadHtmlTask extends AsyncTask<Void, Void, Spanned> {

	private Context mContext;

	private String mHtml;
	private final WeakReference<Callback> mCallback;
	private boolean mUseLocalDrawables;

	public LoadHtmlTask(Context host, String html, Callback cb,
			boolean localDrawables) {
		// Keeps the application context, not the host, so a long-running task holds no reference
		// to the host through it.
		mContext = host.getApplicationContext();
		mHtml = html;
		mCallback = new WeakReference<Callback>(cb);
		mUseLocalDrawables = localDrawables;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public interface Callback {
		void postDrawableFromUrl(final IRichTextLoader loader);

		void onCreateSpanned(Spanned spanned);
	}

	/**
	 * Used only for remote images; returns the parsed text after swapping each ImageSpan for a
	 * baseline-aligned copy.
	 */
	private Spanned generateSpanned(String html) {
		UrlImageGetter imgGetter = new UrlImageGetter(new UrlImageGetter.Callback() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void loadImage(final IRichTextLoader loader) {
				// Loader url, start a new task
				if (mCallback.get() != null) {
					// Silently drops the request when the callback has already been collected.
					mCallback.get().postDrawableFromUrl(loader);
				}
			}
		});
		Spanned result;
		// Html.fromHtml on the background thread
		result = Html.fromHtml(html, imgGetter, new HtmlTagHandler());

		// Replace every ImageSpan with a new baseline-aligned ImageSpan using the same drawable and source

		ImageSpan[] oldSpans = result.getSpans(0, result.length(),
				ImageSpan.class); // 获得所有ImageSpan
		for (ImageSpan span : oldSpans) {
			// Start and end must be read before removeSpan, because a removed span no longer has a
			// position.
			int start = result.getSpanStart(span);
			int end = result.getSpanEnd(span);

			// The cast relies on Html.fromHtml returning a mutable SpannableStringBuilder.
			Spannable spannable = (Spannable) result;

			Drawable drawable = span.getDrawable();
			spannable.removeSpan(span);
			span = new ImageSpan(drawable, span.getSource(),
					ImageSpan.ALIGN_BASELINE);

			// Re-attached over the same range, so the image keeps its place in the text.
			spannable.setSpan(span, start, end,
					Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		}
		if (Logger.isDebug()) {
			Logger.v("after replace ImageSpans START----");
			ImageSpan[] spans = result.getSpans(0, result.length(), ImageSpan.class);
			Logger.v("spans size:" + spans.length);
			for (ImageSpan span : spans) {
				Logger.v("ImageSpan:" + span.getSource());
			}
			Logger.v("after replace ImageSpans END----");
		}
		return result;
	}

	@Override
	protected Spanned doInBackground(Void... params) {
		Spanned result;
		// The local path keeps the ImageSpans exactly as Html creates them, without the baseline
		// replacement.
		if (mUseLocalDrawables) {
			LocalImageGetter imageGetter = new LocalImageGetter(mContext);
			result = Html.fromHtml(mHtml, imageGetter, new HtmlTagHandler());
		} else {
			// Html 在后台线程process
			result = generateSpanned(mHtml);
		}
		return result;
	}

	@Override
	protected void onPostExecute(Spanned result) {
		super.onPostExecute(result);
		// Runs on the main thread; a collected callback means the parsed text is discarded.
		if (mCallback.get() != null) {
			mCallback.get().onCreateSpanned(result);
		}
	}
}
