/*
 * Turns an emotion pick into an emotion message. The emotion id is looked up through
 * EmotionManager.decodePic, and the result gives the MIME extension. The id, width, height, size
 * and MIME are packed into JSON, and the JSON string goes to ChatBottomView.sendEmotionMessage.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.text.TextUtils;

import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.IEmotionEventV2;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.sdk.exception.IMException;

import org.json.JSONException;
import org.json.JSONObject;

class EmotionSendListener implements IEmotionEventV2 {
    final ChatBottomView view;

    EmotionSendListener(ChatBottomView view) {
        this.view = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onEmotionSend(String emotionId, int width, int height, long size) {

        Logger.d("TEST", emotionId);

        // An empty id sends nothing.
        if (!TextUtils.isEmpty(emotionId)) {
            //拿到解密后的默认的或者自定义的表情名字
            String localPath = EmotionManager.getInstance().decodePic(emotionId);

            String mime = null;
            if (!TextUtils.isEmpty(localPath)) {
                //本地表情取文件扩展名
                if (localPath.startsWith("file://") || localPath.startsWith("assets://")) {
                    mime = IMFileUtils.getExtensionName(localPath);
                }
            }

            if (TextUtils.isEmpty(mime)) {
                mime = "png";

            }


            //组装表情消息的json数据
            JSONObject extras = new JSONObject();
            // A JSONException here is only printed, and the message is still sent with whatever
            // keys were put before it.
            try {
                extras.put("SMILEY_ID", emotionId);
                extras.put("WIDTH", width);
                extras.put("HEIGHT", height);
                extras.put("SIZE", size);
                extras.put("MIME", mime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //发消息
            try {
                // A failed send is printed to the stack trace and not reported to the user.
                view.sendEmotionMessage(extras.toString());
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
    }

}
