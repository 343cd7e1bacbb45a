/*
 * A TextView whose touch handling highlights and clicks custom link and image spans, while taps
 * elsewhere pass through to a parent list. LocalLinkMovementMethod tracks one selected click span
 * and one highlighted image span across touch events. DOWN and MOVE select the span under the
 * finger, UP fires the selected click and clears it, and other actions clear without firing. Each
 * branch that consumes the event sets the view's linkHit flag. ProTextView.onTouchEvent resets
 * linkHit before delegating and returns it instead of the superclass result, so a touch off any
 * link reports as not consumed.
 */
package widgets;

import android.content.Context;
import android.text.Html;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.method.Touch;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.nd.sdp.imapp.fix.Hack;

import utils.ContentUtils;

public class ProTextView extends TextView {
	/**
	 * While true, onTouchEvent returns linkHit rather than the superclass result.
	 */
	boolean dontConsumeNonUrlClicks = true;
	/**
	 * Set by the movement method during the current event and reset at the start of each
	 * onTouchEvent.
	 */
	boolean linkHit = false;

	public static class LocalLinkMovementMethod extends LinkMovementMethod {
		/**
		 * Shared instance, so the selected spans are common to every view that uses getInstance.
		 */
		static LocalLinkMovementMethod sInstance;
		private ContentUtils.URLSpanNoUnderline mSelectClickSpan;
		private ContentUtils.UrlImageSpan mSelectImageSpan;

		public LocalLinkMovementMethod() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}

		/**
		 * Restores the highlighted image by passing false to ContentUtils.setUrlImageSpan, and
		 * fires the pending click only when asked. Both selections are cleared either way.
		 */
		public void cleanSelectSpan(TextView tv, Spannable spannable,
				boolean isDoPerformClick) {
			if (mSelectImageSpan != null) {
				ContentUtils.setUrlImageSpan(tv, mSelectImageSpan, spannable,
						false, null);
				mSelectImageSpan = null;
			}

			if (isDoPerformClick && mSelectClickSpan != null) {
				mSelectClickSpan.onClick(tv);
			}
			mSelectClickSpan = null;
		}

		public static LocalLinkMovementMethod getInstance() {
			if (sInstance == null)
				sInstance = new LocalLinkMovementMethod();

			return sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {

			try {
				int action = event.getAction();

				if (action == MotionEvent.ACTION_MOVE
						|| action == MotionEvent.ACTION_DOWN) {

					int x = (int) event.getX();
					int y = (int) event.getY();

					// Converts the touch point from view coordinates to layout coordinates by
					// removing padding and adding scroll, so it lines up with text offsets.
					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();

					x += widget.getScrollX();
					y += widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);

					// Querying the empty range off..off returns every link span that covers that
					// character.
					ContentUtils.URLSpanNoUnderline[] link = buffer.getSpans(off, off,
							ContentUtils.URLSpanNoUnderline.class);

					if (action != MotionEvent.ACTION_DOWN) {
						ContentUtils.UrlImageSpan[] imgLink = buffer.getSpans(off, off,
								ContentUtils.UrlImageSpan.class);
						// 图片单击事件
						if (mSelectImageSpan != null
								&& (imgLink.length == 0 || !mSelectImageSpan
										.getUrl().equals(
												imgLink[0].getUrl()))) {
							// The finger moved off the highlighted image, or onto one with a
							// different URL, so its highlight is dropped without clicking.
							cleanSelectSpan(widget, buffer, false);
						}
						if (imgLink.length != 0) {
							// Highlights the image under the finger and, among the overlapping
							// links, prefers an image click span as the one to fire on UP.
							mSelectImageSpan = ContentUtils.setUrlImageSpan(
									widget, imgLink[0], buffer, true, null);
							for (int i = 0; i < link.length; i++) {
								if (link[i] instanceof ContentUtils.URLImageClickSpan) {
									mSelectClickSpan = link[i];
									break;
								}
							}
							if (widget instanceof ProTextView) {
								((ProTextView) widget).linkHit = true;
							}
							return true;
						} else if (link.length != 0) {
							mSelectClickSpan = link[0];
						} else {
							// Moving off every link still consumes the event, but nothing will
							// fire on UP.
							mSelectClickSpan = null;
						}
						if (widget instanceof ProTextView) {
							((ProTextView) widget).linkHit = true; // Added to
																	// suppress
																	// container
																	// click,
						}
						return true;
					} else {
						// On DOWN, only a touch on a link is consumed; a touch elsewhere falls
						// through to Touch for scrolling.
						if (link.length != 0) {
							ContentUtils.UrlImageSpan[] imgLink = buffer.getSpans(off, off,
									ContentUtils.UrlImageSpan.class);
							if (imgLink.length != 0) {
								mSelectImageSpan = ContentUtils.setUrlImageSpan(
										widget, imgLink[0], buffer, true, null);
								for (int i = 0; i < link.length; i++) {
									if (link[i] instanceof ContentUtils.URLImageClickSpan) {
										mSelectClickSpan = link[i];
										break;
									}
								}
							} else {
								mSelectClickSpan = link[0];
							}
							if (widget instanceof ProTextView) {
								((ProTextView) widget).linkHit = true; // Added to
																		// suppress
																		// container
																		// click,
							}
							return true;
						}
					}
				} else if (action == MotionEvent.ACTION_UP) {
					// UP fires the selected span's onClick and clears the selection.
					cleanSelectSpan(widget, buffer, true);
					if (widget instanceof ProTextView) {
						((ProTextView) widget).linkHit = true; // Added to
																// suppress
																// container
																// click,
					}
					return true;
				} else {
					// For actions such as CANCEL, the selection is dropped without firing.
					cleanSelectSpan(widget, buffer, false);
				}
				return Touch.onTouchEvent(widget, buffer, event);
			} catch (NullPointerException e) {
				return false;
			}
		}
	}

	public ProTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ProTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ProTextView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public void setTextViewHTML(String html) {
		// Html.fromHtml turns the markup into spans, and copying them into a builder gives a
		// mutable Spannable whose spans the movement method can change.
		Spanned sequence = Html.fromHtml(html);
		SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(
				sequence);
		setText(spannableStringBuilder);
	}

	///重载onTouchEvent，防止父视图onItemClick失效
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Cleared for each event, so only a link hit during this event counts.
		linkHit = false;
		// With no layout, a span cannot be located, so any pending selection is resolved directly
		// (clicked on UP) and the touch is treated as consumed.
		if (getLayout() == null && getText() instanceof Spannable) {
			LocalLinkMovementMethod linkmethod = LocalLinkMovementMethod
					.getInstance();
			linkmethod.cleanSelectSpan(this, (Spannable) getText(),
					event.getAction() == MotionEvent.ACTION_UP);
			linkHit = true; // Added to suppress container click,
		}
		boolean res = super.onTouchEvent(event);

		// Returning only linkHit lets the parent receive clicks that land outside links.
		if (dontConsumeNonUrlClicks)
			return linkHit;

		return res;

	}

	// 重载performLongClick，防止父视图onItemLongClick失效
	@Override
	public boolean performLongClick() {
		// Reports every long press as handled without acting on it.
		return true;
	}
}
