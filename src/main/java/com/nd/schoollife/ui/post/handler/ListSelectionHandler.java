/*
 * Moves a ListView to a given item when a message is handled, so a scroll can be posted to run
 * later on the handler's thread.
 */
package com.nd.schoollife.ui.post.handler;

import android.os.Handler;
import android.os.Message;
import android.widget.ListView;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 列表滑动Handler
 */
public class ListSelectionHandler extends Handler{

    private final ListView listView;

    public ListSelectionHandler(ListView listView){
        this.listView = listView;
        // 不会执行，仅引用Hack类
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 1 :
                // For what 1, item arg2 is placed at a top offset of minus arg1 pixels, so arg1 =
                // 40 leaves it 40 pixels above the list top. For what 2, item arg2 is only
                // selected, and other codes are ignored.
                listView.setSelectionFromTop(msg.arg2, -msg.arg1);
                break;
            case 2 :
                listView.setSelection(msg.arg2);
                break;
            default:
                break;
        }
    }
}
