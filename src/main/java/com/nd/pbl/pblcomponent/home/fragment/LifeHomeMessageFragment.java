/*
 * Shows one message line chosen from a list of timed messages, plus an arrow when that message has
 * a link. On creation it draws the last MascotInfo saved as JSON in shared preferences. On every
 * resume, and on a tap when no link is shown, it fetches fresh data, at most once per 10 seconds,
 * then saves and draws it. setMascot picks the first message whose time window contains the
 * current time and tells a PblMeActivity host whether a message is showing.
 */
package com.nd.pbl.pblcomponent.home.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.nd.pbl.pblcomponent.R;
import com.nd.pbl.pblcomponent.base.BaseFragment;
import com.nd.pbl.pblcomponent.command.CardCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.PblMeActivity;
import com.nd.pbl.pblcomponent.home.domain.MascotInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import java.io.IOException;

/**
 * 生活主页消息Fragment
 */
public class LifeHomeMessageFragment extends BaseFragment {

    private TextView message_text_view;
    private View message_arrow;

    /**
     * Start time of the last request in milliseconds. It begins at 0, so the first call always
     * goes ahead.
     */
    private long lastLoadTime;

    private void loadMascot() {
        long curTime = System.currentTimeMillis();
        // The timestamp is updated before the request is sent. Further calls within 10,000 ms are
        // therefore skipped even if this request fails or never returns.
        if (Math.abs(curTime - lastLoadTime) > 10 * 1000) {
            lastLoadTime = curTime;
            CardCmd.getMascot(new StarCallBack<MascotInfo>() {
                @Override
                public void onSuccess(MascotInfo mascotInfo) {
                    // The callback can arrive after the fragment has been detached or while the
                    // activity is finishing. In that case the result is dropped.
                    if (mascotInfo != null && isAdded() && !getActivity().isFinishing()) {
                        try {
                            // The result is saved so that the next afterCreate can show it before
                            // the network answers. A serialization error is ignored, and the
                            // message is still shown.
                            SharedPreferencesUtil prefs =
                                    new SharedPreferencesUtil(getContext(), "event_pblcomponent_mascot_store_name");
                            prefs.putString("event_pblcomponent_mascot_store_key",
                                    JsonUtils.obj2json(mascotInfo));
                        } catch (IOException e) {

                        }

                        setMascot(mascotInfo);
                    }
                }
            });
        }
    }

    private void setMascot(MascotInfo mascotInfo) {
        MascotInfo.Mascot showMascot = null;

        if (mascotInfo != null && mascotInfo.getMascots() != null && mascotInfo.getMascots().length > 0) {
            // Current time in seconds, the unit the message windows are compared in.
            long time = System.currentTimeMillis() / 1000;
            for (int i = 0; i < mascotInfo.getMascots().length; i++) {
                if (mascotInfo.getMascots()[i] != null) {
                    long startTime = mascotInfo.getMascots()[i].getStartTime();
                    long endTime = mascotInfo.getMascots()[i].getEndTime();

                    // A ratio above 900 is taken to mean the value is in milliseconds, and it is
                    // converted to seconds. Example: with now = 2,000,000 s, a start of
                    // 2,000,000,000 gives a ratio of 1000 and becomes 2,000,000. A value already
                    // in seconds gives a ratio near 1 and is left as it is.
                    if (time > 0 && startTime / time > 900) {// 单位为毫秒
                        startTime = startTime / 1000;
                    }

                    if (time > 0 && endTime / time > 900) {// 单位为毫秒
                        endTime = endTime / 1000;
                    }

                    // Both ends of the window are exclusive, and an endTime of 0 means the window
                    // has no end. The first match in array order wins.
                    if (startTime < time && (endTime > time || endTime == 0)) {
                        showMascot = mascotInfo.getMascots()[i];
                        break;
                    }
                }
            }
        }

        if (showMascot != null) {

            message_text_view.setText(showMascot.getMessage() == null ? "" : showMascot.getMessage());
            // The tag carries the chosen message to the click handler, which reads its link from
            // it.
            message_text_view.setTag(showMascot);
            if (!TextUtils.isEmpty(showMascot.getLink())) {
                message_arrow.setVisibility(View.VISIBLE);
            } else {
                message_arrow.setVisibility(View.INVISIBLE);
            }

            if (getActivity() instanceof PblMeActivity) {
                ((PblMeActivity) getActivity()).showMassageFragment(true);
            }
        } else {

            // With no current message, the old text, tag and arrow are cleared so that a stale
            // link can't be opened.
            message_text_view.setText("");
            message_text_view.setTag(null);
            message_arrow.setVisibility(View.INVISIBLE);

            if (getActivity() instanceof PblMeActivity) {
                ((PblMeActivity) getActivity()).showMassageFragment(false);
            }
        }
    }

    @Override
    protected void afterCreate(View view, Bundle savedInstanceState) {
        message_text_view = (TextView) findView(com.nd.pbl.pblcomponent.R.id.message_text_view);
        message_arrow = findView(com.nd.pbl.pblcomponent.R.id.message_arrow);

        message_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the message's link if there is one. Otherwise it asks for fresh
                // data, which is still subject to the 10-second limit.
                MascotInfo.Mascot showMascot = (MascotInfo.Mascot) message_text_view.getTag();
                if (showMascot != null && !TextUtils.isEmpty(showMascot.getLink())) {
                    URLParam.goPage(getContext(), showMascot.getLink());
                } else {
                    loadMascot();
                }
            }
        });

        // Restores the copy saved by loadMascot. If it is missing or can't be parsed, the view is
        // left as inflated until the network answers.
        String jsonStr = new SharedPreferencesUtil(getContext(), "event_pblcomponent_mascot_store_name")
                .getString("event_pblcomponent_mascot_store_key");

        if (jsonStr != null && jsonStr.trim().length() > 0) {
            try {
                MascotInfo mascotInfo =
                        JsonUtils.json2pojo(jsonStr, MascotInfo.class);
                setMascot(mascotInfo);
            } catch (IOException e) {

            }
        }
    }

    @Override
    protected int getViewLayout() {
        return com.nd.pbl.pblcomponent.R.layout.starapp_life_fragment_message;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshing on every resume keeps the message current. The 10-second limit in loadMascot
        // stops rapid resumes from repeating the request.
        loadMascot();
    }
}
