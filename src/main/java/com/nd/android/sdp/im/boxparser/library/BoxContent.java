/*
 * A vertical LinearLayout that fills itself with views built from box markup. Its BoxParser is
 * created once in init and does all the work. BoxContent passes itself to the parser as both the
 * Configable and the container, and it reads weight, config and width mode back from that parser.
 * Because nested views look up their Config by walking up to a Configable, loadBoxData must run
 * before those lookups.
 */
package com.nd.android.sdp.im.boxparser.library;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.android.sdp.im.boxparser.library.exception.ParseException;
import com.nd.android.sdp.im.boxparser.library.parser.BoxParser;
import com.nd.android.sdp.im.boxparser.library.utils.Utils;
import com.nd.sdp.imapp.fix.Hack;

public class BoxContent extends LinearLayout implements Configable {
    private BoxParser mParser;
    public BoxContent(Context context) {
        super(context);
        init();
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    public BoxContent(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The image loader is set up before any parsing so that image tags can load. The vertical
     * orientation makes the parsed rows stack top to bottom.
     */
    private void init(){
        Utils.initImageLoader(getContext());
        setOrientation(VERTICAL);
        mParser=new BoxParser();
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
     * The Configable and the container are both this view, so parsed children are added directly
     * here.
     */
    public void loadBoxData(@NonNull final String htmlData,@NonNull final Config config, @NonNull final String msgContent) throws ParseException {
        mParser.parse(this,this,htmlData,config,msgContent);
    }

    /**
     * The listener goes on this layout itself, not on a child.
     */
    public void setOnLongClickListenerFix(View.OnLongClickListener listener){
        setOnLongClickListener(listener);
    }
}
