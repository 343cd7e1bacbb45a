/*
 * Handles a scanned chat-room QR code. It strips the fixed link prefix, splits the rest on "&"
 * into room id, conversation id and room type, and opens the room through ChatRoomLauncher.
 */
package com.nd.android.im.chatroom_ui.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.im.chatroom_ui.view.activity.room.ChatRoomLauncher;
import com.nd.module_im.qrcode.action.IQrCodeAction;

public class ChatRoomQrCodeAction
  implements IQrCodeAction
{
  @Override
  public void action(Context context, String qrcode)
  {
    String temp = qrcode.replace("http://im.example/s/chatRoom/", "");
    // For example, "roomId=r1&convId=c9&roomType=2" splits into three parts, which become r1, c9
    // and type 2. With fewer than three parts nothing happens, and any parts after the third are
    // ignored.
    String[] params = temp.split("&");
    if (params.length > 2)
    {
      String roomId = params[0];
      String convId = params[1];
      String roomType = params[2];
      if (!TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(convId) && !TextUtils.isEmpty(roomType))
      {
        // If the type text is not a number, the parse failure is printed and the room still opens
        // with type 0.
        int type = 0;
        roomId = roomId.replace("roomId=", "");
        convId = convId.replace("convId=", "");
        roomType = roomType.replace("roomType=", "");
        try
        {
          type = Integer.parseInt(roomType);
        }
        catch (NumberFormatException e)
        {
          e.printStackTrace();
        }
        ChatRoomLauncher.enterChatRoom(context, convId, roomId, type);
      }
    }
  }
}
