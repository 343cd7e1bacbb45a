/*
 * Wraps a platform Dialog that shows a spinning icon and a message. Creating the object inflates
 * the layout, starts the animation and shows the dialog at once, so there is no separate show
 * call. cancel, dismiss and setCancelable delegate directly to that dialog.
 */
package com.nd.module_im.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.module_im.R;

public class LoadingDialog2 {
    
    private Dialog dialog;
    
    private ImageView loadingIcon;
    private TextView messageText;
    
    public LoadingDialog2(Context context, String message) {
    	
        View view = LayoutInflater.from(context).inflate(R.layout.im_chat_loading_progress_dialog, null);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_loading_dialog);
        loadingIcon = (ImageView) view.findViewById(R.id.iv_loading);
        messageText = (TextView) view.findViewById(R.id.tv_loading_dialog_content);
        
        // 加载动画  
        Animation animationLoading = AnimationUtils.loadAnimation(context, R.anim.im_chat_loading_dialog);
        loadingIcon.startAnimation(animationLoading);  
        messageText.setText(message);
        
        // The content is set after show() with wrap-content size, so the dialog sizes itself to
        // the icon and the text.
        dialog = new Dialog(context, R.style.im_chat_MyDialog);
        dialog.show();
        dialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    
    public void cancel() {
        dialog.cancel();
    }
    
    public void setCancelable(boolean flag) {
        dialog.setCancelable(flag);
    }
    
    public void dismiss() {
        dialog.dismiss();
    }
    
}
