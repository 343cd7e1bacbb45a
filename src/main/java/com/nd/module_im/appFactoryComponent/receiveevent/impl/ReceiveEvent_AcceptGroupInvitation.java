/*
 * Handles a request to accept a group invitation. onRecieveEvent validates gid and type from the
 * parameters, then on the main thread checks the network and picks one of two join paths: type "0"
 * goes through JoinGroupManager, type "1" through AcceptInvitationPresenter. Both paths show a
 * progress dialog while pending, show a toast on failure, and open the chat anyway on an
 * IMG/MEMBER_DUPLICATE error. gotoChat opens the group chat and finishes the activity behind the
 * context, if there is one. The handler always returns null, so the outcome shows only in the UI.
 */
package com.nd.module_im.appFactoryComponent.receiveevent.impl;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.group.join.JoinGroupManager;
import com.nd.module_im.group.presenter.IAcceptInvitationPresenter;
import com.nd.module_im.group.presenter.impl.AcceptInvitationPresenter;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 接受邀请
 */
public class ReceiveEvent_AcceptGroupInvitation extends ReceiveEvent_Base {
    /**
     * These two identifiers and the flag true are passed to ReceiveEvent_Base.
     */
    private static final String EVENT_ACCEPT_INVITATION = "im_event_accept_group_invitation";
    private static final String DISPOSE_ACCEPT_INVITATION = "acceptInvitation";
    private static final String KEY_GID = "gid";
    private static final String KEY_TYPE = "type";
    /**
     * Values of the type parameter: "0" selects the JoinGroupManager path, "1" the direct accept
     * path, and any other value is logged and dropped.
     */
    private static final String NEED_JOIN_POLICY = "0";
    private static final String NO_NEED_JOIN_POLICY = "1";

    public ReceiveEvent_AcceptGroupInvitation() {
        super(EVENT_ACCEPT_INVITATION, DISPOSE_ACCEPT_INVITATION, true);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public MapScriptable onRecieveEvent(final Context context, MapScriptable specialParams) {
        // String.valueOf turns a missing key into the text "null", which is not empty, so a
        // missing gid is checked against the raw value below.
        final String gid = String.valueOf(specialParams.get(KEY_GID));
        final String type = String.valueOf(specialParams.get(KEY_TYPE));
        // If any check fails, both values are logged and the handler returns before any network
        // work.
        if (specialParams.get(KEY_GID) == null || TextUtils.isEmpty(gid) || TextUtils.isEmpty(type)) {
            Logger.e("ReceiveEvent_AcceptGroupInvitation", gid + "　" + type);
            return null;
        }

        // The work is subscribed on the Android main thread because it shows toasts and dialogs.
        // Nothing is ever emitted, so no observer is attached.
        Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Pair<String, String>> subscriber) {
                // When offline, only a toast is shown and no join is attempted.
                if (!NetWorkUtils.isNetworkAvaiable(context)) {
                    ToastUtils.display(context, R.string.im_chat_network_invalid);
                    return;
                }

                if (type.equals(NEED_JOIN_POLICY)) {
                    acceptWithJoinPolicy(context, gid);
                } else if (type.equals(NO_NEED_JOIN_POLICY)) {
                    acceptWithoutJoinPolicy(context, gid);
                } else {
                    Logger.e("ReceiveEvent_AcceptGroupInvitation", "error type" + type);
                }
            }
        }).subscribeOn(AndroidSchedulers.mainThread()).subscribe();
        return null;
    }

    /**
     * 在有复杂加群逻辑的情况
     */
    final void acceptWithJoinPolicy(final Context context, final String gid) {
        // gid must parse as a long here. The null argument is passed straight through to join.
        JoinGroupManager joinGroupManager = new JoinGroupManager();
        joinGroupManager.join(context, Long.parseLong(gid), null,
                new JoinGroupManager.JoinCallback() {
                    private ProgressDialog mProgressDialog;

                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void clearPending() {
                        if (mProgressDialog != null) {
                            mProgressDialog.dismiss();
                            mProgressDialog = null;
                        }
                    }

                    @Override
                    public boolean isFinishAfterJoinSuccess() {
                        return true;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A ResourceException carrying the server code IMG/MEMBER_DUPLICATE is
                        // handled like success and opens the chat. Every other error, including
                        // other exception types, shows the join-failed toast.
                        if (e instanceof ResourceException) {
                            ResourceException exp = (ResourceException) e;
                            if (exp.getExtraErrorInfo() != null &&
                                    "IMG/MEMBER_DUPLICATE".equals(exp.getExtraErrorInfo().getCode())) {
                                gotoChat(context, String.valueOf(gid));
                                return;
                            }
                        }
                        ToastUtils.display(context, R.string.im_chat_apply_join_group_failed);
                    }

                    @Override
                    public void pending() {
                        // Storing the dialog in the field lets clearPending dismiss the same one.
                        // clearPending also sets it to null, so a second call does nothing.
                        mProgressDialog = ActivityUtil.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(context), mProgressDialog, "", context.getString(R.string.im_chat_requesting_now));
                        mProgressDialog.show();
                    }
                });
    }

    /**
     * 在无复杂加群逻辑的情况
     */
    final void acceptWithoutJoinPolicy(final Context context, final String gid) {
        IAcceptInvitationPresenter acceptInvitationPresenter
                = new AcceptInvitationPresenter(new IAcceptInvitationPresenter.IView() {
            private ProgressDialog mProgressDialog;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onAcceptSuccess() {
                ToastUtils.display(context, R.string.im_chat_join_success);
                gotoChat(context, String.valueOf(gid));
            }

            @Override
            public void onAcceptFaild(Throwable e) {
                // This path checks the duplicate code on a DaoException rather than a
                // ResourceException. Any other failure shows the accept-failed toast.
                if (e instanceof DaoException) {
                    DaoException exp = (DaoException) e;
                    if (exp.getExtraErrorInfo() != null &&
                            "IMG/MEMBER_DUPLICATE".equals(exp.getExtraErrorInfo().getCode())) {
                        gotoChat(context, String.valueOf(gid));
                        return;
                    }
                }
                ToastUtils.display(context, R.string.im_chat_accept_invitation_faild);
            }

            @Override
            public void clearAcceptPending() {
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                }
            }

            @Override
            public void acceptPending() {
                mProgressDialog = ActivityUtil.showProgressDialog(StyleUtils.contextThemeWrapperToActivity(context), mProgressDialog, "", context.getString(R.string.im_chat_requesting_now));
                mProgressDialog.show();
            }
        });
        // Starts the request. The view callbacks above drive the dialog, the toast and the
        // navigation.
        acceptInvitationPresenter.accept(gid);
    }

    /**
     * Uses the group id as the conversation id for the chat screen. It then finishes the host
     * activity when the context unwraps to one, so the invitation screen does not stay behind the
     * chat.
     */
    final void gotoChat(Context context, String convId) {
        ActivityUtil.goChatActivity(context, convId, "", "", true);
        Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
        if (activity != null) {
            activity.finish();
        }
    }

}
