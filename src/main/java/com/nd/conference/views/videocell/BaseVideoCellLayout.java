/*
 * Abstract base for one cell of the conference video grid, holding the cell's data and presenter.
 * Every constructor inflates the subclass layout into this view, then calls initComponent and
 * updateViewData. Those overrides therefore run inside the superclass constructor, before any
 * subclass field initializer or constructor body. data is assigned before that point but presenter
 * only after it, so both hooks see the data and a null presenter; with the single-argument
 * constructor data is null as well.
 */
package com.nd.conference.views.videocell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.conference.bean.vc.BaseConferenceVideoData;
import com.nd.conference.presenter.IVideoConferenceShowPresenter;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.video.utils.DebugUtils;

/**
 * Video页面单元模块据基类
 */
public abstract class BaseVideoCellLayout extends RelativeLayout {

    protected LayoutInflater layoutInflater;
    protected BaseConferenceVideoData data;
    protected IVideoConferenceShowPresenter presenter;

    /**
     * Tap overlay that subclasses assign in initComponent; it stays null until then.
     */
    protected View maskLayout;


    public BaseVideoCellLayout(Context context) {
        super(context);
        layoutInflater = LayoutInflater.from(context);
        initialDisplayLayout();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Chains to the private constructor first, so presenter is still null while the layout is
     * built.
     */
    public BaseVideoCellLayout(Context context, BaseConferenceVideoData baseConferenceVideoData, IVideoConferenceShowPresenter iVideoConferenceShowPresenter) {
        this(context, baseConferenceVideoData);
        presenter = iVideoConferenceShowPresenter;
    }

    private BaseVideoCellLayout(Context context, BaseConferenceVideoData baseConferenceVideoData) {
        super(context);
        data = baseConferenceVideoData;
        layoutInflater = LayoutInflater.from(context);
        initialDisplayLayout();
    }


    public BaseConferenceVideoData getData() {
        return data;
    }

    /**
     * Returns an empty string rather than null when the cell has no data.
     */
    public String getNDUid() {
        if(data == null) {
            return "";
        }
        return data.getNDUid();
    }

    public IVideoConferenceShowPresenter getPresenter() {
        return presenter;
    }

    public abstract int getViewResource();

    public abstract void initComponent(View rootView);

    /**
     * The order matters: the layout must be inflated before initComponent can find its views, and
     * updateViewData relies on those views already being set.
     */
    public void initialDisplayLayout() {
        layoutInflater.inflate(getViewResource(), this, true);
        initComponent(this);
        updateViewData(data);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DebugUtils.logd("Dorian", getClass().getSimpleName() + "is onDetachedFromWindow");
    }

    public abstract void recycle();

    public void setData(BaseConferenceVideoData baseConferenceVideoData) {
        data = baseConferenceVideoData;
    }

    public abstract void setExtraVisibility(int i);

    public abstract void updateViewData(BaseConferenceVideoData baseConferenceVideoData);
}
