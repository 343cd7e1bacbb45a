/*
 * A TextView that treats a touch as handled only when it lands on a link span, paired with a
 * movement method that highlights image links while pressed and fires the chosen click span on
 * release. When the widget uses LocalLinkMovementMethod, super.onTouchEvent passes each event to
 * it, and it sets the widget's linkHit flag. ProTextView.onTouchEvent clears that flag first and
 * returns it afterwards. The selected image span and click span live in one shared instance and
 * carry over from one event to the next.
 */
package com.product.android.ui.widget;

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
	boolean dontConsumeNonUrlClicks = true;
	boolean linkHit = false;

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

	@Override
	public boolean performLongClick() {
		// Reports every long press as handled without doing anything, so no default long-press
		// behaviour runs.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		linkHit = false;
		// Without a layout the touch cannot be mapped to a text offset, so any highlight is
		// cleared and, on ACTION_UP, the pending click span is fired.
		if(this.getLayout() == null) {
			if(getText() instanceof Spannable) {
				ProTextView.LocalLinkMovementMethod.getInstance().cleanSelectSpan(this, (Spannable)getText(), event.getAction() == MotionEvent.ACTION_UP);
				linkHit = true;
			}
		}
		boolean res = super.onTouchEvent(event);
		
		// With the default true, touches that miss links return false, so enclosing views can
		// still handle them.
		if (dontConsumeNonUrlClicks)
			return linkHit;
		else 
			return res;		
	}
	
	public static class LocalLinkMovementMethod extends LinkMovementMethod {
		/**
		 * One instance is shared by every getInstance caller, so the two selected-span fields
		 * below are shared state.
		 */
		static LocalLinkMovementMethod sInstance;
		private ContentUtils.UrlImageSpan mSelectImageSpan;
		private ContentUtils.URLSpanNoUnderline mSelectClickSpan;

		public LocalLinkMovementMethod() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
		
		public static LocalLinkMovementMethod getInstance() {
			if (sInstance == null)
				sInstance = new LocalLinkMovementMethod();
			
			return sInstance;
		}
		
		/**
		 * Restores the highlighted image to its normal look and fires the stored click span only
		 * when needClick is set. The click span is then cleared either way, so a later release
		 * cannot fire it again.
		 */
		public void cleanSelectSpan(TextView widget, Spannable buffer, boolean needClick){
			if(mSelectImageSpan != null) {
				ContentUtils.setUrlImageSpan(widget, mSelectImageSpan, buffer, false, null);
				mSelectImageSpan = null;
			}
			if(needClick) {
				if(mSelectClickSpan != null) {
					mSelectClickSpan.onClick(widget);
				}
			}
			mSelectClickSpan = null;
		}
		
		@Override
		public boolean onTouchEvent(TextView widget, Spannable buffer,
				MotionEvent event) {
			try{
				int action = event.getAction();
				
				// ACTION_UP fires the click and consumes the event; other actions, such as a
				// cancel, clear the selection without clicking and fall through to Touch.
				if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
					if (action == MotionEvent.ACTION_UP) {
						cleanSelectSpan(widget, buffer, true);
						if (widget instanceof ProTextView)
							((ProTextView)widget).linkHit = true;
						return true;
					}
					cleanSelectSpan(widget, buffer, false);
				} else {
					int x = (int) event.getX();
					int y = (int) event.getY();
					
					// Maps view coordinates to layout coordinates, e.g. x=50 with 10 padding and
					// scrollX 0 gives 40.
					x -= widget.getTotalPaddingLeft();
					y -= widget.getTotalPaddingTop();

					x += widget.getScrollX();
					y += widget.getScrollY();

					Layout layout = widget.getLayout();
					int line = layout.getLineForVertical(y);
					int off = layout.getOffsetForHorizontal(line, x);

					ContentUtils.URLSpanNoUnderline[] link = buffer.getSpans(off, off, ContentUtils.URLSpanNoUnderline.class);

					if (action == MotionEvent.ACTION_DOWN) {
						if (link.length != 0) {
							ContentUtils.UrlImageSpan[] is = buffer.getSpans(off, off,
									ContentUtils.UrlImageSpan.class);
	
							// For an image link, the click span is taken from the first
							// URLImageClickSpan; if none is found, mSelectClickSpan keeps its
							// earlier value.
							if (is.length != 0) {//link on an image
								mSelectImageSpan = ContentUtils.setUrlImageSpan(widget, is[0], buffer, true, null);
								
								for(ContentUtils.URLSpanNoUnderline sp: link) {
									if(sp instanceof ContentUtils.URLImageClickSpan) {
										mSelectClickSpan = sp;
										break;
									}
								}
							} else {//plain link
								mSelectClickSpan = link[0];
							}
							
							if (widget instanceof ProTextView)
								((ProTextView)widget).linkHit = true;
							
							return true;
						}
					} else if (action == MotionEvent.ACTION_MOVE) {
						ContentUtils.UrlImageSpan[] is = buffer.getSpans(off, off,
								ContentUtils.UrlImageSpan.class);
						
						// Sliding off the image, or onto one with a different URL, removes the old
						// highlight before the new one is set.
						if (mSelectImageSpan != null && (is.length == 0 || !mSelectImageSpan.getUrl().equals(is[0].getUrl())))
							cleanSelectSpan(widget, buffer, false);

						if (is.length != 0) {
							mSelectImageSpan = ContentUtils.setUrlImageSpan(widget, is[0], buffer, true, null);
							
							for(ContentUtils.URLSpanNoUnderline sp: link) {
								if(sp instanceof ContentUtils.URLImageClickSpan) {
									mSelectClickSpan = sp;
									break;
								}
							}
						} else if (link.length != 0) {
							mSelectClickSpan = link[0];
						} else {
							mSelectClickSpan = null;
						}
						
						if (widget instanceof ProTextView)
							((ProTextView)widget).linkHit = true;
						
						return true;
					}
				}
	
				// Touches that miss a link reach here, and Touch handles scrolling.
				return Touch.onTouchEvent(widget, buffer, event);
			}catch (NullPointerException ex){
				return false;
			}
		}
	}
	
	
	public void setTextViewHTML(String html)
    {
        Spanned sequence = Html.fromHtml(html);
        // Copying into a SpannableStringBuilder keeps getText() Spannable, which onTouchEvent
        // checks.
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        setText(strBuilder);
    }
}
