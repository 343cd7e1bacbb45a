/*
 * Presenter for the user's own conference list screen. It checks the typed conference text before
 * passing it to VideoCompHelp to join, and it gates opening the create-conference page on
 * VideoCompHelp's permission check. It also loads the user's conferences in pages of 10 through a
 * ConferenceManager built in the constructor. Results from requestNetData come back only through
 * ICallback: updateAll for a request at offset 0, addMore for a positive offset, and reportError
 * for a null payload, an empty page or an ERROR response.
 */
package com.nd.conference.presenter.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.justalk.cloud.sample.android.R;
import com.nd.android.syncdoc.sdk.confe.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confe.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.confe.ConferenceManager;
import com.nd.common.widget.snacktoast.RemindUtils;
import com.nd.conference.activity.CreateConferenceActivity;
import com.nd.conference.bean.MyConferenceDatas;
import com.nd.conference.presenter.IMyConferenceActivityPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.VideoCompHelp;

public class MyConferenceActivityPresenter implements IMyConferenceActivityPresenter {
    ConferenceManager mConferenceManager;

    public MyConferenceActivityPresenter() {
        mConferenceManager = new ConferenceManager();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void goJoinConference(Context ctx, String s) {
        // Blank input shows a reminder and joins nothing; for example "   " trims to length 0.
        if (s == null || s.trim().length() == 0) {
            RemindUtils.instance.showMessage(ctx, R.string.conf_my_query_input_is_null);
        } else {
            // Both listener callbacks are empty, so neither a cancelled nor a completed join
            // produces any feedback from this presenter.
            VideoCompHelp.goJoinConference(ctx, s, new VideoCompHelp.onJoinListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    @Override
    public void jump2CreateConferencePage(Activity activity) {
        // The page opens only when VideoCompHelp admits access; otherwise only a reminder string
        // is shown.
        if (VideoCompHelp.admitAccessConfPage(activity)) {
            Intent intent = new Intent(activity, CreateConferenceActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            RemindUtils.instance.showMessage(activity, R.string.conf_createconference_untile_finish_conference);
        }
    }

    @Override
    public void requestNetData(final Context ctx, String userId, final int offset, ICallback iCallBack) {
        // A final copy of the callback is taken so the anonymous listener below can capture it.
        final ICallback callback = iCallBack;
        // The page size is fixed at 10 and the offset is passed through unchanged. The same offset
        // later picks the callback: 0 replaces the list, and 10 appends to it.
        mConferenceManager.getMyConferenceList(userId, 10, offset, new ConfHttpListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onResponse(ConfHttpResponse confHttpResponse) {
                // A null callback or a null response is dropped silently. A code other than OK or
                // ERROR also produces no callback, so the caller gets no answer at all.
                if (callback != null && confHttpResponse != null) {
                    if (confHttpResponse.getCode() == ConfHttpResponse.RESULT.OK) {
                        if (confHttpResponse.getResp() == null) {
                            callback.reportError("response.getResp()==null");
                        } else {
                            MyConferenceDatas datas = (MyConferenceDatas) confHttpResponse.getResp();
                            // An empty page is reported as an error carrying the "no more data"
                            // text, so the end of paging reaches the caller through reportError.
                            if (datas.getMyConfList().size() == 0) {
                                callback.reportError(ctx.getResources().getString(R.string.conf_common_no_more_data));
                            } else {
                                if (offset > 0) {
                                    callback.addMore(datas);
                                } else {
                                    callback.updateAll(datas);
                                }
                            }
                        }
                    } else if (confHttpResponse.getCode() == ConfHttpResponse.RESULT.ERROR) {
                        // A missing error message is replaced by an empty string, so reportError
                        // never receives null from this branch.
                        callback.reportError(confHttpResponse.getErrMsg() != null ? confHttpResponse.getErrMsg() : "");
                    }
                }
            }
        });
    }

    /**
     * Contract the view implements to receive a page of results or an error text from
     * requestNetData.
     */
    public interface ICallback {
        void addMore(MyConferenceDatas datas);

        void updateAll(MyConferenceDatas datas);

        void reportError(String error);
    }
}
