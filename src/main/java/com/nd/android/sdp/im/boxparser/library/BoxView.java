/*
 * A CardView that draws box markup as a card with rounded corners and elevation. init places one
 * vertical LinearLayout inside the card, and the parser fills that inner layout. The card itself
 * acts as the Configable that nested views find. loadBoxData parses into the inner layout and then
 * takes the card background from the parsed background-color style, falling back to the Config
 * default and then to a resource colour. parseMsgSummary is static and only reads the summary
 * attribute from raw markup, without building views.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.parser.BoxParser;
import com.nd.android.sdp.im.boxparser.library.parser.BoxViewParser;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class BoxView extends CardView implements Configable{
    private static final String ATTRUBE_SUMMARY = "data-summary";
    private LinearLayout mLinearLayout;
    private BoxViewParser mParser;

    public BoxView(Context context){
        super(context);
        init();
    }

    public BoxView(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    private void init(){
        Utils.initImageLoader(getContext());
        setRadius(getResources().getDimensionPixelSize(R.dimen.boxview_radius));
        setCardBackgroundColor(getResources().getColor(R.color.msg_box_view_bg));
        Context context = getContext();
        mLinearLayout = new LinearLayout(context);
        // Parsed content goes into this inner layout, not into the card, so the card's own
        // background and corners frame it.
        addView(mLinearLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mLinearLayout.setOrientation(LinearLayout.VERTICAL);
        setCardElevation(getResources().getDimensionPixelSize(R.dimen.boxview_elevation));
        setUseCompatPadding(true);
        mParser=new BoxParser();
    }

    /**
     * Renaming the box tags to body makes Jsoup treat the box root as the document body, so its
     * attributes can be read from body(). For example, "<box data-summary=\"Hi\">…</box>" gives
     * "Hi". When the attribute is absent, Jsoup's attr returns an empty string.
     */
    public static String parseMsgSummary(String msgContent){
        String htmlContent = msgContent.replaceAll("<box", "<body").replaceAll("</box>", "</body>");
        Document document = Jsoup.parse(htmlContent);
        Element body = document.body();
        String result = "";
        if(body!=null) {
            result = body.attr(ATTRUBE_SUMMARY);
        }
        return result;
    }

    public int getBoxWeightSum(){
        return mParser.getBoxWeightSum();
    }

    @Override
    public Config getConfig() {
        return mParser.getConfig();
    }

    @Override
    public boolean isAutoWidth() {
        return mParser.isAutoWidth();
    }

    /**
     * The parse result is handed to Utils.getStyles, and its background-color entry decides the
     * card colour. With no such entry, a Config colour of 0 counts as unset and is replaced by the
     * msg_box_view_bg resource.
     */
    public void loadBoxData(final String htmlData, final Config config) throws ParseException {
        //解析box样式属性，如背景、边框等
        //背景色
        String colorBackground = Utils.getStyles(mParser.parse(this, mLinearLayout, htmlData, config,null)).get("background-color");
        if(!TextUtils.isEmpty(colorBackground)){
            setCardBackgroundColor(net.nightwhistler.htmlspanner.a.a_2.a(colorBackground));
        }else{
            int defaultBgColor = config.getDefaultBgColor();
            if(defaultBgColor==0){
                defaultBgColor = ContextCompat.getColor(getContext(), R.color.msg_box_view_bg);
            }
            setCardBackgroundColor(defaultBgColor);
        }
    }

    /**
     * The listener is set on the inner layout that holds the parsed content, not on the card.
     */
    public void setOnLongClickListenerFix(View.OnLongClickListener listener){
        mLinearLayout.setOnLongClickListener(listener);
    }

}
