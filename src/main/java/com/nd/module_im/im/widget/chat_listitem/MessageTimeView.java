/*
 * Per-message header with a send-time label and a "new messages" divider. Each part is visible
 * only when the message's extras contain its key, "time" or "newMessageDivider". Both parts set
 * their visibility explicitly in each branch, so a reused view always reflects the current
 * message.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.TimeUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

public class MessageTimeView extends LinearLayout {

    private TextView timeText;
    private RelativeLayout newMessageDivider;

    public MessageTimeView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MessageTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MessageTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_chat_list_item_time, this, true);
        timeText = (TextView) findViewById(R.id.tvTime);
        newMessageDivider = (RelativeLayout) findViewById(R.id.rlNewMessageDivider);
    }

    /**
     * Only the presence of the extras is checked; the time text itself comes from the message's
     * own timestamp.
     */
    public void setData(ISDPMessage message){
        if(MessageUtils.hasExtraValue(message, "time")){
            timeText.setVisibility(VISIBLE);
            // The code takes the upper 32 bits of getTime() as seconds and multiplies by 1000 to
            // get milliseconds; a time of 5 << 32 gives 5000 ms.
            String time = TimeUtils.getVTLastTime((message.getTime() >> 32) * 1000L, true);
            timeText.setText(time);
        }else{
            timeText.setVisibility(GONE);
        }

        if(MessageUtils.hasExtraValue(message, "newMessageDivider")){
            newMessageDivider.setVisibility(VISIBLE);
        }else{
            newMessageDivider.setVisibility(GONE);
        }
    }

}
