/*
 * A toggle bound to one conversation's no-disturb setting. setConversationId loads the stored
 * state. A click reverts the visual toggle, then, if the network is up, shows a progress dialog,
 * disables the view and runs NoDisturbSubscribe on an io thread. NoDisturbResultAction then
 * applies the result on the main thread. While attached, the view also observes the manager, so
 * changes made elsewhere reach the toggle.
 */
package com.nd.module_im.common.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ToggleButton;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;

import nd.sdp.android.im.sdk.im.noDisturb.INoDisturbObserver;
import nd.sdp.android.im.sdk.im.noDisturb.NoDisturbManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NoDisturbView extends ToggleButton implements View.OnClickListener, INoDisturbObserver {

    /**
     * Shared with NoDisturbResultAction, which dismisses it. Both places cast the context to
     * Activity, so the view must live in one.
     */
    ProgressDialog progressDialog;
    /**
     * Null until setConversationId is called, so observer events are ignored until then.
     */
    String conversationId;

    public NoDisturbView(Context context) {
        super(context);
        init();
    }

    public NoDisturbView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NoDisturbView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    private void init() {
        setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered with the singleton manager while attached so changes made elsewhere update
        // this toggle through onNoDisturbStatusChanged.
        NoDisturbManager.INSTANCE.addNoDisturbObserver(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        NoDisturbManager.INSTANCE.removeNoDisturbObserver(this);
        super.onDetachedFromWindow();
    }

    private void toggleNoDisturb(){
        // ToggleButton has already flipped itself when onClick runs, so this puts back the state
        // from before the click, and the toggle changes only on success. Example: the toggle is
        // off and the user taps it. The base class turns it on, checked = false turns it off
        // again, and the request asks for on.
        boolean checked = !isChecked();
        setChecked(checked);
        // When offline, the toggle stays in its state from before the click and only a toast is
        // shown.
        if (!Tools.isNetworkAvailable(getContext())) {
            CommonUtils.displayToast(getContext(), R.string.im_chat_network_unavailable);
            return;
        }
        // A dialog already showing means a request is under way, so extra clicks only flip the
        // toggle back and start nothing.
        if (progressDialog == null || !progressDialog.isShowing()) {
            progressDialog = ActivityUtil.showProgressDialog((Activity)getContext(), progressDialog,
                    getContext().getString(R.string.im_chat_friend_detail_set_no_disturb), getContext().getString
                            (R.string.im_chat_friend_detail_setting_no_disturb));
            setEnabled(false);
            // subscribe() with no arguments starts the work, and the result reaches
            // NoDisturbResultAction through doOnNext.
            Observable.create(new NoDisturbSubscribe(this, checked))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new NoDisturbResultAction(this, checked))
                    .subscribe();
        }
    }

    @Override
    public void onClick(View v) {
        toggleNoDisturb();
    }

    @Override
    public void onNoDisturbStatusChanged(String conversationId, boolean isNoDisturb) {
        // Only events for this view's conversation apply, and a null id on either side never
        // matches.
        if (conversationId != null && conversationId.equals(this.conversationId)) {
            setChecked(isNoDisturb);
        }
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
        // The stored state is applied directly. setChecked does not go through onClick, so no
        // request is sent.
        if (ConversationUtils.isNoDisturb(conversationId)) {
            setChecked(true);
        } else {
            setChecked(false);
        }
    }
}
