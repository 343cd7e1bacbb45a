/*
 * Builds the two widgets that burn-after-reading chat items show: a centred countdown TextView
 * styled from resources, and a fire icon ImageView. The remaining time is never stored separately;
 * it is read back by parsing the countdown view's own text, so whatever an item last passed to
 * setText is the only record of it.
 */
package com.nd.module_im.im.widget.chat_listitem.burn_item;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.module_im.R;

/**
 * 倒数视图
 */
public class BurnCountDownView implements CountDownWidget {
    private Context context;
    private TextView countDownView;
    private ImageView icon;

    public BurnCountDownView(Context context){
        this.context = context;
        countDownView = new TextView(this.context);
        countDownView.setGravity(Gravity.CENTER);

        countDownView.setBackgroundResource(R.drawable.chat_ephemerality_dialog_file_schedule_bg_countdown);
        // getDimension returns pixels, so the size is set in pixel units.
        countDownView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.context.getResources().getDimension(R.dimen.im_chat_ephemerality_time_txt_size));
        countDownView.setTextColor(this.context.getResources().getColor(R.color.im_chat_ephemerality_time_tip_txt_color));
        // The countdown starts hidden; the item views show it later through their
        // setCountDownViewVisible.
        countDownView.setVisibility(View.GONE);
        icon = new ImageView(this.context);
        icon.setImageResource(R.drawable.chat_ephemerality_dialog_file_schedule_fire);
    }

    @Override
    public ImageView getIcon() {
        return icon;
    }

    @Override
    public TextView getCountDownText() {
        return countDownView;
    }

    @Override
    public int getRemainingSeconds() {
        // Empty or non-numeric text returns Integer.MAX_VALUE, so a countdown that has not started
        // reads as unlimited time. For example, "" gives MAX_VALUE, "5" gives 5 and "abc" gives
        // MAX_VALUE. PictureClickListener relies on this when it checks for more than one second.
        String str = countDownView.getText().toString();
        if (!TextUtils.isEmpty(str)) {
            try {
                return Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return Integer.MAX_VALUE;
            }
        }
        return Integer.MAX_VALUE;
    }
}
