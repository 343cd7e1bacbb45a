/*
 * Turns the html of a box message into Android views inside a given container. parse renames the
 * box tags to body so that Jsoup hands back the box itself as the body element. It then reads the
 * auto-width flag, clears the container and adds one view for each top-level child through
 * createView. createView picks a view kind by tag and recurses into rows of columns; createImage
 * builds the pictures. The Config passed to parse stays in mConfig and is read again when a view
 * is clicked. mImageUrls gathers the image urls of the current parse so that a tapped picture can
 * report its position among them.
 */
package com.nd.android.sdp.im.boxparser.library.parser;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.sdp.im.boxparser.library.Config;
import com.nd.android.sdp.im.boxparser.library.Configable;
import com.nd.android.sdp.im.boxparser.library.ImageUrlGetter;
import com.nd.android.sdp.im.boxparser.library.OnImageClick;
import com.nd.android.sdp.im.boxparser.library.OnSpanClick;
import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.span.ClickableLinkSpan;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import java.util.ArrayList;

/**
 * Builds the views of a box message from its html: rows of columns (div) holding text, links,
 * buttons (a), pictures (img) and lines (hr).
 */
public class BoxViewParser {
    /**
     * Set by each parse call. The click listeners read this field when the click happens, so after
     * a later parse they use the newer Config.
     */
    protected Config mConfig;
    /**
     * True unless the box element has data-autowidth exactly "false".
     */
    protected boolean mAutoWidth = true;
    /**
     * Holds the image urls of one parse, in document order. parse replaces the list rather than
     * clearing it, so listeners made by earlier parses keep their own list.
     */
    private ArrayList<String> mImageUrls = new ArrayList<String>();

    public BoxViewParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Config getConfig() {
        return mConfig;
    }

    public boolean isAutoWidth() {
        return mAutoWidth;
    }

    public int getBoxWeightSum() {
        return Config.WEIGHT_SUM;
    }

    /**
     * Fills the container and returns the box element (its style gives the box background).
     */
    public Element parse(Configable configable, ViewGroup container, String htmlData, Config config, String msgContent)
            throws ParseException {
        // Null or empty html is rejected before any state changes, so an earlier Config and url
        // list stay in place.
        if (TextUtils.isEmpty(htmlData)) {
            throw new ParseException("empty box");
        }
        mConfig = config;
        // Indices start again at 0 for every box.
        mImageUrls = new ArrayList<String>();
        // Renaming the tags lets Jsoup treat the box as the document body, which keeps its
        // attributes, such as data-autowidth and style, on the element returned. For example,
        // "<box style=..>" becomes "<body style=..>".
        String html = htmlData.replaceAll("<box", "<body").replaceAll("</box>", "</body>");
        Element body = Jsoup.parse(html).body();
        if (body == null) {
            throw new ParseException("no box in " + msgContent);
        }
        mAutoWidth = !"false".equals(body.attr("data-autowidth"));
        // Views of an earlier box in a reused container are dropped first.
        container.removeAllViews();
        for (Element child : body.children()) {
            View view = createView(container.getContext(), child);
            if (view != null) {
                container.addView(view);
            }
        }
        return body;
    }

