/*
 * TextView whose link handling reports touches outward. LocalLinkMovementMethod, a shared
 * LinkMovementMethod, maps each touch to a text offset, highlights an image span under the finger
 * and remembers the link span there. It then runs that span's click on release. When the widget is
 * a ProTextView, the movement method sets its linkHit flag, and onTouchEvent returns that flag
 * instead of the base result, so touches that miss every link are left unhandled. Long clicks are
 * always reported as handled.
 */
package com.nd.android.weiboui.widget;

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

/**
 * @ClassName: ProTextView
 * @Description: 自定义textview 为了将链接事件上报出去
 */
public class ProTextView extends TextView
{
    public ProTextView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ProTextView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    public ProTextView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
    }

    /**
     * When true, onTouchEvent returns linkHit instead of the base result.
     */
    boolean dontConsumeNonUrlClicks = true;
    /**
     * Reset at the start of each onTouchEvent and set true by LocalLinkMovementMethod when the
     * touch hits a link or is a release.
     */
    boolean linkHit = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        linkHit = false;
        // Without a layout, the movement method cannot map coordinates to offsets, so any pending
        // highlight is cleared here and the selected click fires on ACTION_UP.
        if (getLayout() == null && getText() instanceof Spannable) {
            boolean bUp = event.getAction() == MotionEvent.ACTION_UP;
            LocalLinkMovementMethod.getInstance().cleanSelectSpan(this, (Spannable)getText(), bUp);
            linkHit = true;
        }
        boolean res = super.onTouchEvent(event);

        if (dontConsumeNonUrlClicks) {
            return linkHit;
        }
        return res;
    }

    @Override
    public boolean performLongClick() {
        return true;
    }

    public void setTextViewHTML(String rawHtmlText){
        Spanned htmlTextSpan = Html.fromHtml(rawHtmlText);
        SpannableStringBuilder ssb = new SpannableStringBuilder(htmlTextSpan);
        setText(ssb);
    }

    public static class LocalLinkMovementMethod extends LinkMovementMethod
    {
        /**
         * Created lazily on first use, so its selection fields are shared by every widget that
         * uses getInstance.
         */
        static LocalLinkMovementMethod sInstance = null;
        /**
         * Link span pressed in the current gesture; cleanSelectSpan runs its onClick on release.
         */
        private ContentUtils.URLSpanNoUnderline mSelectClickSpan;
        /**
         * Image span currently drawn highlighted with setUrlImageSpan(..., true, ...);
         * cleanSelectSpan redraws it with false.
         */
        private ContentUtils.UrlImageSpan mSelectImageSpan;

        public LocalLinkMovementMethod()
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public static LocalLinkMovementMethod getInstance()
        {

            if (ProTextView.LocalLinkMovementMethod.sInstance == null)
                ProTextView.LocalLinkMovementMethod.sInstance = new ProTextView.LocalLinkMovementMethod();

            return ProTextView.LocalLinkMovementMethod.sInstance;
        }


        /**
         * Ends the current gesture: it unhighlights the image span, runs the stored link's click
         * only when bUp is true, and forgets both spans so the next gesture starts empty.
         */
        public void cleanSelectSpan(TextView widget, Spannable buffer, boolean bUp)
        {
            if (mSelectImageSpan != null){
                ContentUtils.setUrlImageSpan(widget, mSelectImageSpan, buffer, false, null);
                mSelectImageSpan = null;
            }
            if (bUp && mSelectClickSpan != null)
                mSelectClickSpan.onClick(widget);
            mSelectClickSpan = null;
        }

        @Override
		public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
        {
            try {
                int action = event.getAction();

                // Down and move positions are turned into a text offset by subtracting padding,
                // adding scroll and asking the layout for the line and character. For example,
                // x=50 with 10 px total left padding and scrollX 0 gives 40 within the text.
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
                    int x = (int)event.getX();
                    int y = (int)event.getY();

                    x -= widget.getTotalPaddingLeft();
                    y -= widget.getTotalPaddingTop();

                    x += widget.getScrollX();
                    y += widget.getScrollY();

                    Layout layout = widget.getLayout();
                    int line = layout.getLineForVertical(y);
                    int off = layout.getOffsetForHorizontal(line, x);


                    ContentUtils.URLSpanNoUnderline[] links = buffer.getSpans(off, off,
                            ContentUtils.URLSpanNoUnderline.class);

                    // On move, if the finger has left the highlighted image (no image here, or one
                    // with a different URL), the old highlight is cleared without a click before
                    // the new span is chosen.
                    if (action != MotionEvent.ACTION_DOWN) {
                        ContentUtils.UrlImageSpan[] Imagelinks = buffer.getSpans(off, off,
                                ContentUtils.UrlImageSpan.class);
                        if (mSelectImageSpan != null) {
                            if (Imagelinks == null || Imagelinks.length == 0 || !mSelectImageSpan.getUrl().equals(Imagelinks[0].getUrl())){
                                cleanSelectSpan(widget, buffer, false);
                            }
                        }
                        if (Imagelinks != null && Imagelinks.length != 0) {

                            mSelectImageSpan = ContentUtils.setUrlImageSpan(widget, Imagelinks[0], buffer, true, null);

                            // Over an image, the click target is the first URLImageClickSpan among
                            // the link spans; if there is none, mSelectClickSpan keeps what it
                            // held.
                            for (ContentUtils.URLSpanNoUnderline link : links) {
                                if (link instanceof ContentUtils.URLImageClickSpan) {
                                    mSelectClickSpan = link;
                                    break;
                                }
                            }
                        }else if (links != null && links.length != 0){
                            mSelectClickSpan = links[0];
                        }else {
                            mSelectClickSpan = null;
                        }

                        if (widget instanceof ProTextView)
                            ((ProTextView)widget).linkHit = true;

                        // Move events are always consumed, even when nothing ends up selected.
                        return true;

                    }else{

                        // On down, the event is consumed only when a link span lies under the
                        // touch; otherwise it falls through to Touch.onTouchEvent.
                        if (links != null && links.length != 0) {
                            ContentUtils.UrlImageSpan[] Imagelinks = buffer.getSpans(off, off,
                                    ContentUtils.UrlImageSpan.class);

                            if (Imagelinks != null && Imagelinks.length != 0) {
                                mSelectImageSpan = ContentUtils.setUrlImageSpan(widget, Imagelinks[0], buffer, true, null);

                                for (ContentUtils.URLSpanNoUnderline link : links) {
                                    if (link instanceof ContentUtils.URLImageClickSpan) {
                                        mSelectClickSpan = link;
                                        break;
                                    }
                                }
                            }else {
                                mSelectClickSpan = links[0];
                            }

                            if (widget instanceof ProTextView)
                                ((ProTextView)widget).linkHit = true;

                            return true;
                        }
                    }
                } else {
                    if (action == MotionEvent.ACTION_UP) {
                        // release fires the selected link's click
                        cleanSelectSpan(widget, buffer, true);

                        if (widget instanceof ProTextView)
                            ((ProTextView)widget).linkHit = true;

                        return true;
                    }
                    // Any other action, such as cancel, clears the selection without clicking.
                    cleanSelectSpan(widget, buffer, false);
                }

                return Touch.onTouchEvent(widget, buffer, event);
            }catch (NullPointerException e){
                return false;
            }
        }
    }
}
