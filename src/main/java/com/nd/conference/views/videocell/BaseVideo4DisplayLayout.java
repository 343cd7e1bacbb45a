/*
 * Shared base for the video cells that show a participant. It looks up the text label and the
 * camera and mode buttons that each subclass layout must contain, and it accepts only display data
 * in updateViewData. Subclasses supply the layout, wire the buttons and implement updateProgress.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.justalk.cloud.sample.android.R;
import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.bean.vc.ConferenceVideoDisplayData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseVideo4DisplayLayout extends BaseVideoCellLayout {

    protected TextView tvText;
    protected ImageView ivOptCamera;
    protected ImageView ivOptMode;

    public BaseVideo4DisplayLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseVideo4DisplayLayout(Context context, BaseConferenceVideoData data, IVideoConferenceShowPresenter presenter) {
        super(context, data, presenter);
    }

    /**
     * Subclasses call this first so the shared views are set before they use them. It runs from
     * the base constructor.
     */
    @Override
    public void initComponent(View rootView) {
        tvText = (TextView) rootView.findViewById(R.id.tv_text);
        ivOptCamera = (ImageView) rootView.findViewById(R.id.iv_opt_camera);
        ivOptMode = (ImageView) rootView.findViewById(R.id.iv_opt_mode);
    }

    public void setSwitchIcon(int iconRes) {
        ivOptMode.setImageResource(iconRes);
    }

    public abstract void updateProgress(int i);

    /**
     * Stores the data only when it is a ConferenceVideoDisplayData; null or any other type leaves
     * the current data unchanged.
     */
    @Override
    public void updateViewData(BaseConferenceVideoData data) {
        if (data != null && (data instanceof ConferenceVideoDisplayData)) {
            setData(data);
        }
    }
}
