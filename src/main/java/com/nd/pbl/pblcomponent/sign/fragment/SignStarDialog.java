/*
 * Shows one star sign-in reward in a dialog: its desc as the title, its detail rows as a list, and
 * a button that either claims the reward or just closes. setData may be called before or after the
 * dialog is shown. Views exist only after onCreate, so setData defers the binding and onCreate
 * replays it with the stored data. Claiming goes through SignCmd.receiveSignStarReward; a
 * successful reply shows the server message, reloads the host activity when it is a BaseActivity,
 * then dismisses.
 */
package com.nd.pbl.pblcomponent.sign.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.SignCmd;
import com.nd.pbl.pblcomponent.sign.domain.SignStarInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.image.GlideImageLoader;
import com.nd.sdp.star.starmodule.util.DisplayUtil;
import com.nd.sdp.star.starmodule.util.ToastUtil;

import java.util.HashMap;

public class SignStarDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private SignStarInfo.SignData data;
    private TextView title;
    private LinearLayout list;
    private TextView button;

    public SignStarDialog(Activity context) {
        super(context, R.style.starapp_life_dialog_style);
        activity = context;
    }

    /**
     * Requires a non-null data and the views that onCreate looks up; setData checks both before
     * calling here. The button's style and label follow the same status test as onClick, so for
     * the same data the label matches what a click does.
     */
    private void init() {
        title.setText(data.getDesc() == null ? "" : data.getDesc());

        LinearList.init(list, data.getDataDetails(), R.layout.starapp_life_sign_star_dialog_item, ViewHolder.class, null);

        if (SignStarInfo.STATUS_ONGOING.equals(data.getStatus())) {
            button.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), R.drawable.starapp_life_general_button_redbutton_selector));
            button.setText(R.string.starapp_life_sign_star_dialog_button_receive);
        } else {
            button.setBackgroundDrawable(DisplayUtil.getDrawable(getContext(), R.drawable.starapp_life_general_button_bluebutton_selector));
            button.setText(R.string.starapp_life_sign_star_dialog_button_ok);
        }
    }

    @Override
    public void onClick(View view) {
        // When data is null, as when setData was never called, the click falls to the else branch
        // and only closes the dialog.
        if (null != data && SignStarInfo.STATUS_ONGOING.equals(data.getStatus())) {

            // The entry's name and its locally assigned date go to the claim call. Only onSuccess
            // is overridden here, so in this branch the dialog closes only after a successful
            // reply.
            SignCmd.receiveSignStarReward(new StarCallBack<HashMap>() {
                @Override
                public void onSuccess(HashMap hashMap) {
                    // reward_message is optional; without it the claim still reloads and closes,
                    // just with no toast.
                    if (null != hashMap && hashMap.get("reward_message") != null) {
                        ToastUtil.show(hashMap.get("reward_message").toString());
                    }
                    if (activity instanceof BaseActivity) {
                        ((BaseActivity) activity).loadData();
                    }
                    SignStarDialog.this.dismiss();
                }
            }, data.getName(), data.getDate());

        } else {
            SignStarDialog.this.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.starapp_life_sign_star_dialog);

        title = (TextView) findViewById(R.id.title);
        list = (LinearLayout) findViewById(R.id.list);
        button = (TextView) findViewById(R.id.button);
        button.setOnClickListener(this);

        setData(data);
    }

    /**
     * button is null until onCreate runs, so an early call only stores data. A later call with
     * null stores it without touching the views, which leaves the old content on screen while a
     * click just closes.
     */
    public void setData(SignStarInfo.SignData data) {
        this.data = data;
        if (button != null && data != null) {
            init();
        }
    }

    public static class ViewHolder implements LinearList.ViewHolder<SignStarInfo.SignDataDetail> {

        private ImageView image;
        private TextView text;
        private TextView amount;

        @Override
        public void onCreateView(int position, View view, ViewGroup parent) {
            image = (ImageView) view.findViewById(R.id.image);
            text = (TextView) view.findViewById(R.id.text);
            amount = (TextView) view.findViewById(R.id.amount);

            if (position == 0) {
                view.findViewById(R.id.line).setVisibility(View.GONE);
            }
        }

        /**
         * Each of icon, text and num is cleared when null, so a view bound again never keeps an
         * earlier row's content.
         */
        @Override
        public void onDataChange(int position, View view, ViewGroup parent, SignStarInfo.SignDataDetail detail) {
            if (detail != null && detail.getIcon() != null) {
                GlideImageLoader.with(view.getContext()).loadImage(detail.getIcon(), image);
            } else {
                image.setImageDrawable(null);
            }
            if (detail != null && detail.getText() != null) {
                text.setText(detail.getText());
            } else {
                text.setText("");
            }
            if (detail != null && detail.getNum() != null) {
                amount.setText(detail.getNum());
            } else {
                amount.setText("");
            }
        }
    }
}