    private View createView(Context context, Element e) {
        String tag = e.tagName();
        // ROW_PADDING_V is converted from dp to px once and reused as the padding of buttons, rows
        // and text.
        int padding = (int) Utils.dp2px(context, Config.ROW_PADDING_V);
        // The checks run in a fixed order: hr, img, button link, div row, lone-image wrapper, and
        // text as the fallback. A div whose first child is not a div therefore becomes text.
        if ("hr".equals(tag)) {
            View line = new View(context);
            // A configured colour of 0 counts as unset, so light grey is used instead.
            line.setBackgroundColor(mConfig.getDefaultHrColor() != 0 ? mConfig.getDefaultHrColor() : Color.LTGRAY);
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return line;
        }
        if ("img".equals(tag)) {
            return createImage(context, e);
        }
        // The class attribute must equal "button" exactly. Any other link falls through and is
        // shown as a text link.
        if ("a".equals(tag) && "button".equals(e.attr("class"))) {
            TextView button = new TextView(context);
            button.setGravity(Gravity.CENTER);
            button.setPadding(padding, padding, padding, padding);
            button.setText(e.text());
            if (mConfig.getDefaultButtonColor() != 0) {
                button.setTextColor(mConfig.getDefaultButtonColor());
            }
            // Copied into a final local so the anonymous listener can capture it.
            final String href = e.attr("href");
            button.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    OnSpanClick onSpanClick = mConfig.getOnSpanClick();
                    if (onSpanClick != null) {
                        onSpanClick.onClick(href);
                    }
                }
            });
            return button;
        }
        // A div counts as a row only when its first child is also a div. Each child becomes a
        // column, and a column can itself be a row.
        if ("div".equals(tag) && !e.children().isEmpty() && "div".equals(e.child(0).tagName())) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Column weights are measured against this sum. Subclasses can change it by overriding
            // getBoxWeightSum.
            row.setWeightSum(getBoxWeightSum());
            row.setPadding(0, padding, 0, padding);
            for (Element col : e.children()) {
                View view = createView(context, col);
                if (view == null) {
                    continue;
                }
                // The default weight splits the sum evenly among all children. With 4 columns,
                // each column gets a quarter of the sum.
                float weight = getBoxWeightSum() / (float) e.children().size();
                try {
                    // A missing data-width gives "", which throws NumberFormatException, so the
                    // even share stays.
                    weight = Float.parseFloat(col.attr("data-width"));
                } catch (NumberFormatException ex) {
                    // no width given: columns share the row
                }
                // A width of 0 together with a weight makes LinearLayout size the columns by their
                // weights alone.
                row.addView(view, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
            }
            return row;
        }
        // A wrapper holding only one img and no text of its own is shown as the picture itself,
        // not as a text view.
        if (e.children().size() == 1 && "img".equals(e.child(0).tagName()) && e.ownText().isEmpty()) {
            return createImage(context, e.child(0));
        }
        TextView text = new TextView(context);
        text.setPadding(padding, 0, padding, 0);
        String color = Utils.getStyles(e).get("color");
        if (!TextUtils.isEmpty(color)) {
            try {
                // Color.parseColor throws IllegalArgumentException for names and formats it does
                // not know.
                text.setTextColor(Color.parseColor(color.trim()));
            } catch (IllegalArgumentException ex) {
                // unknown colour: default kept
            }
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(
                Html.fromHtml(Utils.unescapeXml("a".equals(tag) ? e.outerHtml() : e.html())));
        // Each URLSpan is swapped for a ClickableLinkSpan over the same range, so a tap goes to
        // the Config's OnSpanClick and not to the default url handling.
        for (URLSpan span : builder.getSpans(0, builder.length(), URLSpan.class)) {
            int start = builder.getSpanStart(span);
            int end = builder.getSpanEnd(span);
            builder.removeSpan(span);
            builder.setSpan(new ClickableLinkSpan(span.getURL()), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (mConfig.getExtraDecoder() != null) {
            // Extra decoding runs after the links are set and gets the view's text size in px.
            mConfig.getExtraDecoder().decode(builder, (int) text.getTextSize());
        }
        text.setText(builder);
        // Without a movement method the clickable spans would not receive taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
        return text;
    }

    private View createImage(Context context, Element img) {
        ImageView image = new ImageView(context);
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        String src = img.attr("src");
        int defaultImg = 0;
        ImageUrlGetter getter = mConfig.getImageUrlGetter();
        // When there is no getter or the src is empty, the src stays as it is and defaultImg stays
        // 0.
        if (getter != null && !TextUtils.isEmpty(src)) {
            defaultImg = getter.getDefaultImg(src);
            src = getter.getImageUrl(src, 0);
        }
        // A getter default of 0 falls back to the Config's default image, which shows until the
        // loader finishes.
        image.setImageResource(defaultImg != 0 ? defaultImg : mConfig.getDefaultImg());
        if (!TextUtils.isEmpty(src)) {
            ImageLoader.getInstance().displayImage(src, image);
        }
        // The index is this image's position in the list; the url is appended right after it is
        // taken. For example, the third image of a box gets index 2.
        final int index = mImageUrls.size();
        final ArrayList<String> urls = mImageUrls;
        // An empty src is also added, so indices stay in step with the pictures shown.
        urls.add(src);
        image.setOnClickListener(new View.OnClickListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onClick(View v) {
                OnImageClick onImageClick = mConfig.getOnImageClick();
                if (onImageClick != null) {
                    onImageClick.onClick(index, urls);
                }
            }
        });
        return image;
    }
}
