/*
 * Shows either a plain divider line or a labelled time divider above a chat item, chosen per
 * message by whether its extras hold "timeDivider". setData resets to the plain line on every
 * call, so a reused row never keeps the previous message's label.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageTimeDivider extends LinearLayout {

    private TextView timeText;
    private RelativeLayout dividerLayout;
    //默认分割线
    private View dividerLine;

    public MessageTimeDivider(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MessageTimeDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageTimeDivider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_chat_list_item_time_divider, this, true);
        timeText = (TextView) findViewById(R.id.tvTimeDivider);
        dividerLayout = (RelativeLayout) findViewById(R.id.rlDivider);
        dividerLine = findViewById(R.id.vDivider);
    }

    /**
     * For example, a message whose "timeDivider" extra is "Yesterday" shows the labelled layout
     * with that text. A message without the extra shows only the line.
     */
    public void setData(ISDPMessage message){
        // The reset comes first because the same view is rebound to different messages.
        dividerLine.setVisibility(VISIBLE);
        dividerLayout.setVisibility(GONE);

        // The label text is the raw extra value and is shown without any further formatting.
        if(MessageUtils.hasExtraValue(message, "timeDivider")){
            dividerLayout.setVisibility(VISIBLE);
            dividerLine.setVisibility(GONE);
            timeText.setText(message.getExtraValue("timeDivider"));
        }
    }

}
