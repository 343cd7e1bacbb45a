/*
 * Bar above the course list that offers sort choices (comprehensive, hottest, newest), a status
 * filter and a button to the finished list. A click on a sort tab updates tab selection and
 * reports the new sort type; a click on the status text opens a StatusTypeDialog, whose choice
 * comes back through updateStatusType to relabel the bar and report the status. The *Silence
 * methods change only the display and dialog state without calling the listener, so a host can
 * restore a state without receiving its own change back. The listener is held weakly, and the
 * current status is kept here and mirrored into the dialog.
 */
package com.nd.sdp.android.opencourses.view.widget;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.android.module.opencourse.R;
import com.nd.sdp.android.opencourses.helper.ECourseManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class OpenCourseSortTypeView extends LinearLayout implements View.OnClickListener{

    /**
     * Sort values passed to onSortTypeChanged; note that hottest is 2 and newest is 1.
     */
    public static final int COMPREHENSIVE_TYPE = 0;
    public static final int HOTTEST_TYPE = 2;
    public static final int NEWEST_TYPE = 1;

    /**
     * Status values double as indexes into the ele_oc_status_type string array used for the status
     * label, so they must stay within that array's length.
     */
    public static final int STATUS_ALL = 0;//全部
    public static final int STATUS_OPENING = 1;//开课中
    public static final int STATUS_WAITING = 2;//未开课
    public static final int STATUS_FINISH = 3;//已完成

    private int currentStatusType = STATUS_ALL;
    private StatusTypeDialog mStatusTypeDialog;

    private TextView statusTypeView;
    private TextView comprehensiveView;
    private TextView hotView;
    private TextView newView;
    private TextView goFinishedView;

    /**
     * Weak reference, so the host must keep its own strong reference to the listener or callbacks
     * stop once it is collected.
     */
    private WeakReference<TypeListener> typeListenerRef;

    public OpenCourseSortTypeView(Context context) {
        this(context, null);
    }

    public OpenCourseSortTypeView(Context context, AttributeSet attrs) {
        super(context,attrs);
        // The layout is inflated without a parent and then added as the single child of this
        // LinearLayout.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.ele_oc_type_view,null));
        initView();
    }

    private void initView() {
        statusTypeView = (TextView) findViewById(R.id.tv_status_type);
        comprehensiveView = (TextView) findViewById(R.id.tv_comprehensive);
        hotView = (TextView) findViewById(R.id.tv_hottest);
        newView = (TextView) findViewById(R.id.tv_newest);
        goFinishedView = (TextView) findViewById(R.id.tv_go_finished);

        statusTypeView.setOnClickListener(this);
        comprehensiveView.setOnClickListener(this);
        hotView.setOnClickListener(this);
        newView.setOnClickListener(this);
        goFinishedView.setOnClickListener(this);

        // Comprehensive starts selected, matching the default sort value of 0.
        comprehensiveView.setSelected(true);
        statusTypeView.setText(getResources().getStringArray(R.array.ele_oc_status_type)[currentStatusType]);

        mStatusTypeDialog = new StatusTypeDialog();
        mStatusTypeDialog.setCurrentStatusType(currentStatusType);
        mStatusTypeDialog.setOnTypeClickListener(new StatusTypeDialog.OnTypeClickListener() {
            @Override
            public void onClick(View v, int postion) {
                updateStatusType(postion);
            }
        });

        // Syncs the label and the dialog to the starting status without notifying, since no
        // listener is set yet.
        updateStatusTypeSilence(currentStatusType);
    }

    /**
     * Reached from a dialog choice: display first, then the listener if one is still alive.
     */
    private void updateStatusType(int type){
        updateStatusTypeSilence(type);
        if(typeListenerRef!=null && typeListenerRef.get()!=null){
            typeListenerRef.get().onStatusTypeChanged(type);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Starts at 0, which is COMPREHENSIVE_TYPE, so an id matching none of the sort tabs
        // reports comprehensive.
        int type = 0;
        if (id==R.id.tv_go_finished) {
            ECourseManager.startPrHasFinished(getContext());
        } else if (id == R.id.tv_status_type) {
            // Showing the dialog casts the context to FragmentActivity, so this view must be
            // created in one.
            mStatusTypeDialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), StatusTypeDialog.TAG);
        } else {
            if (id==R.id.tv_comprehensive) {
                type = COMPREHENSIVE_TYPE;
            } else if(id==R.id.tv_hottest){
                type = HOTTEST_TYPE;
            } else if(id==R.id.tv_newest){
                type = NEWEST_TYPE;
            }

            updateSortTypeSilence(type);
            if(typeListenerRef!=null && typeListenerRef.get()!=null){
                typeListenerRef.get().onSortTypeChanged(type);
            }
        }
    }

    /**
     * All three sort tabs are hidden first, then only the listed types are shown; unknown values
     * are ignored and an empty list leaves every tab hidden.
     */
    public void setShowType(List<Integer> typeList){
        comprehensiveView.setVisibility(GONE);
        hotView.setVisibility(GONE);
        newView.setVisibility(GONE);

        for(int type:typeList){
            switch (type){
                case COMPREHENSIVE_TYPE:
                    comprehensiveView.setVisibility(VISIBLE);
                    break;
                case NEWEST_TYPE:
                    newView.setVisibility(VISIBLE);
                    break;
                case HOTTEST_TYPE:
                    hotView.setVisibility(VISIBLE);
                    break;
                default:
                    break;
            }
        }
    }

    public void setSortTypeChangeListener(TypeListener changeListener){
        // A new reference is created only when none exists, the old one was cleared, or a
        // different listener is given, so setting the same listener again keeps the existing
        // reference.
        if(typeListenerRef==null || typeListenerRef.get()==null || typeListenerRef.get()!=changeListener){
            typeListenerRef = new WeakReference<>(changeListener);
        }
    }

    public void showRightButton(){
        goFinishedView.setVisibility(VISIBLE);
    }

    public void updateSortTypeSilence(int type){
        comprehensiveView.setSelected(type==COMPREHENSIVE_TYPE);//comprehensive
        hotView.setSelected(type==HOTTEST_TYPE);//hot
        newView.setSelected(type==NEWEST_TYPE);//new
    }

    /**
     * Updates the label, the dialog's selection and closes the dialog if open, without calling the
     * listener; a type outside the string array's range throws.
     */
    public void updateStatusTypeSilence(int type){
        currentStatusType = type;
        statusTypeView.setText(getResources().getStringArray(R.array.ele_oc_status_type)[currentStatusType]);

        if (mStatusTypeDialog != null) {
            mStatusTypeDialog.setCurrentStatusType(type);
            if (mStatusTypeDialog.isVisible()) {
                mStatusTypeDialog.dismiss();
            }
        }
    }

    public interface TypeListener{
        void onSortTypeChanged(int sortType);
        void onStatusTypeChanged(int statusType);
    }
}
